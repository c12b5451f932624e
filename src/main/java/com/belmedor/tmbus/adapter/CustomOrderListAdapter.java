/*
 * Lists custom bus orders, each DzgjOrderBean filling a recycled row with time, bus number,
 * addresses, price and a status label. The status code sets the label text and colour and the look
 * of the action button. The button's click goes to the ETicketOnClisk set through
 * seteTicketOnClisk: status 0 asks to pay by order number, status 1 asks to open the ticket by
 * list position.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.custom.model.DzgjOrderBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;

public class CustomOrderListAdapter extends AdapterBase<DzgjOrderBean> {
    /**
     * Receives pay and ticket taps; it is used only from the click handler, so it must be set
     * before a row with status 0 or 1 is tapped.
     */
    ETicketOnClisk eTicketOnClisk;

    public CustomOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means a new row, which is inflated and given a holder; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(
                    R.layout.item_custom_order_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DzgjOrderBean model = getItem(position);
        holder.tvStartTime.setText(model.getStartTime());
        holder.tvCarNumber.setText(model.getBusNum());

        // Statuses outside 0 to 5 match no case, so the label and button are not set and a
        // recycled row keeps the text and colours of the order it showed before.
        switch (model.getStatus()) {
            // Only unpaid orders get the pay caption; every other listed status shows the ticket
            // caption.
            case 0://0：未付款
                holder.tvOrderType.setText("未付款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff7f00));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_ff7f00_bg);
                holder.tvETicket.setText("去支付");
                break;
            // Paid is the only other status with the orange button, here with the title bar
            // colour; statuses 2 to 5 use the grey button with dark or grey label text.
            case 1://1：已付款
                holder.tvOrderType.setText("已付款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_ff7f00_bg);
                holder.tvETicket.setText("电子票");
                break;
            case 2://2：申请退款
                holder.tvOrderType.setText("申请退款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
            case 3://3：已退款
                holder.tvOrderType.setText("已退款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
            case 4://4：用户取消订单
                holder.tvOrderType.setText("用户取消订单");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
            case 5://5：支付超时
                holder.tvOrderType.setText("支付超时");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
        }
        // The pay amount is shown exactly as the model returns it after a yuan sign, with no
        // scaling.
        holder.tvPrice.setText("¥ " + model.getPayMoney());
        holder.tvStartAddress.setText(model.getStartAddress());
        holder.tvEndAddress.setText(model.getEndAddress());
        // The listener is replaced on every bind and captures this row's model and position, so a
        // recycled row reports the order it currently shows.
        holder.tvETicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read from the model at tap time; statuses 2 to 5 trigger no callback
                // even though their button shows the ticket caption.
                if (model.getStatus() == 0) {
                    eTicketOnClisk.goPayOnclik(model.getCorderNo());
                } else if (model.getStatus() == 1) {
                    // The ticket callback receives the list position rather than the order, so the
                    // receiver must map it back to an item itself.
                    eTicketOnClisk.etOnclik(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Static holder for the seven views of an order row, filled by ButterKnife.bind through the
     * matching ViewHolder binding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_start_address)
        TextView tvStartAddress;
        @BindView(R.id.tv_end_address)
        TextView tvEndAddress;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_e_ticket)
        TextView tvETicket;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void seteTicketOnClisk(ETicketOnClisk eTicketOnClisk) {
        this.eTicketOnClisk = eTicketOnClisk;
    }

    /**
     * goPayOnclik receives the order number of an unpaid order, etOnclik the row position of a
     * paid one.
     */
    public interface ETicketOnClisk {
        void goPayOnclik(String corderNo);

        void etOnclik(int position);
    }

}
