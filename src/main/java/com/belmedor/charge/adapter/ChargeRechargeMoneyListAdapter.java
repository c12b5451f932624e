/*
 * RecyclerView adapter for the prepaid amount choices. setData copies the given list into the
 * adapter's own list, so later changes to the caller's list do not appear until setData runs
 * again. getDatas hands back that internal list itself. Taps report the row's current position to
 * the listener, which decides what becomes checked.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.ChargeRuleBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预付费充电金额档位（分，显示为元）；选中的档位高亮，点击交给 OnItemClickListener。
 */
public class ChargeRechargeMoneyListAdapter extends RecyclerView.Adapter<ChargeRechargeMoneyListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Final and owned by the adapter; it is cleared and refilled, never replaced.
     */
    private final List<ChargeRuleBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ChargeRechargeMoneyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null: addAll would throw after datas has already been cleared.
     */
    public void setData(List<ChargeRuleBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it appear after the next notify
     * call.
     */
    public List<ChargeRuleBean> getDatas() {
        return datas;
    }

    public ChargeRuleBean getItem(int position) {
        return datas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_charge_recharge_money, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChargeRuleBean ruleBean = datas.get(position);
        // Prices are in cents. Dividing by 100d keeps the fraction, so 1050 becomes 10.5 and shows
        // with the pattern 0.00 as ￥10.50.
        holder.tvMoney.setText("￥" + StringUtils.getFomartNumber(ruleBean.getPrice() / 100d, "0.00"));
        // The selected state is set from isChecked on every bind, so a recycled row never keeps
        // the previous row's highlight.
        holder.tvMoney.setSelected(ruleBean.isChecked());
        // getAdapterPosition is read when the tap happens, so the position stays right after items
        // move. While the row is being removed it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;

        ViewHolder(View view) {
            super(view);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
