/*
 * Binds LineBusSiteModel stops to the rows of a bus-line stop list, styling each row by stop type
 * and optionally showing a time per stop. setTime supplies the times, and setGoCheckMap supplies
 * the callback that tv_go taps report to with the row position. Both setTime and setOnClickNum
 * call notifyDataSetChanged, so the list redraws after either one.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.LineBusSiteModel;

import java.util.List;

public class LineBusSiteListAdapter extends AdapterBase<LineBusSiteModel> {
    public int onClickNum=0;
    /**
     * Time strings per stop, used only when their count equals the adapter's row count.
     */
    List<String> times;

    public LineBusSiteListAdapter(Context context) {
        super(context);
    }

    public LineBusSiteListAdapter(Context context, List<LineBusSiteModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_line_bus_site_list_layout, parent, false);
            holder.line_bus_site_time = (TextView) convertView.findViewById(R.id.line_bus_site_time);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.type_view = convertView.findViewById(R.id.type_view);
            holder.line_bus_site_name = (TextView) convertView.findViewById(R.id.line_bus_site_name);
            holder.tv_go=(TextView) convertView.findViewById(R.id.tv_go);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LineBusSiteModel item = getItem(position);

        // If the list is missing or its size differs from getCount, the time text is left
        // untouched. Otherwise the first row shows the bare time and every later row is prefixed
        // with "预计".
        if (times!=null && times.size()==getCount()){
            if (position==0){
                holder.line_bus_site_time.setText(times.get(position));
            }else {
                holder.line_bus_site_time.setText("预计"+times.get(position));
            }
        }
        holder.line_bus_site_name.setText(item.getName());
        // Colour and boldness are set in every branch below, because a recycled row may have been
        // styled for a different stop type.
        TextPaint tp_time = holder.line_bus_site_time.getPaint();
        TextPaint tp_name = holder.line_bus_site_name.getPaint();
        //1：上车站，2：下车站
        if (item.getType() == 1) {
            // Type 1 stops get the up icon, dark bold text and a visible tv_go button. Type 2 gets
            // the down icon and the same text style without the button. Any other type gets grey,
            // non-bold text and the end icon.
            holder.iv_type.setImageResource(R.mipmap.image_line_bus_site_up);
            holder.line_bus_site_time.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            holder.line_bus_site_name.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tp_time.setFakeBoldText(true);//字体加粗
            tp_name.setFakeBoldText(true);
            holder.tv_go.setVisibility(View.VISIBLE);
        } else if (item.getType() == 2) {
            holder.tv_go.setVisibility(View.GONE);
            holder.line_bus_site_time.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            holder.line_bus_site_name.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tp_time.setFakeBoldText(true);//字体加粗
            tp_name.setFakeBoldText(true);
            holder.iv_type.setImageResource(R.mipmap.image_line_bus_site_down);
        } else {
            holder.tv_go.setVisibility(View.GONE);
            holder.iv_type.setImageResource(R.mipmap.fragment_home_end_icon);
            holder.line_bus_site_time.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            holder.line_bus_site_name.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            tp_time.setFakeBoldText(false);//非粗体
            tp_name.setFakeBoldText(false);
        }
        // type_view is hidden on the last row and shown on every other row.
        if (position == getCount() - 1) {
            holder.type_view.setVisibility(View.GONE);
        } else {
            holder.type_view.setVisibility(View.VISIBLE);
        }
        // Taps report the row position to goCheckMap, so setGoCheckMap has to be called before
        // tv_go can be tapped.
        holder.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCheckMap.onClickCheckMap(position);
            }
        });
        return convertView;
    }


    private static class ViewHolder {
        private TextView line_bus_site_time, line_bus_site_name,tv_go;
        private View type_view;
        private ImageView iv_type;

    }

    public int getOnClickNum() {
        return onClickNum;
    }

    public void setOnClickNum(int onClickNum) {
        this.onClickNum = onClickNum;
        notifyDataSetChanged();
    }

    GoCheckMap goCheckMap;
    public void setGoCheckMap(GoCheckMap goCheckMap){
        this.goCheckMap=goCheckMap;
    }

    /**
     * Callback that receives the position of the stop whose tv_go was tapped.
     */
    public interface GoCheckMap{
        public void onClickCheckMap(int position);
    }

    public void setTime(List<String> times){
        this.times=times;
        notifyDataSetChanged();
    }
}
