/*
 * Shows an order's stops as a RecyclerView row of names with start, way and end icons joined by
 * connectors. setData swaps in the list, derives how many columns fit on screen, and refreshes.
 * onBindViewHolder writes the name, sets the item width to screen width over that column count,
 * picks the icon and connectors by position, and tags the view with its position. The adapter
 * itself is the click listener for every item view and forwards clicks with that tagged position
 * to the registered OnItemClickListener.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.custom.R;
import com.belmedor.library.util.utils.ScreenUtils;

import java.util.List;

public class CustomOrderDetailSiteListAdapter extends RecyclerView.Adapter<CustomOrderDetailSiteListAdapter.ViewHolder> implements View.OnClickListener {

    private List<String> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Divisor for item width, capped at 3: screen width is split among at most three stops.
     */
    int number=3;

    public CustomOrderDetailSiteListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * list must not be null, since its size is read at once. Sizes 0 to 3 give number = size and
     * larger lists give 3, so 5 stops on a 1080 px screen are 360 px each.
     */
    public void setData(List<String> list) {
        this.datas = list;
        if(datas.size()<=3){
            number=datas.size();
        }else{
            number=3;
        }
        this.notifyDataSetChanged();
    }

    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_order_detail_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // A single listener on the adapter serves all items; it reads the position from the tag
        // written at bind time.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String model = datas.get(position);
        holder.tvSiteName.setText(model);
        ViewGroup.LayoutParams layoutParam = holder.busTypeLayout.getLayoutParams();
        // No division by zero here: with an empty list getItemCount is 0, so no bind happens and
        // number is never used as 0.
        layoutParam.width=ScreenUtils.getScreenWidth(mContext)/number;
        holder.busTypeLayout.setLayoutParams(layoutParam);


        // The tag is rewritten on every bind, so after recycling the click reports the current
        // position.
        holder.itemView.setTag(position);

        // recycled holders may still have a connector hidden from an earlier position
        holder.viewLeft.setVisibility(View.VISIBLE);
        holder.viewRight.setVisibility(View.VISIBLE);
        // Position 0 is tested first, so a one-stop list gets the start icon and keeps its right
        // connector.
        if(position==0){
            holder.viewLeft.setVisibility(View.GONE);
            holder.ivSite.setImageResource(R.mipmap.image_custom_order_start);
        }else if(position==datas.size()-1){
            holder.viewRight.setVisibility(View.GONE);
            holder.ivSite.setImageResource(R.mipmap.image_custom_order_end);
        }else{
            holder.ivSite.setImageResource(R.mipmap.image_custom_order_way);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Before setData is first called, datas is null and the list shows no items.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_left)
        View viewLeft;
        @BindView(R.id.iv_site)
        ImageView ivSite;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.tv_site_name)
        TextView tvSiteName;
        @BindView(R.id.bus_type_layout)
        RelativeLayout busTypeLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
