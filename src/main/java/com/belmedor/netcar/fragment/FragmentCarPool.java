/*
 * Drives the carpool home tab: a pull-to-refresh page with an image banner, a start and end
 * station picker with a swap button, the signed-in user's trips, and the lines offered near the
 * current location. initHomeView starts up to three HTTP requests. Their success callbacks store
 * the parsed JSON in fields and send message 1001, 1002 or 1003 to mHandler, which fills the
 * banner or the adapters and shows or hides each section. The station pair lives in
 * startStationModel and endStationModel, which are shared by the click handler, the picker result
 * and initHomeView. onActivityResult sets isSelectStartAndEnd so that the next onResume skips the
 * reset once, and CutScreenRefresh also reloads and, until a cache key is stored, shows two guide
 * overlays in sequence.
 */
package com.belmedor.netcar.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.NewbieGuideManager;
import com.belmedor.library.util.utils.DisplayUtils;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.adapter.HomeRecommendedLineListAdapter;
import com.belmedor.netcar.adapter.MyItineraryListAdapter;
import com.belmedor.netcar.guide.GuideCarpoolTwoComponent;
import com.belmedor.netcar.model.BannerModel;
import com.belmedor.netcar.model.MyItineraryModel;
import com.belmedor.netcar.model.RecommendedLineModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页 CAR_POOL 顺风车
 */

@SuppressLint("HandlerLeak")
public class FragmentCarPool extends BaseFragment implements View.OnClickListener {

    private PullToRefreshScrollView scrollview;

    /**
     * Header of the recommended-line section; message 1003 hides it whenever the adapter reports
     * zero rows.
     */
    private RelativeLayout recommended_line_title_view;

    /**
     * Container of the two station fields; it is also the highlight target of the second guide
     * overlay, whose padding is derived from this layout's measured height.
     */
    private RelativeLayout start_end_layout;

    /**
     * Whole my-trips section; it is hidden when no login token exists and when the returned trip
     * list is empty.
     */
    private LinearLayout my_itinerary_main_layout;
    private MyListView my_itinerary_listView;
    private MyItineraryListAdapter myItineraryListAdapter;
    private TextView my_itinerary_more;

    private TextView start_poi_view;

    private TextView end_poi_view;

    /**
     * Swap button; each swap rotates it, and initHomeView rotates it back when an odd number of
     * swaps left it at 180 degrees.
     */
    private ImageView switch_btn;

    private MyListView recommended_line_listView;
    private HomeRecommendedLineListAdapter recommendedLineListAdapter;

    private int mBannerHeight = 0;
    Banner bannerView;
    /**
     * getBannerList replaces this field with the parsed list rather than refilling it, and both
     * the 1001 message and the banner click listener read the field, so a click position indexes
     * the latest response.
     */
    List<BannerModel> bannerList = new ArrayList<>();

    //我的行程数据
    private MyItineraryModel myItineraryModel = null;

    //推荐路线
    private List<RecommendedLineModel> recommendedLineModels = new ArrayList<>();

    //标记起点和终点坐标转换状态
    private boolean is_start_to_end_flag = true;

    /**
     * Current start and end stations, null when unset; they are sent to the picker as extras,
     * swapped by the switch button, overwritten by picker results and reset by initHomeView.
     */
    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;

    /**
     * Set only in onActivityResult and cleared at the end of every onResume.
     */
    private boolean isSelectStartAndEnd = false;

