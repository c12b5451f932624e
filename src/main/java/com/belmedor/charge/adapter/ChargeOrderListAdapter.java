/*
 * Renders charging orders as rows showing station name, duration in minutes, creation time, price
 * and a coloured status label. getView recycles rows through a ViewHolder stored in the view's
 * tag. It fills the plain fields directly from ChargeOrderBean, then maps the numeric status to a
 * label and a colour.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.R;
import com.belmedor.charge.model.ChargeOrderBean;
import com.belmedor.library.util.adapter.AdapterBase;

public class ChargeOrderListAdapter extends AdapterBase<ChargeOrderBean> {

    public ChargeOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_order_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargeOrderBean model = getItem(position);

        holder.tvOrderTitle.setText(model.getStationName());
        // The length gets a minutes suffix, for example 45 becomes "45分钟".
        holder.tvOrderDuration.setText(model.getLength() + "分钟");
        holder.tvOrderTime.setText(model.getInsTime());
        holder.tvOrderMoney.setText(model.getPrice());

        //订单状态（0：未支付，1：已支付，2：已退款，3：已失效
        switch (model.getStatus()) {
            // Unpaid, refunded and expired orders use the red colour. Only paid orders use the
            // title bar colour.
            case 0:
                holder.tvOrderType.setText("未支付");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                break;
            case 1:
                holder.tvOrderType.setText("已支付");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                break;
            case 2:
                holder.tvOrderType.setText("已退款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                break;
            case 3:
                holder.tvOrderType.setText("已失效");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                break;
            // Any other status leaves tvOrderType unchanged, so a recycled row can still show the
            // previous order's label and colour.
            default:
                break;
        }

        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_order_duration)
        TextView tvOrderDuration;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
