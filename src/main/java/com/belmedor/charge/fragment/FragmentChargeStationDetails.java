/*
 * Shows one charging station's details. onCreateView reads the station number that getIntent
 * stored in the arguments, binds the views in initview and starts getChargeStationDetail. That
 * request's success callback parses the JSON into model, passes it to the host activity and fills
 * the views through setData. The favorite and navigation branches of onClick read model, so they
 * depend on a load having succeeded first. Rating and favoriting send PUT requests keyed by
 * stationNo: rating reloads the whole station afterwards, while favoriting updates model in place
 * and re-renders. A failed load hides the content and shows a retry panel whose button repeats the
 * fetch.
 */
package com.belmedor.charge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.base.widget.ratingbar.BaseRatingBar;
import com.belmedor.charge.R;
import com.belmedor.charge.activity.ChargeStationDetailsActivity;
import com.belmedor.charge.adapter.ChargePriceListAdapter;
import com.belmedor.charge.model.ChargeStationModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

/**
 * 充电站详情
 */
public class FragmentChargeStationDetails extends BaseFragment {
    /**
     * Station key read from the arguments in onCreateView; every request URL in this class is
     * built from it.
     */
    String stationNo;
    /**
     * Host activity, cast without a check in onCreateView, so this fragment must live in a
     * ChargeStationDetailsActivity; each freshly parsed model is passed to it.
     */
    ChargeStationDetailsActivity activity;
    /**
     * Last station parsed from the detail response. It is null until the first successful fetch,
     * replaced on each reload and changed in place by the favorite toggle.
     */
    ChargeStationModel model;
    private ImageView pic_view, iv_favorite;
    private TextView tv_charging_station_name;
    private TextView tv_company_name;
    private TextView tv_company_name1;
    /**
     * Visible only when the station's getParkFree() returns 1, as decided in setData.
     */
    private TextView tv_parkfree;
    private TextView tv_terminal_type;
    private TextView tv_address;
    private TextView tv_distance;
    private TextView tv_business_hours;
    private TextView tv_service_tel;
    private TextView tv_shation_navigation;
    /**
     * Holds the detail content. After onSuccess or onCommonError, either this or noResultDataView
     * is shown and the other is set to GONE.
     */
    ScrollView scrollview;

    //价格
    private MyListView charge_price_listView;
    /**
     * Created empty in initview and filled in setData from model.getElectricityRates().
     */
    private ChargePriceListAdapter chargePriceListAdapter;
    /**
     * Arrow that collapses or expands price_main_view; its image tracks the block's visibility.
     */
    private ImageView control_listview_btn;
    private LinearLayout price_main_view;
    private ImageView iv_alipay;
    private ImageView iv_wechatpay;

    //评价
    private TextView comment_btn;
    /**
     * Retry panel shown in place of scrollview when the detail load returns an empty body or a
     * common error.
     */
    LinearLayout noResultDataView;
    ImageView tipsImageView;
    TextView tipsView;
    TextView refreshBtn;
    /**
     * Shows model.getCommentLevel(); it is refreshed after a rating is submitted because the full
     * station is reloaded.
     */
    BaseRatingBar simpleRatingBar;