    /**
     * Manager of the first guide overlay; guide2 is the second one, built by showGuideView2 and
     * shown when the first is dismissed.
     */
    private NewbieGuideManager mNewbieGuideManager;
    Guide guide2;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is attached by the
        // fragment framework.
        View pagerView = inflater.inflate(R.layout.fragment_carpool_layout, container, false);
        initView(pagerView);
        return pagerView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView(View rootView) {

        mBannerHeight = DisplayUtils.dp2px(getActivity(), 180) - ImmersionBar.getActionBarHeight(getActivity()) - ImmersionBar.getStatusBarHeight(getActivity());

        scrollview = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Stops the refresh spinner at once instead of after the requests, because the
                // request callbacks never report completion back to the scroll view.
                scrollview.onRefreshComplete();
                initHomeView();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

        //起点终点位置布局
        start_end_layout = (RelativeLayout) rootView.findViewById(R.id.start_end_layout);

        bannerView = (Banner) rootView.findViewById(R.id.banner);
        // The banner starts empty and is populated only when message 1001 arrives.
        bannerList.clear();

        start_poi_view = (TextView) rootView.findViewById(R.id.start_poi_view);
        start_poi_view.setOnClickListener(this);
        end_poi_view = (TextView) rootView.findViewById(R.id.end_poi_view);
        end_poi_view.setOnClickListener(this);

        switch_btn = (ImageView) rootView.findViewById(R.id.switch_btn);
        switch_btn.setOnClickListener(this);

        //我的行程
        my_itinerary_main_layout = (LinearLayout) rootView.findViewById(R.id.my_itinerary_main_layout);
        my_itinerary_listView = (MyListView) rootView.findViewById(R.id.my_itinerary_listView);
        // The adapter starts without data; message 1002 supplies the trips, and the height call is
        // repeated after each data change because this list sits inside the scroll view.
        myItineraryListAdapter = new MyItineraryListAdapter(getActivity());
        my_itinerary_listView.setAdapter(myItineraryListAdapter);
        ViewUtil.setListViewHeightBasedOnChildren(my_itinerary_listView);
        myItineraryListAdapter.notifyDataSetChanged();
        my_itinerary_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is a StationList, and the id of its order is what OrderStatusActivity
                // receives as orderId.
                MyItineraryModel.StationList myItinerary = (MyItineraryModel.StationList) parent.getItemAtPosition(position);

                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderStatusActivity.class);
                intent.putExtra("orderId", myItinerary.getOrder().getId());
                startActivity(intent);

            }
        });
        my_itinerary_more = (TextView) rootView.findViewById(R.id.my_itinerary_more);
        my_itinerary_more.setOnClickListener(this);

        //当前城市可选车主提供的行程
        recommended_line_title_view = (RelativeLayout) rootView.findViewById(R.id.recommended_line_title_view);
        recommendedLineModels.clear();
        recommended_line_listView = (MyListView) rootView.findViewById(R.id.recommended_line_listView);
        recommendedLineListAdapter = new HomeRecommendedLineListAdapter(getActivity());
        recommended_line_listView.setAdapter(recommendedLineListAdapter);
        // The adapter gets the field's current list, but the request callback later assigns a new
        // list to the field, so message 1003 hands it to the adapter again.
        recommendedLineListAdapter.setList(recommendedLineModels);
        ViewUtil.setListViewHeightBasedOnChildren(recommended_line_listView);
        recommendedLineListAdapter.notifyDataSetChanged();
        recommended_line_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the join screen for the tapped line, identified only by its id.
                RecommendedLineModel lineModel = (RecommendedLineModel) parent.getItemAtPosition(position);

                Intent intent = new Intent();
                intent.putExtra("lineId", lineModel.getId());
                intent.setClass(getActivity(), CarPoolJoinActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both stations go to the picker on either tap. The request code is used when the tapped
        // slot is already filled or both are empty; when only the end is filled, the picker starts
        // without a request code, so onActivityResult receives nothing from that launch.
        if (viewId == R.id.start_poi_view) { //选择上车站点
            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_HOME_START_STATION_FLAG);//设置为首页选择站点标记
            intent.putExtra("start", startStationModel);
            intent.putExtra("end", endStationModel);
            intent.setClass(getActivity(), SelectAddressActivity.class);
            if(startStationModel != null){
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_START_STATION);
            } else {
                if(endStationModel != null){
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, Contects.REQUEST_CHOOSE_START_STATION);
                }
            }
        } else if (viewId == R.id.end_poi_view) { //选择下车站点
            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_HOME_END_STATION_FLAG);//设置为首页选择站点标记
            intent.putExtra("start", startStationModel);
            intent.putExtra("end", endStationModel);
            intent.setClass(getActivity(), SelectAddressActivity.class);
            // Same rule as the start branch with the two slots exchanged: a request code when end
            // is filled or both are empty, none when only start is filled.
            if(endStationModel != null){
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_END_STATION);
            } else {
                if (startStationModel != null) {
                    startActivity(intent);
                }else {
                    startActivityForResult(intent, Contects.REQUEST_CHOOSE_END_STATION);
                }
            }
        } else if (viewId == R.id.switch_btn) { //切换起点和终点
            startSwitchAnimation(switch_btn);

            // Tracks the parity of swaps: after two taps it is true again, and initHomeView reads
            // it to decide whether the button must be rotated back.
            is_start_to_end_flag = !is_start_to_end_flag;

            //交换数据和数据显示
            SearchResultModel tempStartStationModel = startStationModel;
            startStationModel = endStationModel;
            endStationModel = tempStartStationModel;
            // Both labels are rebuilt from the swapped models. A label shows the name alone, or
            // name(nickName) when a nickname exists, e.g. name X with nickName Y shows X(Y); a
            // null model shows empty text.
            if (startStationModel != null) {
                start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() :
                        startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            } else {
                start_poi_view.setText("");
            }
            if (endStationModel != null) {
                end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() :
                        endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            } else {
                end_poi_view.setText("");
            }
        } else if (viewId == R.id.my_itinerary_more) { //更多发布行程
            // The trip list needs a login token; with an empty token the user gets a toast and is
            // routed to the login screen instead.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("fromType", Contects.carpooling);
                ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
            }
        }
    }

    private void getBannerList() {
        HttpUtils.getSington().get(ServerBaseURL.getBusListParams("2", "2", "1"), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The cleared list is then discarded, because the parsed list is assigned to the
                // field in its place.
                bannerList.clear();
                Gson gson = new Gson();
                bannerList = gson.fromJson(result, new TypeToken<ArrayList<BannerModel>>() {
                }.getType());

                //计算首页banner高度
                int bannerWidthRatio = 750;
                int bannerHeightRatio = 352;
                if (bannerList.size() > 0) { //这里只获取顺风车第一个banner的宽高
                    if (bannerList.get(0).getWidth() > 0) {
                        bannerWidthRatio = bannerList.get(0).getWidth();
                    }
                    if (bannerList.get(0).getHeight() > 0) {
                        bannerHeightRatio = bannerList.get(0).getHeight();
                    }
                }
                // The ratio is applied to the full screen width before the images are set, so the
                // banner is sized before message 1001 fills it.
                ViewUtil.setWidthHeightWithRatio(bannerView, ScreenUtils.getScreenWidth(getContext()), bannerWidthRatio, bannerHeightRatio);

                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //获取我的行程数据
    private void getMyItineraryList() {
        // Only called from initHomeView when a login token exists; without one the section is
        // hidden instead.
        HttpUtils.getSington().get(ServerNetCarURL.getMyItineraryListParams(1, true, null, null), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed model is kept in a field because message 1002 reads its list from
                // there.
                myItineraryModel = gson.fromJson(result, MyItineraryModel.class);
                mHandler.sendEmptyMessage(1002);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //获取可供选择的路线
    private void getRecommendedLineList(double lat, double lng) {
        // Lines are queried for the current city code plus the given coordinates; initHomeView
        // calls this only when a location model exists.
        HttpUtils.getSington().get(ServerNetCarURL.getRecommendedLineListParams(Contects.getCurrentCityCode(), lat, lng), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                recommendedLineModels.clear();
                Gson gson = new Gson();
                recommendedLineModels = gson.fromJson(result, new TypeToken<ArrayList<RecommendedLineModel>>() {
                }.getType());
                mHandler.sendEmptyMessage(1003);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            // Only server-reported errors reach the user, as a toast of their message; the other
            // failures are silent and keep the old list.
            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage() + "");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * fragment. The three request callbacks route all view updates through it: 1001 for the
     * banner, 1002 for trips, 1003 for lines.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Titles are collected in bannerList order, so index i in both lists describes the
                // same banner.
                List<String> titleList = new ArrayList<>();
                for (BannerModel bannerModel : bannerList) {
                    titleList.add(bannerModel.getTitle());
                }

                bannerView.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The banner hands back the elements passed to setImages, which are
                        // BannerModel objects, so the cast holds.
                        final BannerModel bannerModel = (BannerModel) path;
                        // Skips loading once the fragment is detached, since getActivity then
                        // returns null.
                        if (getActivity() == null) {
                            return;
                        }
                        // The image path is appended to UrlApi.url_base; disk caching is off, and
                        // the empty-banner image shows while loading and on failure.
                        Glide.with(getActivity()).load(UrlApi.url_base + bannerModel.getImgUrl()).fitCenter().error(R.mipmap.image_banner_empty).placeholder(R.mipmap.image_banner_empty).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                    }
                }).setBannerStyle(0)
                        .setDelayTime(3000)
                        .setImages(bannerList)
                        .setBannerTitles(titleList)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The click count is saved on every tap, before the link check.
                                // Banners without a link then do nothing, and only links starting
                                // with http, a prefix https also matches, open in WebActivity with
                                // the banner title.
                                BannerModel bannerModel = bannerList.get(position);

                                //保存点击数
                                saveBannnerOnClick(bannerModel.getId(), HttpUrl.url_save_bus_banner_onclick_num);

                                //判断有无link
                                if (StringUtils.isEmpty(bannerModel.getLink()))
                                    return;

                                if (bannerModel.getLink().startsWith("http")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", bannerModel.getLink());
                                    intent.putExtra("title", bannerModel.getTitle());
                                    intent.setClass(getActivity(), WebActivity.class);
                                    startActivity(intent);
                                }

                            }
                        })
                        .start();
            } else if (msg.what == 1002) {
                // An empty trip list hides the whole section rather than showing an empty list.
                if (myItineraryModel.getList().size() == 0) {
                    my_itinerary_main_layout.setVisibility(View.GONE);
                } else {
                    my_itinerary_main_layout.setVisibility(View.VISIBLE);
                    myItineraryListAdapter.setList(myItineraryModel.getList());
                    ViewUtil.setListViewHeightBasedOnChildren(my_itinerary_listView);
                    myItineraryListAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 1003) {
                // The height is recomputed after setList so that every row is laid out inside the
                // scroll view; the adapter's count then decides the header's visibility.
                recommendedLineListAdapter.setList(recommendedLineModels);
                ViewUtil.setListViewHeightBasedOnChildren(recommended_line_listView);
                recommendedLineListAdapter.notifyDataSetChanged();
                if (recommendedLineListAdapter.getCount() == 0) { //无数据
                    recommended_line_title_view.setVisibility(View.GONE);
                } else {
                    recommended_line_title_view.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Current resting rotation of the swap button: 0 means 0 degrees and 1 means 180; it flips
     * only when an animation ends.
     */
    int btntag = 0;//0:0度／#1:180度
    /**
     * Rotates the view 180 degrees about its center over 500 ms, in the direction taken from
     * btntag: 0 rotates 0 to 180 and 1 rotates 180 to 0. fillAfter keeps the final angle, so
     * successive calls alternate.
     */
    private void startSwitchAnimation(View view) {
        //1.设置起止角度，以自身中心为轴旋转
        RotateAnimation rotateAnimation = new RotateAnimation(
                btntag == 0 ? 0f : 180f, btntag == 0 ? 180f : 0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(500);//设置动画持续时间
        rotateAnimation.setRepeatCount(0);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        //2.设置监听
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0 ? 1 : 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(rotateAnimation);
    }


    @Override
    public void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so a station just picked sets this flag and the
        // reload here is skipped once; otherwise initHomeView would overwrite the chosen stations
        // with the current location and clear the end.
        if (!isSelectStartAndEnd) {
            initHomeView();
        }
        // Cleared every time, so that only the onResume directly after a picker result is skipped.
        isSelectStartAndEnd = false;
    }

    /**
     * Reloads the banner always, the recommended lines only when a location is known, and the
     * trips only with a login token; it then resets the station pair and the swap state.
     */
    private void initHomeView() {
        getBannerList();
        if (LocationUtil.getLocationModel() != null) {
            getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());
        }
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {//登录
            getMyItineraryList();
        } else {
            my_itinerary_main_layout.setVisibility(View.GONE);
        }

        // With a location, start becomes a model built from it, with a fixed nickname and the
        // location's coordinates as center. End is cleared in both branches, so any earlier
        // destination is dropped.
        if (LocationUtil.getLocationModel() != null) {
            startStationModel = null;
            startStationModel = new SearchResultModel();
            CenterBean centerBean = new CenterBean();
            startStationModel.setName(LocationUtil.getLocationModel().getPoiName() + "");
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            centerBean.setLat(LocationUtil.getLocationModel().getLat());
            centerBean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(centerBean);
            endStationModel = null;
        } else {
            startStationModel = null;
            endStationModel = null;
        }


        // An odd number of swaps left the button at 180 degrees. Forcing btntag to 1 animates it
        // back to 0, and the flag is reset because the stations are no longer swapped.
        if (!is_start_to_end_flag) {
            btntag = 1;
            startSwitchAnimation(switch_btn);
        }
        is_start_to_end_flag = true;

        if (startStationModel != null) {
            start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() :
                    startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
        } else {
            start_poi_view.setText("");
        }
        // The end label is always cleared, matching endStationModel having been nulled above.
        end_poi_view.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's station result code is handled; any other result leaves the stations
        // and labels unchanged and lets the next onResume reload as usual.
        if (resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION) {
            isSelectStartAndEnd = true;
            if (requestCode == Contects.REQUEST_CHOOSE_START_STATION) { //更新起点站
                // The request code chooses which slot the returned model fills; the other slot
                // keeps its value, and a missing extra empties the chosen slot.
                startStationModel = (SearchResultModel) data.getSerializableExtra("model");
            } else if (requestCode == Contects.REQUEST_CHOOSE_END_STATION) { //更新终点站
                endStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }
            if (startStationModel != null) {
                start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() :
                        startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            } else {
                start_poi_view.setText("");
            }
            if (endStationModel != null) {
                end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() :
                        endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            } else {
                end_poi_view.setText("");
            }
        }
    }

    /**
     * Reloads the page and, while the carpoolguide cache entry is empty, runs the two-step guide.
     */
    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        initHomeView();

        if (StringUtils.isEmpty(mCache.getAsString("carpoolguide"))) {
            // Waits for a layout pass so that start_end_layout has a real height. The listener
            // removes itself after the first call, and the posted runnable builds guide2 from that
            // height.
            start_end_layout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    start_end_layout.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                    start_end_layout.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    showGuideView2(start_end_layout.getHeight());
                                                }
                                            });
                                }
                            });

            // 添加引导组件
            LinearLayout guideLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.guide_carpool_one, null);
            // The first guide spans the screen width and the parent's height.
            guideLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), LinearLayout.LayoutParams.MATCH_PARENT));

            mNewbieGuideManager = new NewbieGuideManager(guideLayout, getActivity());
            //点击任意取消
            mNewbieGuideManager.setClickAutoMissing(true);
            // Tapping anywhere dismisses the first guide and shows guide2, so guide2 must already
            // have been built by the posted showGuideView2 when the user taps.
            mNewbieGuideManager.setOnMissingListener(new NewbieGuideManager.OnMissingListener() {
                @Override
                public void onMissing() {
                    guide2.show(getActivity());
                }
            });
            mNewbieGuideManager.show();
        }
    }

    /**
     * Builds the second guide but does not show it. It highlights start_end_layout under an
     * overlay alpha of 128 with a bottom padding of minus (height plus 80), e.g. -280 for a 200 px
     * layout.
     */
    public void showGuideView2(int mHeight) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(start_end_layout)
                .setAlpha(128)
                .setOverlayTarget(true)
                .setHighTargetCorner(0)
                .setHighTargetPaddingBottom(-(mHeight + 80))
                .setHighTargetGraphStyle(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Storing the key stops CutScreenRefresh from showing either guide again.
                mCache.put("carpoolguide", true);
            }
        });
        builder.addComponent(new GuideCarpoolTwoComponent());
        guide2 = builder.createGuide();
    }

}
