/*
 * Binds one line serving a nearby station: its name, a status text and its end station, with "--"
 * when the end station is empty. The status code picks the status text's color, size and boldness,
 * and codes outside 0 to 5 leave the style the row had before.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.LineBusModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

/**
 * 周边某个站点线路列表 适配器
 */
public class PeripheralLineLvAdapter extends AdapterBase<LineBusModel> {

    public PeripheralLineLvAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_peripheral_line_lv_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LineBusModel model = getItem(position);
        holder.peripheraLineNo.setText(model.getName());
        holder.peripheraLineType.setText(model.getStatusInfo());
        // Fake bold is set on the view's own paint, so each case below sets it explicitly to keep
        // a recycled row from carrying over the previous state.
        TextPaint tp =  holder.peripheraLineType.getPaint();
        holder.peripheraLineToEnd.setText(StringUtils.isEmpty(model.getToStation())?"--":model.getToStation());
        //按状态设置状态文字的颜色、字号和粗细
        switch (model.getStatus()) {
            // Code 2 uses 13sp and no bold; the other codes use 15sp bold and differ only in
            // color.
            case 0://在站
                holder.peripheraLineType.setTextColor(getContext().getResources().getColor(R.color.last_three_bus_bg_color_onstation));
                holder.peripheraLineType.setTextSize(15);
                tp.setFakeBoldText(true);
                break;
            case 1://进站
                holder.peripheraLineType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                holder.peripheraLineType.setTextSize(15);
                tp.setFakeBoldText(true);
                break;
            case 2://运营结束
                holder.peripheraLineType.setTextColor(getContext().getResources().getColor(R.color.color_07cc8b));
                holder.peripheraLineType.setTextSize(13);
                tp.setFakeBoldText(false);
                break;
            case 3://即将到站
                holder.peripheraLineType.setTextColor(getContext().getResources().getColor(R.color.color_ff7f00));
                holder.peripheraLineType.setTextSize(15);
                tp.setFakeBoldText(true);
                break;
            case 4://暂未发车
                holder.peripheraLineType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.peripheraLineType.setTextSize(15);
                tp.setFakeBoldText(true);
                break;
            case 5://离站
                holder.peripheraLineType.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                holder.peripheraLineType.setTextSize(15);
                tp.setFakeBoldText(true);
                break;
        }
        return convertView;
    }


    /**
     * Caches the three text views so a recycled row skips the lookups.
     */
    class ViewHolder {
        TextView peripheraLineNo;//线路名称
        TextView peripheraLineType;//几站之前，离站 等信息
        TextView peripheraLineToEnd;//末尾站点

        ViewHolder(View v) {
            peripheraLineNo = (TextView) v.findViewById(R.id.periphera_line_no);
            peripheraLineType = (TextView) v.findViewById(R.id.periphera_line_type);
            peripheraLineToEnd =(TextView) v.findViewById(R.id.periphera_line_to_end);
        }
    }
}
