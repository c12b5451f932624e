/*
 * Shows each station of one bus line as a list row with its label number, name, detour marker,
 * road-condition line and two horizontal strips of buses. The strips hold the buses at the station
 * and the buses that have left it. setBusList and setRoadList attach bus and road data to the
 * station beans by matching labelNo, and getView then reads only those beans. showLabelNo picks
 * one highlighted row, which shows the service buttons in place of the departed-bus strip, and
 * ifSpeek switches that row's speaker icon. Every tap is forwarded to BtnOnClick, which has to be
 * set before rows are tapped because the handlers call it directly.
 */
package com.belmedor.bus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.bus.R;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.bus.model.LineRoadModel;
import com.belmedor.bus.model.StationBusModel;
import com.belmedor.bus.view.FocusedTextView;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情适配器Adapter
 */
public class LineInfoStationListAdapter extends AdapterBase<LineInfoModel.StationListBean> {

    /**
     * Label number of the highlighted station; getView compares each row's labelNo against it to
     * choose between the button layout and the plain layout.
     */
    private int showLabelNo = 0;
    /**
     * Written in getView whenever the highlighted row is bound, and then passed with bus taps from
     * any row, so it holds the highlighted station's id rather than the tapped row's id.
     */
    private int showStationId = 0;

    /**
     * Forwarded to both nested StationBusAdapter instances each time a row is bound.
     */
    private LineInfoModel currentLineInfoModel = null;

    /**
     * Receives all row and bus tap events; it is called without a null check.
     */
    BtnOnClick btnOnClick;
    /**
     * When true, the highlighted row shows the lit speaker icon.
     */
    boolean ifSpeek = false;

    public LineInfoStationListAdapter(Context context) {
        super(context);
    }

    /**
     * 传入车辆数据
     */
    public void setBusList(List<StationBusModel> list) {
        // For each station, scans the whole bus list and keeps buses with the same labelNo:
        // onStation 1 goes to the at-station list and 2 to the departed list, and any other value
        // is dropped. For example, a bus with labelNo 5 and onStation 2 lands in station 5's
        // departed list. Fresh lists replace the old ones, so a station with no match ends up with
        // empty lists.
        for (int i = 0; i < getList().size(); i++) {
            List<StationBusModel> onStationBusList = new ArrayList<>();
            List<StationBusModel> outStationBusList = new ArrayList<>();
            onStationBusList.clear();
            outStationBusList.clear();
            for (StationBusModel m : list) {
                if (getItem(i).getLabelNo() == m.getLabelNo() && m.getOnStation() == 1) {
                    onStationBusList.add(m);
                }
                if (getItem(i).getLabelNo() == m.getLabelNo() && m.getOnStation() == 2) {
                    outStationBusList.add(m);
                }
            }
            getList().get(i).setOnStationBusList(onStationBusList);//在站车辆
            getList().get(i).setOutStationBusList(outStationBusList);//出发车辆
        }
        notifyDataSetChanged();
    }

