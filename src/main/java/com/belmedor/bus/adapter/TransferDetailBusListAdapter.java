/*
 * RecyclerView adapter that lists line names in riding order, each followed by an arrow except the
 * last.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘详情顶部横向的线路名(依次乘坐)
 */
public class TransferDetailBusListAdapter extends RecyclerView.Adapter<TransferDetailBusListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Owned copy of the names: setData replaces its contents instead of keeping the caller's list,
     * so later changes to that list do not show here.
     */
    private final List<String> datas = new ArrayList<>();

    public TransferDetailBusListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null clears the list; notifyDataSetChanged redraws every row because items can shift.
     */
    public void setData(List<String> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_bus_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With names A, B and C, positions 0 and 1 show "A →" and "B →", and position 2 shows "C",
        // so no arrow follows the last line.
        holder.name.setText(position < datas.size() - 1 ? datas.get(position) + " →" : datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding only sets text.
            name = (TextView) view.findViewById(R.id.tv_line_name);
        }
    }
}
