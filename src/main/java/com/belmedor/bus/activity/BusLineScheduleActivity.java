/*
 * Shows the live run of one bus along a line, using the line, direction, bus and station details
 * passed in the launching intent. initView fills the header views. The schedule is then requested
 * through message 0 on mainHandler, the only trigger for loading. onCreate and the refresh button
 * both clear any queued 0 before sending a new one, and onDestroy clears it again. Each response
 * with status 1 replaces the adapter's station list and rewrites the bus number and speed labels.
 */
package com.belmedor.bus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.BusScheduleAdapter;
import com.belmedor.bus.model.BusScheduleMainModel;
import com.belmedor.bus.model.BusScheduleModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

/**
 * 公交线路运行图
 */
public class BusLineScheduleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image_refresh;
    /**
     * Plate text from the intent; when it is null or empty, the bus number label falls back to the
     * number returned by the server.
     */
    private String busNoChar ;

    private TextView bus_no_view;
    private TextView bus_speed_view;
    private MyListView schedule_listView;
    private BusScheduleAdapter scheduleListAdapter;

    private String lineNo;
    private String lineName;
    private String startStationName;
    private String endStationName;
    /**
     * Direction flag, sent to the schedule request as its type; 0 when the intent carries no
     * isUpDown extra.
     */
    private int isUpDown;
    private String busNo;
    private String stationId;

    private TextView title_view;
    private ImageView back_view;
    private TextView start_end_station_name_view;

    /**
     * Messages other than 0 are ignored. The load reads lineNo, isUpDown and busNo when the
     * message is handled, so initView must have set them first.
     */
    protected Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//加载公交车运行信息
                getBusScheduleInfo(lineNo, isUpDown,busNo);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_schedule_layout);
        initView();
        // Clearing before sending keeps at most one load request queued.
        mainHandler.removeMessages(0);
        mainHandler.sendEmptyMessage(0);
    }

    private void initView() {
        lineNo = getIntent().getStringExtra("lineNo");
        lineName = getIntent().getStringExtra("lineName");
        isUpDown = getIntent().getIntExtra("isUpDown", 0);
        stationId = getIntent().getStringExtra("stationId");
        startStationName = getIntent().getStringExtra("startStationName");
        endStationName = getIntent().getStringExtra("endStationName");
        busNo = getIntent().getStringExtra("busNo");
        busNoChar = getIntent().getStringExtra("busNoChar");

        back_view = findViewById(R.id.back_view);
        title_view = findViewById(R.id.title_view);
        image_refresh = findViewById(R.id.image_refresh);

        back_view.setOnClickListener(this);
        title_view.setText(lineName);
        image_refresh.setOnClickListener(this);

        start_end_station_name_view = findViewById(R.id.start_end_station_name_view);
        bus_no_view = findViewById(R.id.bus_no_view);
        bus_speed_view = findViewById(R.id.bus_speed_view);
        schedule_listView = findViewById(R.id.schedule_listView);

        scheduleListAdapter=new BusScheduleAdapter(this);
        schedule_listView.setAdapter(scheduleListAdapter);
        // Marks the station from the intent as current before any data arrives; tapping a row
        // later replaces it with that row's station id.
        scheduleListAdapter.setCurrendStation(stationId);
        ViewUtil.setListViewHeightBasedOnChildren(schedule_listView);
        scheduleListAdapter.notifyDataSetChanged();
        schedule_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's adapter item is cast to BusScheduleModel, and its station id becomes
                // the adapter's current station.
                BusScheduleModel scheduleModel= (BusScheduleModel) parent.getItemAtPosition(position);
                scheduleListAdapter.setCurrendStation(scheduleModel.getStationId());
            }
        });

        // With start A and end B the header reads A→B; a missing extra appears as the text null.
        start_end_station_name_view.setText(startStationName + "→" + endStationName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.image_refresh) {
            // Same clear-then-send pair as onCreate, so repeated taps do not stack several loads.
            mainHandler.removeMessages(0);
            mainHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued load so that no new request starts after the activity is gone.
        mainHandler.removeMessages(0);
    }


    /**
     * 获取公交车运行信息
     */
    private void getBusScheduleInfo(String id, int type, String busNo) {
        // id carries the line number and type the direction flag; the busNo parameter shadows the
        // field but receives the field's value from the handler.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getBusScheduleInfo(id, type, busNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String resultStr) {
                // A null parse or a status other than 1 leaves the list and labels unchanged.
                BusScheduleMainModel busScheduleMainModel=new Gson().fromJson(resultStr, BusScheduleMainModel.class);
                if (busScheduleMainModel != null) {
                    if (busScheduleMainModel.getStatus() == 1) {
                        scheduleListAdapter.setList(busScheduleMainModel.getStationList());
                        // Example: with busNoChar empty and server bus number 12, the label reads
                        // 编号：12; with busNoChar set, the plate text is shown instead.
                        if(busNoChar==null||busNoChar.equals("")){
                            bus_no_view.setText("编号：" + busScheduleMainModel.getBusNo());
                        }else{
                            bus_no_view.setText("车牌号：" + busNoChar);
                        }
                        // Velocity is shown as returned, with km/h appended.
                        bus_speed_view.setText("实时速度：" + busScheduleMainModel.getVelocity()+"km/h");
                    }
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
            }

            @Override
            public void onError(Throwable e, boolean isFromCache) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the loading bar opened at the start of getBusScheduleInfo; the error
                // callbacks above do nothing, so a failed load leaves the previous data on screen.
                closeLoadingProgressBar();
            }
        });
    }

}
