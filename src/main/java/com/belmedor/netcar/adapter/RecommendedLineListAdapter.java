/*
 * Binds RecommendedLineModel items to rows of the recommended-line list and opens
 * CarPoolJoinActivity when a row's button is tapped. Each bind formats the start time with a
 * relative-day label and shows how many riders a forming line still needs. It also prints prices
 * converted from cents and sets the button's text and icon from the line's status. The click
 * listener captures the current model, so tapping a recycled row opens the line that row now
 * shows.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.model.RecommendedLineModel;

import java.util.Date;
import java.util.List;

/**
 * 推荐线路适配器
 */
public class RecommendedLineListAdapter extends AdapterBase<RecommendedLineModel> {

    public RecommendedLineListAdapter(Context context, List<RecommendedLineModel> data) {
        super(context, data);
    }

    public RecommendedLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and their seven views kept in a ViewHolder tag; recycled rows
        // take the views from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_recommended_line_layout, parent, false);
            holder.date_view = (TextView) convertView.findViewById(R.id.date_view);
            holder.counts_view = (TextView) convertView.findViewById(R.id.counts_view);
            holder.home_item_start_station_name = (TextView) convertView.findViewById(R.id.home_item_start_station_name);
            holder.home_item_end_station_name = (TextView) convertView.findViewById(R.id.home_item_end_station_name);
            holder.discount_price_view = (TextView) convertView.findViewById(R.id.discount_price_view);
            holder.original_price_view = (TextView) convertView.findViewById(R.id.original_price_view);
            holder.join_btn = (TextView) convertView.findViewById(R.id.join_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecommendedLineModel model = getItem(position);

        // The day part of the start time is compared with today, tomorrow and the day after,
        // checked in that order. A match adds (今天), (明天) or (后天); otherwise only "MM月dd日 HH:mm" is
        // shown.
        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
        } else {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        }

        // The shortfall appears only for status 1, and only when LINE_COUNT_MIN minus the valid
        // riders is above zero and at most LINE_COUNT_INDEX_RECOMMEND_THRESHOLD. For example, a
        // shortfall of 2 shows 差2人成团 if the threshold is 2 or more, while a shortfall of 0 or less
        // hides it. INVISIBLE rather than GONE keeps the view's space in the row layout.
        if (model.getStatus() == 1) {
            if ((Contects.LINE_COUNT_MIN - model.getValidPeople()) <= Contects.LINE_COUNT_INDEX_RECOMMEND_THRESHOLD && (Contects.LINE_COUNT_MIN - model.getValidPeople()) > 0) {
                holder.counts_view.setVisibility(View.VISIBLE);
                holder.counts_view.setText("差" + (Contects.LINE_COUNT_MIN - model.getValidPeople()) + "人成团");
            } else {
                holder.counts_view.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.counts_view.setVisibility(View.INVISIBLE);
        }

        // Takes the first and last stations as start and end; the station list must not be empty.
        holder.home_item_start_station_name.setText(model.getStations().get(0).getStation().getName());
        holder.home_item_end_station_name.setText(model.getStations().get(model.getStations().size() - 1).getStation().getName());
        // Prices are stored in cents and divided by 100.0 before formatting with two decimals, so
        // a realPrice of 1250 shows "¥12.50".
        holder.discount_price_view.setText("¥" + StringUtils.getFomartNumber(model.getRealPrice() / 100.0, "0.00"));
        holder.original_price_view.setText("¥" + StringUtils.getFomartNumber(model.getPrice() / 100.0, "0.00"));
        // setFlags replaces the paint's flags rather than adding to them, so anti-aliasing is set
        // again together with the strike-through.
        holder.original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The struck-through original price is hidden when no discount applies, that is, when both
        // prices are equal.
        if (model.getRealPrice() == model.getPrice()) {
            holder.original_price_view.setVisibility(View.GONE);
        } else {
            holder.original_price_view.setVisibility(View.VISIBLE);
        }

        // Statuses 1 and 10 show the orange 加入拼车 label with the join icon, and statuses 20, 30 and
        // 40 show 立即购票 with the buy icon. Both labels lead to the same activity.
        if (model.getStatus() == 1 || model.getStatus() == 10) {
            holder.join_btn.setText("加入拼车");
            holder.join_btn.setTextColor(getContext().getResources().getColor(R.color.color_orange));
            Drawable join_icon = getContext().getResources().getDrawable(R.mipmap.fragment_home_join_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon does not appear.
            join_icon.setBounds(0, 0, join_icon.getMinimumWidth(), join_icon.getMinimumHeight());
            holder.join_btn.setCompoundDrawables(null, null, join_icon, null); //设置图片位置;
        } else if (model.getStatus() == 20 || model.getStatus() == 30 || model.getStatus() == 40) {
            holder.join_btn.setText("立即购票");
            holder.join_btn.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
            Drawable join_icon = getContext().getResources().getDrawable(R.mipmap.fragment_home_buy_icon);
            join_icon.setBounds(0, 0, join_icon.getMinimumWidth(), join_icon.getMinimumHeight());
            holder.join_btn.setCompoundDrawables(null, null, join_icon, null); //设置图片位置;
        }

        /*点击加入拼车按钮*/
        holder.join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the captured model's id under the extra key "lineId". The listener is
                // replaced on every bind, so a reused button never keeps an old line's id.
                Intent intent = new Intent();
                intent.putExtra("lineId", model.getId());
                intent.setClass(getContext(), CarPoolJoinActivity.class);
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cached views for one recommended-line row, including the join button.
     */
    private static class ViewHolder {
        private TextView date_view;
        private TextView counts_view;
        private TextView home_item_start_station_name;
        private TextView home_item_end_station_name;
        private TextView discount_price_view;
        private TextView original_price_view;
        private TextView join_btn;
    }
}
