/*
 * Shows the signed-in user's profile and chosen car, and routes taps to account, wallet, order,
 * message, car and settings screens or to a share popup. On each resume it reads the login token
 * and phone from AppCacheUtil. When both are present it paints the cached UserModel at once, then
 * fires two HTTP requests whose callbacks replace userModel and carList and repaint the header and
 * car rows. Views are bound in onCreateView and unbound in onDestroyView, so each callback checks
 * getView() before writing to a view. Most taps need a login token and otherwise open
 * LoginByCodeActivity for a result.
 */
package com.belmedor.tmbus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.charge.activity.CarAddActivity;
import com.belmedor.charge.activity.CarListActivity;
import com.belmedor.charge.activity.ChargeCouponActivity;
import com.belmedor.charge.activity.ChargeMessageActivity;
import com.belmedor.charge.activity.ChargeOrderActivity;
import com.belmedor.charge.activity.IntegralCommercialCastleActivity;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.PersonalInformationActivity;
import com.belmedor.tmbus.activity.SettingActivity;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@SuppressLint("HandlerLeak")
public class FragmenMine extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls the view
     * fields below, and it cannot be unbound a second time without a new bind.
     */
    Unbinder unbinder;
    /**
     * Avatar: filled through Glide in setUserMessage, or reset to the default icon in onResume
     * when no token and phone are cached.
     */
    @BindView(R.id.iv_user_photo)
    CircularImage ivUserPhoto;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_car_mileage)
    TextView tvCarMileage;
    @BindView(R.id.tv_car_mileage_unit)
    TextView tvCarMileageUnit;
    /**
     * Visible only while both a token and a phone are cached; onResume hides it otherwise.
     */
    @BindView(R.id.iv_edit_phone)
    ImageView ivEditPhone;

    /**
     * Last known profile: read from mCache under the key "user" on resume, then replaced by each
     * successful getUserInfo response, which also writes it back under that key.
     */
    UserModel userModel;
    /**
     * Latest list parsed by getCarList; null until the first response arrives.
     */
    ArrayList<CarBean> carList;

    public FragmenMine() {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        // Must run after inflation: it fills every @BindView field from this view and wires the
        // @OnClick ids to onViewClicked.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null; an HTTP callback that arrives later sees getView()
        // == null and returns before touching them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs only whether a token exists, not the token's value.
        Log.e("--MSG---", "--token--" + !TextUtils.isEmpty(AppCacheUtil.getLoginTokan()));
        Log.e("--MSG---", "--phone--" + AppCacheUtil.getUserPhone());
        // Both a token and a phone are needed here, while onViewClicked checks the token alone; a
        // cached token with no phone therefore shows the logged-out header but still lets guarded
        // taps through.
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan()) && !TextUtils.isEmpty(AppCacheUtil.getUserPhone())) {
            // The cached profile gives an immediate header; if nothing is cached it is null and
            // the header waits for getUserInfo.
            userModel = (UserModel) mCache.getAsObject("user");
            ivEditPhone.setVisibility(View.VISIBLE);
            if (userModel != null) {
                setUserMessage();
            }
            // Both requests run on every resume, and their success callbacks write into the views
            // while those views still exist.
            getUserInfo();
            getCarList();
        } else {
            // Logged-out state shows placeholder text, the default avatar, no edit icon and no
            // car.
            tvPhone.setText("您好！请登录");
            ivUserPhoto.setImageResource(R.mipmap.person_center_touxiang_icon);
            ivEditPhone.setVisibility(View.GONE);
            tvCarName.setText("");
            tvCarNo.setText("--");
            tvCarMileage.setText("--");
            tvCarMileageUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Requires userModel to be non-null. Shows the nickname, or the mobile number when the
     * nickname is empty, and loads the avatar from UrlApi.photo_base + imgUrl; if that load fails,
     * the default avatar icon is shown instead.
     */
    void setUserMessage() {
        if (StringUtils.isEmpty(userModel.getNickname()))
            tvPhone.setText(userModel.getMobile());
        else
            tvPhone.setText(userModel.getNickname());

        // getActivity() must be non-null for Glide here, which is why the profile callback checks
        // it before calling this method.
        Glide.with(getActivity())
                .load(UrlApi.photo_base + userModel.getImgUrl())
                .centerCrop()
                .error(R.mipmap.person_center_touxiang_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivUserPhoto);
    }

    /**
     * One handler for all eleven ids, wired by the binding class. Eight of them need a login
     * token; share, customer service and settings open without one.
     */
    @OnClick({R.id.head_user_layout, R.id.tv_my_wallet, R.id.jifen_layout, R.id.youhui_layout, R.id.tv_my_order,
            R.id.tv_message, R.id.tv_share_app, R.id.tv_kefu, R.id.tv_setting, R.id.tv_add_car,  R.id.car_list_layout
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_user_layout:
                // With no token, the header opens login with no toast, while the other guarded
                // items show a toast first. Every guarded item uses the same request code,
                // Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN. Returning here skips the target
                // screen, and onResume refreshes the page when the user comes back.
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                break;
            case R.id.tv_my_wallet:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.jifen_layout:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                startActivity(new Intent(getActivity(), IntegralCommercialCastleActivity.class));
                break;
            case R.id.youhui_layout:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                startActivity(new Intent(getActivity(), ChargeCouponActivity.class));
                break;
            case R.id.tv_my_order:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                startActivity(new Intent(getActivity(), ChargeOrderActivity.class));

                break;
            case R.id.tv_message:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                startActivity(new Intent(getActivity(), ChargeMessageActivity.class));
                break;
            case R.id.tv_share_app:
                sharePlatformPopWindow();
                break;
            case R.id.tv_kefu:
                // Customer service opens in WebActivity with its url and title passed as extras;
                // no login is needed.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpUrl.url_help_service);
                intent.putExtra("title", "客服中心");
                startActivity(intent);
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_add_car:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                startActivity(new Intent(getActivity(), CarAddActivity.class));
                break;
            case R.id.car_list_layout:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent demoIntent = new Intent();
                    demoIntent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(demoIntent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                    return;
                }
                // Passes the extra "type" = 1 to CarListActivity.
                startActivity(new Intent(getActivity(), CarListActivity.class).putExtra("type", 1));
                break;

        }
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // GET to ServerAppURL.getUserInfo(); the body is parsed straight into a UserModel. The
        // error, cancel and finish callbacks are empty, so on failure the header keeps whatever
        // the cached profile showed.
        HttpUtils.getSington().get(ServerAppURL.getUserInfo(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                userModel = new Gson().fromJson(result, UserModel.class);
                // The cache is written before the view check, so a response that arrives after the
                // view is destroyed still updates the copy read on the next resume.
                mCache.put("user", userModel);
                // Both checks are needed because setUserMessage writes into bound views and passes
                // the activity to Glide.
                if (getView() == null || getActivity() == null)
                    return;
                setUserMessage();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable paramThrowable, boolean paramBoolean) {

            }

            @Override
            public void onCancelled(Callback.CancelledException paramCancelledException) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 第三方分享
     */
    public void sharePlatformPopWindow() {
        // Returns with a toast when AMapUtil.isWeixinAvilible reports false, because both share
        // targets offered below use that client.
        if (!AMapUtil.isWeixinAvilible(getActivity())) {
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_share_platform_layout, null);
        final MyPopupWindow platformWindow = new MyPopupWindow(getActivity(),
                contentView);

        // Dims the host window to 0.2 alpha while the popup is open; the dismiss listener sets it
        // back to 1, so the close button and an item tap both restore it by dismissing.
        ViewUtil.setBackgroundAlpha(getActivity(), 0.2f);
        // 显示窗口
        platformWindow.showAtLocation(contentView,
                Gravity.NO_GRAVITY, 0, 0);
        platformWindow.update();
        platformWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ViewUtil.setBackgroundAlpha(getActivity(), 1f);
                    }
                });
        // Close button inside the popup; dismissing it also restores the background through the
        // listener above.
        ImageView ivBtn = (ImageView) contentView
                .findViewById(R.id.popview_diss_btn);
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (platformWindow != null)
                    platformWindow.dismiss();
            }
        });
        // Two fixed entries. In the click handler, platType (not list position) picks the target:
        // 0 maps to SHARE_MEDIA.WEIXIN and 1 to WEIXIN_CIRCLE.
        List<SharePlatformModel> socialLists = new ArrayList<SharePlatformModel>();
        MyGridView platGridView = (MyGridView) contentView.findViewById(R.id.city_gridview);
        // Two columns put both entries on a single row.
        platGridView.setNumColumns(2);
        SharePlatformListAdapter platListAdapter = new SharePlatformListAdapter(getActivity());
        socialLists.clear();
        SharePlatformModel model = null;
        model = new SharePlatformModel("001", 0, "微信好友",
                R.drawable.umeng_socialize_wechat);
        socialLists.add(model);
        model = new SharePlatformModel("002", 1, "微信朋友圈", R.drawable.umeng_socialize_wxcircle);
        socialLists.add(model);

        platListAdapter.setList(socialLists);
        platGridView.setAdapter(platListAdapter);

        platGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                SharePlatformModel sModel = (SharePlatformModel) parent.getItemAtPosition(position);
                TMLogUtil.i("MSG", "#" + sModel.getPlatRes() + "#");

                // The popup closes before the share starts, which also restores the background
                // alpha.
                if (platformWindow != null)
                    platformWindow.dismiss();

                // Both UMWeb objects point at url_base + "/app/share.html" and get the same title,
                // description and thumbnail, built from Contects.getShareName(). web goes to
                // platType 0 and web1 to platType 1.
                UMImage image = new UMImage(getActivity(), R.mipmap.share_gjx_logo_big);
                UMWeb web1 = new UMWeb(UrlApi.url_base + "/app/share.html");
                web1.setTitle("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");//标题
                web1.setThumb(image);  //缩略图
                web1.setDescription("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");//描述
                UMWeb web = new UMWeb(UrlApi.url_base + "/app/share.html");
                web.setTitle("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");//描述

                switch (sModel.getPlatType()) {

                    case 0:
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(new ShareCallBackListener())
                                .share();
                        break;
                    case 1:
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web1)
                                .setCallback(new ShareCallBackListener())
                                .share();
                        break;
                    // Any other platType only closes the popup and shares nothing.
                    default:
                        break;
                }
            }
        });
    }

    private void getCarList() {
        // GET to ServerChargeNewURL.getCarList(); the body is parsed as a JSON array of CarBean
        // through a TypeToken. As with the profile request, failures are silent and the car row
        // keeps its previous text.
        HttpUtils.getSington().get(ServerChargeNewURL.getCarList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                System.out.println("=========车辆" + result);
                // carList is assigned before the view check, so the parsed list is kept even when
                // the view is already gone.
                carList = new Gson().fromJson(result, new TypeToken<ArrayList<CarBean>>() {
                }.getType());
                if (getView() == null)
                    return;
                // Chooses the car to show. The loop scans the whole list without breaking, so the
                // last car whose getDefaul() is 1 wins; if none is marked, the first car is used.
                // Example: defaul values [0, 1, 1] show the third car, and [0, 0] show the first.
                if (carList != null && carList.size() > 0) {
                    CarBean carBean = null;
                    for (CarBean car : carList) {
                        if (car.getDefaul() == 1)
                            carBean = car;
                    }
                    if (carBean == null)
                        carBean = carList.get(0);
                    tvCarName.setText(carBean.getCarType());
                    tvCarNo.setText(carBean.getCarNo());
                    tvCarMileage.setText(carBean.getLife());
                    // The mileage unit is shown only next to a real mileage value.
                    tvCarMileageUnit.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty list clears any car shown earlier and falls back to the same
                    // placeholders used when logged out.
                    tvCarName.setText("");
                    tvCarNo.setText("--");
                    tvCarMileage.setText("--");
                    tvCarMileageUnit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable paramThrowable, boolean paramBoolean) {

            }

            @Override
            public void onCancelled(Callback.CancelledException paramCancelledException) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Shared by both share targets. Only onStart reaches the user, as a toast; success, failure
     * and cancel are only logged.
     */
    private class ShareCallBackListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // 分享开始的回调
            TMLogUtil.i("UMLog_Social", "====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // 分享成功的回调
            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // 分享失败的回调
            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // 分享取消的回调
            TMLogUtil.i("UMLog_Social", "====onCancel====");
        }
    }

}
