/*
 * Lists nearby stations with their name, distance and the bus lines that serve them. Each row
 * builds a grid adapter and a list adapter from the station's lines; the one expanded row
 * (mPosition) shows the list and the other rows show the grid. Until the user first taps an arrow
 * or "see more", row 0 is expanded and shows only its first two lines plus a "see more" link.
 * Those taps update firstOnclick and mPosition and redraw, while taps on a line or on a station
 * name open the line or station detail screen with extras.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.activity.BusSiteListDetailActivity;
import com.belmedor.bus.model.LineBusModel;
import com.belmedor.bus.model.PeripheralLineBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.util.widget.MyListView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 周边站点适配器
 */
public class PeripheralLineListAdapter extends AdapterBase<PeripheralLineBean> {

    //记录选中的position
    private int mPosition = 0;
    /**
     * Set once by either expand control and never cleared, so the two-line preview of row 0
     * appears only before the first tap.
     */
    private boolean firstOnclick = false;//手动点击了图片或查看更多后为true
    public PeripheralLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // A recycled row reuses the ViewHolder kept in its tag.
            convertView = getLayoutInflater().inflate(R.layout.item_peripheral_line_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PeripheralLineBean model = getItem(position);
        holder.tvSiteName.setText(model.getName());

        // Over 1000 metres the distance shows in km with one decimal, e.g. 1234 gives "1.2km";
        // otherwise it shows whole metres, e.g. 850 gives "850m".
        if(model.getDistance()>1000){
            double kmDis = (double) model.getDistance()/1000;
            DecimalFormat df = new DecimalFormat("#.0");
            holder.lineDistance.setText(df.format(kmDis)+"km");
        }else holder.lineDistance.setText((int)model.getDistance()+"m");

        // New adapters on every bind keep a recycled row from showing the previous station's
        // lines.
        final PeripheralLineGvAdapter gvAdapter = new PeripheralLineGvAdapter(getContext());
        final PeripheralLineLvAdapter lvAdapter = new PeripheralLineLvAdapter(getContext());
        //设置适配器
        holder.gvLineNo.setAdapter(gvAdapter);
        holder.lvLineNo.setAdapter(lvAdapter);
        // The grid always receives the full line list; only the list view is trimmed below.
        gvAdapter.setList(model.getLines());

        //判断是否有数据
        if (model.getLines() == null || (model.getLines() != null && model.getLines().size() == 0)) {
            //没有数据，不显示图片
            holder.ivSiteUp.setVisibility(View.GONE);
        } else {
            //有数据，显示图片
            holder.ivSiteUp.setVisibility(View.VISIBLE);
        }

        //展开的条目显示列表，其余条目显示网格
        if (mPosition == position) {
            // Expanded row: the list replaces the grid and the arrow points up.
            holder.lvLineNo.setVisibility(View.VISIBLE);
            holder.gvLineNo.setVisibility(View.GONE);
            //设置向上的图片
            holder.ivSiteUp.setImageResource(R.mipmap.image_up);
        } else {
            holder.lvLineNo.setVisibility(View.GONE);

            // A collapsed row with no lines shows neither the grid nor the list.
            if (model.getLines() == null || (model.getLines() != null && model.getLines().size() == 0)) {
                holder.gvLineNo.setVisibility(View.GONE);
            } else {
                holder.gvLineNo.setVisibility(View.VISIBLE);
            }
            holder.ivSiteUp.setImageResource(R.mipmap.image_down);
        }

        // Before any tap, row 0 (expanded because mPosition starts at 0) lists only its first two
        // lines when it has more than two; subList returns a view backed by the model's list.
        if(!firstOnclick && position==0){
            if (model.getLines() != null && model.getLines().size() > 2) {
                List<LineBusModel> datas = model.getLines().subList(0,2);  //这行代码是取前两个item的数据
                lvAdapter.setList(datas);
                holder.tvSeeMore.setVisibility(View.VISIBLE);//显示查看更多
            }
            else{
                lvAdapter.setList(model.getLines());
                holder.tvSeeMore.setVisibility(View.GONE);  //隐藏更多文本控件

            }
        } else{
            lvAdapter.setList(model.getLines());  //显示全部线路
            holder.tvSeeMore.setVisibility(View.GONE);//隐藏更多文本控件
        }



        //图片的点击事件，展开或收起当前条目
        holder.ivSiteUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the arrow of the open row closes it (mPosition -1, matching no row);
                // tapping another row's arrow opens that row instead.
                firstOnclick = true;
                //再次点击关闭
                if (mPosition == position)
                    mPosition = -1;
                else
                    mPosition = position;
                notifyDataSetChanged();
            }
        });
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "See more" always expands this row, and because firstOnclick is now true, row 0
                // also shows all its lines.
                firstOnclick = true;
                mPosition = position;
                notifyDataSetChanged();
            }
        });

        //设置lv点击事件，跳转到具体线路
        holder.lvLineNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped line inside the nested list and shadows the row
                // position.
                Intent intent = new Intent(getContext(), BusLineDetailActivity.class);
                intent.putExtra("lineNo", lvAdapter.getItem(position).getLineNo());
                intent.putExtra("name", lvAdapter.getItem(position).getName());
                intent.putExtra("labelNo", lvAdapter.getItem(position).getLabelNo());
                intent.putExtra("isUpDown", lvAdapter.getItem(position).getIsUpDown());
                getContext().startActivity(intent);
            }
        });

        //设置gv的点击事件，跳转到具体线路
        holder.gvLineNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), BusLineDetailActivity.class);
                // The grid holds the full list, so its positions index the station's lines
                // directly.
                intent.putExtra("lineNo", gvAdapter.getItem(position).getLineNo());
                intent.putExtra("name", gvAdapter.getItem(position).getName());
                intent.putExtra("labelNo", gvAdapter.getItem(position).getLabelNo());
                intent.putExtra("isUpDown", gvAdapter.getItem(position).getIsUpDown());
                getContext().startActivity(intent);
            }
        });
        holder.tvSiteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到具体站点
                Intent intent=new Intent(getContext(), BusSiteListDetailActivity.class);
                // Opens the station detail screen with the station's name, id and coordinates.
                intent.putExtra("name",model.getName());
                intent.putExtra("stationid",model.getStationId());
                intent.putExtra("lat",model.getLat());
                intent.putExtra("lng",model.getLng());
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvSiteName;//站点名称
        TextView lineDistance;//距离
        ImageView ivSiteUp;//展开或关闭线路
        MyGridView gvLineNo;//网格站点线路布局
        MyListView lvLineNo;//列表站点线路布局
        TextView tvSeeMore;

        /**
         * Looks up the row's child views once per inflated row.
         */
        ViewHolder(View view) {
            tvSiteName = (TextView) view.findViewById(R.id.tv_site_name);//站点名称
            lineDistance = (TextView) view.findViewById(R.id.line_distance);
            ivSiteUp = (ImageView) view.findViewById(R.id.iv_site_up);
            gvLineNo = (MyGridView) view.findViewById(R.id.gv_line_no);
            lvLineNo = (MyListView) view.findViewById(R.id.lv_line_no);
            tvSeeMore = (TextView) view.findViewById(R.id.tv_see_more);
        }
    }
}
