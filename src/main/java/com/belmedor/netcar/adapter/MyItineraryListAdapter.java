/*
 * Fills each row of the trip list from a MyItineraryModel.StationList item, reusing rows through a
 * ViewHolder kept in the view's tag. getView formats the start time with a relative-day label,
 * then picks the status text and background by trip type, and finally shows the first and last
 * station names. Type 1 trips take their status text from Contects and hide the line number; any
 * other type shows the item name and a fixed 待验票 status.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.MyItineraryModel;

import java.util.Date;
import java.util.List;

/**
 * 我的行程列表适配器
 */
public class MyItineraryListAdapter extends AdapterBase<MyItineraryModel.StationList> {

    public MyItineraryListAdapter(Context context, List<MyItineraryModel.StationList> data) {
        super(context, data);
    }

    public MyItineraryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its four TextViews are looked up once, then stored as the tag.
        // A recycled row reads them back from the tag, so every field below must be set again for
        // the current item.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_my_itinerary_layout, parent, false);
            holder.line_no = (TextView) convertView.findViewById(R.id.line_no);
            holder.date_view = (TextView) convertView.findViewById(R.id.date_view);
            holder.status_view = (TextView) convertView.findViewById(R.id.status_view);
            holder.start_end_station_view = (TextView) convertView.findViewById(R.id.start_end_station_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyItineraryModel.StationList item = getItem(position);

        // The start time is reparsed from "yyyy-MM-dd HH:mm:ss" to its day part and compared as
        // text with today, today plus one and today plus two, in that order. The first match adds
        // (今天), (明天) or (后天) to the "MM月dd日 HH:mm" label, and any other day gets the label with no
        // tag.
        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
        } else {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        }
        // line_no visibility is set in both branches because a recycled row may have shown the
        // other trip type.
        if (item.getType() == 1){//拼车行程
            holder.line_no.setVisibility(View.GONE);
            // The label combines the trip status with its order's status. The background below is
            // chosen by matching that text, so a label with no branch here falls to the default
            // background.
            String statusStr = Contects.getItineraryStatusInfo(item.getStatus(),item.getOrder().getStatus());
            holder.status_view.setText(statusStr);
            if ("拼车中".equals(statusStr)) {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_pinchezhong_bg);

            }else if ("待验票".equals(statusStr)) {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_daiyanpiao_bg);

            }else if ("行程中".equals(statusStr)) {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_xingchengzhong_bg);

            }else if ("已完成".equals(statusStr)) {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_finished_bg);

            }else if ("未拼成".equals(statusStr)) {
                // 未拼成, 已退出, 已取消 and 已退票 all share the cancel background.
                holder.status_view.setBackgroundResource(R.drawable.shape_green_cancel_bg);

            }else if ("已退出".equals(statusStr)) {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_cancel_bg);

            }else if ("已取消".equals(statusStr)) {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_cancel_bg);

            }else if ("已退票".equals(statusStr)) {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_cancel_bg);

            }else {
                holder.status_view.setBackgroundResource(R.drawable.shape_green_btn_bg);
            }
        }else {//随心约车行程
            holder.line_no.setVisibility(View.VISIBLE);
            holder.line_no.setText(item.getName());
            holder.status_view.setText("待验票");
            holder.status_view.setBackgroundResource(R.drawable.shape_green_daiyanpiao_bg);
        }

        // Takes the first and last entries of the station list, shows a null name as an empty
        // string, and joins the two with " ─ ". The list needs at least one entry; with exactly
        // one, the same name appears on both sides.
        holder.start_end_station_view.setText((item.getStations().get(0).getStation().getName() == null ? "" : item.getStations().get(0).getStation().getName()) + " ─ " + (item.getStations().get(item.getStations().size() - 1).getStation().getName() == null ? "" : item.getStations().get(item.getStations().size() - 1).getStation().getName()));

        return convertView;
    }

    /**
     * Holds the row's looked-up views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView line_no;
        private TextView date_view;
        private TextView status_view;
        private TextView start_end_station_view;
    }
}
