/*
 * Shows one charging station's header (picture, rating, name, tags, address, distance, fast and
 * slow terminal counts) above two switchable fragments, details and terminal list, and keeps them
 * current. getChargeStationDetail posts the station number, parses the JSON reply into model and
 * adds the distance from the user's location; initView then passes the model to the current tab's
 * fragment and setData fills the header. The fetch runs at creation, on pull-down and from a timer
 * every 30 seconds until onDestroy cancels it. The favourite icon toggles the station's collected
 * state on the server, sending users without a login token to the login screen first.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.ratingbar.BaseRatingBar;
import com.belmedor.chargenew.R;
import com.belmedor.charge.fragment.FragmentChargeStationDetailsNew;
import com.belmedor.charge.fragment.FragmentChargeTerminalListNew;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.charge.model.StationTagBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;

import org.xutils.common.Callback.CancelledException;

import java.util.Timer;
import java.util.TimerTask;

public class ChargeStationDetailsNewActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.pull_scrollview)
    PullToRefreshScrollView pullScrollview;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.simpleRatingBar)
    BaseRatingBar simpleRatingBar;
    @BindView(R.id.pic_view)
    ImageView picView;
    @BindView(R.id.tv_charging_station_name)
    TextView tvChargingStationName;
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_detail_fast_idle_number)
    TextView tvDetailFastIdleNumber;
    @BindView(R.id.tv_detail_fast_all_number)
    TextView tvDetailFastAllNumber;
    @BindView(R.id.tv_detail_flow_idle_number)
    TextView tvDetailFlowIdleNumber;
    @BindView(R.id.tv_detail_flow_all_number)
    TextView tvDetailFlowAllNumber;

    private FragmentChargeStationDetailsNew chargeStationDetailsFragment;
    private FragmentChargeTerminalListNew chargeTerminalListFragment;
    ChargeStationNewBean model;
    String stationNo;
    /**
     * Current tab: 0 for station details, 1 for the terminal list; set in onCheckedChanged and
     * read by initView so refreshed data goes to that tab's fragment.
     */
    int type = 0;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_details_new_layout);
        ButterKnife.bind(this);
        // After recreation the fragment manager already holds the fragments; reading them back
        // under the keys used in onSaveInstanceState keeps initView and onCheckedChanged from
        // adding second copies.
        if (savedInstanceState != null) {
            chargeStationDetailsFragment = (FragmentChargeStationDetailsNew) getSupportFragmentManager().getFragment(savedInstanceState, "chargeStationDetailsFragment");
            chargeTerminalListFragment = (FragmentChargeTerminalListNew) getSupportFragmentManager().getFragment(savedInstanceState, "chargeTerminalListFragment");
        }
        titleView.setText("电站详情");
        stationNo = getIntent().getStringExtra("stationNo");
        radioGroup.setOnCheckedChangeListener(this);
        // The first fetch shows the progress bar; later refreshes pass false so they run without
        // it.
        getChargeStationDetail(true);

        pullScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull indicator is dismissed at once, and the refresh itself then runs with
                // no progress bar.
                pullScrollview.onRefreshComplete();
                getChargeStationDetail(false);
            }
        });

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                getChargeStationDetail(false);
            }
        };
        // The first run has no delay, then it repeats every 30 000 ms (30 * 1000) on the Timer's
        // own thread until clearTimer cancels it.
        mTimer.schedule(mTimerTask, 0, 30 * 1000);
    }

    /**
     * Called after each successful fetch. For type 0 or 1 it creates and adds that tab's fragment
     * from the model when it does not exist yet, and otherwise pushes the new model to it with
     * setData; the terminal list is also shown again.
     */
    private void initView() {
        FragmentManager autoFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = autoFragmentManager.beginTransaction();
        if (type == 0) {
            if (chargeStationDetailsFragment == null) {
                chargeStationDetailsFragment = FragmentChargeStationDetailsNew.getIntent(model);
                beginTransaction.add(R.id.fragment_container, chargeStationDetailsFragment);
            } else {
                chargeStationDetailsFragment.setData(model);
            }
        } else if (type == 1) {
            if (chargeTerminalListFragment == null) {
                chargeTerminalListFragment = FragmentChargeTerminalListNew.getIntent(model);
                beginTransaction.add(R.id.fragment_container, chargeTerminalListFragment);
            } else {
                chargeTerminalListFragment.setData(model);
                beginTransaction.show(chargeTerminalListFragment);
            }
        }
        beginTransaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (chargeStationDetailsFragment != null) {
            getSupportFragmentManager().putFragment(outState, "chargeStationDetailsFragment", chargeStationDetailsFragment);
        }
        if (chargeTerminalListFragment != null) {
            getSupportFragmentManager().putFragment(outState, "chargeTerminalListFragment", chargeTerminalListFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hides both fragments, then adds or shows the selected one, creating it from the current
        // model the first time that tab is chosen; model is still null if no fetch has succeeded
        // yet.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(beginTransaction);
        if (checkedId == R.id.radio_charge_station_details) {
            type = 0;
            if (chargeStationDetailsFragment == null) {
                chargeStationDetailsFragment = FragmentChargeStationDetailsNew.getIntent(model);
                beginTransaction.add(R.id.fragment_container, chargeStationDetailsFragment);
            } else {
                chargeStationDetailsFragment.setData(model);
                beginTransaction.show(chargeStationDetailsFragment);
            }
        } else if (checkedId == R.id.radio_charge_terminal) {
            type = 1;
            if (chargeTerminalListFragment == null) {
                chargeTerminalListFragment = FragmentChargeTerminalListNew.getIntent(model);
                beginTransaction.add(R.id.fragment_container, chargeTerminalListFragment);
            } else {
                chargeTerminalListFragment.setData(model);
                beginTransaction.show(chargeTerminalListFragment);
            }
        }
        beginTransaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (chargeStationDetailsFragment != null) {
            transaction.hide(chargeStationDetailsFragment);
        }
        if (chargeTerminalListFragment != null) {
            transaction.hide(chargeTerminalListFragment);
        }
    }

    /**
     * status 0 removes the station from favourites and 1 adds it; only on success are the model's
     * collected flag and the icon changed, so a failed request leaves both as they were.
     */
    private void favoritesFavorites(final int status) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().put(ServerChargeNewURL.favoritesFavorites(stationNo, status, 1), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                if (status == 0) {
                    ToastUtils.showCSToast("取消收藏成功");
                    model.setIsCollect(0);
                    ivFavorite.setImageResource(R.mipmap.image_favorite_normal);
                } else if (status == 1) {
                    ToastUtils.showCSToast("收藏成功");
                    model.setIsCollect(1);
                    ivFavorite.setImageResource(R.mipmap.image_favorite_select);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            // Server-side errors are shown as a toast with the returned message; other failures
            // are ignored apart from closing the progress bar in onFinished.
            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    /**
     * loading chooses whether a progress bar is shown; onFinished closes it on every completion
     * either way.
     */
    public void getChargeStationDetail(boolean loading) {
        if (loading)
            showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerChargeNewURL.getChargeStationDetail(stationNo), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // An empty reply leaves the previous model and screen unchanged.
                if (!StringUtils.isEmpty(result)) {
                    model = new Gson().fromJson(result, ChargeStationNewBean.class);
                    // Distance from the last known user location to the station's coordinates;
                    // meterTokm converts it for display, and setData appends "Km".
                    double distance =
                            LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(),
                                    model.getLat(), model.getLon());
                    model.setDistance(LocationUtil.meterTokm(distance));
                    initView();
                    setData();
                }

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            // Server errors on refresh are not shown, so a failing 30 second poll stays silent.
            @Override
            public void onCommonError(ErrorResultModel error) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    public ChargeStationNewBean getModel() {
        return model;
    }

    void setData() {
        // Only the first picture URL is loaded; with no pictures the view keeps what it showed
        // before, and on a load failure Glide shows the default station image.
        if (model.getPicUrls() != null && model.getPicUrls().size() > 0)
            Glide.with(this).load(model.getPicUrls().get(0)).centerCrop().error(R.mipmap.image_shation_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(picView);
        simpleRatingBar.setRating(model.getCommentLevel());
        tvChargingStationName.setText(model.getStationName());
        if (model.getIsCollect() == 1) {
            ivFavorite.setImageResource(R.mipmap.image_favorite_select);
        } else {
            ivFavorite.setImageResource(R.mipmap.image_favorite_normal);
        }
        // Clearing first matters because setData runs on every refresh; without it each poll would
        // append another copy of every tag.
        tagLayout.removeAllViews();

        if (model.getTags() != null && model.getTags().size() > 0) {
            for (StationTagBean bean : model.getTags()) {
                // Inflated with a null parent, so the layout parameters declared on the item's
                // root in XML are not applied before it is added.
                View v = LayoutInflater.from(this).inflate(R.layout.item_tags, null);
                TextView tv = v.findViewById(R.id.tv_tags);
                tv.setText(bean.getTagName());
                tagLayout.addView(v);
            }
        }

        tvAddress.setText(model.getAddress());
        tvDistance.setText(model.getDistance() + "Km");
        // Labels are prefixed with 空闲 (idle) and 共 (total); for example 3 idle of 8 fast terminals
        // shows "空闲3" and "共8".
        tvDetailFastIdleNumber.setText("空闲" + model.getFastIdleNumBranch());
        tvDetailFastAllNumber.setText("共" + model.getFastTotalNumBranch());
        tvDetailFlowIdleNumber.setText("空闲" + model.getSlowIdleNumBranch());
        tvDetailFlowAllNumber.setText("共" + model.getSlowTotalNumBranch());
    }

    @OnClick({R.id.tv_near_station, R.id.iv_favorite})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_near_station) {
            // Navigates from the user's location to the station.
            if (model != null && model.getLat() != 0 && model.getLon() != 0 && !StringUtils.isEmpty(model.getStationName())) {
                AMapUtil.jumpToAMapTransferPage(this, LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(), model.getLat(), model.getLon(), model.getStationName());
            }
        } else if (view.getId() == R.id.iv_favorite) {
            // No stored login token means the user is not logged in, so they are sent to the code
            // login screen with a request code for the result.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
            } else if (model != null) {
                // Sends the opposite of the current collected flag, so 1 asks for removal (status
                // 0) and any other value asks to add (status 1).
                if (model.getIsCollect() == 1)
                    favoritesFavorites(0);
                else
                    favoritesFavorites(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 30 second polling so no further scheduled fetches start after the activity is
        // gone.
        clearTimer();
    }

    /**
     * Cancels the task and the timer and nulls both; calling it again does nothing, because each
     * step checks for null.
     */
    public void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
