/*
 * Binds LineBusModel items to bus-line rows. Each row shows the line name, the boarding and
 * alighting stations, a discounted price beside a struck-through original price, and a row of tags
 * built from the flight string. Rows are recycled through a ViewHolder kept in the view tag, and
 * every field is rewritten on each bind. A new SimpleFlowAdapter is built for the FlowView on
 * every bind.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liyi.flow.FlowView;
import com.liyi.flow.adapter.SimpleFlowAdapter;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.LineBusModel;

import java.util.ArrayList;
import java.util.List;

public class AllLineBusListAdapter extends AdapterBase<LineBusModel> {

    public AllLineBusListAdapter(Context context, List<LineBusModel> list) {
        super(context, list);
    }

    public AllLineBusListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_line_bus_list_layout, parent, false);
            holder.line_bus_name = (TextView) convertView.findViewById(R.id.line_bus_name);
            holder.item_start_station_name = (TextView) convertView.findViewById(R.id.item_start_station_name);
            holder.item_end_station_name = (TextView) convertView.findViewById(R.id.item_end_station_name);
            holder.flowVi = (FlowView) convertView.findViewById(R.id.flowVi);
            holder.discount_price_view = (TextView) convertView.findViewById(R.id.discount_price_view);
            holder.original_price_view = (TextView) convertView.findViewById(R.id.original_price_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LineBusModel item = getItem(position);
        // The up station is shown when present, otherwise the line's start station; the next line
        // uses the same fallback from the down station to the end station.
        holder.item_start_station_name.setText((item.getUpStation() == null ? item.getStartStation() : item.getUpStation()).getName());
        holder.item_end_station_name.setText((item.getDownStation() == null ? item.getEndStation() : item.getDownStation()).getName());
        // Prices are stored in hundredths: a discount price of 1250 becomes 12.5 and is formatted
        // as "¥12.50".
        holder.discount_price_view.setText("¥" + StringUtils.getFomartNumber(item.getDiscountPrice() / 100.0, "0.00"));
        holder.original_price_view.setText("¥" + StringUtils.getFomartNumber(item.getTicketPrice() / 100.0, "0.00"));
        // setFlags replaces the paint's whole flag set, so anti-aliasing is listed again next to
        // the strike-through.
        holder.original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // When both prices match there is no discount to show, so the original price is removed
        // from the layout with GONE.
        if(item.getDiscountPrice() == item.getTicketPrice()){
            holder.original_price_view.setVisibility(View.GONE);
        }else{
            holder.original_price_view.setVisibility(View.VISIBLE);
        }

        // The plain line number is shown unless all four stations are set and the start or end id
        // differs from the up or down id. In that case the full span is appended: line "K1" from A
        // to B boarded at C reads "K1  【A-B】".
        if (item.getStartStation() != null && item.getEndStation() != null && item.getUpStation() != null && item.getDownStation() != null) {
            if (item.getStartStation().getId().equals(item.getUpStation().getId()) && item.getEndStation().getId().equals(item.getDownStation().getId())) {
                holder.line_bus_name.setText(item.getLineNo());
            } else {
                holder.line_bus_name.setText(item.getLineNo() + "  【" + item.getStartStation().getName() + "-" + item.getEndStation().getName() + "】");
            }
        } else {
            holder.line_bus_name.setText(item.getLineNo());
        }


        // Each comma-separated part becomes one tag, and every part but the last gets a "、 "
        // separator. So "a,b,c" yields "a、 ", "b、 " and "c", and an empty string yields a single
        // empty tag.
        String[] informations = item.getFlight().split(",");
        List<String> TagList = new ArrayList<>();
        TagList.clear();
        for (int j = 0; j < informations.length; j++) {
            if (j == informations.length - 1) {
                TagList.add(informations[j]);
            } else {
                TagList.add(informations[j] + "、 ");
            }
        }

        SimpleFlowAdapter<String> simpleFlowAdapter = new SimpleFlowAdapter<>(TagList);
        // Each tag is drawn as grey bold 12sp text on a transparent background, with 2dp
        // horizontal and 4dp vertical padding converted to pixels for the current context.
        simpleFlowAdapter.setLoadData(new SimpleFlowAdapter.LoadData<String>() {
            @Override
            public void onLoadData(int position, String text, TextView textView) {
                textView.setText(text);
                textView.setBackgroundColor(Color.parseColor("#00000000"));
                textView.setTextColor(Color.parseColor("#999999"));
                textView.getPaint().setFakeBoldText(true);
                textView.setTextSize(12);
                textView.setPadding(ViewUtil.dip2px(getContext(), 2), ViewUtil.dip2px(getContext(), 4), ViewUtil.dip2px(getContext(), 2), ViewUtil.dip2px(getContext(), 4));
            }
        });

        holder.flowVi.setAdapter(simpleFlowAdapter);

        return convertView;
    }

    private static class ViewHolder {
        private TextView line_bus_name, item_start_station_name, item_end_station_name, discount_price_view, original_price_view;
        private FlowView flowVi;
    }
}
