/*
 * Backs the boarding-code home screen: a banner carousel filled from the server, plus six entries
 * for search, scan-code riding, NFC recharge, scan-code recharge, card inspection and card
 * application. Banner data flows from getBannerList into the shared bannerList field, then a 1001
 * message to mHandler builds and starts the carousel from that list. Each entry except search
 * first requires a cached userModel (refreshed in onResume), a non-empty login token and an
 * identityState other than 0. Scan-code riding then chains several requests: checkNoPayOrder, then
 * the deposit check or getMoney, then getQrcodeDServiceDetail, which compares the minimum prestore
 * amount with the balance that getMoney saved.
 */
package com.belmedor.tmbus.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.DepositModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.boardingcode.activity.NFCCardInspectionActivity;
import com.belmedor.boardingcode.activity.NFCMainActivity;
import com.belmedor.boardingcode.activity.OpenAndCloseServiceActivity;
import com.belmedor.boardingcode.activity.ScanCodeRideActivity;
import com.belmedor.boardingcode.dialog.VerifiedDialog;
import com.belmedor.tmbus.model.HomeBannerModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.boardingcode.util.ScanUtil;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ApplyCardActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 乘车码的界面
 */
@SuppressLint("HandlerLeak")
public class FragmentBoardingCode extends BaseFragment implements EasyPermissions.PermissionCallbacks{
	private LinearLayout apply_card_layout;  //申请公交卡
	private LinearLayout card_inspection_layout;  //卡检
	private PullToRefreshScrollView scrollview;
	Banner bannerView;//自动轮播图
	/**
	 * Runs only for message 1001, which getBannerList's success callback sends. It reads
	 * bannerList when the message is handled, so titles, images and click positions all come from
	 * the same list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1001) {
				List<String> titles = new ArrayList<>();
				for (HomeBannerModel banner: bannerList){
					titles.add(banner.getTITLE());
				}

				// setImages receives the HomeBannerModel list, so each path passed to the loader
				// is one of those models, not a string. The image address is UrlApi.url_base
				// followed by "/public/fusions/" and the model's URL, with the empty-banner image
				// used while loading and on error.
				bannerView.setImageLoader(new ImageLoader() {
					@Override
					public void displayImage(Context context, Object path, ImageView imageView) {
						HomeBannerModel homeBanner= (HomeBannerModel) path;
						Glide.with(getActivity())
								.load(UrlApi.url_base+"/public/fusions/"+homeBanner.getURL())
								.fitCenter()
								.error(R.mipmap.image_banner_empty)
								.placeholder(R.mipmap.image_banner_empty)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(imageView);
					}
				})
						.setBannerStyle(0)
						.setDelayTime(3000)//轮播时间3000ms
						.setImages(bannerList)
						.setBannerTitles(titles)
						.setOnBannerListener(new OnBannerListener() {
							@Override
							public void OnBannerClick(int position) {
								// position indexes the same bannerList that was given to
								// setImages. A banner with an empty LINK ignores the click;
								// otherwise LINK and TITLE are passed to WebActivity as "url" and
								// "title".
								HomeBannerModel homeBanner = bannerList.get(position);
								if(!StringUtils.isEmpty(homeBanner.getLINK())){
									Intent intent = new Intent(getActivity(), WebActivity.class);
									intent.putExtra("url", homeBanner.getLINK());
									intent.putExtra("title", homeBanner.getTITLE());
									startActivity(intent);
								}
							}
						})
						//banner设置方法全部调用完毕时最后调用
						.start();//轮播图初始化
			}
		}
	};

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_boarding_code,
				container, false);
		// Binding the inflated view wires the @OnClick handler onViewClicked to the six entry
		// layouts in this layout.
		ButterKnife.bind(this, rootView);
		initDataView(rootView);
		// The banner is requested each time the view is created; the response arrives
		// asynchronously and is applied through mHandler.
		getBannerList();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// userModel is reloaded from the "user" cache on every resume, so returning from login or
		// verification changes the gating in the click handlers. A null result is treated as not
		// logged in.
		userModel = (UserModel)CacheUtils.get(getContext()).getAsObject("user");
	}

	/**
	 * 初始化
	 * @param rootView
	 */
	private void initDataView(View rootView) {
		card_inspection_layout = (LinearLayout) rootView.findViewById(R.id.card_inspection_layout);
		apply_card_layout = (LinearLayout) rootView.findViewById(R.id.apply_card_layout);

		scrollview = rootView.findViewById(R.id.scrollview);
		// Only pull-down is enabled, so onPullUpToRefresh is never expected to do anything.
		scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getBannerList();
				// The refresh indicator is dismissed right after the request is sent, before the
				// banner response comes back.
				scrollview.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});

		bannerView = rootView.findViewById(R.id.banner);
		bannerList.clear();
		ViewUtil.setWidthHeightWithRatio(bannerView,
				ScreenUtils.getScreenWidth(getContext()), 15, 7);

	}

	/**
	 * Written only by getBannerList's success callback, which replaces the list object. It is read
	 * by mHandler and by the banner click listener.
	 */
	List<HomeBannerModel> bannerList = new ArrayList<HomeBannerModel>();

	/**
	 * 获取首页轮播列表
	 */
	private void getBannerList(){
		HttpUtils.getSington().get(ServerCarcodeURL.getAdvertisementsParams(0, 0), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String resulString) {
				bannerList.clear();
				Gson gson = new Gson();
				// Gson returns null for an empty body, so the fallback below keeps the handler's
				// loop and the banner from receiving null.
				bannerList = gson.fromJson(resulString, new TypeToken<ArrayList<HomeBannerModel>>() {}.getType());
				if (bannerList == null) {
					bannerList = new ArrayList<HomeBannerModel>();
				}
				// Hands the carousel setup to mHandler, which runs it on the thread that created
				// the fragment instead of inside the HTTP callback.
				mHandler.sendEmptyMessage(1001);
			}

			@Override
			public void onFinished() {
			}

			// Failures are ignored here, so bannerList and the carousel keep their previous
			// content.
			@Override
			public void onCommonError(ErrorResultModel model) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}
		});
	}

	@OnClick({R.id.nfc_recharge_layout, R.id.scan_code_recharge_layout,
			R.id.card_inspection_layout, R.id.search_layout, R.id.apply_card_layout,
			R.id.scan_code_boarding_layout})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.search_layout://搜索
				ArouterJumpUtil.jump("/bus/SearchPoiAndLineActivity");
				break;
			case R.id.scan_code_boarding_layout://扫码乘车
				scanSode();
				break;
			case R.id.nfc_recharge_layout: //nfc充值
				// Each gated entry follows the same rule: logged in means a non-null userModel and
				// a non-empty token. identityState 0 opens the verification prompt, any other
				// value continues, and a missing login shows a toast and opens the code-login
				// screen.
				if (userModel != null && !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
					if(userModel.getIdentityState() == 0){
						new VerifiedDialog(getActivity()).builder().setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
								.setBtnStr("一键认证")
								.setIvType(R.mipmap.image_boarding_code_verified)
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										ArouterJumpUtil.jump("/main/VerifiedActivity");
									}
								})
								.show();
					}else{
						// NFC needs two checks. A missing hardware feature shows an explanatory
						// dialog, while an adapter that is absent or switched off shows a toast
						// and returns before NFCMainActivity is started.
						if(!getActivity().getPackageManager().hasSystemFeature("android.hardware.nfc")){
							new AlertDialog(getActivity()).builder()
									.setTitle("提示")
									.setMsg("该设备不支持在线NFC充值功能，请使用支持NFC功能的手机或者到充值网点处理。")
									.setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									}).show();

						}else{
							NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
							if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
								ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
								return;
							}
							startActivity(new Intent(getActivity(), NFCMainActivity.class));
						}
					}
				} else {
					ToastUtils.showCSToast("请登录");
					ArouterJumpUtil.jump("/main/LoginByCodeActivity");
				}
				break;
			case R.id.scan_code_recharge_layout: //扫码充值
				if (userModel != null && !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
					if(userModel.getIdentityState() == 0){
						new VerifiedDialog(getActivity()).builder().setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
								.setBtnStr("一键认证")
								.setIvType(R.mipmap.image_boarding_code_verified)
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										ArouterJumpUtil.jump("/main/VerifiedActivity");
									}
								})
								.show();
					}else{
						// Scan-code recharge needs the camera, so it goes through the permission
						// flow, which starts the scanner only once access is granted.
						getPermissions();
					}
				} else {
					ToastUtils.showCSToast("请登录");
					ArouterJumpUtil.jump("/main/LoginByCodeActivity");
				}
				break;
			case R.id.card_inspection_layout: //卡检
				if (userModel != null && !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
					if(userModel.getIdentityState() == 0){
						new VerifiedDialog(getActivity()).builder().setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
								.setBtnStr("一键认证")
								.setIvType(R.mipmap.image_boarding_code_verified)
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										ArouterJumpUtil.jump("/main/VerifiedActivity");
									}
								})
								.show();
					}else{
						if(!getActivity().getPackageManager().hasSystemFeature("android.hardware.nfc")){
							// On a device without NFC, card inspection only shows a toast; no
							// dialog and no activity.
							ToastUtils.showCSToast("该设备不支持NFC功能, " + "无法使用老年卡年检功能");
						}else{
							NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
							if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
								ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
								return;
							}
							startActivity(new Intent(getActivity(), NFCCardInspectionActivity.class));
						}
					}
				} else {
					ToastUtils.showCSToast("请登录");
					ArouterJumpUtil.jump("/main/LoginByCodeActivity");
					// Returning here has the same effect as the break below, since nothing follows
					// the switch.
					return;
				}
				break;
			case R.id.apply_card_layout: // 申请老年卡
				if (userModel != null && !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
					if(userModel.getIdentityState() == 0){
						new VerifiedDialog(getActivity()).builder().setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
								.setBtnStr("一键认证")
								.setIvType(R.mipmap.image_boarding_code_verified)
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										ArouterJumpUtil.jump("/main/VerifiedActivity");
									}
								})
								.show();
					}else{
						startActivity(new Intent(getActivity(), ApplyCardActivity.class));
					}
				} else {
					ToastUtils.showCSToast("请登录");
					ArouterJumpUtil.jump("/main/LoginByCodeActivity");
				}
				break;
		}
	}
	/**
	 * Set in onResume and read by every gated entry; it stays null until a cached user exists.
	 */
	UserModel userModel;


	/**
	 * Applies the same login and identity gating as the other entries, then starts the scan-code
	 * riding chain with checkNoPayOrder.
	 */
	void scanSode(){
		if (userModel != null && !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
			if(userModel.getIdentityState() == 0){
				new VerifiedDialog(getActivity()).builder().setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
						.setBtnStr("一键认证")
						.setIvType(R.mipmap.image_boarding_code_verified)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								ArouterJumpUtil.jump("/main/VerifiedActivity");
							}
						})
						.show();
			}else{
				checkNoPayOrder();
			}
		} else {
			ToastUtils.showCSToast("请登录");
			ArouterJumpUtil.jump("/main/LoginByCodeActivity");
		}
	}


	/**
	 * Camera is the only permission, used both for the check and for the request in
	 * getPermissions.
	 */
	public static String []  PERMISSIONS={Manifest.permission.CAMERA};
	@SuppressLint("RestrictedApi")
	public void getPermissions(){
		//Android M动态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Request code 10003 is sent directly. The result returns through
			// onRequestPermissionsResult to EasyPermissions, which calls onPermissionsGranted or
			// onPermissionsDenied, so the scanner does not start on this path.
			if (!EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {//没有权限
				PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
				permissionHelper.directRequestPermissions(10003,PERMISSIONS);
				return;
			}
			ScanUtil.start(getActivity());
		} else {
			//＜安卓6.0走这里
			ScanUtil.start(getActivity());
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		TMLogUtil.i("PERMISSION111","onPermissionsGranted:"+new Gson().toJson(perms));
		// 有权限，直接运行需要权限的代码
		boolean goNext = EasyPermissions.hasPermissions(getActivity(), PERMISSIONS);
		if (goNext) {
			ScanUtil.start(getActivity());
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		TMLogUtil.i("MSG", new Gson().toJson(perms));
		// A denial starts no scan and only offers the app settings dialog with the camera
		// rationale.
		new AppSettingsDialog.Builder(this)
				.setRationale(R.string.permission_camera)
				.setTitle(R.string.permission_title).build()
				.show();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 交给EasyPermissions分发授权结果
		EasyPermissions.onRequestPermissionsResult(requestCode,
				permissions, grantResults,this);
	}



	/**
	 * 判断用户是否有未付款的订单
	 */
	private void checkNoPayOrder(){
		HttpUtils.getSington().get(ServerCarcodeURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String resulString) {
				Gson gson = new Gson();
				NoPayOrderModel noPayOrderModel = gson.fromJson(resulString, NoPayOrderModel.class);
				// isResult() false means no unpaid order, so the flow continues. A true result or
				// an unparsable body (null model) shows the unpaid-order alert instead.
				if(noPayOrderModel != null && !noPayOrderModel.isResult()){
					CityConfigModel cityConfigBean = Contects.getServeByType(Contects.carcode);
					// The city config for the carcode service picks the mode. A CertifiedAmount
					// above 0 means deposit mode and checks the deposit first; exactly 0 means
					// prestore mode and goes straight to the balance. A null config or a negative
					// amount ends the flow with nothing shown.
					if(cityConfigBean != null && cityConfigBean.getCertifiedAmount() > 0){  //乘车码是保证金
						getQrcodeDServiceStatus();  //获取保证金
					}else if(cityConfigBean != null && cityConfigBean.getCertifiedAmount() == 0){ //乘车码是个预存
						getMoney();  // 获取用户的余额，然后得到是否可上车
					}
				}else{
					new AlertDialog(getActivity()).builder()
							.setTitle("提示")
							.setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作")
							.setPositiveButton("确定", getResources().getColor(R.color.title_bar_color),
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											Bundle bundle = new Bundle();
											// The order list receives the model's biz as
											// "fromType", or null when parsing failed.
											bundle.putString("fromType", noPayOrderModel == null ? null : noPayOrderModel.getBiz());
											ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
										}
									}).show();
				}
			}

			@Override
			public void onFinished() {
				// Closes the loading bar when this request ends, even though this method does not
				// open one.
				closeLoadingProgressBar();
			}

			@Override
			public void onCommonError(ErrorResultModel model) {
				if(!StringUtils.isEmpty(model.getMessage())){
					ToastUtils.showCSToast(model.getMessage());
				}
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
	 * 判断服务是否开启
	 */
	private void getQrcodeDServiceStatus(){
		// The loading bar opened here is closed by this request's onFinished, so it is hidden
		// while getMoney and getQrcodeDServiceDetail are still running.
		showLoadingProgressBar("加载中...");
		HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceDetail(Contects.carcode), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String resulString) {
				Gson gson = new Gson();
				MarginDetailModel modle = gson.fromJson(resulString, MarginDetailModel.class);
				// A positive deposit amount counts as the service being open and moves on to the
				// balance check. A null model or an amount of 0 or less prompts the user to open
				// the service.
				if(modle != null && modle.getAmount()>0){
					getMoney();
				}else{
					new VerifiedDialog(getActivity()).builder().setTitle("您尚未开通乘车码乘车服务")
							.setInfo("乘车扫码全靠它")
							.setBtnStr("开通乘车码乘车服务")
							.setIvType(R.mipmap.image_boarding_code_service)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent();
									// Passes type 1 to OpenAndCloseServiceActivity.
									intent.putExtra("type", 1);
									intent.setClass(getActivity(), OpenAndCloseServiceActivity.class);
									startActivity(intent);
								}
							})
							.show();
				}
			}

			@Override
			public void onFinished() {
				closeLoadingProgressBar();
			}

			@Override
			public void onCommonError(ErrorResultModel model) {
				// Appending "" makes a null message appear as the text "null" rather than being
				// passed as null.
				ToastUtils.showCSToast(model.getMessage()+"");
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
	 * Shared between getMoney, which writes it, and getQrcodeDServiceDetail, which reads its
	 * balance. The detail request is only sent once this field is non-null.
	 */
	AccountAmountModel accountAmountMode; //账户

	private void getMoney(){
		HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String resulString) {
				Gson gson = new Gson();
				accountAmountMode = gson.fromJson(resulString, AccountAmountModel.class);
				if (accountAmountMode != null) {
					// Calling the minimum-amount request only after the balance is stored keeps
					// getQrcodeDServiceDetail from reading a null accountAmountMode.
					getQrcodeDServiceDetail();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCommonError(ErrorResultModel model) {
				ToastUtils.showCSToast(model.getMessage());
				// On an error the chain stops here, so the loading bar is closed in this branch;
				// this request's onFinished does not close it.
				closeLoadingProgressBar();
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
	 * 获取最低预存值
	 */
	private void getQrcodeDServiceDetail(){
		HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceByType(Contects.carcode), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String resulString) {
				Gson gson = new Gson();
				DepositModel  modle = gson.fromJson(resulString, DepositModel.class);
				// Riding is allowed only when the minimum amount is strictly below the balance.
				// With a lowest amount of 500, a balance of 501 opens ScanCodeRideActivity, but a
				// balance of 500 shows the recharge alert.
				if (modle != null && modle.getLowestAmount() < accountAmountMode.getBalance()) {
					startActivity(new Intent(getActivity(), ScanCodeRideActivity.class));
				} else {
					new AlertDialog(getActivity()).builder()
							.setTitle("温馨提示")
							.setMsg("因账户余额不满足最低限额" + StringUtils.getFomartNumber((modle == null ? 0 : modle.getLowestAmount()) / 100.0, "0.00") + "元，暂不能使用乘车码服务，请先去充值")
							.setNegativeButton("取消", getResources().getColor(R.color.color_333333), new OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).setPositiveButton("充值", getResources().getColor(R.color.title_bar_color),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Only the positive button leads anywhere, to the account
									// balance screen for recharging; the negative button just
									// closes the dialog.
									ArouterJumpUtil.jump("/main/AccountBalanceActivity");
								}
							}).show();
				}
			}

			@Override
			public void onFinished() {
				// Ends the scan-code riding chain by closing the loading bar on success and on
				// failure.
				closeLoadingProgressBar();
			}

			@Override
			public void onCommonError(ErrorResultModel model) {
				ToastUtils.showCSToast(model.getMessage());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}
		});
	}

}