    /**
     * Factory that stores stationNo under the "stationNo" key, which onCreateView reads back.
     * Creating the fragment any other way leaves getArguments() null, and onCreateView would then
     * fail.
     */
    public static FragmentChargeStationDetails getIntent(String stationNo) {
        Bundle bundle = new Bundle();
        bundle.putString("stationNo", stationNo);
        FragmentChargeStationDetails myFrament = new FragmentChargeStationDetails();
        myFrament.setArguments(bundle);
        return myFrament;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Order matters here: stationNo and activity must be set before the fetch, because the URL
     * uses stationNo and the success callback calls activity.setModel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_station_details, container, false);
        stationNo = getArguments().getString("stationNo");
        activity = (ChargeStationDetailsActivity) getActivity();
        initview(view);
        // Views are already bound at this point, so the request's callbacks can write to them.
        getChargeStationDetail();
        return view;
    }

    /**
     * Looks up every view and routes clicks for the arrow, navigation, favorite, comment and
     * refresh buttons to this fragment's onClick. It also attaches an empty price adapter, which
     * setData fills later.
     */
    private void initview(View view) {
        pic_view = (ImageView) view.findViewById(R.id.pic_view);
        tv_charging_station_name = (TextView) view.findViewById(R.id.tv_charging_station_name);
        iv_favorite = (ImageView) view.findViewById(R.id.iv_favorite);
        iv_favorite.setOnClickListener(this);
        simpleRatingBar = (BaseRatingBar) view.findViewById(R.id.simpleRatingBar);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_company_name1 = (TextView) view.findViewById(R.id.tv_company_name1);
        tv_terminal_type = (TextView) view.findViewById(R.id.tv_terminal_type);
        tv_parkfree = (TextView) view.findViewById(R.id.tv_parkfree);
        iv_alipay = (ImageView) view.findViewById(R.id.iv_alipay);
        iv_wechatpay = (ImageView) view.findViewById(R.id.iv_wechatpay);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        tv_business_hours = (TextView) view.findViewById(R.id.tv_business_hours);
        tv_service_tel = (TextView) view.findViewById(R.id.tv_service_tel);
        tv_shation_navigation = (TextView) view.findViewById(R.id.tv_shation_navigation);
        control_listview_btn = (ImageView) view.findViewById(R.id.control_listview_btn);
        control_listview_btn.setOnClickListener(this);
        tv_shation_navigation.setOnClickListener(this);

        //价格
        price_main_view = (LinearLayout) view.findViewById(R.id.price_main_view);
        charge_price_listView = (MyListView) view.findViewById(R.id.charge_price_listView);
        chargePriceListAdapter = new ChargePriceListAdapter(getActivity());
        charge_price_listView.setAdapter(chargePriceListAdapter);
        // Measures the list while the adapter is still empty; the rows arrive later through
        // setList in setData.
        ViewUtil.setListViewHeightBasedOnChildren(charge_price_listView);
        chargePriceListAdapter.notifyDataSetChanged();
        //评价
        comment_btn = (TextView) view.findViewById(R.id.comment_btn);
        comment_btn.setOnClickListener(this);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);

        //noResultView
        tipsImageView = (ImageView) view.findViewById(R.id.tips_image_view);
        tipsView = (TextView) view.findViewById(R.id.tips_view);
        refreshBtn = (TextView) view.findViewById(R.id.refresh_btn);
        noResultDataView = (LinearLayout) view.findViewById(R.id.no_result_data_view);
        refreshBtn.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The comment and favorite branches first check the cached login token;
     * if it is null or empty, they open the login route with a request code and do nothing else.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.control_listview_btn) {
            //控制listview显示隐藏
            if (price_main_view.getVisibility() == View.VISIBLE) {
                control_listview_btn.setBackgroundResource(R.mipmap.image_down);
                price_main_view.setVisibility(View.GONE);
            } else {
                control_listview_btn.setBackgroundResource(R.mipmap.image_up);
                price_main_view.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.comment_btn) {
            //评论
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", getActivity(), Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            // Login is checked before the popup opens, so the rating dialog is only reachable with
            // a token.
            shareCommentPopWindow();
        } else if (id == R.id.refresh_btn) {
            //刷新
            getChargeStationDetail();
        } else if (id == R.id.tv_shation_navigation) {
            //导航
            if ((model.getLat() == 0 || model.getLon() == 0) || StringUtils.isEmpty(model.getStationName())) {
                ToastUtils.showCSToast("数据异常，无法导航");
                return;
            }
            AMapUtil.jumpToAMapTransferPage(getContext(), LocationUtil.getLocationModel().getLat(),
                    LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(),
                    model.getLat(), model.getLon(), model.getStationName());
        } else if (id == R.id.iv_favorite) {
            //收藏
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", getActivity(), Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            // Sends the opposite of the current state: a status of 1 sends 0 to remove the
            // favorite, and any other value sends 1 to add it.
            if (model.getFavoritesstatus() == 1) {
                favoritesFavorites(0);
            } else {
                favoritesFavorites(1);
            }
        }
    }

    //评价弹窗
    public void shareCommentPopWindow() {
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.pop_charge_comment_layout, null);
        final MyPopupWindow platformWindow = new MyPopupWindow(getActivity(), views);
        ViewUtil.setBackgroundAlpha(getActivity(), 0.2f);
        platformWindow.showAtLocation(views, Gravity.NO_GRAVITY, 0, 0);
        platformWindow.update();
        platformWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(getActivity(), 1.0f);
            }
        });
        final BaseRatingBar comment_RatingBar = (BaseRatingBar) views.findViewById(R.id.comment_RatingBar);
        TextView cancleBtn = (TextView) views.findViewById(R.id.pop_cancle_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != platformWindow) {
                    platformWindow.dismiss();
                }
            }
        });
        TextView sureBtn = (TextView) views.findViewById(R.id.pop_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != platformWindow) {
                    platformWindow.dismiss();
                }
                // The rating is cast to int before it is sent, so 3.5 stars is sent as "3".
                favoritesEvaluate(String.valueOf((int) comment_RatingBar.getRating()));
            }
        });
    }


    /**
     * GETs the station detail. A non-empty body is parsed with Gson, passed to the activity,
     * rendered, and the content is shown. An empty body shows the retry panel with a fixed
     * message; a common error shows it with the server message. Cancelled and raw errors change
     * nothing, and onFinished closes the loading bar opened at the start.
     */
    private void getChargeStationDetail() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeURL.getChargeStationDetail(stationNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    model = new Gson().fromJson(result, ChargeStationModel.class);
                    activity.setModel(model);
                    setData();
                    scrollview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                } else {
                    // An empty body is handled like a failure. The refresh label is set so that
                    // refresh_btn can trigger another fetch through onClick.
                    tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                    tipsView.setText("数据加载异常");
                    refreshBtn.setText("刷新");
                    scrollview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                tipsView.setText(errorResultModel.getMessage());
                refreshBtn.setText("刷新");
                scrollview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });


    }

    //充电站评价
    private void favoritesEvaluate(String commentLevel) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().put(ServerChargeURL.favoritesEvaluate(stationNo, commentLevel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                getChargeStationDetail();
                ToastUtils.showCSToast("提交成功");

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });

    }

    //充电站收藏与取消
    private void favoritesFavorites(int status) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().put(ServerChargeURL.favoritesFavorites(stationNo, status), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (status == 0) {
                    ToastUtils.showCSToast("取消收藏成功");
                    model.setFavoritesstatus(0);

                } else if (status == 1) {
                    ToastUtils.showCSToast("收藏成功");
                    model.setFavoritesstatus(1);
                }
                // Re-renders every field, not just the star icon, because setData is the only path
                // that updates the views.
                setData();

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });

    }


    /**
     * Copies model into the views and needs model to be non-null. It returns early when
     * getContext() is null, since Glide needs a context and a network callback can arrive after
     * the fragment has detached.
     */
    void setData() {
        if (getContext() == null) {
            return;
        }
        // Falls back to the default station image if the picture fails to load.
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
        Glide.with(getContext()).load(model.getPictures()).fitCenter().error(R.mipmap.image_shation_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(pic_view);
        tv_charging_station_name.setText(model.getStationName());
        if (model.getFavoritesstatus() == 1) {
            iv_favorite.setImageResource(R.mipmap.image_favorite_select);
        } else {
            iv_favorite.setImageResource(R.mipmap.image_favorite_normal);
        }
        simpleRatingBar.setRating(model.getCommentLevel());
        tv_company_name.setText(model.getFilaName());
        tv_company_name1.setText(model.getFilaName());
        // Operate types other than 1, 2 or 3 leave whatever text the view already had.
        switch (model.getStationOperateType()) {
            case 1:
                tv_terminal_type.setText("自营");
                break;
            case 2:
                tv_terminal_type.setText("合营");
                break;
            case 3:
                tv_terminal_type.setText("代理");
                break;
        }
        if (model.getParkFree() == 1) {
            tv_parkfree.setVisibility(View.VISIBLE);
        } else {
            tv_parkfree.setVisibility(View.GONE);
        }
        // Payment code 1 shows only the first icon, 2 shows only the second, and 3 shows both; any
        // other code leaves both icons as they were.
        if (model.getPayMent() == 1) {
            //支付宝
            iv_alipay.setVisibility(View.VISIBLE);
            iv_wechatpay.setVisibility(View.GONE);
        } else if (model.getPayMent() == 2) {
            //微信
            iv_alipay.setVisibility(View.GONE);
            iv_wechatpay.setVisibility(View.VISIBLE);
        } else if (model.getPayMent() == 3) {
            //支付宝，微信
            iv_alipay.setVisibility(View.VISIBLE);
            iv_wechatpay.setVisibility(View.VISIBLE);
        }
        tv_address.setText(model.getAddress());
        // Distance runs from the cached device location to the station. getDistance's result is
        // converted by meterTokm and wrapped as 距离…Km.
        double distance = LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(),
                model.getLat(), model.getLon());
        tv_distance.setText("距离" + LocationUtil.meterTokm(distance) + "Km");
        chargePriceListAdapter.setList(model.getElectricityRates());
        // Hours are shown only when both ends are present, joined with "--" (for example
        // 08:00--22:00); otherwise the field is cleared.
        if (StringUtils.isEmpty(model.getStartOpenTime()) || StringUtils.isEmpty(model.getEndOpenTime())) {
            tv_business_hours.setText("");
        } else {
            tv_business_hours.setText(model.getStartOpenTime() + "--" + model.getEndOpenTime());
        }
        // A null or empty phone number is shown as blank.
        tv_service_tel.setText(StringUtils.isEmpty(model.getServiceTel()) ? "" : model.getServiceTel());
    }
}
