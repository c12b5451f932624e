/*
 * Renders ChargeOrderNewBean items as list rows showing the order id, the insert time, the price
 * divided by 100 with a ¥ sign, and a colored status label. getView reuses a recycled row when the
 * list passes one and recovers its ViewHolder from the view tag. Otherwise it inflates a new row
 * and binds a fresh holder through ButterKnife. Items come from the AdapterBase list by position.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.ChargeOrderNewBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class ChargeOrderListNewAdapter extends AdapterBase<ChargeOrderNewBean> {
    public ChargeOrderListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // No row to recycle. Inflating with attachToRoot false leaves attaching to the list.
        // Storing the holder in the tag lets later reuse skip the view lookups.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_order_list_new_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row this adapter creates gets a holder tag in the branch above, so the cast
            // holds for recycled rows.
            holder = (ViewHolder) convertView.getTag();
        }
        ChargeOrderNewBean chargeOrderNewBean=getItem(position);
        holder.tvOrderNo.setText("订单编号:"+chargeOrderNewBean.getId());
        holder.tvOrderTime.setText(chargeOrderNewBean.getInsTime());
        // getPrice is divided by 100.0 in floating point before it is formatted with the pattern
        // "0.00". For example, a price of 1250 is passed as 12.5 and a price of 7 as 0.07.
        holder.tvOrderMoney.setText("¥"+ StringUtils.getFomartNumber(chargeOrderNewBean.getPrice()/100.0,"0.00"));
        // Status 1 (已支付, paid) gets the title bar color. Statuses 0, 2 and 3 (unpaid, refunded,
        // expired) get color_ff0000. Text and color are both set in each case because a recycled
        // row keeps the previous item's values.
        switch (chargeOrderNewBean.getStatus()){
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
        }

        return convertView;
    }
    /**
     * The fields are package-private so that ChargeOrderListNewAdapter$ViewHolder_ViewBinding, in
     * the same package, can assign them. ButterKnife.bind locates that class by this holder's
     * class name.
     */
    class ViewHolder {
        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
