/*
 * Runs a transit-transfer search screen: the user picks a start and an end place, a departure time
 * and whether the subway is allowed, then the route query runs against the server. The start and
 * end come from the device location, from a place picker reached by routing, from saved search
 * history, or from the user's saved home and company places. Both endpoints are kept in two fields
 * that every path updates, and each path relabels the two text views the same way. Once both are
 * set, the pair is saved to history and sent to the server. The result opens either the
 * transfer-options screen or walking navigation in the map app.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.MyHomeAndCompanyModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.StoreSearchTransferHistory;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.base.widget.NetTimePicker.DateItem;
import com.belmedor.base.widget.NetTimePicker.HourItem;
import com.belmedor.base.widget.NetTimePicker.MinuteItem;
import com.belmedor.base.widget.NetTimePicker.TimePicker;
import com.belmedor.bus.adapter.SearchAddressHistoryListBusAdapter;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for entering a transfer query; view fields are bound by ButterKnife in onCreate, so they
 * are null before that call.
 */
public class TransferMainActivity extends BaseActivity {

    @BindView(2131493334)
    TextView       titleView;
    @BindView(R.id.end_poi_view)
    TextView endPoiView;
    @BindView(2131493369)
    TextView       tvDepartureTime;
    @BindView(R.id.start_poi_view)
    TextView startPoiView;
    @BindView(com.belmedor.bus.R.id.select_or_update_company_address_btn)
    TextView selectOrUpdateCompanyAddressBtn;
    @BindView(com.belmedor.bus.R.id.select_or_update_home_address_btn)
    TextView selectOrUpdateHomeAddressBtn;
    @BindView(R.id.company_address_view)
    TextView companyAddressView;
    @BindView(R.id.home_address_view)
    TextView homeAddressView;
    @BindView(R.id.history_main_view)
    LinearLayout sugView;
    @BindView(com.belmedor.bus.R.id.switch_btn)
    ImageView       switchBtn;
    @BindView(R.id.clear_history_btn)
    TextView clearHistoryBtn;
    @BindView(R.id.cb_subway)
    CheckBox cbSubway;

    /**
     * True while the endpoints are in their first order; each swap flips it, and initStartStation
     * uses it to rotate the swap button back when resetting.
     */
    private boolean					        is_start_to_end_flag = true;																//起终点交换标记
    /**
     * Current endpoints; either may be null, and a query runs only when both are set.
     */
    private SearchResultModel				startStationModel = null;																	//起始站
    private SearchResultModel				endStationModel = null;																		//终点站
    /**
     * Saved home and company places from the server, matched by type 1 and type 2; null until
     * loaded or set.
     */
    private MyHomeAndCompanyModel				homeModel = null;
    private MyHomeAndCompanyModel			companyModel = null;

    @BindView(R.id.search_history_listView)
    MyListView searchHistoryListView;
    /**
     * Adapter over history entries, each a map with keys "start" and "end".
     */
    SearchAddressHistoryListBusAdapter adapter;

    /**
     * Hour and minute tree for the time picker, built once by setData.
     */
    List<DateItem> list;
    /**
     * Last chosen departure hour and minute; set in onCreate and by the picker's confirm button,
     * and used as the picker's initial positions.
     */
    int hourceTime;
    int minuteTime;

