/*
 * Shows coupons to choose from, one row each with name, description, expiry text and a radio
 * button. The button only mirrors each CouponModel's checked flag and nothing here listens for
 * taps. Selection state therefore lives in the models and is read on each bind.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.CouponModel;

import java.util.List;

/*选择优惠券*/
public class SelectCouponListAdapter extends AdapterBase<CouponModel> {

    public SelectCouponListAdapter(Context context, List<CouponModel> data) {
        super(context, data);
    }

    public SelectCouponListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their four views cached in the tag; recycled rows reuse them.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_select_coupon_layout, parent, false);
            holder.coupon_name_view = (TextView) convertView.findViewById(R.id.coupon_name_view);
            holder.coupon_detail_view = (TextView) convertView.findViewById(R.id.coupon_detail_view);
            holder.coupon_date_view = (TextView) convertView.findViewById(R.id.coupon_date_view);
            holder.rb_Male = (RadioButton) convertView.findViewById(R.id.rb_Male);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponModel item = getItem(position);

        holder.coupon_name_view.setText(item.getName());
        holder.coupon_detail_view.setText(item.getDescription());
        // The expiry value is printed as received, followed by 到期.
        holder.coupon_date_view.setText(item.getExpirationTime() + "到期");
        // Setting the check state on every bind stops a recycled row from showing a previous
        // coupon's selection.
        holder.rb_Male.setChecked(item.isChecked());

        return convertView;
    }

    /**
     * Cached views for one coupon row, including its radio button.
     */
    private static class ViewHolder {
        private TextView coupon_name_view;
        private TextView coupon_detail_view;
        private TextView coupon_date_view;
        private RadioButton rb_Male;
    }

}
