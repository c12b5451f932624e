/*
 * List adapter for the area column of a filter popup. The checked state lives on each
 * ChargeAreaBean, so checks survive scrolling and row reuse. clearSelect resets them in place on
 * the beans themselves.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.charge.model.ChargeAreaBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 距离筛选弹窗右列：所选城市的区域，可多选（勾选状态在 ChargeAreaBean 上）。
 */
public class PopAreaAdapter extends AdapterBase<ChargeAreaBean> {

    public PopAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one. The two views are still looked up on
        // every call, because no holder is kept.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_pop_area, parent, false);
        }
        ChargeAreaBean bean = getItem(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        ImageView ivCheck = convertView.findViewById(R.id.iv_check);
        tvName.setText(bean.getName());
        // The text's selected state and the tick's visibility both come from isSelect, so they
        // always agree after a bind.
        tvName.setSelected(bean.isSelect());
        ivCheck.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 取消当前列表中所有区域的勾选
     */
    public void clearSelect() {
        // Changes the beans themselves, so any other list holding the same beans also sees the
        // reset.
        for (ChargeAreaBean bean : getList()) {
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }
}
