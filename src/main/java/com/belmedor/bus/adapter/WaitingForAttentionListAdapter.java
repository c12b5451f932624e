/*
 * Fills rows of the followed-lines list with line name, station, direction and operating hours,
 * and wires two taps per row. The delete button reports the row index and row view to a callback
 * registered through setBtnOnClick. Tapping the row body opens BusLineDetailActivity for that
 * line. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.bus.R;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.model.WaitingForAttentionModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.widget.SwipeMenuLayout;

/**
 * 关注线路列表适配器
 */
public class WaitingForAttentionListAdapter extends AdapterBase<WaitingForAttentionModel> {

    public WaitingForAttentionListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_waiting_for_attention_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WaitingForAttentionModel mModel = getItem(position);
        holder.tvBusName.setText(mModel.getLineName());
        holder.tvAttentionName.setText(mModel.getStationName());
        // An empty destination shows "开往: --"; operating time is printed as given, with no such
        // fallback.
        holder.tvForToAddress.setText("开往: " + (StringUtils.isEmpty(mModel.getToStation()) ? "--" : mModel.getToStation()));
        holder.tvOperationTime.setText("运营时间: " + mModel.getWorkTime());

        // Final copy so the click listener can reach this row; the cast below requires the row's
        // root view to be a SwipeMenuLayout.
        final View mConvertView = convertView;
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be set before a delete tap; position is the row index captured
                // when this view was last bound.
                btnOnClick.delete(position,(SwipeMenuLayout) mConvertView);
            }
        });
        // The extras are read through getItem(position) at tap time, so they come from whatever
        // item sits at that index then, not from mModel.
        holder.waitingForAttentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BusLineDetailActivity.class);
                intent.putExtra("lineNo", getItem(position).getLineNo());
                intent.putExtra("name", getItem(position).getLineName());
                intent.putExtra("labelNo", getItem(position).getLabelNo());
                intent.putExtra("isUpDown", getItem(position).getIsUpDown());
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        @BindView(R.id.tv_bus_name)
        TextView tvBusName;
        @BindView(R.id.tv_attention_name)
        TextView tvAttentionName;
        @BindView(R.id.tv_for_to_address)
        TextView tvForToAddress;
        @BindView(R.id.tv_operation_time)
        TextView tvOperationTime;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.waiting_for_attention_layout)
        LinearLayout waitingForAttentionLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setBtnOnClick(BtnOnClick btnOnClick){
        this.btnOnClick=btnOnClick;
    }

    BtnOnClick btnOnClick;

    public interface BtnOnClick {
        void delete(int positon, SwipeMenuLayout swipeMenuLayout);
    }
}
