/*
 * Shows one bus line in one direction: its stations, line details, payment options and the next
 * three buses at a chosen station, refreshed every ten seconds while the screen lives. onCreate
 * reads credentials, sets up speech, binds views and adapters, then getPoiAndLineData loads both
 * directions and hands the matching one to setInfoData. setInfoData picks a station and calls
 * checkStationType, whose completion posts message 0 to getDataHandler; that runs getRunTimeInfo,
 * which reschedules message 0 ten seconds later, forming the polling loop. Station rows call back
 * through LineInfoStationListAdapter.BtnOnClick to select stations, toggle alarms or favourites,
 * open related screens or read arrivals aloud. The shared state that ties these steps together is
 * lineNo, isUpDown, labelNo and selectedStation.
 */
package com.belmedor.bus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.voice.Auth;
import com.belmedor.base.util.voice.IOfflineResourceConst;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.LastThreeBusAdapter;
import com.belmedor.bus.adapter.LineInfoStationListAdapter;
import com.belmedor.bus.model.LineFlightModel;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.bus.model.LineRunTimeInfoModel;
import com.belmedor.bus.model.StationTypeModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.service.HorizonService;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusLineDetailActivity extends BaseActivity implements LineInfoStationListAdapter.BtnOnClick {

    private static final String TAG = "BusLineDetailActivity";
    private ListView lvLineInfoStation;
    private LineInfoStationListAdapter adapter;
    /**
     * Label number of the station to select; -1 means none was given, so setInfoData computes one
     * from the route and the current location.
     */
    private int labelNo;
    protected String appId;
    protected String appKey;
    protected String secretKey;
    private ImageView imageLineInfoUpDown;
    private TextView titleView;
    private TextView tvLineInfoStartEndSite;
    private TextView tvLineInfoTime;
    private TextView tvLineInfoSpeed;
    private TextView tvLineInfoSmooth;
    private ImageView ivLineInfoPayWx;
    private ImageView ivLineInfoPayZfb;
    private ImageView ivLineInfoPayYl;
    private LinearLayout busInfoPayLayout;
    private LinearLayout busInfoComfortProgressLayout;
    private LinearLayout busInfoComfortBusLayout;
    /**
     * Every direction returned for this line; the up/down toggle reads entries 0 and 1 by index.
     */
    private List<LineInfoModel> lineInfoModelList;
    /**
     * Direction shown: 0 gets the upstream image and 1 the downstream one, and it is sent with
     * every runtime and station request.
     */
    private int isUpDown = 0;
    private LineInfoModel currentLineInfoModel = null;//当前选择线路的绑定数据model
    /**
     * Station the polling loop fetches arrivals for and the map screen receives; it stays null
     * until checkStationType runs.
     */
    private LineInfoModel.StationListBean selectedStation = null;//点击选中的站点信息
    private MyGridView last_three_grid_view;
    /**
     * Holds exactly three slots, some possibly null, for the next three buses at the selected
     * station; getSpeakInfo reads it to build spoken text.
     */
    private LastThreeBusAdapter lastThreeBusAdapter;
    private String lineNo;
    private String lineName;

    private View line_status_top_layout;
    private View line_status_bottom_layout;
    private TextView status_over_view;
    private TtsMode ttsMode = IOfflineResourceConst.DEFAULT_SDK_TTS_MODE;

    protected SpeechSynthesizer mSpeechSynthesizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);

        // The speech credentials must be read before initTTs, which passes them to the
        // synthesizer.
        this.appId = Auth.getInstance(this).getAppId();
        this.appKey = Auth.getInstance(this).getAppKey();
        this.secretKey = Auth.getInstance(this).getSecretKey();

        initTTs();

        // initView must run before initData and getPoiAndLineData, because it reads lineNo from
        // the intent and finds the views the adapters are attached to.
        initView();

        initData();

        getPoiAndLineData();

