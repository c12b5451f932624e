/*
 * Shows a station picker, a list of express lines recommended for the current location, and the
 * signed-in user's recent itinerary. onResume, the pull-down gesture, CutScreenRefresh and the
 * CLEARSTARTPOSITION broadcast all call refreshFrament. refreshFrament starts two HTTP requests
 * and resets the start station to the current location. The recommended-line callback updates its
 * views directly, while the itinerary callback stores its parsed model and posts message 1002 so
 * mHandler redraws that section. onActivityResult sets isSelectStartAndEnd before the following
 * onResume runs, so stations just picked are kept rather than reset.
 */
package com.belmedor.netcar.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.activity.ExpressBus.AllLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusDetailActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.adapter.AllLineBusListAdapter;
import com.belmedor.netcar.adapter.MyItineraryListAdapter;
import com.belmedor.netcar.model.LineBusModel;
import com.belmedor.netcar.model.MyItineraryModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：FragmentExpressBus
 * @Description:速约快线UI
 */
@SuppressLint("HandlerLeak")
public class FragmentExpressBus extends BaseFragment implements View.OnClickListener {

    private View rootView;
    TextView tv_see_all_line;
    PullToRefreshScrollView expressBusScrollview;
    /**
     * Flipped by each switch_btn tap and forced back to true by refreshFrament; when it is false
     * at refresh time, refreshFrament first rotates the arrow back to rest.
     */
    private boolean is_start_to_end_flag = true;  // 默认从起点站到终点站
    private TextView start_poi_view;
    private TextView end_poi_view;
    private ImageView switch_btn;
    MyListView recommend_line_bus_listview;

    TextView my_itinerary_more;
    private TextView refresh_btn;

    private MyItineraryListAdapter myItineraryListAdapter;
    MyListView my_itinerary_listView;

    /**
     * Filled from the current location in refreshFrament and from the picker result in
     * onActivityResult, and swapped with endStationModel by switch_btn; both models are sent to
     * SelectAddressActivity as the "start" and "end" extras.
     */
    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;
    LinearLayout no_result_data_view;
    private ImageView tips_image_view;
    private TextView tips_view;
    LinearLayout listview_layout;
    LinearLayout my_itinerary_main_layout;

