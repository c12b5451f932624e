/*
 * Fills rows of a list of transfer plans. Each row shows the plan's line names as a flow of bold
 * labels joined by arrows, plus one of four summary panels chosen by mPosition: time, transfer
 * count and cost, walking distance, or stop count. Rows are reused through a ViewHolder kept in
 * the view's tag, and the flow adapter is rebuilt on each getView call. The single mPosition value
 * applies to every row alike.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liyi.flow.FlowView;
import com.liyi.flow.adapter.SimpleFlowAdapter;
import com.belmedor.bus.R;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DisplayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 换乘方案适配器
 */
public class TransferTypeListAdapter extends AdapterBase<TransferModel.SolutionItemsBean> {
    /**
     * Selects the summary panel: 1 time, 2 transfers and cost, 3 walking, 4 stops; any other
     * value, including the default 0, runs no branch in getView, so the four panels keep whatever
     * visibility the inflated or recycled row already had.
     */
    int mPosition;

    /**
     * Field initialisers run after super(context) and before this body, so drawable is already
     * loaded here even though it is declared below; bounds are set because setCompoundDrawables
     * draws a drawable at its own bounds, which start empty.
     */
    public TransferTypeListAdapter(Context context) {
        super(context);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    Drawable drawable = getContext().getResources().getDrawable(R.mipmap.image_bus_right_arrow1);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_transfer_type_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransferModel.SolutionItemsBean mModel = getItem(position);
        final List<String> mList = new ArrayList<>();
        mList.clear();
        mList.addAll(mModel.getLineNames());
        SimpleFlowAdapter<String> adapter = new SimpleFlowAdapter<>(mList);
        // The inner position shadows the row index and counts line names within this plan, which
        // is what the arrow check below compares with mList.
        adapter.setLoadData(new SimpleFlowAdapter.LoadData<String>() {
            @Override
            public void onLoadData(int position, String item, TextView contentView) {
                contentView.setText(item);
                contentView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                contentView.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                contentView.getPaint().setFakeBoldText(true);
                // Size is in scaled pixels, since the single-argument setTextSize uses sp.
                contentView.setTextSize(14);
                contentView.setGravity(Gravity.CENTER);
                contentView.setPadding(DisplayUtils.dp2px(getContext(), 2), DisplayUtils.dp2px(getContext(), 4), DisplayUtils.dp2px(getContext(), 2), DisplayUtils.dp2px(getContext(), 4));
                // every line name except the last gets a trailing arrow
                if (position != mList.size() - 1) {
                    contentView.setCompoundDrawablePadding(DisplayUtils.dp2px(getContext(), 4));
                    contentView.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // A new flow adapter is set on every getView call, recycled rows included, so a reused row
        // is handed the current plan's names.
        holder.flowVi.setAdapter(adapter);
        if (mPosition == 1) {
            holder.transferTypeLayout1.setVisibility(View.VISIBLE);
            holder.transferTypeLayout2.setVisibility(View.GONE);
            holder.transferTypeLayout3.setVisibility(View.GONE);
            holder.transferTypeLayout4.setVisibility(View.GONE);
            // A non-positive time shows "--"; a time of 35 shows "35分钟".
            holder.tvTransferNeedTime.setText(mModel.getNeedTime() > 0 ? mModel.getNeedTime() + "分钟" : "--");
            holder.tvTransferWaitTime.setText(mModel.getWaitTime() > 0 ? mModel.getWaitTime() + "分钟" : "--");
        } else if (mPosition == 2) {
            holder.transferTypeLayout1.setVisibility(View.GONE);
            holder.transferTypeLayout2.setVisibility(View.VISIBLE);
            holder.transferTypeLayout3.setVisibility(View.GONE);
            holder.transferTypeLayout4.setVisibility(View.GONE);
            holder.tvTransferCount.setText("换乘" + mModel.getTransferCount() + "次");
            // INVISIBLE rather than GONE keeps the cost slot's space in the row for a free plan.
            if (mModel.getCost() == 0) {
                holder.tvTransferCost.setVisibility(View.INVISIBLE);
            } else {
                holder.tvTransferCost.setVisibility(View.VISIBLE);
                holder.tvTransferCost.setText("费用" + mModel.getCost() + "元");
            }
        } else if (mPosition == 3) {
            holder.transferTypeLayout1.setVisibility(View.GONE);
            holder.transferTypeLayout2.setVisibility(View.GONE);
            holder.transferTypeLayout3.setVisibility(View.VISIBLE);
            holder.transferTypeLayout4.setVisibility(View.GONE);
            // Distances above 1000 m switch to kilometres: 1530 becomes 1.53, which "#.0" formats
            // as "1.5", giving "步行:1.5km"; exactly 1000 stays in metres.
            if (mModel.getWalkDistance() > 1000.0) {
                double k = mModel.getWalkDistance() / 1000;
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                holder.tvTransferWalk.setText("步行:" + decimalFormat.format(k) + "km");
            } else {
                // The cast truncates, so 450.8 m shows as "步行:450m".
                holder.tvTransferWalk.setText("步行:" + (int) mModel.getWalkDistance() + "m");
            }
        } else if (mPosition == 4) {
            holder.transferTypeLayout1.setVisibility(View.GONE);
            holder.transferTypeLayout2.setVisibility(View.GONE);
            holder.transferTypeLayout3.setVisibility(View.GONE);
            holder.transferTypeLayout4.setVisibility(View.VISIBLE);
            holder.tvTransferStops.setText("经过:" + mModel.getStops() + "站");
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; ButterKnife.bind fills the fields from
     * the annotated ids.
     */
    static class ViewHolder {
        @BindView(R.id.transfer_name_layout)
        FlowView flowVi;
        @BindView(R.id.tv_transfer_need_time)
        TextView tvTransferNeedTime;
        @BindView(R.id.tv_transfer_wait_time)
        TextView tvTransferWaitTime;
        @BindView(R.id.transfer_type_layout1)
        LinearLayout transferTypeLayout1;//时间页面
        @BindView(R.id.tv_transfer_count)
        TextView tvTransferCount;
        @BindView(R.id.tv_transfer_cost)
        TextView tvTransferCost;
        @BindView(R.id.transfer_type_layout2)
        LinearLayout transferTypeLayout2;//换乘页面
        @BindView(R.id.tv_transfer_walk)
        TextView tvTransferWalk;
        @BindView(R.id.transfer_type_layout3)
        LinearLayout transferTypeLayout3;//步行页面
        @BindView(R.id.tv_transfer_stops)
        TextView tvTransferStops;
        @BindView(R.id.transfer_type_layout4)
        LinearLayout transferTypeLayout4;//站数页面

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only stores the value; rows already on screen keep their panel until getView runs for them
     * again.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
