/*
 * RecyclerView adapter for the city picker. It keeps the caller's list by reference and never
 * holds null. scrollToSection moves nothing until a LinearLayoutManager has been given through
 * setLayoutManager. Sections come from SectionItemDecoration.getSection, so a jump lands on the
 * start of a group only when the list is already grouped by section.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.CityBean;
import com.belmedor.charge.view.SectionItemDecoration;
import com.belmedor.chargenew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择列表：点击一行交给 InnerListener.dismiss；索引条按分组字母滚动到该组第一行。
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Kept by reference, not copied. A null argument becomes an empty list, so size and get never
     * see null.
     */
    private List<CityBean> mData;
    private InnerListener mInnerListener;
    private LinearLayoutManager mLayoutManager;

    public CityListAdapter(Context context, List<CityBean> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public void setInnerListener(InnerListener listener) {
        this.mInnerListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        this.mLayoutManager = manager;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void updateData(List<CityBean> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * 滚动到分组 section 的第一行；没有该组时不动。
     */
    public void scrollToSection(String section) {
        for (int i = 0; i < mData.size(); i++) {
            // Scans from the top, O(n). A null section never matches, because equals(null) is
            // false. equals is called on getSection's result, so that result must not be null for
            // any city checked before a match.
            if (SectionItemDecoration.getSection(mData.get(i)).equals(section)) {
                if (mLayoutManager != null) {
                    // An offset of 0 puts the row at the very top instead of only making it
                    // visible.
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                }
                return;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CityBean city = mData.get(position);
        holder.tvName.setText(city.getName());
        // The position is read when the tap happens, not captured at bind time, so it follows
        // later inserts and removals.
        holder.itemView.setOnClickListener(v -> {
            if (mInnerListener != null) {
                int pos = holder.getAdapterPosition();
                mInnerListener.dismiss(pos, mData.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