    /**
     * Created on the thread that builds the activity, so the network callbacks post message 1001
     * here to refresh the home and company rows.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the saved place's name with the button text for changing a location, or clears
            // the name and shows the text for setting one.
            if(msg.what ==1001){
                if(homeModel != null){
                    homeAddressView.setText(homeModel.getName());
                    selectOrUpdateHomeAddressBtn.setText("修改位置");
                }else{
                    homeAddressView.setText("");
                    selectOrUpdateHomeAddressBtn.setText("设置位置");
                }
                if(companyModel != null){
                    companyAddressView.setText(companyModel.getName());
                    selectOrUpdateCompanyAddressBtn.setText("修改位置");
                }else{
                    companyAddressView.setText("");
                    selectOrUpdateCompanyAddressBtn.setText("设置位置");
                }
            }
        }
    };
    /**
     * History entries read back from StoreSearchTransferHistory each time the list is refreshed.
     */
    private List<Map<String, SearchResultModel>> mySearchHistoryListModels = new ArrayList<>();
    /**
     * Sent as the transfer preference: "NONE" when the subway checkbox is checked, "NO_SUBWAY"
     * otherwise.
     */
    String transferPreference="NO_SUBWAY";//NONE	无偏好,NO_SUBWAY	不乘地铁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmedor.bus.R.layout.activity_transfer_main);
        ButterKnife.bind(this);
        titleView.setText("换乘查询");
        // Must run after ButterKnife.bind because it writes to the bound start and end views.
        initStartStation();

        adapter=new SearchAddressHistoryListBusAdapter(this);
        searchHistoryListView.setAdapter(adapter);

        // Splits the current time into integers, which drops the hour's leading zero: "08:05"
        // gives 8 and 5, so the label reads "8:05". The minute gets a zero back only when it is 9
        // or less.
        String[] time = DateTimeUitl.getCurrentDate("HH:mm").split(":");
        hourceTime = Integer.parseInt(time[0]);
        minuteTime = Integer.parseInt(time[1]);
        String setTime="";
        if(minuteTime>9){
            setTime = hourceTime + ":" + minuteTime;
        }else{
            setTime = hourceTime + ":0" + minuteTime;
        }
        tvDepartureTime.setText(setTime);

