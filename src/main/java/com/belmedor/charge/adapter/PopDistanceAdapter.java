/*
 * Renders a single-choice list of strings, marking the row whose index equals mPosition with a
 * highlight color and a visible check icon. getView reuses row views through a ViewHolder kept as
 * the view tag. setmPosition moves the mark and asks the list to redraw.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class PopDistanceAdapter extends AdapterBase<String> {

    /**
     * Index of the marked row. It starts at 0, so the first row is marked until setmPosition is
     * called.
     */
    int mPosition;

    public PopDistanceAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getView(int position, View pView, ViewGroup pViewGroup) {
        ViewHolder viewHolder;
        if (pView == null) {
            pView = getLayoutInflater().inflate(R.layout.item_pop_diatance_list, pViewGroup, false);
            viewHolder = new ViewHolder(pView);
            pView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) pView.getTag();
        }
        String string = getItem(position);

        // Row 0 shows its text unchanged, and every later row gets "Km" appended, so "5" at index
        // 2 shows "5Km".
        if (position != 0) {
            viewHolder.tvDistance.setText(string + "Km");
        } else {
            viewHolder.tvDistance.setText(string);
        }

        // Both branches set color and icon visibility, since a recycled row may still carry the
        // look of another item.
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
