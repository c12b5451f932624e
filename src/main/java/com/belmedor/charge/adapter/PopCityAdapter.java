/*
 * List adapter for the city column of a filter popup. The row whose index equals mPosition is
 * marked selected, and setmPosition moves that mark and redraws.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.ChargeCityBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 距离筛选弹窗左列：城市；mPosition 为当前城市，高亮显示。
 */
public class PopCityAdapter extends AdapterBase<ChargeCityBean> {
    /**
     * Package-private and 0 by default, so the first city is highlighted until setmPosition is
     * called. An index past the end of the list highlights no row.
     */
    int mPosition;

    public PopCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_pop_city, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(getItem(position).getName());
        tvName.setSelected(mPosition == position);
        // Both the text and the row view are marked selected, so either one can carry the
        // highlight style.
        convertView.setSelected(mPosition == position);
        return convertView;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
}
