/*
 * Shows each ride-code order in a list row. getView recycles or inflates the row and reuses the
 * ViewHolder kept in its tag. It then sets a title chosen from the trade type, the trade time, the
 * pay state text and the formatted amount. The pay state is colored by whether its text reports
 * payment.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.boardingcode.R;
import com.belmedor.charge.model.CarcodeOrderBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class CarcodeOrderListAdapter extends AdapterBase<CarcodeOrderBean> {


    public CarcodeOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_carcode_order_list_layout, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarcodeOrderBean item = getItem(position);
       //公交乘车
        if (item.getTradeType()==0){
            mHolder.tvOrderTitle.setText("公交乘车");
        }else if (item.getTradeType()==6){
            mHolder.tvOrderTitle.setText("公交乘车");
        }else {
            //月费扣款
            mHolder.tvOrderTitle.setText("月费扣款");
        }
        mHolder.tvOrderTime.setText(item.getTRADETIME());
        mHolder.tvOrderType.setText(item.getPAYSTATE());
        // TRADEFARE is divided by 100.0 before the 0.00 pattern is applied, so a fare of 250
        // passes 2.5 to the formatter.
        mHolder.tvOrderMoney.setText(StringUtils.getFomartNumber(item.getTRADEFARE() / 100.0, "0.00"));
        // This is a substring match on the pay state text: any state containing the paid word gets
        // the title bar color, all others red. Both branches set a color, so recycled rows never
        // keep a stale one.
        if (item.getPAYSTATE().contains("已支付")) {
            mHolder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
        } else {
            mHolder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));

        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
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
