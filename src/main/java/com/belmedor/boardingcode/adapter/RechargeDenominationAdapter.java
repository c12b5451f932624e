/*
 * Lists recharge amounts, each shown as its price with a yuan suffix, and highlights one selected
 * position. The caller sets that position with setSeclection and reads it back with getClickTemp.
 * getView compares it against each row, so rows already on screen keep their old look until
 * getView runs for them again.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.RechargeDenominationModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

/**
 * 充值面额适配器
 */
public class RechargeDenominationAdapter extends AdapterBase<RechargeDenominationModel> {
    /**
     * Defaults to 0, so the first amount starts selected. setSeclection does no range check, and a
     * value outside the list highlights no row.
     */
    private int clickTemp = 0;//标识选择的条目

    public RechargeDenominationAdapter(Context context) {
        super(context);
    }

    public RechargeDenominationAdapter(Context context, List<RechargeDenominationModel> list) {
        super(context, list);
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public int getClickTemp() {
        return clickTemp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_recharge_denomination_layout, parent, false);
            holder.info = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeDenominationModel item = getItem(position);
        // The price is joined straight to the suffix with no formatting, so it shows exactly as
        // getPrice returns it.
        holder.info.setText(item.getPrice() + "元");

        // Both branches set background and text color, so a recycled row never keeps the selected
        // look from another position.
        if (clickTemp == position) {
            holder.info.setBackgroundResource(R.drawable.shape_sp_details_gridview_selected_btn_bg);
            holder.info.setTextColor(getContext().getResources().getColor(R.color.text_nfc_info_selected));
        } else {
            holder.info.setBackgroundResource(R.drawable.shape_sp_details_gridview_default_btn_bg);
            holder.info.setTextColor(getContext().getResources().getColor(R.color.text_nfc_info_default));
        }


        return convertView;
    }

    /**
     * Holds only the one TextView, looked up by id once when the row is inflated and then reused
     * through the view tag.
     */
    private static class ViewHolder {
        public TextView info;

    }
}