    /**
     * 传入最新路况
     */
    public void setRoadList(List<LineRoadModel> lineRoadModelList) {
        //遍历ListStation
        for (int i = 0; i < getList().size(); i++) {
            // Matches road segments to stations by labelNo; if several segments match one station
            // the last one wins, and stations with no match keep their earlier road model.
            for (LineRoadModel lineRoadModel : lineRoadModelList) {
                if (getItem(i).getLabelNo() == lineRoadModel.getLabelNo()) {
                    getList().get(i).setLineRoadMode(lineRoadModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stored and then pushed into the nested bus adapters on the redraw that follows.
     */
    public void setCurrentLineInfoModel(LineInfoModel currentLineInfoModel) {
        this.currentLineInfoModel = currentLineInfoModel;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag; shixianBg keeps the
        // line's original background so it can be restored when a recycled row is rebound.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_buswaitresult, parent, false);
            holder = new ViewHolder();
            holder.stationNo = (TextView) convertView.findViewById(R.id.station_no);
            holder.shixian = (ImageView) convertView.findViewById(R.id.shixian);
            holder.shixianBg = holder.shixian.getBackground();
            holder.stationName = (FocusedTextView) convertView.findViewById(R.id.station_name);
            holder.viewOffsetHelper = (TextView) convertView.findViewById(R.id.view_offset_helper);//绕行
            holder.ll_btn_main_view =(LinearLayout)convertView.findViewById(R.id.ll_btn_main_view);

            holder.tvGeton = (CheckBox)convertView.findViewById(R.id.tv_geton);//上车提醒
            holder.tvGetoff = (CheckBox)convertView.findViewById(R.id.tv_getoff);//下车提醒
            holder.tvCollect = (CheckBox)convertView.findViewById(R.id.tv_collect);//我在等车
            holder.tvLine = (TextView) convertView.findViewById(R.id.tv_line);//同站路线

            holder.bus_on_sttaion_mainlayout=(RecyclerView) convertView.findViewById(R.id.bus_on_sttaion_mainlayout);
            holder.bus_out_sttaion_mainlayout=(RecyclerView) convertView.findViewById(R.id.bus_out_sttaion_mainlayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LineInfoModel.StationListBean item = getItem(position);
        String stationName = item.getStationName();
        //处理绕行
        if(!StringUtils.isEmpty(item.getOffBusType()) && "A".equals(item.getOffBusType())){
            holder.viewOffsetHelper.setVisibility(View.VISIBLE);
            holder.viewOffsetHelper.setText("(全部绕行)");
        }else if((!StringUtils.isEmpty(item.getOffBusType()) && "B".equals(item.getOffBusType()))
                ||(!StringUtils.isEmpty(item.getOffBusType()) && "C".equals(item.getOffBusType()))){
            holder.viewOffsetHelper.setVisibility(View.VISIBLE);
            holder.viewOffsetHelper.setText("(部分绕行)");
        }else{
            holder.viewOffsetHelper.setVisibility(View.GONE);
        }

        holder.stationName.setText(stationName);
        // Highlighted row: shows the service buttons, hides the departed-bus strip, and replaces
        // the label number with a speaker icon.
        if (item.getLabelNo() == showLabelNo) {
            // Recorded here so that bus taps can report which station is highlighted.
            showStationId = item.getStationId();
            holder.ll_btn_main_view.setVisibility(View.VISIBLE);
            holder.bus_out_sttaion_mainlayout.setVisibility(View.GONE);

            //处理绕行显示
            if (!StringUtils.isEmpty(item.getOffBusType()) &&
                    ("A".equals(item.getOffBusType()) ||
                            "B".equals(item.getOffBusType()))) {
                // Types A and B grey the name out in both branches, while type C keeps the normal
                // color.
                holder.stationName.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            } else {
                holder.stationName.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
            }

            // The icon goes on the background and the text is cleared, so no number shows over it.
            if (ifSpeek)
                holder.stationNo.setBackgroundResource(R.mipmap.laba_light);
            else holder.stationNo.setBackgroundResource(R.mipmap.icon_laba);
            holder.stationNo.setText("");
        } else {
            //处理绕行显示
            if (!StringUtils.isEmpty(item.getOffBusType()) &&
                    ("A".equals(item.getOffBusType()) ||
                            "B".equals(item.getOffBusType()))) {
                holder.stationName.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            } else {
                holder.stationName.setTextColor(getContext().getResources().getColor(R.color.color_212121));
            }
            // Ordinary row: buttons hidden, departed buses shown, label number drawn on the plain
            // badge.
            holder.ll_btn_main_view.setVisibility(View.GONE);
            holder.bus_out_sttaion_mainlayout.setVisibility(View.VISIBLE);
            holder.stationNo.setText(String.valueOf(item.getLabelNo()));
            holder.stationNo.setBackgroundResource(R.mipmap.no_bg);
        }

        // A new adapter and layout manager are built on every bind, so a recycled row never keeps
        // the bus list of the station it showed before.
        final StationBusAdapter busOnStationAdapter =new StationBusAdapter(getContext());
        holder.bus_on_sttaion_mainlayout.setAdapter(busOnStationAdapter);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Reverse layout makes the horizontal strip begin at the right edge.
        linearLayoutManager.setReverseLayout(true);
        holder.bus_on_sttaion_mainlayout.setLayoutManager(linearLayoutManager);
        busOnStationAdapter.setData(item.getOnStationBusList());
        // Type 1 marks this strip as buses at the station; the departed strip below uses 2.
        busOnStationAdapter.setOnStationType(1);
        busOnStationAdapter.setCurrentLineInfoModel(currentLineInfoModel);
        // The tapped bus is looked up in this row's own adapter and reported with the row
        // position, showStationId and the bus numbers.
        busOnStationAdapter.setOnItemClickListener(new StationBusAdapter.OnBusItemClickListener() {
            @Override
            public void onBusItemClick(View v,int busIndex) {
                StationBusModel model =busOnStationAdapter.getItem(busIndex);
                TMLogUtil.i("==="+new Gson().toJson(model));
                btnOnClick.busItemClickListener(position,showStationId,model.getBusNo(),model.getBusNoChar());
            }
        });

        final StationBusAdapter busOutStationAdapter =new StationBusAdapter(getContext());
        holder.bus_out_sttaion_mainlayout.setAdapter(busOutStationAdapter);
        LinearLayoutManager outLinearLayoutManager =new LinearLayoutManager(getContext());
        outLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        outLinearLayoutManager.setReverseLayout(true);
        holder.bus_out_sttaion_mainlayout.setLayoutManager(outLinearLayoutManager);
        busOutStationAdapter.setData(item.getOutStationBusList());
        // Type 2 marks the strip of buses that have left the station.
        busOutStationAdapter.setOnStationType(2);
        busOutStationAdapter.setCurrentLineInfoModel(currentLineInfoModel);
        busOutStationAdapter.setOnItemClickListener(new StationBusAdapter.OnBusItemClickListener() {
            @Override
            public void onBusItemClick(View v,int busIndex) {
                StationBusModel model =busOutStationAdapter.getItem(busIndex);
                TMLogUtil.i("==="+new Gson().toJson(model));
                btnOnClick.busItemClickListener(position,showStationId,model.getBusNo(),model.getBusNoChar());
            }
        });

        //路况颜色
        holder.shixian.setBackground(holder.shixianBg);
        // The original background is put back first so that a recycled row drops the previous
        // station's color; speeds 1 to 3 pick a color, and any other speed or a missing road model
        // keeps the original.
        if (item.getLineRoadMode() != null) {
            if (item.getLineRoadMode().getSpeed() == 1) {
                holder.shixian.setBackgroundResource(R.color.line_road_speed_1);
            } else if (item.getLineRoadMode().getSpeed() == 2) {
                holder.shixian.setBackgroundResource(R.color.line_road_speed_2);
            } else if (item.getLineRoadMode().getSpeed() == 3) {
                holder.shixian.setBackgroundResource(R.color.line_road_speed_3);
            }
        }

        //绕行
        holder.viewOffsetHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the detour label is reported the same way as a tap on the station name.
                btnOnClick.stationNameClickListener(position);
            }
        });

        holder.stationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnOnClick.stationNameClickListener(position);
            }
        });

        // The number badge, or the speaker icon on the highlighted row, triggers voice playback
        // for that position.
        holder.stationNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOnClick.playVoice(position);
            }
        });

        final ViewHolder finalHolder = holder;
        holder.tvGeton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already flipped itself before onClick runs, so flipping it again
                // restores the old state; the box then changes only when the stationType data is
                // updated and the row is rebound. Type codes: 0 boarding reminder, 1 alighting
                // reminder, 2 waiting.
                finalHolder.tvGeton.setChecked(!finalHolder.tvGeton.isChecked());
                btnOnClick.changeType(position,0);
            }
        });
        holder.tvGetoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.tvGetoff.setChecked(!finalHolder.tvGetoff.isChecked());
                btnOnClick.changeType(position,1);
            }
        });
        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.tvCollect.setChecked(!finalHolder.tvCollect.isChecked());
                btnOnClick.changeType(position,2);
            }
        });
        holder.tvLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOnClick.sameStationLine(position);
            }
        });


        // The three boxes are set from the station's status flags only when stationType is
        // present.
        if(item.getStationType() != null){
            holder.tvGeton.setChecked(item.getStationType().isUpClockStatus());
            holder.tvGetoff.setChecked(item.getStationType().isDownClockStatus());
            holder.tvCollect.setChecked(item.getStationType().isWaitBusStatus());
        }



        // The last station has no segment after it, so its connecting line is hidden.
        if (position == getCount() -1){
            holder.shixian.setVisibility(View.GONE);
        }else {
            holder.shixian.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public int getShowLabelNo() {
        return showLabelNo;
    }

    /**
     * Changing the highlighted station redraws all rows so that the old row drops its buttons.
     */
    public void setShowLabelNo(int showLabelNo) {
        this.showLabelNo = showLabelNo;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, stored in the row's tag.
     */
    class ViewHolder {
        private TextView stationNo;//站序标签数字
        private FocusedTextView stationName;//站点名称
        private TextView viewOffsetHelper;//绕行

        private LinearLayout ll_btn_main_view;//服务按钮整体布局

        private CheckBox tvGeton;//上车提醒
        private CheckBox tvGetoff;//下车提醒
        private CheckBox tvCollect; //我在等车
        private TextView tvLine;//同站路线
        private ImageView shixian;//实线
        private Drawable shixianBg;
        private RecyclerView bus_on_sttaion_mainlayout;
        private RecyclerView bus_out_sttaion_mainlayout;
    }

    /**
     * Must be set before the rows receive taps.
     */
    public void setBtnOnClick(BtnOnClick btnOnClick) {
        this.btnOnClick = btnOnClick;
    }

    /**
     * Row callbacks; position is the row index in this adapter.
     */
    public interface BtnOnClick {
        void showOffsetHelper(int position);

        void playVoice(int position);

        void sameStationLine(int position);

        void changeType(int position, int type);

        void stationNameClickListener(int position);

        /**
         * stationId receives showStationId, not the id of the row that was tapped.
         */
        void busItemClickListener(int position,int stationId,String termimalNo,String busNoChar);
    }

    /**
     * Redraws so that the highlighted row swaps its speaker icon.
     */
    public void setIfSpeek(boolean ifSpeek) {
        this.ifSpeek = ifSpeek;
        notifyDataSetChanged();
    }
}