    /**
     * Written in the itinerary request callback and read only by mHandler when message 1002
     * arrives, so the handler must run after that assignment.
     */
    private MyItineraryModel myItineraryModel = null;
    /**
     * Replaced, not appended to, on every successful recommendation response; the adapter receives
     * it only when the parsed list has rows.
     */
    List<LineBusModel> lineBusModels = new ArrayList<>();
    AllLineBusListAdapter adapter;
    /**
     * Handles only message 1002. An itinerary list with zero entries hides the whole section;
     * otherwise the adapter gets the list, ViewUtil.setListViewHeightBasedOnChildren is called on
     * the list view, and the adapter is notified.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:  // 我的行程加载成功
                    if (myItineraryModel.getList().size() == 0){
                        my_itinerary_main_layout.setVisibility(View.GONE);
                    }else {
                        my_itinerary_main_layout.setVisibility(View.VISIBLE);
                        myItineraryListAdapter.setList(myItineraryModel.getList());
                        ViewUtil.setListViewHeightBasedOnChildren(my_itinerary_listView);
                        myItineraryListAdapter.notifyDataSetChanged();

                    }
                    break;
            }
        };
    };
    /**
     * Set only in onActivityResult. The next onResume then skips refreshFrament once, so stations
     * picked in SelectAddressActivity are not replaced by the current location.
     */
    private boolean isSelectStartAndEnd = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on each view creation: it binds the views and registers weiduReceiver on the host
        // activity for Contects.CLEARSTARTPOSITION; onDestroy does the matching unregister.
        rootView = inflater.inflate(R.layout.fragment_express_bus_layout, container, false);
        Log.i("MSG", "onCreateView()=====>view已经初始化");
        initView(rootView);
        IntentFilter intentFilter = new IntentFilter(Contects.CLEARSTARTPOSITION);
        getActivity().registerReceiver(weiduReceiver,intentFilter);
        return rootView;
    }

    private void initView(View rootView) {
        expressBusScrollview = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
        no_result_data_view = (LinearLayout) rootView.findViewById(R.id.no_result_data_view);
        tips_view = (TextView) rootView.findViewById(R.id.tips_view);
        tips_image_view = (ImageView) rootView.findViewById(R.id.tips_image_view);
        refresh_btn = (TextView) rootView.findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(this);
        my_itinerary_more = (TextView) rootView.findViewById(R.id.my_itinerary_more);
        my_itinerary_listView = (MyListView) rootView.findViewById(R.id.my_itinerary_listView);
        my_itinerary_main_layout = (LinearLayout)rootView.findViewById(R.id.my_itinerary_main_layout);
        myItineraryListAdapter = new MyItineraryListAdapter(getActivity());
        my_itinerary_listView.setAdapter(myItineraryListAdapter);
        tv_see_all_line = (TextView) rootView.findViewById(R.id.tv_see_all_line);
        recommend_line_bus_listview = (MyListView) rootView.findViewById(R.id.recommend_line_bus_listview);
        listview_layout = (LinearLayout)rootView.findViewById(R.id.listview_layout);
        adapter = new AllLineBusListAdapter(getActivity());
        recommend_line_bus_listview.setAdapter(adapter);
        start_poi_view = (TextView) rootView.findViewById(R.id.start_poi_view);
        start_poi_view.setOnClickListener(this);
        end_poi_view = (TextView) rootView.findViewById(R.id.end_poi_view);
        end_poi_view.setOnClickListener(this);
        switch_btn = (ImageView) rootView.findViewById(R.id.switch_btn);
        switch_btn.setOnClickListener(this);
        tv_see_all_line.setOnClickListener(this);
        my_itinerary_more.setOnClickListener(this);
        // A row opens LineBusDetailActivity with the line id and the ids of its up and down
        // stations, so each LineBusModel shown needs both stations set.
        recommend_line_bus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LineBusDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                intent.putExtra("upid", adapter.getItem(position).getUpStation().getId());
                intent.putExtra("downid", adapter.getItem(position).getDownStation().getId());
                startActivity(intent);

            }
        });

        // Only PULL_FROM_START is enabled, which is why onPullUpToRefresh can stay empty.
        expressBusScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        expressBusScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The spinner is closed at once instead of when the requests finish;
                // refreshFrament(false,true) then does the same reset that onResume does.
                expressBusScrollview.onRefreshComplete();
                refreshFrament(false,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        my_itinerary_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the itinerary adapter as a StationList; its order id is the
                // only value passed to OrderStatusActivity.
                MyItineraryModel.StationList myItineraryModel = (MyItineraryModel.StationList) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderStatusActivity.class);
                intent.putExtra("orderId", myItineraryModel.getOrder().getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped once after a station was picked, so the picked start and end stay on screen.
        if (!isSelectStartAndEnd){
            refreshFrament(false,true);
        }
        // Cleared on every resume, so a single station pick suppresses exactly one refresh.
        isSelectStartAndEnd = false;

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Requires a non-empty login token: without one it shows a toast and routes to the login
        // screen, otherwise it opens the order list with fromType set to Contects.fastline.
        if (id == R.id.my_itinerary_more) {
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("fromType", Contects.fastline);
                ArouterJumpUtil.jump("/main/MyOrderListActivity",bundle);
            }
        } else if (id == R.id.tv_see_all_line) {
            startActivity(new Intent(getActivity(),AllLineBusActivity.class));
        } else if (id == R.id.start_poi_view) {  // 始发站
            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_EXPRESSBUS_START_STATION_FLAG);
            intent.putExtra("start",startStationModel);
            intent.putExtra("end",endStationModel);
            intent.setClass(getActivity(), SelectAddressActivity.class);
            if (startStationModel!=null){
                startActivityForResult(intent,Contects.REQUEST_CHOOSE_START_STATION);
            }else if (endStationModel !=null){
                startActivity(intent);
            }else {
                startActivityForResult(intent,Contects.REQUEST_CHOOSE_START_STATION);
            }
        } else if (id == R.id.end_poi_view) {  // 目的站
            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_EXPRESSBUS_END_STATION_FLAG);
            intent.putExtra("start",startStationModel);
            intent.putExtra("end",endStationModel);
            intent.setClass(getActivity(), SelectAddressActivity.class);
            if (endStationModel !=null){
                startActivityForResult(intent,Contects.REQUEST_CHOOSE_END_STATION);
            }else if (startStationModel!=null){
                startActivity(intent);
            }else {
                startActivityForResult(intent,Contects.REQUEST_CHOOSE_END_STATION);
            }

        } else if (id == R.id.switch_btn) {  // 终点站 起点站切换
            // The animation reads btntag before the swap, and btntag only changes at animation
            // end. The two models are swapped and both labels are redrawn; a null model gives an
            // empty label.
            startSwitchAnimation(switch_btn);
            is_start_to_end_flag = !is_start_to_end_flag;
            // 处理起点站，终点站互换
            SearchResultModel temp;
            temp = startStationModel;
            startStationModel = endStationModel;
            endStationModel = temp;

            if (startStationModel != null) {
                // Label format used throughout: the name alone when the nickname is empty,
                // otherwise "name(nickname)", e.g. name "X" with nickname "我的位置" shows "X(我的位置)".
                start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName()+"("+startStationModel.getNickName()+")");
            }else {
                start_poi_view.setText("");
            }

            if (endStationModel != null) {
                end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName())?endStationModel.getName():endStationModel.getName()+"("+endStationModel.getNickName()+")");
            }else {
                end_poi_view.setText("");
            }

        } else if (id == R.id.refresh_btn) {
            // The action depends on the button's current text: "发起拼车" opens CarPoolActivity, while
            // "刷新" (set in the recommendation error path) reloads only the recommended lines; any
            // other text does nothing.
            if ("发起拼车".equals(refresh_btn.getText())){
                Intent intent = new Intent();
                intent.setClass(getActivity(), CarPoolActivity.class);
                startActivity(intent);
            }else if ("刷新".equals(refresh_btn.getText())){
                getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());
            }

        }

    }

    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        refreshFrament(true,false);
    }

    /**
     * Reloads recommended lines for the current coordinates and reloads the itinerary only with a
     * login token, otherwise hiding that section. It rebuilds the start station from the location
     * model with the nickname "我的位置" and clears the end station. It then restores the unswapped
     * arrow and flag and redraws both labels.
     */
    public void refreshFrament(boolean needRefreshMyItinerary,boolean behindOrEnded) {
        getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
            getMyItineraryList();
        }else {
            my_itinerary_main_layout.setVisibility(View.GONE);
        }
        // With a location model, the start station copies its POI name, AOI name as address, and
        // lat/lng as the center; with no location model, both stations become null.
        if (LocationUtil.getLocationModel() != null) {
            startStationModel = null;
            startStationModel = new SearchResultModel();
            CenterBean centerBean = new CenterBean();
            startStationModel.setName(""+LocationUtil.getLocationModel().getPoiName());
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            centerBean.setLat(LocationUtil.getLocationModel().getLat());
            centerBean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(centerBean);
            endStationModel = null;
        }else {
            startStationModel = null;
            endStationModel = null;
        }
        // Setting btntag to 1 makes the animation run 180° to 0°, returning the arrow to rest;
        // onAnimationEnd then flips btntag to 0, matching the unswapped state.
        if (!is_start_to_end_flag){
            btntag = 1;
            startSwitchAnimation(switch_btn);
        }

        is_start_to_end_flag = true;
        if (startStationModel!=null){
            start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName()+"("+startStationModel.getNickName()+")");
        }else {
            start_poi_view.setText("");
        }
        // The end label is always cleared, because both branches above leave endStationModel null.
        end_poi_view.setText("");
    }

    /**
     * 0 means the next tap rotates the arrow 0°→180°, and 1 means 180°→0°. It flips only in
     * onAnimationEnd, so a tap during the 500 ms animation reads the old value.
     */
    int btntag = 0;

    private void startSwitchAnimation(View switch_btn) {
        RotateAnimation animation;
        // Both pivots are 0.5 relative to the view, so the arrow turns about its own center.
        animation = new RotateAnimation(btntag == 0 ? 0f : 180f, btntag == 0 ? 180f : 0f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);//设置动画持续时间
        animation.setRepeatCount(0);//设置重复次数

        // Without fillAfter the view would snap back to 0° after each run, and the swapped state
        // would not show between taps.
        animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0 ? 1 : 0;
            }
        });
        switch_btn.startAnimation(animation);
    }

    /**
     * On a CLEARSTARTPOSITION broadcast, runs refreshFrament(true,true), which drops any picked
     * stations and resets the start to the current location.
     */
    BroadcastReceiver weiduReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新
            refreshFrament(true,true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on RESULT_CHOOSE_START_AND_END_STATION. The request code decides which model
        // takes the "model" extra; the other station is kept, and both labels are redrawn with the
        // shared format.
        if (resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION) {
            // Set here because onActivityResult runs before the fragment's next onResume, which
            // then skips the refresh once.
            isSelectStartAndEnd = true;
            if (requestCode == Contects.REQUEST_CHOOSE_START_STATION) {
                startStationModel = (SearchResultModel) data.getSerializableExtra("model");
            } else if (requestCode == Contects.REQUEST_CHOOSE_END_STATION) {
                endStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }

            if (startStationModel != null) {
                start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName())?startStationModel.getName():startStationModel.getName()+"("+startStationModel.getNickName()+")");
            }else {
                start_poi_view.setText("");
            }

            if (endStationModel != null) {
                end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName())?endStationModel.getName():endStationModel.getName()+"("+endStationModel.getNickName()+")");
            }else {
                end_poi_view.setText("");
            }
        }
    }

    private void getMyItineraryList() {
        // The arguments (3, true, null, null) come from ServerNetCarURL. The error, cancel and
        // finish callbacks are empty, so a failed request leaves the itinerary section as it was.
        HttpUtils.getSington().get(ServerNetCarURL.getMyItineraryListParams(3, true, null, null),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        myItineraryModel = new Gson().fromJson(result, MyItineraryModel.class);
                        // The views are not touched from this callback; message 1002 moves the
                        // redraw to mHandler.
                        mHandler.sendEmptyMessage(1002);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResultModel) {


                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 获取推荐线路列表
     */
    private void getRecommendedLineList(double lat,double lng) {

        // The request uses the current city code together with the coordinates given by the
        // caller.
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineRecommend(Contects.getCurrentCityCode(),lat,lng),
                new HttpUtils.HttpCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // A null or empty body shows the no-data panel with the "暂无推荐线路" tip, just
                        // like a parsed list with zero rows.
                        if (!StringUtils.isEmpty(result)) {
                            listview_layout.setVisibility(View.VISIBLE);
                            no_result_data_view.setVisibility(View.GONE);
                            lineBusModels.clear();
                            lineBusModels = new Gson().fromJson(result, new TypeToken<ArrayList<LineBusModel>>() {
                            }.getType());
                            // Only a non-empty parse reaches the adapter; an empty list hides the
                            // list layout but leaves the adapter's previous rows in place.
                            if (lineBusModels.size() > 0) {
                                adapter.setList(lineBusModels);
                            } else {
                                tips_view.setText("暂无推荐线路");
                                listview_layout.setVisibility(View.GONE);
                                no_result_data_view.setVisibility(View.VISIBLE);
                                tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);

                            }
                        } else {
                            tips_view.setText("暂无推荐线路");
                            listview_layout.setVisibility(View.GONE);
                            no_result_data_view.setVisibility(View.VISIBLE);
                            tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                        }
                    }



                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResultModel) {
                        // What happens depends on whether rows are already shown. With none, the
                        // no-data panel appears with no_data_icon and the button turns into "刷新"
                        // for retry. The tip is the server message, except for status 70001, which
                        // uses get_data_error_tips. With rows, they stay: status 70001 shows its
                        // message as a toast, and any other status shows nothing.
                        if (adapter.getList().size()==0) {
                            listview_layout.setVisibility(View.GONE);
                            no_result_data_view.setVisibility(View.VISIBLE);
                            tips_image_view.setImageResource(R.mipmap.no_data_icon);
                            refresh_btn.setText("刷新");
                            if (errorResultModel.getStatus() != 70001) {
                                tips_view.setText(errorResultModel.getMessage());
                            } else {
                                tips_view.setText(R.string.get_data_error_tips);
                            }
                        }else {
                            if (errorResultModel.getStatus() == 70001)
                                ToastUtils.showCSToast(""+errorResultModel.getMessage());
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering may throw IllegalArgumentException. A message containing "Receiver not
        // registered" is ignored and any other message is re-thrown.
        try {
            getActivity().unregisterReceiver(weiduReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired

            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }
}
