/*
 * Shows a single-choice list of SearchConditionTagBean tags by name, highlighting the row at index
 * mPosition with a color and a check icon. Row views are recycled through a ViewHolder stored as
 * the view tag. setmPosition moves the highlight and triggers a full redraw through
 * notifyDataSetChanged.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.SearchConditionTagBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class PopDistanceNewAdapter extends AdapterBase<SearchConditionTagBean> {

    /**
     * Selected row index. It defaults to 0, so the first tag is highlighted before any call to
     * setmPosition.
     */
    int mPosition;

    public PopDistanceNewAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getView(int position, View pView, ViewGroup pViewGroup) {
        ViewHolder viewHolder;
        if (pView == null) {
            pView = getLayoutInflater().inflate(R.layout.item_pop_diatance_list_new, pViewGroup, false);
            viewHolder = new ViewHolder(pView);
            pView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) pView.getTag();
        }
        SearchConditionTagBean tagBean = getItem(position);

        // Every row, including row 0, shows the tag name exactly as given, with no unit appended.
        viewHolder.tvDistance.setText(tagBean.getTagName());

        // Each branch resets both the color and the icon visibility, so a recycled row drops the
        // selection look of the item it showed before.
        if (mPosition == position) {
            viewHolder.tvDistance.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
            viewHolder.ivDiatanceCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDistance.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            viewHolder.ivDiatanceCheck.setVisibility(View.GONE);
        }

        return pView;
    }

    class ViewHolder {
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.iv_diatance_check)
        ImageView ivDiatanceCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
}
