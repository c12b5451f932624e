/*
 * Renders each IntegralBean as a list row showing a label picked from the record's type, its value
 * and its creation date. A row layout is inflated only when no recycled view is offered, and its
 * ViewHolder is kept in the view tag so later reuse skips the view lookups.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.IntegralBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class IntegralListAdapter extends AdapterBase<IntegralBean> {

    public IntegralListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated with
        // attachToRoot false, which leaves attaching the row to the parent list. The tag then
        // holds the holder so that reused rows can fetch it back without searching the layout
        // again.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_integral_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IntegralBean model = getItem(position);
        switch (model.getIntegralType()) {
            case 0:
                viewHolder.tvTitle.setText("消费积分");
                break;
            case 1:
                viewHolder.tvTitle.setText("兑换积分");
                break;
            case 2:
                viewHolder.tvTitle.setText("活动积分");
                break;
        }
        viewHolder.tvValue.setText(model.getIntegralValue());
        viewHolder.tvTime.setText(model.getCreatDate());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
