/*
 * Renders a transit route as a list of segments, each either a walk or a ride on a bus line, one
 * TransferDetailModel.ItemsBean per row. The row's position decides its markers: the first row
 * shows the start marker, the last shows the end marker, and rows between them use plain station
 * markers. For all rows but the first, getView also reads the previous item to decide whether to
 * show the same-station strip, so the list must be in route order. Walking rows show the distance
 * and a link that opens the AMap transfer page. Bus rows show the line, the number of stops
 * ridden, the first and last bus times, and a stop list that the user can expand.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.util.AMapUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.model.TransferDetailModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class TransferDetailListAdapter extends AdapterBase<TransferDetailModel.ItemsBean> {
    public TransferDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_transfer_walk_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TransferDetailModel.ItemsBean model = getItem(position);
        // First row: the start marker is shown; the alighting marker and name appear only when
        // this is the only segment, since that row is also the end of the route.
        if (position == 0) {//开始
            holder.ivUpStation.setImageResource(R.mipmap.image_transfer_location_start);
            if (getCount() != 1) {
                holder.ivDownStation.setVisibility(View.GONE);
                holder.downStationEndName.setVisibility(View.GONE);
            } else {
                holder.ivDownStation.setVisibility(View.VISIBLE);
                holder.downStationEndName.setVisibility(View.VISIBLE);
            }

            // The first row has no previous segment, so the same-station strip never appears here.
            holder.sameStationLayout.setVisibility(View.GONE);

            holder.ivUpStation.setVisibility(View.VISIBLE);
            holder.upStationName.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {//结束
            holder.ivUpStation.setImageResource(R.drawable.transfer_station_bg);
            holder.ivDownStation.setImageResource(R.mipmap.image_transfer_location_end);
            holder.ivDownStation.setVisibility(View.VISIBLE);
            holder.downStationEndName.setVisibility(View.VISIBLE);

            if (model.isIsWalking()) {
                holder.ivUpStation.setVisibility(View.GONE);
                holder.upStationName.setVisibility(View.GONE);
            } else {
                holder.ivUpStation.setVisibility(View.VISIBLE);
                holder.upStationName.setVisibility(View.VISIBLE);
            }
            // position is at least 1 here, so position - 1 is a valid index. The strip shows only
            // when the previous segment is a bus ride whose getIfDownMakerType is 2 and this
            // segment is also a bus ride. For example, bus then bus with type 2 shows the strip,
            // while walk then bus hides it.
            if (getItem(position - 1).getIfDownMakerType() == 2 && !getItem(position - 1).isIsWalking() && !model.isIsWalking()) {
                holder.sameStationLayout.setVisibility(View.VISIBLE);
            } else {
                holder.sameStationLayout.setVisibility(View.GONE);
            }
        } else {
            // Middle rows reset both marker images, because a recycled row may still carry the
            // start or end icon.
            holder.ivUpStation.setImageResource(R.drawable.transfer_station_bg);
            holder.ivDownStation.setImageResource(R.drawable.transfer_station_bg);
            // A walking middle segment hides both markers and both names, leaving only the walk
            // block.
            if (model.isIsWalking()) {
                holder.ivUpStation.setVisibility(View.GONE);
                holder.ivDownStation.setVisibility(View.GONE);
                holder.upStationName.setVisibility(View.GONE);
                holder.downStationEndName.setVisibility(View.GONE);
            } else {
                holder.ivUpStation.setVisibility(View.VISIBLE);
                holder.ivDownStation.setVisibility(View.VISIBLE);
                holder.upStationName.setVisibility(View.VISIBLE);
                holder.downStationEndName.setVisibility(View.VISIBLE);
            }
            if (getItem(position - 1).getIfDownMakerType() == 2 && !getItem(position - 1).isIsWalking() && !model.isIsWalking()) {
                holder.sameStationLayout.setVisibility(View.VISIBLE);
            } else {
                holder.sameStationLayout.setVisibility(View.GONE);
            }
        }

        // The distance is cast to int, which truncates it, so 123.8 shows as 123 metres; the
        // duration in minutes is appended in brackets only when it is non-empty.
        if (model.isIsWalking()) {
            holder.upStationName.setText(model.getStartStopName());
            holder.downStationEndName.setText(model.getEndStopName());
            holder.walkLayout.setVisibility(View.VISIBLE);
            holder.busLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(model.getDuration())) {
                holder.tvWalkDistance.setText("步行" + (int) model.getDistance() + "米");
            } else {
                holder.tvWalkDistance.setText("步行" + (int) model.getDistance() + "米" + "  (" + model.getDuration() + "分钟)");
            }
            // The tap passes the Y coordinate of each of the start and end positions before its X
            // coordinate, together with the stop names, to AMapUtil.jumpToAMapTransferPage.
            holder.tvWalkTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AMapUtil.jumpToAMapTransferPage(getContext(), model.getStartPosition().getY(), model.getStartPosition().getX(),
                            model.getStartStopName(),
                            model.getEndPosition().getY(),
                            model.getEndPosition().getX(),
                            model.getEndStopName());
                }
            });
        } else {
            // A bus segment swaps the walk block for the bus block and adds "上车" and "下车" after
            // the boarding and alighting stop names.
            holder.walkLayout.setVisibility(View.GONE);
            holder.busLayout.setVisibility(View.VISIBLE);
            holder.tvLineName.setText(model.getName());
            holder.tvLineEndStationName.setText(model.getToStation());
            holder.tvStationNumber.setText("乘坐" + model.getPassStopCount() + "站");
            holder.upStationName.setText(model.getStartStopName() + "上车");
            holder.downStationEndName.setText(model.getEndStopName() + "下车");
            // Only line type 0 gets the expand arrow, the stop list and the bus times; the time
            // row is shown only when both the first and the last time are non-empty.
            if (model.getLineType() == 0) {
                holder.ivStationDetailDown.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(model.getFirstTime()) || StringUtils.isEmpty(model.getLastTime())) {
                    holder.tvBusTime.setVisibility(View.GONE);
                } else {
                    holder.tvBusTime.setText("首班" + model.getFirstTime() + "      末班" + model.getLastTime());
                    holder.tvBusTime.setVisibility(View.VISIBLE);
                }
                // A recycled row still holds the previous segment's stop TextViews, so they are
                // removed before adding new ones, or stops would pile up. Padding is in pixels and
                // text size in sp.
                holder.stationLayout.removeAllViews();
                for (String mode : model.getStationNames()) {
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    textView.setPadding(10, 4, 10, 4);
                    textView.setText(mode);
                    textView.setTextSize(12);
                    holder.stationLayout.addView(textView);
                }
            } else {
                // Other line types hide the arrow and times and empty the stop list, so a recycled
                // row shows no stops from an earlier segment.
                holder.ivStationDetailDown.setVisibility(View.GONE);
                holder.tvBusTime.setVisibility(View.GONE);
                holder.stationLayout.removeAllViews();
            }
            // The open or closed state lives only in the row's views, not in the model, so a
            // recycled row keeps the state it had for its previous segment.
            final ViewHolder clickHolder = holder;
            holder.stationNumberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lineType is checked again, so tapping a row of any other line type does
                    // nothing.
                    if (model.getLineType() == 0) {
                        if (clickHolder.stationLayoutAll.getVisibility() == View.GONE) {
                            clickHolder.stationLayoutAll.setVisibility(View.VISIBLE);
                            clickHolder.ivStationDetailDown.setImageResource(R.mipmap.image_transfer_up);
                        } else {
                            clickHolder.stationLayoutAll.setVisibility(View.GONE);
                            clickHolder.ivStationDetailDown.setImageResource(R.mipmap.image_transfer_down);
                        }
                    }
                }
            });


        }

        return convertView;
    }

    /**
     * Created once per inflated row; ButterKnife.bind fills these fields through the generated
     * binding class.
     */
    class ViewHolder {
        @BindView(R.id.iv_up_station)
        ImageView ivUpStation;
        @BindView(R.id.up_station_name)
        TextView upStationName;
        @BindView(R.id.tv_walk_distance)
        TextView tvWalkDistance;
        @BindView(R.id.tv_walk_transfer)
        TextView tvWalkTransfer;
        @BindView(R.id.walk_layout)
        LinearLayout walkLayout;

        @BindView(R.id.tv_line_name)
        TextView tvLineName;
        @BindView(R.id.tv_line_end_station_name)
        TextView tvLineEndStationName;
        @BindView(R.id.tv_station_number)
        TextView tvStationNumber;
        @BindView(R.id.iv_station_detail_down)
        ImageView ivStationDetailDown;
        @BindView(R.id.station_number_layout)
        LinearLayout stationNumberLayout;
        @BindView(R.id.tv_bus_time)
        TextView tvBusTime;
        @BindView(R.id.station_layout)
        LinearLayout stationLayout;
        @BindView(R.id.station_layout_all)
        LinearLayout stationLayoutAll;
        @BindView(R.id.bus_layout)
        LinearLayout busLayout;

        @BindView(R.id.iv_down_station)
        ImageView ivDownStation;
        @BindView(R.id.down_station_name)
        TextView downStationEndName;
        @BindView(R.id.same_station_layout)
        LinearLayout sameStationLayout;

        ViewHolder(View view) {
            ButterKnife.bind(ViewHolder.this, view);
        }
    }
}
