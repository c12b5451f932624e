/*
 * Screen for starting a carpool, where the user picks a start station, an end station, a departure
 * time and a rider count, then submits. Stations come from the launching intent, with the current
 * location as a fallback start, and are later replaced by results from SelectAddressActivity or
 * exchanged by the swap button. The departure time is chosen in a popup filled from a server list;
 * the popup writes into select_time_btn, and submit reads that text back. Banner data is fetched
 * on create into bannerList and handed to mHandler, which configures and starts the banner. Submit
 * posts a two-station request and, on success, opens CarPoolConfirmActivity with the parsed
 * response.
 */
package com.belmedor.netcar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.base.widget.NetTimePicker.DateItem;
import com.belmedor.base.widget.NetTimePicker.TimePicker;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.BannerModel;
import com.belmedor.netcar.model.RequestLaunchCarpoolModel;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起拼车
 */
@SuppressLint("HandlerLeak")
public class CarPoolActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_view ;//标题
	private TextView right_btn ;//右边按钮
	Banner bannerView;
	/**
	 * Banner items from the last server response; the handler builds titles from this list and
	 * resolves clicks by index into it, so banner positions match list indices.
	 */
	List<BannerModel> bannerList = new ArrayList<>();
	private LinearLayout zdc_main_view;
	private TextView zdc_info_view;
	private View zdc_line_view;
	private LinearLayout ddpc_main_view;
	private TextView ddpc_info_view;
	private View ddpc_line_view;
	private TextView start_poi_view;
	private TextView end_poi_view;
	private ImageView switch_btn;
	private TextView select_time_btn;
	private ImageView plus_btn;
	private TextView ride_counts_view;
	private ImageView minus_btn;
	private TextView tips_carpool_counts_min_view;
	private TextView sure_btn;

	/**
	 * Kept between 1 and Contects.ORDER_TICKET_MAX_ONCE by the minus and plus handlers;
	 * ride_counts_view mirrors it, and submit parses the count back from that view.
	 */
	private int current_ride_counts = 1 ;
	/**
	 * Starts true and is flipped on every swap of start and end.
	 */
	private boolean is_start_to_end_flag = true ;
	/**
	 * Null until set from the intent, the current location or a selection; submit refuses to send
	 * while either station is null.
	 */
	private SearchResultModel startStationModel = null ;//起点站
	private SearchResultModel endStationModel = null ;//终点站

	/**
	 * Created while the activity is constructed, so it runs on the main thread; the banner
	 * response callback sends message 1001 here to build and start the banner.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1001) {
				// Titles are collected in bannerList order so that title i belongs to image i.
				List<String> titles = new ArrayList<>();
				for (BannerModel model : bannerList) {
					titles.add(model.getTitle());
				}
				bannerView.setImageLoader(new ImageLoader() {
					@Override
					public void displayImage(Context context, Object o, ImageView imageView) {
						// The banner passes each element of bannerList as o; its image path is
						// relative, so it is prefixed with UrlApi.url_base.
						BannerModel model = (BannerModel) o;

						// With DiskCacheStrategy.NONE the image is fetched again rather than
						// served from Glide's disk cache; the empty-banner image is shown both
						// while loading and on failure.
						RequestBuilder<Drawable> r = Glide
								.with(CarPoolActivity.this)
								.load(UrlApi.url_base+model.getImgUrl())
								.fitCenter()
								.error(R.mipmap.image_banner_empty)
								.placeholder(R.mipmap.image_banner_empty)
								.diskCacheStrategy(DiskCacheStrategy.NONE);

						r.into(imageView);
					}
				}).setBannerStyle(0).setDelayTime(3000).setImages(bannerList).setBannerTitles(titles).setOnBannerListener(new OnBannerListener() {
					@Override
					public void OnBannerClick(int position) {
						BannerModel model = bannerList.get(position);
						// The click is reported before the link is checked, so taps on banners
						// without a link are counted as well.
						saveBannnerOnClick(model.getId(), HttpUrl.url_save_bus_banner_onclick_num);
						// Only links beginning with "http" open WebActivity, with the banner title
						// as the page title.
						if(!StringUtils.isEmpty(model.getLink())&& model.getLink().startsWith("http")){
							Intent intent = new Intent();
							intent.putExtra("url", model.getLink());
							intent.putExtra("title", model.getTitle());
							intent.setClass(CarPoolActivity.this, WebActivity.class);
							startActivity(intent);
						}
					}
				}).start();


			}
		}
	};

	/**
	 * Either 0 or 1; picks the direction of the next swap rotation and is toggled in
	 * onAnimationEnd.
	 */
	int btntag = 0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carpool_layout);

		// Must run before the station labels are set below, since it binds start_poi_view and
		// end_poi_view.
		initView();

		this.startStationModel = (SearchResultModel) getIntent().getSerializableExtra("start");
		this.endStationModel = (SearchResultModel) getIntent().getSerializableExtra("end");
		// With no start in the intent, one is built from the last known location: poi name as
		// name, "我的位置" as nickname, aoi name as address, coordinates in a CenterBean. With no
		// location either, the start stays null.
		if(this.startStationModel == null && LocationUtil.getLocationModel() != null){
			this.startStationModel = new SearchResultModel();
			CenterBean centerBean = new CenterBean();
			this.startStationModel.setName(""+LocationUtil.getLocationModel().getPoiName());
			this.startStationModel.setNickName("我的位置");
			this.startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
			centerBean.setLat(LocationUtil.getLocationModel().getLat());
			centerBean.setLng(LocationUtil.getLocationModel().getLng());
			this.startStationModel.setCenter(centerBean);
		}

		// Shows the name alone when the nickname is empty, otherwise "name(nickname)", e.g. a
		// located start reads "<poi name>(我的位置)". The same format is used after a swap and after a
		// selection.
		if(start_poi_view != null && this.startStationModel != null){
			start_poi_view.setText(TextUtils.isEmpty(this.startStationModel.getNickName())?(this.startStationModel.getName()):
					(this.startStationModel.getName()+"("+this.startStationModel.getNickName()+")"));
		}else{
			start_poi_view.setText("");
		}
		if(end_poi_view != null && this.endStationModel != null){
			end_poi_view.setText(TextUtils.isEmpty(this.endStationModel.getNickName())?(this.endStationModel.getName()):
					(this.endStationModel.getName()+"("+this.endStationModel.getNickName()+")"));
		}else{
			end_poi_view.setText("");
		}

		this.current_ride_counts = 1;
		if(ride_counts_view != null){
			ride_counts_view.setText(""+this.current_ride_counts);
		}
		// The banner loads asynchronously while the minimum-rider tip is filled at once from
		// Contects.LINE_COUNT_MIN.
		getBannerList();
		tips_carpool_counts_min_view.setText("拼够"+Contects.LINE_COUNT_MIN+"人即可安排车辆");
	}

	/**
	 * Binds every view and registers this activity as click listener for each tappable one;
	 * onClick dispatches on the view id.
	 */
	private void initView() {
		title_view = (TextView) findViewById(R.id.title_view);
		right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		title_view.setText("发起拼车");

		right_btn.setText("拼车攻略");
		right_btn.setVisibility(View.VISIBLE);

		bannerView = (Banner) findViewById(R.id.banner);
		// Cleared so the banner holds nothing until getBannerList's response replaces the list.
		bannerList.clear();

		zdc_main_view = (LinearLayout) findViewById(R.id.zdc_main_view);
		zdc_info_view = (TextView) findViewById(R.id.zdc_info_view);
		zdc_line_view = findViewById(R.id.zdc_line_view);

		ddpc_main_view = (LinearLayout) findViewById(R.id.ddpc_main_view);
		ddpc_info_view = (TextView) findViewById(R.id.ddpc_info_view);
		ddpc_line_view = findViewById(R.id.ddpc_line_view);

		zdc_main_view.setOnClickListener(this);
		ddpc_main_view.setOnClickListener(this);

		start_poi_view = (TextView) findViewById(R.id.start_poi_view);
		start_poi_view.setOnClickListener(this);
		end_poi_view = (TextView) findViewById(R.id.end_poi_view);
		end_poi_view.setOnClickListener(this);
		switch_btn = (ImageView) findViewById(R.id.switch_btn);
		switch_btn.setOnClickListener(this);
		select_time_btn = (TextView) findViewById(R.id.select_time_btn);
		select_time_btn.setOnClickListener(this);
		plus_btn = (ImageView) findViewById(R.id.plus_btn);
		plus_btn.setOnClickListener(this);
		ride_counts_view = (TextView) findViewById(R.id.ride_counts_view);
		ride_counts_view.setText(""+this.current_ride_counts);
		minus_btn = (ImageView) findViewById(R.id.minus_btn);
		minus_btn.setOnClickListener(this);
		tips_carpool_counts_min_view = (TextView) findViewById(R.id.tips_carpool_counts_min_view);
		sure_btn = (TextView) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The button labelled "拼车攻略" opens WebActivity on HttpUrl.url_help_service with the title
		// "客服中心".
		if(id == R.id.right_btn){//打开攻略
			Intent i = new Intent(this, WebActivity.class);
			i.putExtra("url", HttpUrl.url_help_service);
			i.putExtra("title", "客服中心");
			startActivity(i);

		}else if (id == R.id.zdc_main_view) {//专线
			// Highlights the dedicated-line tab in the title bar colour and greys the other;
			// INVISIBLE hides its underline but keeps its layout space.
			zdc_info_view.setTextColor(ContextCompat.getColor(this,(R.color.title_bar_color)));
			zdc_line_view.setBackgroundColor(ContextCompat.getColor(this,(R.color.title_bar_color)));
			zdc_line_view.setVisibility(View.VISIBLE);

			ddpc_info_view.setTextColor(ContextCompat.getColor(this,(R.color.color_d6d6d6)));
			ddpc_line_view.setBackgroundColor(ContextCompat.getColor(this,(R.color.color_d6d6d6)));
			ddpc_line_view.setVisibility(View.INVISIBLE);
		}else if (id == R.id.ddpc_main_view) {//点对点
			// The point-to-point tab only shows a "coming soon" toast and leaves the tab highlight
			// unchanged.
			ToastUtils.showCSToast("敬请期待！");
		}else if(id == R.id.start_poi_view){//选择起点
			// Both current stations are passed so the picker sees the whole route; the choice
			// returns through onActivityResult under REQUEST_CHOOSE_START_STATION.
			Intent intent2=new Intent();
			intent2.putExtra("flag", Contects.CHOOSE_CARPOOL_START_STATION_FLAG);
			intent2.putExtra("start", this.startStationModel);
			intent2.putExtra("end", this.endStationModel);
			intent2.setClass(this, SelectAddressActivity.class);
			startActivityForResult(intent2, Contects.REQUEST_CHOOSE_START_STATION);

		}else if(id == R.id.end_poi_view){//选择终点
			Intent intent2=new Intent();
			intent2.putExtra("flag", Contects.CHOOSE_CARPOOL_END_STATION_FLAG);
			intent2.putExtra("start", this.startStationModel);
			intent2.putExtra("end", this.endStationModel);
			intent2.setClass(this, SelectAddressActivity.class);
			startActivityForResult(intent2, Contects.REQUEST_CHOOSE_END_STATION);

		}else if(id == R.id.switch_btn){//交换起点站和终点站

			// The rotation is only visual; the stations are exchanged immediately below, not when
			// the animation ends.
			startSwitchAnimation(switch_btn);

			is_start_to_end_flag = !is_start_to_end_flag;

			// Exchanged through temp; either side may be null, and a null side shows an empty
			// label.
			SearchResultModel temp = this.startStationModel;
			this.startStationModel = this.endStationModel;
			this.endStationModel = temp;
			if(this.startStationModel != null){
				start_poi_view.setText(TextUtils.isEmpty(this.startStationModel.getNickName())?(this.startStationModel.getName()):
						(this.startStationModel.getName()+"("+this.startStationModel.getNickName()+")"));
			}else{
				start_poi_view.setText("");
			}
			if(this.endStationModel != null){
				end_poi_view.setText(TextUtils.isEmpty(this.endStationModel.getNickName())?(this.endStationModel.getName()):
						(this.endStationModel.getName()+"("+this.endStationModel.getNickName()+")"));
			}else{
				end_poi_view.setText("");
			}

		}else if(id == R.id.select_time_btn){//选择出发时间
			// The time list is fetched from the server on every press rather than kept.
			getSelectDate();
		}else if(id == R.id.minus_btn){//减少乘车人数
			// At 1 the count is not lowered and a toast is shown instead.
			if(this.current_ride_counts > 1){
				this.current_ride_counts--;
				ride_counts_view.setText(""+this.current_ride_counts);
			}else{
				ToastUtils.showCSToast("乘车人数不能小于1");
			}
		}else if(id == R.id.plus_btn){//添加乘车人数
			// At Contects.ORDER_TICKET_MAX_ONCE the count is not raised and a toast names the
			// limit.
			if(this.current_ride_counts < Contects.ORDER_TICKET_MAX_ONCE){
				this.current_ride_counts++;
				ride_counts_view.setText(""+this.current_ride_counts);
			}else{
				ToastUtils.showCSToast("一次最多购票数量不能大于"+Contects.ORDER_TICKET_MAX_ONCE+"人");
			}
		}else if(id == R.id.sure_btn){
			// Checked in order start, end, time; the first missing one shows its toast and aborts
			// the submit.
			if(startStationModel == null){
				ToastUtils.showCSToast("请选择您的出发地点");
				return;
			}
			if(endStationModel == null){
				ToastUtils.showCSToast("请选择您的目的地");
				return;
			}
			// Holds whatever the time popup wrote into the button; empty until a time has been
			// confirmed.
			String date = select_time_btn.getText().toString().trim();
			if(TextUtils.isEmpty(date)){
				ToastUtils.showCSToast("请选择出发时间");
				return;
			}

			//发起拼车
			int rides_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());
			RequestLaunchCarpoolModel model = new RequestLaunchCarpoolModel();
			// ":00" is appended to the picked text, adding a seconds field to a time that ends in
			// minutes.
			model.setStartTime(date+":00");
			model.setCompanyId(Contects.COMPANY_ID);

			List<RequestLaunchCarpoolModel.StationBean> stations = new ArrayList<>();
			// Order and StationBean are inner classes, so their instances are created through
			// model.
			RequestLaunchCarpoolModel.Order order = model. new Order();
			order.setCount(rides_counts);

			// The start becomes type 1, order 1 and the end type 2, order 2; coordinates come from
			// each model's CenterBean, so every station used here must carry a center.
			RequestLaunchCarpoolModel.StationBean station1 = model.new StationBean();
			station1.setStationName(startStationModel.getName());
			station1.setLat(startStationModel.getCenter().getLat());
			station1.setLng(startStationModel.getCenter().getLng());
			station1.setType(1);
			station1.setOrder(1);
			stations.add(station1);

			RequestLaunchCarpoolModel.StationBean station2 = model.new StationBean();
			station2.setStationName(endStationModel.getName());
			station2.setLat(endStationModel.getCenter().getLat());
			station2.setLng(endStationModel.getCenter().getLng());
			station2.setType(2);
			station2.setOrder(2);
			stations.add(station2);
			model.setStations(stations);
			model.setOrder(order);
			launchCarPool(model);
		}
	}


	/**
	 * Fetches banners with ServerBaseURL.getBusListParams("2","2","2"); on success the parsed list
	 * replaces bannerList, the banner view is sized from the screen width and an image size, and
	 * message 1001 passes the banner setup to mHandler.
	 */
	private void getBannerList(){
		HttpUtils.getSington().get(ServerBaseURL.getBusListParams("2","2","2"), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {
				bannerList.clear();
				Gson gson = new Gson();
				bannerList = gson.fromJson(result,new TypeToken<ArrayList<BannerModel>>(){}.getType());
				// Defaults 750 by 352 apply when the list is empty or the first item's size is not
				// positive; only the first item's width and height are consulted.
				int width  = 750;
				int height = 352;
				if(bannerList.size()>0){
					if(bannerList.get(0).getWidth()>0){
						width  = bannerList.get(0).getWidth();
					}
					if(bannerList.get(0).getHeight()>0){
						height  = bannerList.get(0).getHeight();
					}
				}
				// The sizing happens here, before the handler message, so the banner has its final
				// size when images are set.
				ViewUtil.setWidthHeightWithRatio(bannerView, ScreenUtils.getScreenWidth(CarPoolActivity.this), width, height);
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

			}
			@Override
			public void onCommonError(ErrorResultModel errorResult) {
				// Every status, 70001 included, is ignored.
				switch (errorResult.getStatus()) {
					case 70001:
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Shows the time-picker popup filled with data and dims the window to 0.2 alpha; confirming
	 * writes the selected string into v and dismisses, and any dismissal restores full alpha.
	 */
	public void showSelectTimePopWindow(final TextView v, final List<DateItem> data){
		//主窗口
		View epop_01 = LayoutInflater.from(this).inflate(R.layout.pop_net_time_info_layout, null);
		final MyPopupWindow popupWindow = new MyPopupWindow(this, epop_01);
		//设置背景淡入
		ViewUtil.setBackgroundAlpha(this, 0.2f);
		popupWindow.showAtLocation(epop_01, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.update();
		// Registered once for every way of closing, so both the close button and confirm restore
		// the background.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//设置弹窗消失，背景渐开
				ViewUtil.setBackgroundAlpha(CarPoolActivity.this, 1f);
			}
		});
		//关闭按钮
		ImageView disBut = (ImageView) epop_01.findViewById(R.id.popview_diss_btn);
		disBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		final TimePicker time_picker = (TimePicker) epop_01.findViewById(R.id.time_picker);
		time_picker.setData(data);
		TextView sure_btn = (TextView) epop_01.findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TMLogUtil.i("TimePickerLog",time_picker.getSelectedString());
				// This text is what the submit branch of onClick later reads as the departure
				// time.
				v.setText(time_picker.getSelectedString());
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
	}


	/**
	 * Shows a progress bar and posts the request; success parses ResponseLaunchCarpoolModel and
	 * opens CarPoolConfirmActivity with it under "model", leaving this screen open. A server error
	 * is shown as a toast; onError and onCancelled show nothing.
	 */
	private void launchCarPool(RequestLaunchCarpoolModel rlcm){
		showLoadingProgressBar("发起中...");
		HttpUtils.getSington().post(ServerNetCarURL.LaunchCarPoolParams(rlcm), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				ResponseLaunchCarpoolModel  model = gson.fromJson(result,ResponseLaunchCarpoolModel.class);
				//跳转到拼车确认界面
				Intent i = new Intent();
				i.setClass(CarPoolActivity.this,CarPoolConfirmActivity.class);
				i.putExtra("model",model);
				startActivity(i);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// The progress bar opened at the start is closed here rather than in each outcome.
				closeLoadingProgressBar();
			}

			@Override
			public void onCommonError(ErrorResultModel errorResult) {
				ToastUtils.showCSToast(""+errorResult.getMessage());
			}
		});
	}

	//交换动画
	private void startSwitchAnimation(View v) {
		// When btntag is 0 the view turns 0 to 180 degrees, otherwise 180 back to 0, around its
		// centre. Fill-after keeps the final angle, so the next run starts where the last ended.
		RotateAnimation mRotateAnimation =null;
		//设置旋转动画
		if(btntag==0){
			//顺时针旋转
			mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
		}else{
			//逆时针旋转
			mRotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
		}

		/*
		 *  fromDegrees为动画起始时的旋转角度
		 *  toDegrees为动画旋转到的角度
		 *  pivotXType为动画在X轴相对于物件位置类型
		 *  pivotXValue为动画相对于物件的X坐标的开始位置
		 *  pivotYType为动画在Y轴相对于物件位置类型
		 *  pivotYValue为动画相对于物件的Y坐标的开始位置
		 */
		mRotateAnimation.setDuration(500);			//设置动画持续时间
		mRotateAnimation.setRepeatCount(0);			//设置重复次数
		mRotateAnimation.setFillAfter(true);		//动画执行完后是否停留在执行完的状态

		//动画结束后切换旋转方向标记
		Animation.AnimationListener l = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Toggled only when the 500 ms run ends, so a tap during a run repeats the same
				// direction.
				btntag = btntag==0?1:0;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		mRotateAnimation.setAnimationListener(l);

		v.startAnimation(mRotateAnimation);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_CHOOSE_START_AND_END_STATION is handled; any other result code leaves both
		// stations unchanged.
		if(resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION){
			//选择起点或者终点站
			if(requestCode == Contects.REQUEST_CHOOSE_START_STATION){
				this.startStationModel = (SearchResultModel) data.getSerializableExtra("model");
			}else if(requestCode == Contects.REQUEST_CHOOSE_END_STATION){
				this.endStationModel = (SearchResultModel) data.getSerializableExtra("model");
			}
			if(this.startStationModel != null){
				start_poi_view.setText(TextUtils.isEmpty(this.startStationModel.getNickName())?(this.startStationModel.getName()):
						(this.startStationModel.getName()+"("+this.startStationModel.getNickName()+")"));
			}else{
				start_poi_view.setText("");
			}
			if(this.endStationModel != null){
				end_poi_view.setText(TextUtils.isEmpty(this.endStationModel.getNickName())?(this.endStationModel.getName()):
						(this.endStationModel.getName()+"("+this.endStationModel.getNickName()+")"));
			}else{
				end_poi_view.setText("");
			}
		}
	}

	/**
	 * 获取选择时间
	 */
	private void getSelectDate(){
		// Shows a progress bar, then fetches the selectable times for Contects.COMPANY_ID; the
		// progress bar is closed in onFinished.
		showLoadingProgressBar("加载中...");
		HttpUtils.getSington().get(ServerNetCarURL.getSelectDateParams(Contects.COMPANY_ID), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				List<DateItem>  models = gson.fromJson(result,new TypeToken<ArrayList<DateItem>>(){}.getType());
				// A null or empty list shows "数据异常" and no popup; otherwise the popup writes its
				// choice into select_time_btn.
				if (models == null || models.size() == 0){
					ToastUtils.showCSToast("数据异常");
				}else{
					showSelectTimePopWindow(select_time_btn,models);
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
				closeLoadingProgressBar();
			}

			@Override
			public void onCommonError(ErrorResultModel errorResult) {
				// Server errors are shown as a toast with the returned message.
				ToastUtils.showCSToast(""+errorResult.getMessage());
			}
		});
	}

}
