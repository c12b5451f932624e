/*
 * A RecyclerView adapter that shows bus-line titles as equal-width cells, highlights one selected
 * index and reports taps through an optional callback. setData stores the list and chooses how
 * many cells share the screen width, at most 4. onBindViewHolder sizes each cell to that share and
 * colours the selected cell. It also writes the row's position into the view tag. onClick reads
 * that tag back, because the adapter itself is the single click listener for every row.
 * setmPosition moves the highlight and redraws all rows.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.library.util.utils.ScreenUtils;

import java.util.List;

public class AllBusLinesTitleListAdapter extends RecyclerView.Adapter<AllBusLinesTitleListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<AllBusLinesBean> datas;
    /**
     * Index of the highlighted row; it starts at 0, so the first title is highlighted before any
     * selection is made.
     */
    int mPosition = 0;
    /**
     * Number of equal slots the screen width is split into, kept at the list size capped at 4.
     */
    int number = 4;

    public AllBusLinesTitleListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * data must be non-null, since its size is read at once. With 6 titles number stays 4; with 3
     * titles it becomes 3, so they fill the width. An empty list sets number to 0, but then no row
     * is bound, so the division below never runs.
     */
    public void setData(List<AllBusLinesBean> data) {
        this.datas = data;
        if (data.size() <= 4) {
            number = data.size();
        } else {
            number = 4;
        }
        notifyDataSetChanged();
    }

    public AllBusLinesBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_type_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Rows are looked up by the tag written in onBindViewHolder, so a recycled view reports
        // the position it was last bound to.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllBusLinesBean allBusLinesBean = datas.get(position);
        holder.busType.setText(allBusLinesBean.getTitle());
        if (mPosition == position) {
            holder.busType.setTextColor(ContextCompat.getColor(mContext,R.color.title_bar_color));
            holder.viewBusType.setBackgroundColor(mContext.getResources().getColor(R.color.title_bar_color));
        } else {
            holder.busType.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            holder.viewBusType.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        ViewGroup.LayoutParams layoutParams = holder.busTypeLayout.getLayoutParams();
        // For example, on a 1080-pixel-wide screen with 4 slots each cell is 270 pixels wide; with
        // 3 slots it is 360.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) / number;
        holder.busTypeLayout.setLayoutParams(layoutParams);
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // A tap made before any listener is set is dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    //设置回调接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Redraws every row, so the old highlight is cleared and the new one drawn; it does not call
     * the click listener.
     */
    public void setmPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView busType;
        View viewBusType;
        RelativeLayout busTypeLayout;

        public ViewHolder(View view) {
            super(view);
            busType = (TextView) view.findViewById(R.id.tv_bus_type);
            viewBusType = (View) view.findViewById(R.id.view_bus_type);
            busTypeLayout = (RelativeLayout) view.findViewById(R.id.bus_type_layout);
        }
    }
}
