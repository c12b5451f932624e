/*
 * Shows shifts in a RecyclerView, with the row at index select highlighted and the rest plain. A
 * click only reaches the listener. Moving the highlight is left to the caller through setSelect,
 * which rebinds every row.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.netcar.R;
import com.belmedor.netcar.model.Flight;

import java.util.ArrayList;
import java.util.List;

/*快线班次（横向列表），选中的班次高亮*/
public class ShiftListAdapter extends RecyclerView.Adapter<ShiftListAdapter.ViewHolder> {
    private final Context context;
    /**
     * The adapter's own copy, so later changes to the caller's list are not seen until the next
     * setData.
     */
    private final List<Flight> list = new ArrayList<>();
    /**
     * Index of the highlighted row, not checked against the list size; a value outside it
     * highlights no row.
     */
    private int select = 0;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ShiftListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Flight> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // New data always starts with the first shift selected, even when the list is empty.
        select = 0;
        notifyDataSetChanged();
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_shift_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.shift_name_view.setText(list.get(position).getName());
        // The selected row gets white text on #2D8CF0, and the others get #333333 text on white.
        holder.shift_name_view.setTextColor(position == select ? Color.WHITE : Color.parseColor("#333333"));
        holder.shift_name_view.setBackgroundColor(position == select ? Color.parseColor("#2D8CF0") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, since rows
                    // can move without being rebound. It is RecyclerView.NO_POSITION if the row
                    // has left the adapter.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView shift_name_view;

        ViewHolder(View itemView) {
            super(itemView);
            shift_name_view = itemView.findViewById(R.id.shift_name_view);
        }
    }
}
