/*
 * Binds CouponModel items to rows of a coupon list, showing name, description and expiry time. The
 * status area is then styled by the coupon's used flag. Rows are recycled through a ViewHolder
 * kept in the view tag, so views are looked up only on first inflation.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.widget.coupon.CouponView;

import java.util.List;

public class MyCouponEnableAdapter extends AdapterBase<CouponModel> {

    public MyCouponEnableAdapter(Context context) {
        super(context);
    }

    public MyCouponEnableAdapter(Context context, List<CouponModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_my_coupon_enable_layout, parent, false);
            holder.coupon_name_view = (TextView) convertView.findViewById(R.id.coupon_name_view);
            holder.coupon_detail_view = (TextView) convertView.findViewById(R.id.coupon_detail_view);
            holder.coupon_date_view = (TextView) convertView.findViewById(R.id.coupon_date_view);
            holder.status_main_view = (CouponView) convertView.findViewById(R.id.status_main_view);
            holder.status_view = (TextView) convertView.findViewById(R.id.status_view);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its holder in the tag, so its cached views are reused
            // directly.
            holder = (ViewHolder) convertView.getTag();
        }
        final CouponModel item = getItem(position);
        holder.coupon_name_view.setText(item.getName());
        holder.coupon_detail_view.setText(item.getDescription());
        // The expiration time is inserted unchanged before the suffix 到期.
        holder.coupon_date_view.setText(String.format("%s到期", item.getExpirationTime()));

        // A used flag of 0 gives the enabled background with white "未使用" text, and 1 gives the
        // disabled background with grey "已使用" text. Any other value sets nothing, so the status
        // area keeps whatever the recycled row last showed.
        if (item.getUsed() == 0) {
            holder.status_main_view.setBackgroundResource(R.drawable.shape_gradient_coupon_enable_bg);
            holder.status_view.setText("未使用");
            holder.status_view.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (item.getUsed() == 1) {
            holder.status_main_view.setBackgroundResource(R.drawable.shape_gradient_coupon_disable_bg);
            holder.status_view.setText("已使用");
            holder.status_view.setTextColor(Color.parseColor("#AAAAAA"));
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView coupon_name_view, coupon_detail_view, coupon_date_view, status_view;
        private CouponView status_main_view;
    }
}