        // Only changes the preference string; the new value is used by the next query, not by one
        // that is already running.
        cbSubway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    transferPreference="NONE";
                }else{
                    transferPreference="NO_SUBWAY";
                }
            }
        });
        // Restores both endpoints from the tapped history entry and queries right away; the entry
        // is not saved again.
        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startStationModel = adapter.getItem(position).get("start");
                endStationModel = adapter.getItem(position).get("end");
                if (startStationModel != null) {
                    // Label rule used throughout: the name alone when there is no nickname,
                    // otherwise name(nickname), such as "Station(我的位置)" for a located start.
                    startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
                } else {
                    startPoiView.setText("");
                }
                if (endStationModel != null) {
                    endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName())?endStationModel.getName():endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
                } else {
                    endPoiView.setText("");
                }
                getTransferTypeData(adapter.getItem(position).get("start"), adapter.getItem(position).get("end"));
            }
        });
        // Builds the picker data so it exists before the time label can be tapped.
        setData();
    }

    /**
     * 刷新显示历史记录
     */
    public void resetHistoryListView() {
        mySearchHistoryListModels.clear();
        mySearchHistoryListModels = StoreSearchTransferHistory.getInstance().getSearchHistoryList(this);
        if (mySearchHistoryListModels != null && mySearchHistoryListModels.size() > 0) {
            sugView.setVisibility(View.VISIBLE);
            clearHistoryBtn.setVisibility(View.VISIBLE);
            adapter.setList(mySearchHistoryListModels);
        } else {
            sugView.setVisibility(View.GONE);
            clearHistoryBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so history saved by a query or cleared by the button
        // shows up here.
        resetHistoryListView();

        // Home and company places are fetched only when a login token is cached.
        if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
            return;
        }
        getHomeAndComponyAddress("");
    }

    /**
     * Resets the endpoints: the start becomes the device location, with the nickname "我的位置", when
     * a location is known, and the end is always cleared.
     */
    public void initStartStation() {
        if (LocationUtil.getLocationModel() != null) {
            startStationModel = null;
            startStationModel = new SearchResultModel();
            CenterBean bean = new CenterBean();
            startStationModel.setName(LocationUtil.getLocationModel().getPoiName() + "");
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            bean.setLat(LocationUtil.getLocationModel().getLat());
            bean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(bean);
            endStationModel=null;
        } else {
            startStationModel = null;
            endStationModel = null;
        }

        // If the endpoints were swapped, this sets btntag to 1 so the rotation runs from 180 back
        // to 0 and the button returns to its first orientation.
        if (!is_start_to_end_flag) {
            btntag = 1;
            startSwitchAnimation(switchBtn);
        }
        is_start_to_end_flag = true;

        if (startStationModel != null) {
            startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
        } else {
            startPoiView.setText("");
        }
        endPoiView.setText("");
    }

    private void getHomeAndComponyAddress(String token){
        // Loads the saved places as a JSON array. Entries of type 1 replace homeModel, entries of
        // type 2 replace companyModel, and other types are ignored.
        HttpUtils.getSington().get(ServerBusURL.getHomeAndCompanyAddressParams(token), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<MyHomeAndCompanyModel> models = new Gson().fromJson(result,  new TypeToken<ArrayList<MyHomeAndCompanyModel>>() {}.getType());
                // A field whose type is missing from the response keeps its earlier value, because
                // nothing is reset before the loop.
                for(MyHomeAndCompanyModel model : models){
                    if(model.getType() == 1){
                        homeModel = model;
                    }else if(model.getType() == 2){
                        companyModel = model;
                    }
                }
                // The views are updated through the handler, not directly in the callback.
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if(errorResultModel.getStatus() == 70001){
                    return;
                }

            }
        });

    }

    /**
     * Saves a place as home (type 1) or company (type 2) with an HTTP PUT, showing a progress bar
     * that onFinished closes.
     */
    private void setHomeAndComponyAddress(int type, SearchResultModel model){
        showLoadingProgressBar("设置中...");
        HttpUtils.getSington().put(ServerBusURL.setHomeAndCompanyAddressParams(type, model), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is one object whose type decides which field it replaces, and the
                // rows are then refreshed through message 1001.
                MyHomeAndCompanyModel homeAndCompanyModel = new Gson().fromJson(result,  MyHomeAndCompanyModel.class);
                if(homeAndCompanyModel.getType() == 1){
                    homeModel = homeAndCompanyModel;
                }else if(homeAndCompanyModel.getType() == 2){
                    companyModel = homeAndCompanyModel;
                }
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if(errorResultModel.getStatus() == 70001){
                    return;
                }

            }
        });
    }

    /**
     * Rotation state of the swap button: 0 means it is at 0 degrees, 1 means it is at 180 degrees.
     */
    int				btntag = 0;

    /**
     * 起终点对换位置动画
     */
    private void startSwitchAnimation(View view) {
        // Turns the view about its centre, from 0 to 180 when btntag is 0 and back from 180 to 0
        // when it is 1, over 500 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(btntag == 0 ? 0f : 180f, btntag == 0 ? 180f : 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        // Keeps the end angle after the animation, so the button stays turned until the next swap.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // btntag flips only when the animation ends, so a second tap within the 500 ms
                // starts again from the same angle.
                btntag = btntag == 0 ? 1 : 0;
            }
        });
        view.startAnimation(rotateAnimation);
    }

    /**
     * Handles every bound click by the clicked view's id.
     */
    @OnClick({2131493278, 2131492996, 2131493303, 2131493258, 2131493369, 2131493257, 2131492950, 2131493026, 2131492957})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.belmedor.bus.R.id.back_view) {
            finish();
        } else if (id == com.belmedor.bus.R.id.tv_departure_time) {
            showSelectTimePopWindow();
        } else if (id == com.belmedor.bus.R.id.start_poi_view) {
            // Opens the place picker with both current endpoints; the chosen place returns in
            // onActivityResult under REQUEST_CHOOSE_START_STATION.
            Bundle startbundle = new Bundle();
            startbundle.putString("flag", Contects.CHOOSE_TRANSFER_START_STATION_FLAG);
            startbundle.putSerializable("start", startStationModel);
            startbundle.putSerializable("end", endStationModel);
            ArouterJumpUtil.jump("/netcar/SelectAddressActivity",this, startbundle, Contects.REQUEST_CHOOSE_START_STATION);
        } else if (id == com.belmedor.bus.R.id.end_poi_view) {
            Bundle endbundle = new Bundle();
            endbundle.putString("flag", Contects.CHOOSE_TRANSFER_END_STATION_FLAG);
            endbundle.putSerializable("start", startStationModel);
            endbundle.putSerializable("end", endStationModel);
            ArouterJumpUtil.jump("/netcar/SelectAddressActivity",this, endbundle, Contects.REQUEST_CHOOSE_END_STATION);
        } else if (id == com.belmedor.bus.R.id.switch_btn) {
            // Swaps the two endpoints and their labels without running a query.
            startSwitchAnimation(switchBtn);
            is_start_to_end_flag = is_start_to_end_flag ? false : true;
            SearchResultModel resultModel = startStationModel;
            startStationModel = endStationModel;
            endStationModel = resultModel;

            if (startStationModel != null) {
                startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            } else {
                startPoiView.setText("");
            }
            if (endStationModel != null) {
                endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName())?endStationModel.getName():endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            } else {
                endPoiView.setText("");
            }

        } else if (id == com.belmedor.bus.R.id.select_or_update_home_address_btn) {
            // Setting home or company needs a login; without a token the user is sent to the login
            // screen.
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            Bundle homebundle = new Bundle();
            homebundle.putSerializable("type", Contects.SET_HOME_ADDRESS_FLAG);
            ArouterJumpUtil.jump("/netcar/SelectHomeAndCompanyActivity",this, homebundle, Contects.REQUEST_SET_HOME_ADDRESS);
        } else if (id == com.belmedor.bus.R.id.select_or_update_company_address_btn) {
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", Contects.SET_COMPANY_ADDRESS_FLAG);
            ArouterJumpUtil.jump("/netcar/SelectHomeAndCompanyActivity",this, bundle, Contects.REQUEST_SET_COMPANY_ADDRESS);
        } else if (id == com.belmedor.bus.R.id.clear_history_btn) {
            // Clears the stored history, then reloads it so the now-empty block is hidden.
            StoreSearchTransferHistory.getInstance().clearSearchHistoryList(this);
            resetHistoryListView();
        } else if (id == com.belmedor.bus.R.id.home_address_left_view) {
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            // Filling an endpoint from the home place needs a login, a saved home and at least one
            // endpoint already set.
            if(homeModel == null){
                ToastUtils.showCSToast("请设置家庭的位置信息");
                return;
            }
            if(startStationModel == null && endStationModel == null){
                ToastUtils.showCSToast("当前等位失败,请先选择起点或者终点");
                return;
            }else if(startStationModel == null && endStationModel != null){
                startStationModel = new SearchResultModel();
                // Only the centre and the name are copied from the saved place, so the label is
                // built from the name.
                startStationModel.setCenter(homeModel.getCenter());
                startStationModel.setName(homeModel.getName());
                startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            }else{
                endStationModel = new SearchResultModel();
                endStationModel.setCenter(homeModel.getCenter());
                endStationModel.setName(homeModel.getName());
                endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName())?endStationModel.getName():endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            }
            // Both endpoints are set at this point, so the pair is saved to history and then
            // queried.
            if(startStationModel != null && endStationModel != null){
                Map<String, SearchResultModel> map = new HashMap<>();
                map.put("start", startStationModel);
                map.put("end", endStationModel);
                StoreSearchTransferHistory.getInstance().saveSearchPoiModel(this, map);
                getTransferTypeData(startStationModel, endStationModel);
            }
        } else if (id == com.belmedor.bus.R.id.company_address_left_view) {
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            // Same flow as the home shortcut, using the saved company place.
            if(companyModel == null){
                ToastUtils.showCSToast("请设置公司的位置信息");
                return;
            }
            if(startStationModel == null && endStationModel == null){
                ToastUtils.showCSToast("当前等位失败,请先选择起点或者终点");
                return;
            }else if(startStationModel == null && endStationModel != null){
                startStationModel = new SearchResultModel();
                startStationModel.setCenter(companyModel.getCenter());
                startStationModel.setName(companyModel.getName());
                startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            }else{
                endStationModel = new SearchResultModel();
                endStationModel.setCenter(companyModel.getCenter());
                endStationModel.setName(companyModel.getName());
                endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName())?endStationModel.getName():endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            }
            if(startStationModel != null && endStationModel != null){
                Map<String, SearchResultModel> map = new HashMap<>();
                map.put("start", startStationModel);
                map.put("end", endStationModel);
                StoreSearchTransferHistory.getInstance().saveSearchPoiModel(this, map);
                getTransferTypeData(startStationModel, endStationModel);
            }
        }
    }

    private void getTransferTypeData(final SearchResultModel startModel, final SearchResultModel endModel) {
        // Both models must be non-null and have a centre, since their centres go into the request.
        showLoadingProgressBar("加载中...");
        // The query sends the two centres, the departure label text, the fixed LESS_COUNT and
        // LESS_TIME options, and the current preference.
        HttpUtils.getSington().get(ServerBusURL.getTransferTypeParams(startModel.getCenter(),
                endModel.getCenter(), tvDepartureTime.getText().toString(), Contects.LESS_COUNT, Contects.LESS_TIME, transferPreference), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                //先判断是否需要步行导航
                if(!StringUtils.isEmpty(result)){
                    TransferModel transferModel = new Gson().fromJson(result,  TransferModel.class);
                    // When the server suggests walking, the map app's walking navigation opens
                    // with both coordinates and names, and the transfer-options screen is skipped.
                    if(transferModel.isSuggestWalking()){
                        //建议步行
                        AMapUtil.jumpToAMapTransferPage(TransferMainActivity.this, "距离过近，建议步行导航前往",
                                startModel.getCenter().getLat(), startModel.getCenter().getLng(), startModel.getName(),
                                endModel.getCenter().getLat(), endModel.getCenter().getLng(), endModel.getName());
                    }else{
                        // Passes the endpoints, the departure text under "start", and the
                        // preference on to the transfer-options screen.
                        Intent intent = new Intent(TransferMainActivity.this,TransferTypeActivity.class);
                        intent.putExtra("startStationModel",startModel);
                        intent.putExtra("endStationModel",endModel);
                        intent.putExtra("start",tvDepartureTime.getText().toString());
                        intent.putExtra("transferPreference",transferPreference);
                        startActivity(intent);
                    }
                }else{
                    // An empty response still opens the transfer-options screen with the same
                    // extras.
                    Intent intent = new Intent(TransferMainActivity.this,TransferTypeActivity.class);
                    intent.putExtra("startStationModel",startModel);
                    intent.putExtra("endStationModel",endModel);
                    intent.putExtra("start",tvDepartureTime.getText().toString());
                    intent.putExtra("transferPreference",transferPreference);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the progress bar shown at the start of the query.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A server-reported error shows a retry toast, and the screen stays as it is.
                ToastUtils.showCSToast("查询失败,请稍后重试");
            }
        });
    }

    /**
     * Builds a single date node holding 24 hours (0 to 23), each with 60 minutes (0 to 59), for
     * 1,440 minute items in all; labels end in 时 and 分.
     */
    void setData(){
        List<HourItem> hourItems=new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            HourItem item=new HourItem();
            item.setHour(String.valueOf(i));
            item.setContent(i+"时");

            List<MinuteItem> minuteItems=new ArrayList<>();

            for(int j=0;j<60;j++){
                MinuteItem minuteItem=new MinuteItem();
                minuteItem.setMinute(String.valueOf(j));
                minuteItem.setContent(j+"分");
                minuteItems.add(minuteItem);
            }

            item.setList(minuteItems);
            hourItems.add(item);
        }

        DateItem dateItem=new DateItem();
        dateItem.setList(hourItems);
        list=new ArrayList<>();
        list.add(dateItem);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code decides the kind of result, and the request code decides which endpoint
        // or which saved place it applies to.
        if(resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION){
            if(requestCode == Contects.REQUEST_CHOOSE_START_STATION){
                // The picked place comes back as a Serializable extra "model" and replaces only
                // the endpoint that was asked for.
                startStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }else if(requestCode == Contects.REQUEST_CHOOSE_END_STATION){
                endStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }

            if (startStationModel != null) {
                startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            } else {
                startPoiView.setText("");
            }
            if (endStationModel != null) {
                endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName())?endStationModel.getName():endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            } else {
                endPoiView.setText("");
            }
            // Any picker result that leaves both endpoints set saves the pair and runs the query,
            // just like the home and company shortcuts.
            if(startStationModel != null && endStationModel != null){
                Map<String, SearchResultModel> map = new HashMap<>();
                map.put("start", startStationModel);
                map.put("end", endStationModel);
                StoreSearchTransferHistory.getInstance().saveSearchPoiModel(this, map);
                getTransferTypeData(startStationModel, endStationModel);
            }
        }else if(resultCode == Contects.RESULT_SET_HOMEA_AND_COMPANY){
            // Maps the request to the server type: 1 for home, 2 for company, and -1 if the
            // request code matches neither.
            int type = -1;
            if(requestCode ==Contects.REQUEST_SET_HOME_ADDRESS){
                type = 1;
            }else if(requestCode ==Contects.REQUEST_SET_COMPANY_ADDRESS){
                type = 2;
            }
            // Here the place comes back as a JSON string under "model", unlike the Serializable
            // extra used by the place picker.
            SearchResultModel model = new Gson().fromJson(data.getStringExtra("model"), SearchResultModel.class);
            setHomeAndComponyAddress(type, model);
        }
    }

    /**
     * Shows the departure-time popup, dims the screen to 0.2 alpha while it is open, and restores
     * full alpha on any dismiss.
     */
    public void showSelectTimePopWindow() {
        View pickerDialog1 = LayoutInflater.from(this).inflate(com.belmedor.bus.R.layout.pop_set_off_time_layout, null);
        final MyPopupWindow timeWindow = new MyPopupWindow(this, pickerDialog1);
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        timeWindow.showAtLocation(pickerDialog1, Gravity.NO_GRAVITY, 0, 0);
        timeWindow.update();
        timeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(TransferMainActivity.this, 1f);
            }
        });

        ImageView disBtn=(ImageView) pickerDialog1.findViewById(com.belmedor.bus.R.id.popview_diss_btn);
        disBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeWindow != null) {
                    timeWindow.dismiss();
                }
            }
        });

        final TimePicker timePicker=(TimePicker) pickerDialog1.findViewById(com.belmedor.bus.R.id.time_picker);
        timePicker.setIfShowData(false);
        // Opens the picker on the last chosen hour and minute; setData must already have filled
        // list.
        timePicker.setHourcePosition(hourceTime);
        timePicker.setMinutePosition(minuteTime);

        timePicker.setData(list);


        TextView sureBtn=(TextView) pickerDialog1.findViewById(com.belmedor.bus.R.id.sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TMLogUtil.i("TimePickerLog", timePicker.getSelectedString());
                // The picked string is split on ':' into the hour and the minute, which also
                // become the next starting positions.
                String[] time = timePicker.getSelectedString().split(":");
                hourceTime = Integer.parseInt(time[0]);
                minuteTime = Integer.parseInt(time[1]);

                // Pads one-digit minutes: parts "7" and "3" are shown as "7:03". Otherwise the
                // picked string is shown as it is.
                if(Integer.parseInt(time[1]) <=9){
                    tvDepartureTime.setText(time[0]+":0"+time[1]);
                }else{
                    tvDepartureTime.setText(timePicker.getSelectedString());
                }

                if (timeWindow != null) {
                    timeWindow.dismiss();
                }

            }
        });

    }

}
