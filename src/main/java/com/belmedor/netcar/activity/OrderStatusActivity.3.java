package com.belmedor.netcar.activity;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import java.util.Date;

/**
 * Shows the status of one net-car order. getOrderDetails loads it and fills the views by line type
 * (1 fixed line, 2 express) and by status flag, then searches the route between the first and last
 * stations through the RouteSearch listener.
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener,RouteSearch.OnRouteSearchListener{

	
	/**
	 * Set by every handled status branch: true for fixed-line statuses 0 to 3 and express-line
	 * statuses 2 and 3, false for the rest. A flag matched by no branch, or a line type other than
	 * 1 or 2, leaves the previous value in place.
	 */
	private boolean isValid = false;//订单是否有效
	
	private LinearLayout bus_char_no_driver_name_main_view;//车牌车号与司机名称布局
	private LinearLayout content_data_distance_time_main_view;//内容日期和时间布局
	private LinearLayout data_distance_time_main_view;//日期和时间布局
	private WrapSlidingDrawer t2b = null;//滑动抽屉
	private TextView bus_char_no_view;//车牌车号
	private TextView driver_name_view;//司机名称
	private TextView discount_price_view;//折扣价
	private TextView original_price_view;//原价
	private TextView content_carpool_date_view;//内容拼车时间
	private TextView content_carpool_distance_time_view;//内容拼车距离时间
	private TextView carpool_date_view;//拼车时间
	private TextView carpool_distance_time_view;//拼车距离时间
	private TextView start_station_view;//起点站点
	private TextView end_station_view;//终点站点
	private TextView message_title_view;//消息标题
	private TextView message_content_view;//消息内容
	private LinearLayout quit_carpool_btn;//退拼车
	private TextView select_yhq_view;//选择优惠券
	private LinearLayout share_btn;//分享
	private TextView button_btn_view;//底部按钮
	private TextView title_view;//成团时间
	private TextView top_tips_view;//倒计时说明
	private TextView right_btn;//右侧按钮
	private CountDownView csv;//倒计时
	
	private RelativeLayout bottom_layout;//底部布局
	
	
	/**
	 * Initial values only. Every successful load replaces both points with the first and last
	 * stations of the order's line before the route search runs.
	 */
	private LatLonPoint mStartPoint = new LatLonPoint(34.833052,113.548417);//起点
	private LatLonPoint mEndPoint = new LatLonPoint(34.805907,113.817190);//终点
	
	/**
	 * Read only in the status-0 branch of getOrderDetails, which shows the joined popup and then
	 * resets this to false. Every other status leaves it unchanged.
	 */
	private boolean show_bottom_dialog = false;
	private MyPopupWindow showJoinedPopWindow;//显示已满足条件加入
	
	private MyOrderModel dataModel;//数据
	
	//获取订单详情
	private void getOrderDetails(String token){
		showLoadingProgressBar("加载中...");
		HttpUtils.getSington().get(ServerNetCarURL.getOrderDetailsParams(token), new HttpUtils.HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// Everything below reads getLine() and its station list without checks, so the
				// response must carry a line with at least one station. An empty station list
				// throws IndexOutOfBoundsException at get(0).
				dataModel = new Gson().fromJson(response, MyOrderModel.class);
				// These containers change visibility only after a response has been parsed. On the
				// error paths they keep whatever visibility they already had.
				t2b.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
				top_tips_view.setVisibility(View.VISIBLE);
				right_btn.setVisibility(View.VISIBLE);
				//固定线路
				if(dataModel.getLine().getType()==1){
					int flag = getStatusFlag(dataModel);
					
					// Statuses 0 to 8 come from getStatusFlag. Each branch below redraws the same
					// group of views for its own status.
					if(flag==0){
						//判断当前登录人是否为发起人
						UserModel user = (UserModel) mCache.getAsObject("user");
						if(user!=null&&user.getId().equals(dataModel.getLine().getCreator())){
							// The shortfall is LINE_COUNT_MIN minus getValidPeople() and is not
							// clamped. With a minimum of 5 and 3 valid people the title reads
							// "差2人"; with 6 valid people it would show -1.
							title_view.setText("已发起,差"+
									(Contects.LINE_COUNT_MIN - dataModel.getLine().getValidPeople())+"人成团");
						}else{
							title_view.setText("已加入,差"+
									(Contects.LINE_COUNT_MIN - dataModel.getLine().getValidPeople())+"人成团");
						}
									
								
						right_btn.setText("拼车攻略");
						// Milliseconds left until the joining cutoff: start time minus now, minus
						// LINE_TIME_TOSTART and LINE_TIME_DISPATCH minutes. Example: with a 10:00
						// start, 08:00 now and both constants at 30, this is 7,200,000 − 1,800,000
						// − 1,800,000 = 3,600,000 ms. The current time goes through the
						// "yyyy-MM-dd HH:mm:ss" string and back, so it is cut to whole seconds.
						// The trailing 1000L makes each product a long.
						long lefttime = DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - 
								DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss") -
								Contects.LINE_TIME_TOSTART*60*1000L - 
								Contects.LINE_TIME_DISPATCH*60*1000L;
						//判断是否在可以拼车的时间段
						if(lefttime<=0){
							csv.setVisibility(View.GONE);
							top_tips_view.setVisibility(View.VISIBLE);
							top_tips_view.setText("");
						}else{
							csv.setVisibility(View.VISIBLE);
							top_tips_view.setVisibility(View.GONE);
							// Cleared on every load before the stop time is set; keep this order
							// when the countdown is restarted.
							csv.clearTimer();
							csv.setStopTime(lefttime);
							csv.setTipsInfo("剩余拼车时间:");
						}
						
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						// Labels the start date relative to the device's current date: the same
						// day gets (今天), one day later gets (明天), two days later gets (后天). Any
						// other date, including one already past, gets the plain month-day form.
						// Every branch below repeats this comparison, and the copies must stay
						// consistent.
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						
						// Length is divided by 1000 and labelled km, and time is divided by 60 and
						// labelled minutes, so the model holds metres and seconds. Example: 12340
						// and 1500 show as "全程12.34km 约25分钟".
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						// Prices are divided by 100 and printed with two decimals, so they are
						// held in hundredths. Example: 1990 shows as ¥19.90.
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						// setFlags replaces the paint's flags rather than adding to them, so
						// reapplying it on every load leaves the same strike-through and
						// anti-alias state.
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						// The struck-through original price appears only when it differs from the
						// real price. When the two are equal, only one amount is shown.
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						// The first station is the start and the last is the end. A one-station
						// list shows the same name in both views.
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						// The ticket count and the prepaid amount come from the order, not the
						// line. The amount uses the same hundredth units as the prices.
						message_title_view.setText("已预订"+dataModel.getCount()+"人车票,预付"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						// INVISIBLE keeps this view's space in the layout. The later statuses make
						// it visible with their own text.
						select_yhq_view.setVisibility(View.INVISIBLE);
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.VISIBLE);
								
						button_btn_view.setText("邀请好友拼车");
								
						isValid = true;
								//显示已加入
						if(show_bottom_dialog){
							// The shortfall passed here uses getPeople(), while the title above
							// uses getValidPeople(), so the popup and the title can show different
							// numbers. The flag is cleared right after, so one true setting shows
							// the popup at most once.
							showJoinedPopWindow(Contects.LINE_COUNT_MIN - dataModel.getLine().getPeople(), lefttime);
							show_bottom_dialog = false;
						}else{
							// When no popup is requested, a popup left from an earlier load is
							// dismissed. The null check covers a load before the popup was ever
							// created.
							if(showJoinedPopWindow!=null)
								showJoinedPopWindow.dismiss();
						}
					}else if(flag==1){
						title_view.setText("已成团,待派车");
						right_btn.setText("拼车攻略");
						// Unlike the status-0 countdown, only LINE_TIME_TOSTART is subtracted
						// here, so this cutoff is LINE_TIME_DISPATCH minutes later. With the same
						// 10:00 start, 08:00 now and 30-minute constants, it leaves 5,400,000 ms.
						long lefttime = DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - 
								DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss") -
								Contects.LINE_TIME_TOSTART*60*1000L;
						//判断是否在可以派车的时间段
						if(lefttime<=0){
							csv.setVisibility(View.GONE);
							top_tips_view.setVisibility(View.VISIBLE);
							top_tips_view.setText("");
						}else{
							csv.setVisibility(View.VISIBLE);
							top_tips_view.setVisibility(View.GONE);
							csv.clearTimer();
							csv.setStopTime(lefttime);
							csv.setTipsInfo("剩余派车时间:");
						}
						
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						message_title_view.setText("已预订"+dataModel.getCount()+"人车票,预付"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.INVISIBLE);
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.VISIBLE);
								
						button_btn_view.setText("邀请好友拼车");
								
						isValid = true;
					}else if(flag==2){
						// Uses the same relative-day logic as the date label, but the fallback is
						// "MM-dd HH:mm" without the 月/日 characters, and the result becomes the
						// title.
						String time_str = "";
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							time_str = "今天"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"发车";
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							time_str = "明天"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"发车";
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							time_str = "后天"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"发车";
						}else{
							time_str = DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM-dd HH:mm")+"发车";
						}
						title_view.setText(time_str);
						right_btn.setText("找车提示");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
						top_tips_view.setText("请提前10分钟到达上车站点");
								
						// INVISIBLE rather than GONE keeps the date row's space while the plate
						// and driver row is shown.
						data_distance_time_main_view.setVisibility(View.INVISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
								
						// Statuses 2, 3 and 5 read the bus plate and driver name, so the order
						// must have getBus() set by the time it reaches them.
						bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
						driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
								
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.VISIBLE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						String content_str = "" ;
						// With no refunds the red font tag is empty, so the title has no refund
						// note. Otherwise it ends with a red "已退N人".
						if(dataModel.getRefoundCount()==0){
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
								   "元"+"<font color='#ff0000'>"+""+"</font>";
						}else{
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
									   "元,"+"<font color='#ff0000'>已退"+dataModel.getRefoundCount()+"人"+"</font>";
						}
								
								
						// Passed through Html.fromHtml so the font colour tags render instead of
						// appearing as literal text.
						message_title_view.setText(Html.fromHtml(content_str));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						share_btn.setVisibility(View.VISIBLE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("乘车凭证");
								
						isValid = true;
					}else if(flag==3){
						title_view.setText("行程中");
						right_btn.setText("找车提示");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
						top_tips_view.setText("当前车辆正在行驶中,请注意到站提醒");
								
						data_distance_time_main_view.setVisibility(View.INVISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
								
						bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
						driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
								
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.VISIBLE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						String content_str = "" ;
						if(dataModel.getRefoundCount()==0){
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
								   "元"+"<font color='#ff0000'>"+""+"</font>";
						}else{
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
									   "元,"+"<font color='#ff0000'>已退"+dataModel.getRefoundCount()+"人"+"</font>";
						}
								
								
						message_title_view.setText(Html.fromHtml(content_str));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						// Status 3 relabels this view "退票". Status 2 makes it visible without
						// setting any text, so there it keeps the text from the layout or from an
						// earlier load.
						select_yhq_view.setText("退票");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("乘车凭证");
								
						isValid = true;
					}else if(flag==4){
						title_view.setText("未拼成");
						right_btn.setText("拼车攻略");
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						// The time shown is the same cutoff the status-0 countdown runs toward
						// (start time minus both lead times), formatted to the minute. Keep the
						// two formulas in step, or this message will name a different deadline
						// than the countdown used.
						String sss = "未在<font color='#FFFF00'>" + 
							   DateTimeUitl.long2String(DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - 
								Contects.LINE_TIME_TOSTART*60*1000L-Contects.LINE_TIME_DISPATCH*60*1000L,"yyyy-MM-dd HH:mm")
								+"</font>前拼够<font color='#FFFF00'>" + Contects.LINE_COUNT_MIN+"</font>人";
						top_tips_view.setText(Html.fromHtml(sss));
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
								
								
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						message_title_view.setText(Html.fromHtml("<font color='#FF0000'>已预订"+dataModel.getCount()+"人车票,拼团失败已退款</font>"));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==5){
								
						title_view.setText("行程已结束");
						right_btn.setText("找车提示");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("请携带好个人随身物品,注意下车安全");
								
						data_distance_time_main_view.setVisibility(View.INVISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
						bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
						driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
								
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.VISIBLE);
						
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						String content_str = "" ;
						if(dataModel.getRefoundCount()==0){
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
								   "元"+"<font color='#ff0000'>"+""+"</font>";
						}else{
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
									   "元,"+"<font color='#ff0000'>已退"+dataModel.getRefoundCount()+"人"+"</font>";
						}
								
								
						message_title_view.setText(Html.fromHtml(content_str));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==6){
								
						title_view.setText("已取消");
						right_btn.setText("拼车攻略");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("附近暂无可用车辆");
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						// The refunded count is getCount() minus getCurrentCount(). If that is
						// negative, message_title_view keeps the text from the layout or from an
						// earlier load.
						if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
							String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
							message_title_view.setText(Html.fromHtml(content_str));
						}
								
								
								
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==7){
						title_view.setText("已退出拼车");
						right_btn.setText("拼车攻略");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("您已退出当前行程");
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
							String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
							message_title_view.setText(Html.fromHtml(content_str));
						}
								
								
								
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==8){
								
						title_view.setText("行程已退款");
						right_btn.setText("拼车攻略");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("您已退出当前行程");
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
							String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
							message_title_view.setText(Html.fromHtml(content_str));
						}
								
								
								
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
											
					}
						
				}else{
					//大站快车
					if(dataModel.getLine().getType()==2){
						// Only express-line statuses 1 to 4 are handled. Any other flag leaves the
						// status views as they were.
						int flag = getDaZhanStatusFlag(dataModel);
						if(flag==1){
							title_view.setText("行程已退款");
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("您已退出当前行程");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							// For express lines the plate view shows the line name and the driver
							// view is hidden. The fixed-line branches never make the driver view
							// visible again.
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
								String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
								message_title_view.setText(Html.fromHtml(content_str));
							}
									
									
									
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							share_btn.setVisibility(View.GONE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("再次购买");
									
							isValid = false;
						}else if(flag==2){
							// The arrival estimate in the title is the line's start time, shown as
							// hours and minutes only.
							title_view.setText("预计"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"到站");
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("请及时关注车辆实时位置,提前到达上车点候车.");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							message_title_view.setText("已购买"+dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
									
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							share_btn.setVisibility(View.VISIBLE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("乘车凭证");
									
							isValid = true;
						}else if(flag==3){
							title_view.setText("行程中");
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("当前车辆正在行驶中,请注意到站提醒");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							message_title_view.setText("已购买"+dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
									
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							share_btn.setVisibility(View.GONE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("乘车凭证");
									
							isValid = true;
						}else if(flag==4){
							title_view.setText("行程已结束");
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("请携带好个人随身物品,注意下车安全");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							message_title_view.setText("已购买"+dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
									
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							share_btn.setVisibility(View.GONE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("再次购买");
									
							isValid = false;
						}
					}
				}
				//起终点取首末站点
				mStartPoint = new LatLonPoint(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat(),
						dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
				mEndPoint = new LatLonPoint(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getLocation().getLat(),
						dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getLocation().getLng());
				// Runs after both endpoints are replaced, so the route is planned between this
				// order's stations and not between the initial field values.
				searchRouteResult(2, 16);//规划线路
			}
			
			// A failed request shows nothing, and the loading bar is still closed in onFinished.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}
			
			@Override
			public void onCommonError(ErrorResultModel ex) {
				if(ex.getStatus() == 70001){
					return;
				}
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				
			}
			
			@Override
			public void onFinished() {
				// Pairs with the showLoadingProgressBar call at the start of getOrderDetails.
				closeLoadingProgressBar();
			}
		});
	}
}
