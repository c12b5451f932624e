/*
 * Renders coupon rows showing the display text, activity name and expiry, plus a status badge. The
 * badge's label, text colour and background depend on the ticket state. Rows are recycled through
 * a ViewHolder kept in each view's tag, so getView rewrites the fields on every call.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.CouponModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class ChargeCouponAdapter extends AdapterBase<CouponModel> {

    public ChargeCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_coupon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponModel model = getItem(position);

        holder.couponNameView.setText(model.getDisplayContent());
        holder.couponDetailView.setText(model.getActivityName());
        // The expiration time is shown exactly as returned, followed by a fixed suffix meaning it
        // expires then.
        holder.couponDateView.setText(model.getExpirationTime()+"到期");

        //优惠券状态 0 未使用 1已使用 2失效
        if (model.getTicketState()==0){
            // State 0, unused, gets the highlighted background and white text.
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg1);
            holder.statusView.setText("未使用");
            holder.statusView.setTextColor(Color.parseColor("#FFFFFF"));
        }else if (model.getTicketState()==1){
            // States 1 (used) and 2 (expired) share the grey background and grey text, and differ
            // only in their label.
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg);
            holder.statusView.setText("已使用");
            holder.statusView.setTextColor(Color.parseColor("#AAAAAA"));
        }else if (model.getTicketState()==2){
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg);
            holder.statusView.setText("已失效");
            holder.statusView.setTextColor(Color.parseColor("#AAAAAA"));
        }


        // A state outside 0 to 2 changes none of the badge views, so a recycled row keeps the
        // badge set for its previous item.
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.coupon_name_view)
        TextView couponNameView;
        @BindView(R.id.coupon_detail_view)
        TextView couponDetailView;
        @BindView(R.id.coupon_date_view)
        TextView couponDateView;
        @BindView(R.id.status_view)
        TextView statusView;
        @BindView(R.id.type_layout)
        LinearLayout typeLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