//先动态注册广播
        IntentFilter filter = new IntentFilter(Contects.REFRESHUPDOWNTYPE);
        // Requests that change a station's alarm state can announce it with this action, so the
        // selected station's flags are re-read; onDestroy unregisters it.
        registerReceiver(checkUpDownType, filter);

    }

    /**
     * Configures the shared synthesizer singleton with this activity as context, the credentials
     * read in onCreate, and speaker, volume, speed and pitch, then initializes it in ttsMode.
     */
    private void initTTs() {
        LoggerProxy.printable(true); // 日志打印在logcat中
        // 设置初始化参数
        // 此处可以改为 含有您业务逻辑的SpeechSynthesizerListener的实现类
        SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {

            @Override
            public void onSynthesizeStart(String utteranceId) {

            }

            @Override
            public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {

            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {

            }

            @Override
            public void onSpeechStart(String utteranceId) {
                // Speech events go through getDataHandler, whose default constructor bound it to
                // the thread that built the activity, so the adapter's speaking flag changes on
                // that thread: 1001 sets it.
                Message message = new Message();
                message.what = 1001;
                getDataHandler.sendMessage(message);
            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {

            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                // 1000 clears the speaking flag when an utterance ends.
                Message message = new Message();
                message.what = 1000;
                getDataHandler.sendMessage(message);
            }

            @Override
            public void onError(String utteranceId, SpeechError speechError) {
                // An error also posts 1000, so the speaking flag is cleared even when speech
                // fails.
                Message message = new Message();
                message.what = 1000;
                getDataHandler.sendMessage(message);
            }
        };


        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
        mSpeechSynthesizer.setAppId(appId);
        mSpeechSynthesizer.setApiKey(appKey, secretKey);
        // 发音人（在线引擎），可用参数为0,1,2,3或者百度控制台中已经成功购买的发音人音色，其中：0，1为基础音库,2,3为精品音库
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 音量，取值范围[0, 9]
        // 数值越小，音量越小
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 合成参数
        // 语速，取值0-15，默认值为5，语速最大为15，10倍语速，最小为0，0.5倍语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        // 语调，取值0-15，默认值为5，语调最大为15，2倍语调，最小为0，0.5倍语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        // All parameters above must be set before this call, since initialization uses them.
        mSpeechSynthesizer.initTts(ttsMode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for a new line: the extras are read again and the line reloaded,
        // while the old selectedStation keeps polling until a new station is selected.
        lineNo = intent.getStringExtra("lineNo");
        lineName = intent.getStringExtra("name");
        labelNo = intent.getIntExtra("labelNo", -1);
        isUpDown = intent.getIntExtra("isUpDown", 0);

        titleView.setText(lineName);

        getPoiAndLineData();
    }

    private void initView() {
        lineNo = getIntent().getStringExtra("lineNo");
        lineName = getIntent().getStringExtra("name");
        labelNo = getIntent().getIntExtra("labelNo", -1);
        // Missing extras default to labelNo -1, meaning pick by location, and direction 0.
        isUpDown = getIntent().getIntExtra("isUpDown", 0);
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(lineName);
        imageLineInfoUpDown = (ImageView) findViewById(R.id.image_line_info_up_down);
        tvLineInfoStartEndSite = (TextView) findViewById(R.id.tv_line_info_start_end_site);
        tvLineInfoTime = (TextView) findViewById(R.id.tv_line_info_time);
        tvLineInfoSpeed = (TextView) findViewById(R.id.tv_line_info_speed);
        tvLineInfoSmooth = (TextView) findViewById(R.id.tv_line_info_smooth);
        ivLineInfoPayWx = (ImageView) findViewById(R.id.iv_line_info_pay_wx);
        ivLineInfoPayZfb = (ImageView) findViewById(R.id.iv_line_info_pay_zfb);
        ivLineInfoPayYl = (ImageView) findViewById(R.id.iv_line_info_pay_yl);

        ivLineInfoPayWx.setOnClickListener(this);
        ivLineInfoPayZfb.setOnClickListener(this);
        ivLineInfoPayYl.setOnClickListener(this);

        busInfoPayLayout = (LinearLayout) findViewById(R.id.bus_info_pay_layout);
        lvLineInfoStation = (ListView) findViewById(R.id.lv_line_info_station);
        busInfoComfortProgressLayout = (LinearLayout) findViewById(R.id.bus_info_comfort_progress_layout);
        busInfoComfortBusLayout = (LinearLayout) findViewById(R.id.bus_info_comfort_bus_layout);

        line_status_top_layout = findViewById(R.id.line_status_top_layout);
        line_status_bottom_layout = findViewById(R.id.line_status_bottom_layout);

        status_over_view = (TextView) findViewById(R.id.status_over_view);


        last_three_grid_view = (MyGridView) findViewById(R.id.last_three_grid_view);
    }

    private void initData() {
        adapter = new LineInfoStationListAdapter(this);
        adapter.setBtnOnClick(this);
        lvLineInfoStation.setAdapter(adapter);
        // The station list and the three-slot arrival grid each get their own adapter; this
        // activity receives the station row callbacks.
        lvLineInfoStation.setSelected(true);

        last_three_grid_view.setNumColumns(3);
        lastThreeBusAdapter = new LastThreeBusAdapter(this);
        last_three_grid_view.setAdapter(lastThreeBusAdapter);
    }

    /**
     * 获取线路信息数据
     */
    private void getPoiAndLineData() {
        showLoadingProgressBar("加载中...");
        // Fetches every direction of lineNo as a JSON array; an empty or null result leaves the
        // screen untouched apart from the loading indicator closing in onFinished.
        HttpUtils.getSington().get(ServerBusURL.getLineInfo(lineNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    lineInfoModelList = new Gson().fromJson(result, new TypeToken<ArrayList<LineInfoModel>>() {
                    }.getType());
                    if (lineInfoModelList == null || lineInfoModelList.size() == 0) {
                        return;
                    }
                    // With one direction the toggle image is hidden; with two it is shown so
                    // onClick can switch between them.
                    if (lineInfoModelList.size() == 1) {
                        imageLineInfoUpDown.setVisibility(View.GONE);
                    } else if (lineInfoModelList.size() == 2) {
                        imageLineInfoUpDown.setVisibility(View.VISIBLE);
                    }
                    // Only the entry whose direction equals isUpDown is shown; if none matches,
                    // setInfoData is not called and the earlier contents stay.
                    for (LineInfoModel model : lineInfoModelList) {
                        if (model.getIsUpDown() == isUpDown) {
                            setInfoData(model);
                            isUpDown = model.getIsUpDown();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 根据线路和经过的站点信息，获取运行数据
     */
    private void getRunTimeInfo(LineInfoModel.StationListBean stationBean) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getBusRunTimeInfo(lineNo, isUpDown, stationBean.getLabelNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LineRunTimeInfoModel model = new Gson().fromJson(result, LineRunTimeInfoModel.class);


                // The grid always receives exactly three slots: a null list gives three nulls, two
                // flights give [f0, f1, null], and five flights give the first three.
                List<LineFlightModel> flightModels = new ArrayList<>();
                flightModels.clear();
                if (model.getFlightList() == null) {
                    for (int i = 0; i < 3; i++) {
                        flightModels.add(null);
                    }
                } else {
                    if (model.getFlightList().size() >= 3) {
                        // subList returns a view of the first three server entries rather than a
                        // new list.
                        flightModels = model.getFlightList().subList(0, 3);
                    }

                    if (model.getFlightList().size() < 3) {
                        for (int i = 0; i < 3; i++) {
                            if (i < model.getFlightList().size()) {
                                flightModels.add(model.getFlightList().get(i));
                            } else {
                                flightModels.add(null);
                            }
                        }
                    }
                }


                lastThreeBusAdapter.setList(flightModels);
                lastThreeBusAdapter.setCurrentLineInfoModel(currentLineInfoModel);

                adapter.setCurrentLineInfoModel(currentLineInfoModel);
                // allBusList is preferred when it is non-empty; otherwise busList is used, or an
                // empty list so the adapter never gets null.
                if (model.getAllBusList() != null && model.getAllBusList().size() > 0) {
                    adapter.setBusList(model.getAllBusList());
                } else {
                    if (model.getBusList() == null) {
                        adapter.setBusList(new ArrayList<>());
                    } else {
                        adapter.setBusList(model.getBusList());
                    }
                }
                adapter.setRoadList(model.getRoadList());

                // An isUse of 1 swaps the arrival grid for the status_over_view text; any other
                // value shows the grid.
                if (model.getIsUse() == 1) {
                    last_three_grid_view.setVisibility(View.GONE);
                    status_over_view.setVisibility(View.VISIBLE);
                } else {
                    last_three_grid_view.setVisibility(View.VISIBLE);
                    status_over_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                // On a server-reported error the grid is reset to three empty slots so stale
                // arrivals are not kept.
                List<LineFlightModel> flightModels = new ArrayList<>();
                flightModels.clear();
                for (int i = 0; i < 3; i++) {
                    flightModels.add(null);
                }
                lastThreeBusAdapter.setList(flightModels);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                // Removing pending 0 messages before scheduling keeps one refresh chain; whether
                // the request succeeded or failed, the next fetch runs ten seconds later.
                getDataHandler.removeMessages(0);
                getDataHandler.sendEmptyMessageDelayed(0, 10000);
            }
        });
    }

    /**
     * 检测该站点是否收藏和提示闹钟的标志
     */
    private void checkStationType(final LineInfoModel.StationListBean stationBean) {
        // selectedStation and labelNo change before the request, so the polling loop and
        // initselection use this station even if the request fails.
        selectedStation = stationBean;
        labelNo = selectedStation.getLabelNo();
        showLoadingProgressBar("加载中...");
        // The request carries the line, direction, station id, label number and the device IMEI,
        // so the alarm and favourite flags returned belong to this device.
        HttpUtils.getSington().get(ServerBusURL.checkStationType(lineNo, isUpDown, stationBean.getStationId(), labelNo, ViewUtil.getImei(this)), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    StationTypeModel model = new Gson().fromJson(result, StationTypeModel.class);
                    // Every row with the same station id gets the new StationTypeModel, so the
                    // adapter's alarm and favourite icons reflect the server.
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (adapter.getList().get(i).getStationId() == stationBean.getStationId()) {
                            adapter.getList().get(i).setStationType(model);
                        }
                    }

                    // Marks this label as the shown station, which playVoice compares against,
                    // then scrolls the list to it.
                    adapter.setShowLabelNo(labelNo);
                    initselection();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                getDataHandler.removeMessages(0);
                // Sends message 0 at once so arrivals for the newly selected station load without
                // waiting for the ten-second cycle.
                getDataHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 添加站点收藏或者下车提示
     */
    private void addStationType(final LineInfoModel.StationListBean stationBean, final int type) {//1:闹钟 2：收藏
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerBusURL.addStationType(lineNo, isUpDown, stationBean.getStationId(), stationBean.getLabelNo(), ViewUtil.getImei(this), type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("设置成功");
                // Boarding and alighting alarms are delivered by HorizonService, which polls for them.
                if (type != 2) {
                    // Only alarm types start HorizonService; a favourite (type 2) needs no
                    // background checks.
                    startService(new Intent(BusLineDetailActivity.this, HorizonService.class));
                }
                checkStationType(stationBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 删除站点收藏或者下车提示
     */
    private void deleteStationType(final LineInfoModel.StationListBean stationBean, final int type) {
        showLoadingProgressBar("加载中...");
        // Deletes the device's record of this type for the station, then re-reads the flags on
        // success; failures leave the row unchanged.
        HttpUtils.getSington().delete(ServerBusURL.deleteStationType(lineNo, isUpDown, stationBean.getStationId(), stationBean.getLabelNo(), ViewUtil.getImei(this), type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                checkStationType(stationBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 设置线路上下信息数据（包括：上下行切换、起始终点站、发车时间、平均速度、车厢拥挤度、支付方式）
     */
    private void setInfoData(LineInfoModel model) {
        currentLineInfoModel = model;
        if (isUpDown == 0) {
            imageLineInfoUpDown.setImageResource(R.mipmap.image_bus_detail_upstream);
        } else if (isUpDown == 1) {
            imageLineInfoUpDown.setImageResource(R.mipmap.image_bus_detail_downstream);
        }
        tvLineInfoStartEndSite.setText(model.getFirstStation() + "-" + model.getLastStation());
        tvLineInfoTime.setText(model.getIcinfo());

        if (model.getSpeedStatus() == 0) {
            tvLineInfoSpeed.setVisibility(View.GONE);
        } else {
            tvLineInfoSpeed.setVisibility(View.VISIBLE);
            // When the speed is empty the label is still shown with no value after it.
            tvLineInfoSpeed.setText("线路平均速度:" + (!StringUtils.isEmpty(model.getSpeed()) ? model.getSpeed() + "km/h" : ""));
        }

        if (model.getSmoothStatus() == 0) {
            tvLineInfoSmooth.setVisibility(View.GONE);
        } else {
            tvLineInfoSmooth.setVisibility(View.VISIBLE);
            tvLineInfoSmooth.setText("线路畅行指数:" + (!StringUtils.isEmpty(model.getSmooth()) ? model.getSmooth() : ""));
        }


        if (!StringUtils.isEmpty(model.getPaymentStatus())) {
            busInfoPayLayout.setVisibility(View.VISIBLE);
            // The status is a comma-separated list; for "wxpay,ylpay" two icons show. All three
            // are hidden first so icons from the previously shown direction do not remain.
            String[] paymentStatuses = model.getPaymentStatus().split(",");
            ivLineInfoPayWx.setVisibility(View.GONE);
            ivLineInfoPayZfb.setVisibility(View.GONE);
            ivLineInfoPayYl.setVisibility(View.GONE);
            for (String status : paymentStatuses) {
                if ("wxpay".equals(status)) {
                    ivLineInfoPayWx.setVisibility(View.VISIBLE);
                } else if ("alipay".equals(status)) {
                    ivLineInfoPayZfb.setVisibility(View.VISIBLE);
                } else if ("ylpay".equals(status)) {
                    ivLineInfoPayYl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            busInfoPayLayout.setVisibility(View.GONE);
        }

        // A comfortStatus of 0 hides both comfort layouts and uses the top status layout; any
        // other value shows comfort and moves status to the bottom layout.
        if (model.getComfortStatus() == 0) {
            busInfoComfortProgressLayout.setVisibility(View.GONE);
            busInfoComfortBusLayout.setVisibility(View.GONE);
            line_status_top_layout.setVisibility(View.VISIBLE);
            line_status_bottom_layout.setVisibility(View.GONE);
        } else {
            busInfoComfortProgressLayout.setVisibility(View.VISIBLE);
            busInfoComfortBusLayout.setVisibility(View.VISIBLE);
            line_status_top_layout.setVisibility(View.GONE);
            line_status_bottom_layout.setVisibility(View.VISIBLE);
        }

        if (model.getOffLineList().size() > 0) {
            ToastUtils.showCSToast("点击绕行站点查看绕行信息");
        }
        // Each detour covers an inclusive label range: a range of 3 to 5 marks stations 3, 4 and 5
        // with its type and text, which stationNameClickListener later shows in a dialog.
        for (LineInfoModel.OffLineStationBean offLineStationBean : model.getOffLineList()) {
            for (LineInfoModel.StationListBean stationListBean : model.getStationList()) {
                if (stationListBean.getLabelNo() >= offLineStationBean.getStartLabelNo() &&
                        stationListBean.getLabelNo() <= offLineStationBean.getEndLabelNo()) {
                    stationListBean.setOffBusType(offLineStationBean.getOffBusType());
                    stationListBean.setOffLineString(offLineStationBean.getOffLineString());
                }
            }
        }
        adapter.setList(model.getStationList());
        // With no label given, each station gets its distance from the last known location, then a
        // copy is sorted with the bean's own ordering and its first entry's label is used; sorting
        // a copy leaves model.getStationList() in route order. With no stations, label 1 is used.
        if (labelNo == -1) {
            for (LineInfoModel.StationListBean stationListBean : currentLineInfoModel.getStationList()) {
                stationListBean.setStationDistance(LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(),
                        LocationUtil.getLocationModel().getLng(), stationListBean.getLat(), stationListBean.getLng()));
            }
            if (model.getStationList() != null && model.getStationList().size() > 0) {

                List<LineInfoModel.StationListBean> list = new ArrayList<>();
                list.clear();
                list.addAll(model.getStationList());

                Collections.sort(list);
                labelNo = list.get(0).getLabelNo();
            } else {
                labelNo = 1;
            }
        }
        // Only the first station carrying labelNo is checked; if none matches, nothing is selected
        // and polling does not start for this direction.
        for (LineInfoModel.StationListBean stationListBean : model.getStationList()) {
            if (stationListBean.getLabelNo() == labelNo) {
                checkStationType(stationListBean);
                break;
            }
        }
    }

    /**
     * 滚动到左边选中的位置
     */
    protected void initselection() {
        // Treats labelNo as the 1-based row and keeps up to two rows above it: label 2 scrolls to
        // row 1, label 3 to row 2, label 4 to row 1 and label 10 to row 7.
        int selectedPisition = 0;
        if (labelNo - 1 > 2) {
            selectedPisition = labelNo - 3;
        } else {
            selectedPisition = labelNo - 1;
        }
        lvLineInfoStation.setSelection(selectedPisition);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.image_refresh) {
            // A manual refresh drops the pending timed fetch and fetches now; getRunTimeInfo then
            // restarts the ten-second chain.
            getDataHandler.removeMessages(0);
            getDataHandler.sendEmptyMessage(0);
        } else if (id == R.id.image_map_show) {
            intent = new Intent();
            intent.setClass(this, BusLineMapActivity.class);
            // Passes the current direction's model and selected station, which stay null if
            // loading has not finished.
            intent.putExtra("model", currentLineInfoModel);
            intent.putExtra("lineName", lineName);
            intent.putExtra("lineNo", lineNo);
            intent.putExtra("isUpDown", isUpDown);
            intent.putExtra("selectedStation", selectedStation);
            startActivity(intent);
        } else if (id == R.id.image_line_info_up_down) {
            if (lineInfoModelList != null) {
                // Clearing labelNo makes setInfoData pick a station for the new direction by
                // location instead of reusing a label from the old one.
                labelNo = -1;
                if (isUpDown == 0) {
                    // Direction 0 switches to entry 1 and direction 1 to entry 0; isUpDown is
                    // updated before setInfoData because that method chooses the image and
                    // requests by it.
                    isUpDown = lineInfoModelList.get(1).getIsUpDown();
                    setInfoData(lineInfoModelList.get(1));
                    imageLineInfoUpDown.setImageResource(R.mipmap.image_bus_detail_downstream);
                } else if (isUpDown == 1) {
                    isUpDown = lineInfoModelList.get(0).getIsUpDown();
                    setInfoData(lineInfoModelList.get(0));
                    imageLineInfoUpDown.setImageResource(R.mipmap.image_bus_detail_upstream);
                }
            }
        } else if (id == R.id.iv_line_info_pay_wx) {//微信
            if (currentLineInfoModel != null && currentLineInfoModel.getWxpay() != null) {
                new AlertDialog(this).builder()
                        .setTitle(currentLineInfoModel.getWxpay().getTitle())
                        .setMsg(currentLineInfoModel.getWxpay().getContent().replace("\\n", "\n"))
                        .setMsgSize(12)
                        .setMsg(R.color.color_6F7179)
                        .setMsgGrary(3)
                        .setNegativeButton("确定", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        } else if (id == R.id.iv_line_info_pay_zfb) {//支付宝
            if (currentLineInfoModel != null && currentLineInfoModel.getAlipay() != null) {
                new AlertDialog(this).builder()
                        .setTitle(currentLineInfoModel.getAlipay().getTitle())
                        .setMsg(currentLineInfoModel.getAlipay().getContent().replace("\\n", "\n"))
                        .setMsgSize(12)
                        .setMsg(R.color.color_6F7179)
                        .setMsgGrary(3)
                        .setNegativeButton("确定", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        } else if (id == R.id.iv_line_info_pay_yl) {//银联
            if (currentLineInfoModel != null && currentLineInfoModel.getYlpay() != null) {
                new AlertDialog(this).builder()
                        .setTitle(currentLineInfoModel.getYlpay().getTitle())
                        .setMsg(currentLineInfoModel.getYlpay().getContent().replace("\\n", "\n"))
                        .setMsgSize(12)
                        .setMsg(R.color.color_6F7179)
                        .setMsgGrary(3)
                        .setNegativeButton("确定", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        }
    }

    @Override
    public void stationNameClickListener(final int position) {
        // A station with a detour type first shows its detour text in a dialog; either way the
        // tapped station becomes the selected one.
        if (!StringUtils.isEmpty(adapter.getItem(position).getOffBusType())) {
            new AlertDialog(this).builder()
                    .setTitle("绕行提示")
                    .setMsg(adapter.getItem(position).getOffLineString())
                    .setNegativeButton("确定", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
        //点击选中站点，点击后设置为当前站点
        checkStationType((selectedStation = adapter.getItem(position)));
    }

    @Override
    public void playVoice(int position) {
        // Text comes from the arrival grid, which holds data only for the shown station.
        String speakInfo = getSpeakInfo();
        if (StringUtils.isEmpty(speakInfo)) {
            ToastUtils.showCSToast("暂无车辆信息");
            return;
        }

        // Speaks only when the tapped row is the shown station; stop ends any current utterance
        // first. For any other row the station is selected instead, loading its arrivals so a
        // later tap can speak them.
        if (adapter.getItem(position).getLabelNo() == adapter.getShowLabelNo()) {

            if (mSpeechSynthesizer != null) {
                mSpeechSynthesizer.stop();
                mSpeechSynthesizer.speak(speakInfo);
            }
        } else {
            checkStationType(adapter.getItem(position));
        }
    }

    /**
     * 关闭提示型在此处理，不用显示
     */
    @Override
    public void showOffsetHelper(int offsetHelpType) {
    }

    /**
     * 上下车闹钟
     */
    @Override
    public void changeType(final int position, final int type) {//type:0:上车闹钟,1:下车闹钟,2:收藏

        // handle is true when the flag for this type is already set, for example isUpClockStatus
        // for type 0; then the user confirms a delete, otherwise the record is added. A type
        // outside 0 to 2 always adds.
        boolean handle = false;
        if (type == 0) {
            if (adapter.getItem(position).getStationType() != null && adapter.getItem(position).
                    getStationType().isUpClockStatus()) {
                handle = true;
            }
        } else if (type == 1) {
            if (adapter.getItem(position).getStationType() != null && adapter.getItem(position).
                    getStationType().isDownClockStatus()) {
                handle = true;
            }
        } else if (type == 2) {
            if (adapter.getItem(position).getStationType() != null && adapter.getItem(position).
                    getStationType().isWaitBusStatus()) {
                handle = true;
            }
        }
        if (handle) {
            new AlertDialog(this).builder()
                    .setTitle("提示")
                    .setMsg("是否要删除此" + (type == 2 ? "收藏" : "闹钟"))
                    .setPositiveButton("删除", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteStationType(adapter.getItem(position), type);
                        }
                    }).setNegativeButton("取消", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();

        } else {
            addStationType(adapter.getItem(position), type);
        }
    }

    /**
     * 同站线路
     */
    @Override
    public void sameStationLine(int position) {
        LineInfoModel.StationListBean bean = adapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, StationLineListActivity.class);
        // The station id is passed as a string, the form StationLineListActivity reads;
        // busItemClickListener does the same.
        intent.putExtra("stationId", "" + bean.getStationId());
        startActivity(intent);
    }

    @Override
    public void busItemClickListener(int position, int stationId, String busNo, String busNoChar) {
        // Opens the schedule for the current direction with its end stations and the tapped bus;
        // currentLineInfoModel must already be loaded.
        Intent intent = new Intent();
        intent.setClass(this, BusLineScheduleActivity.class);
        intent.putExtra("lineNo", currentLineInfoModel.getLineNo());
        intent.putExtra("lineName", lineName);
        intent.putExtra("isUpDown", currentLineInfoModel.getIsUpDown());
        intent.putExtra("startStationName", currentLineInfoModel.getFirstStation());
        intent.putExtra("endStationName", currentLineInfoModel.getLastStation());
        intent.putExtra("stationId", "" + stationId);
        intent.putExtra("busNo", busNo);
        intent.putExtra("busNoChar", busNoChar);


        startActivity(intent);
    }

    /**
     * What 0 means: fetch arrivals for selectedStation, skipped before a station is chosen or
     * after destroy so a late delayed message starts no request. 1000 and 1001 carry the speech
     * state from initTTs.
     */
    protected Handler getDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (selectedStation != null && !isDestroyed()) {
                        getRunTimeInfo(selectedStation);
                    }

                    break;
                case 1000:
                    adapter.setIfSpeek(false);
                    break;
                case 1001:
                    adapter.setIfSpeek(true);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    private String getSpeakInfo() {
        // Builds one sentence per non-null slot from its code: "1" says the bus has arrived, "2"
        // appends msg, "3" appends msg as the remaining distance, "4" appends note as the
        // departure time; other codes add nothing, and all-null slots give an empty string.
        StringBuffer sb = new StringBuffer();
        if (lastThreeBusAdapter != null) {
            List<LineFlightModel> data = lastThreeBusAdapter.getList();
            for (int i = 0; i < data.size(); i++) {
                LineFlightModel model = data.get(i);
                // Without braces, this null check covers the whole if-else chain beneath it.
                if (model != null)
                    if ("1".equals(model.getCode())) {//已进站
                        sb.append("第" + (i + 1) + "班车已进站");
                    } else if ("2".equals(model.getCode())) {//显示距离
                        sb.append("第" + (i + 1) + "班车" + model.getMsg());
                    } else if ("3".equals(model.getCode())) {//显示中文距离及站数
                        sb.append("第" + (i + 1) + "班车距离当前站点还有" + model.getMsg());
                    } else if ("4".equals(model.getCode())) {//显示班车发车时间
                        sb.append("第" + (i + 1) + "班车的发车时间为" + model.getNote());
                    }
            }
        }
        return sb.toString();
    }


    //    提醒下车导致的异常，加入广播，当下车站点设置后，重新刷新站点，车位图
    BroadcastReceiver checkUpDownType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the alarm and favourite flags for the selected station, which also restarts
            // the arrival fetch.
            checkStationType(selectedStation);
        }
    };

    @Override
    protected void onDestroy() {
        // The synthesizer is released and pending refreshes are removed before the activity goes,
        // so no timed fetch or speech callback runs against it.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.release();
        }
        getDataHandler.removeMessages(0);
        try{
        unregisterReceiver(checkUpDownType);
    } catch (IllegalArgumentException e) {
        // Only the "Receiver not registered" case is ignored; any other IllegalArgumentException
        // is rethrown.
        if (e.getMessage().contains("Receiver not registered")){
            // Ignore this exception. This is exactly what is desired
        } else {
            throw e;
        }
    }

        Log.i(TAG, "释放资源成功");
        super.onDestroy();
    }

}
