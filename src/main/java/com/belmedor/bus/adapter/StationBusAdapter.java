/*
 * Draws one bus icon per StationBusModel in a RecyclerView, choosing the icon and a small badge
 * from the bus's onStation state and, when the current line reports comfort data, from its comfort
 * index. setData, setCurrentLineInfoModel, setOnStationType and setSelect each store a value and
 * call notifyDataSetChanged, so every visible row is bound again. Each row view gets this adapter
 * as its click listener when it is created, and onBindViewHolder stores the row position in the
 * view's tag. onClick reads that tag back and passes the position to the OnBusItemClickListener,
 * if one is set.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.bus.model.StationBusModel;

import java.util.List;

public class StationBusAdapter extends RecyclerView.Adapter<StationBusAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    /**
     * Stays null until setData is called; getItemCount then reports 0, so no row is bound against
     * a null list.
     */
    private List<StationBusModel> datas;
    int mPosition = 0;

    public StationBusAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<StationBusModel> data) {
        datas = data;
        notifyDataSetChanged();
    }
    /**
     * When this is null, or its comfort status is not 1, a bus with onStation 2 gets the common
     * icon and no badge.
     */
    private LineInfoModel currentLineInfoModel = null;

    public void setCurrentLineInfoModel(LineInfoModel model) {
        this.currentLineInfoModel = model;
        notifyDataSetChanged();
    }

    private int onStation = -1;

    public void setOnStationType(int model) {
        this.onStation = model;
        notifyDataSetChanged();
    }

    /**
     * Goes straight to List.get, so the position must lie within the list passed to setData.
     */
    public StationBusModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_station_bus_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener, this adapter, serves every row; the row is identified later through the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StationBusModel station = datas.get(position);

        if (station.getOnStation() == 1) {// 在本站;
            holder.bus_icon_view.setBackgroundResource(R.mipmap.wait_bus_icon_in);
            holder.comfort_counts_view.setVisibility(View.VISIBLE);
            holder.comfort_counts_view.setText("进");
            holder.comfort_counts_view.setBackgroundResource(R.drawable.shape_bus_comfor_counts_in_bg);
        } else if (station.getOnStation() == 2) {
            if (currentLineInfoModel != null && currentLineInfoModel.getComfortStatus() == 1) {
                if (station.getComfortIndex() == 1 || station.getComfortIndex() == 2) {
                    holder.bus_icon_view.setBackgroundResource(R.mipmap.wait_bus_icon_yongji);
                    holder.comfort_counts_view.setBackgroundResource(R.drawable.shape_bus_comfor_counts_yongji_bg);
                } else if (station.getComfortIndex() == 3 || station.getComfortIndex() == 4 || station.getComfortIndex() == 5) {
                    holder.bus_icon_view.setBackgroundResource(R.mipmap.wait_bus_icon_kuansong);
                    holder.comfort_counts_view.setBackgroundResource(R.drawable.shape_bus_comfor_counts_kuansong_bg);
                } else {
                    holder.bus_icon_view.setBackgroundResource(R.mipmap.wait_bus_icon_common);
                    holder.comfort_counts_view.setBackgroundResource(R.drawable.shape_bus_comfor_counts_common_bg);
                }
                holder.comfort_counts_view.setVisibility(View.VISIBLE);
                // Appending "" turns the int into text, because TextView.setText with a bare int
                // would treat it as a string resource id.
                holder.comfort_counts_view.setText(station.getComfortIndex() + "");
            } else {
                holder.bus_icon_view.setBackgroundResource(R.mipmap.wait_bus_icon_common);
                holder.comfort_counts_view.setVisibility(View.GONE);
            }
        }
        // Set on every bind so that a recycled view reports its current position rather than the
        // one it had when it was created.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnBusItemClickListener != null) {
            // The cast relies on the tag always being the Integer stored during binding.
            mOnBusItemClickListener.onBusItemClick(v, (Integer) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // 即将到站车辆的图标
        ImageView bus_icon_view;
        TextView comfort_counts_view;

        public ViewHolder(View view) {
            super(view);
            bus_icon_view = (ImageView) view.findViewById(R.id.bus_icon_view);
            comfort_counts_view = (TextView) view.findViewById(R.id.comfort_counts_view);

        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Stores the selected index and refreshes all rows; getSelect returns the stored index, which
     * starts at 0.
     */
    public void setSelect(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return mPosition;
    }

    private OnBusItemClickListener mOnBusItemClickListener = null;


    /**
     * Passing null means row clicks are ignored, because onClick checks for a listener first.
     */
    public void setOnItemClickListener(OnBusItemClickListener listener) {
        this.mOnBusItemClickListener = listener;
    }

    public interface OnBusItemClickListener {
        /**
         * on bus item click
         *
         * @param view     view
         * @param position position
         */
        void onBusItemClick(View view, int position);
    }
}
