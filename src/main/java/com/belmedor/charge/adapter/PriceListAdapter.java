/*
 * Lists charging price periods from ChargePriceNewBean items. Each row shows a type icon, the
 * start-end time, the total price with its electricity and service parts, and a marker when the
 * period is current. getView inflates a row once, caches its ViewHolder in the view tag, and
 * rebinds the fields for the item at the given position.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.ChargePriceNewBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class PriceListAdapter extends AdapterBase<ChargePriceNewBean> {

    public PriceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_price_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChargePriceNewBean priceNewBean = getItem(position);
        // Types 0 to 3 each pick one of four icons. Any other type value leaves the image view as
        // it was.
        switch (priceNewBean.getType()) {
            case 0:
                viewHolder.ivNottice.setImageResource(R.mipmap.image_price_type1);
                break;
            case 1:
                viewHolder.ivNottice.setImageResource(R.mipmap.image_price_type2);
                break;
            case 2:
                viewHolder.ivNottice.setImageResource(R.mipmap.image_price_type3);
                break;
            case 3:
                viewHolder.ivNottice.setImageResource(R.mipmap.image_price_type4);
                break;
        }
        // The start and end times are joined with a hyphen, so start "08:00" and end "12:00" show
        // "08:00-12:00".
        viewHolder.tvTime.setText(priceNewBean.getStartTime() + "-" + priceNewBean.getEndTime());
        // Prices are shown exactly as the getters return them, with the yuan sign or a text label
        // in front and a per-unit label after. No formatting or rounding happens here.
        viewHolder.tvNowMoney.setText("￥" + priceNewBean.getTotalPrice());
        viewHolder.tvElectricityBill.setText("电费：" + priceNewBean.getElectricPrice() + "元/度");
        viewHolder.tvServiceMoney.setText("服务费：" + priceNewBean.getServePrice() + "元/度");

        // Only an isCurrent value of 1 shows the current marker; any other value hides it.
        if (priceNewBean.getIsCurrent() == 1) {
            viewHolder.tvNow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNow.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_nottice)
        ImageView ivNottice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_now)
        TextView tvNow;
        @BindView(R.id.tv_now_money)
        TextView tvNowMoney;
        @BindView(R.id.tv_electricity_bill)
        TextView tvElectricityBill;
        @BindView(R.id.tv_service_money)
        TextView tvServiceMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
