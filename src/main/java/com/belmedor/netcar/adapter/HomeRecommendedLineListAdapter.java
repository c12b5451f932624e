/*
 * Binds RecommendedLineModel items to home-page rows. Each row shows a relative departure date, a
 * seats-needed badge, the first and last station names, prices and an action button. getView
 * reuses rows through a ViewHolder kept in the view tag and then fills each view from the model.
 * The button's label depends on the line status, and a tap on it opens CarPoolJoinActivity for
 * that line.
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

public class HomeRecommendedLineListAdapter extends AdapterBase<RecommendedLineModel> {

    public HomeRecommendedLineListAdapter(Context context, List<RecommendedLineModel> list) {
        super(context, list);
    }

    public HomeRecommendedLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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

        // The start time, read as "yyyy-MM-dd HH:mm:ss", is cut to its day and compared as a
        // string with today, tomorrow and the day after. A match adds 今天, 明天 or 后天 to the "MM月dd日
        // HH:mm" text; any other day gets no label.
        String currentDateString = DateTimeUitl.getCurrentDate("yyyy-MM-dd");
        String startDateString = DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        if (currentDateString.equals(startDateString)) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(startDateString)) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(startDateString)) {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
        } else {
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        }
        // The badge appears only for status 1, and only when the shortfall (LINE_COUNT_MIN minus
        // valid people) is above zero and at most LINE_COUNT_INDEX_RECOMMEND_THRESHOLD. A
        // shortfall of 2 within the threshold reads "差2人成团". INVISIBLE keeps the badge's space, so
        // the row layout does not shift.
        if(model.getStatus() == 1){
            //拼车中
            if(Contects.LINE_COUNT_MIN - model.getValidPeople() <= Contects.LINE_COUNT_INDEX_RECOMMEND_THRESHOLD && Contects.LINE_COUNT_MIN - model.getValidPeople() > 0){
                holder.counts_view.setVisibility(View.VISIBLE);
                holder.counts_view.setText("差" + (Contects.LINE_COUNT_MIN - model.getValidPeople()) + "人成团");
            }else{
                holder.counts_view.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.counts_view.setVisibility(View.INVISIBLE);
        }

        // The first and last entries of the stations list give the displayed endpoints, so the
        // list must hold at least one station.
        holder.home_item_start_station_name.setText(model.getStations().get(0).getStation().getName());
        holder.home_item_end_station_name.setText(model.getStations().get(model.getStations().size() - 1).getStation().getName());
        // Prices are in hundredths, so a real price of 990 shows as "¥9.90". The original price
        // gets a strike-through, and because setFlags replaces all paint flags, anti-aliasing is
        // set again.
        holder.discount_price_view.setText("¥" + StringUtils.getFomartNumber(model.getRealPrice() / 100.0, "0.00"));
        holder.original_price_view.setText("¥" + StringUtils.getFomartNumber(model.getPrice() / 100.0, "0.00"));
        holder.original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Equal prices mean there is no discount, so the original price is removed from the
        // layout.
        if(model.getRealPrice() == model.getPrice()){
            holder.original_price_view.setVisibility(View.GONE);
        }else{
            holder.original_price_view.setVisibility(View.VISIBLE);
        }

        // Statuses 1 and 10 show the join-carpool label in orange with the join icon. Statuses 20,
        // 30 and 40 show the buy-ticket label with the buy icon. Any other status sets nothing on
        // the button here.
        if (model.getStatus() == 1 || model.getStatus() == 10) {
            holder.join_btn.setText("加入拼车");
            holder.join_btn.setTextColor(getContext().getResources().getColor(R.color.color_orange));
            Drawable drawableLeft = getContext().getResources().getDrawable(R.mipmap.fragment_home_join_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; the icon goes in the right-hand slot.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            holder.join_btn.setCompoundDrawables(null, null, drawableLeft, null);
        } else if (model.getStatus() == 20 || model.getStatus() == 30 || model.getStatus() == 40) {
            holder.join_btn.setText("立即购票");
            holder.join_btn.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
            Drawable drawableLeft = getContext().getResources().getDrawable(R.mipmap.fragment_home_buy_icon);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            holder.join_btn.setCompoundDrawables(null, null, drawableLeft, null);
        }

        // A new listener is set on every bind, so a recycled row opens the line it now shows; the
        // line id travels as the "lineId" extra.
        holder.join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("lineId", model.getId());
                intent.setClass(getContext(), CarPoolJoinActivity.class);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private TextView date_view, counts_view, home_item_start_station_name, home_item_end_station_name, discount_price_view, original_price_view, join_btn;
    }
}
