/*
 * Builds order-list rows from MyOrderModel items in two display modes, chosen by the type field
 * through setType. Each row shows a departure date, labelled today, tomorrow or the day after when
 * it matches, plus a status text and colour, the first and last station names of the line, and the
 * pay amount divided by 100. Views are found with findViewById once per inflated row and cached in
 * a private holder in the tag. In type 1 the status text comes from Contects; in type 2 it is
 * derived here from the order and line status codes.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.tmbus.R;

import java.util.Date;

/**
 * 我的订单列表
 */
public class MyOrderListAdapter extends AdapterBase<MyOrderModel> {
	/**
	 * Display mode, 1 by default. Mode 2 prefixes the line name and shows an icon. With any other
	 * value the date and status views are not touched, so recycled rows keep their old text.
	 */
	int type = 1;

	/**
	 * Loaded once in the constructor and shared by every type-2 row.
	 */
	Drawable nav_up;

	public MyOrderListAdapter(Context context) {
		super(context);
		nav_up = getContext().getResources().getDrawable(R.mipmap.image_myorder_kuaiche);
		// setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
		// draw at zero size.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.list_item_my_order_list_layout, parent, false);
			holder.date_view = (TextView) convertView
					.findViewById(R.id.date_view);
			holder.status_view = (TextView) convertView
					.findViewById(R.id.status_view);
			holder.item_start_station_name = (TextView) convertView
					.findViewById(R.id.item_start_station_name);
			holder.item_end_station_name = (TextView) convertView
					.findViewById(R.id.item_end_station_name);
			holder.discount_price_view = (TextView) convertView
					.findViewById(R.id.discount_price_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderModel order = getItem(position);
		
		// Stays empty when the start time is empty, so the date view then shows nothing, or only
		// the line name in type 2.
		String formartDate = "";
		if (!StringUtils.isEmpty(order.getLine().getStartTime())) {
			// Compares only the yyyy-MM-dd part of the start time, first with today, then with the
			// current date plus 1 and plus 2 days. For example, a start one day ahead at 08:30
			// gives its month and day, then "(明天) 08:30"; a start on no matching day gets no
			// label.
			if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
					DateTimeUitl.stringToStringFomart(order.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss",
							"yyyy-MM-dd"))) {
				formartDate = DateTimeUitl
						.stringToStringFomart(order.getLine().getStartTime(),
								"yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm");
			} else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
					DateTimeUitl.stringToStringFomart(order.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss",
							"yyyy-MM-dd"))){
				formartDate = DateTimeUitl
						.stringToStringFomart(order.getLine().getStartTime(),
								"yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm");
			} else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
					DateTimeUitl.stringToStringFomart(order.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss",
							"yyyy-MM-dd"))){
				formartDate = DateTimeUitl
						.stringToStringFomart(order.getLine().getStartTime(),
								"yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm");
			}else{
				formartDate = DateTimeUitl
						.stringToStringFomart(order.getLine().getStartTime(),
								"yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
			}
		}
		if(type == 1){
			holder.date_view.setText(formartDate );
			// Removes any icon a type-2 bind left on this recycled view.
			holder.date_view.setCompoundDrawables(null, null, null, null);
			// The text depends on both the line status and the order status. The colour below is
			// picked by matching the returned text exactly.
			String status_info = Contects.getOrderStatusInfo(
					order.getLine().getStatus(), order.getStatus());
			holder.status_view.setText(status_info);
			
			// Four cancel-like texts share the cancel colour, and any text not matched falls back
			// to the title bar colour.
			if ("拼车中".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_pinchezhong));
			} else if ("待验票".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_daiyanpiao));
			} else if ("行程中".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_xingchengzhong));
			} else if ("已完成".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_finished));
			} else if ("未拼成".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
			} else if ("已退出".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
			} else if ("已取消".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
			} else if ("已退票".equals(status_info)) {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
			} else {
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
			}
		} else if(type == 2){
			holder.date_view.setText(order.getLine().getName() + "  " + formartDate);
			holder.date_view.setCompoundDrawables(null, null, nav_up, null);
			// An order status of 5 wins over any line status. Otherwise line status 40, 50 and 99
			// map to awaiting ticket check, in progress and finished, and any other code shows an
			// abnormal order in the cancel colour.
			if(order.getStatus() == 5){
				holder.status_view.setText("已退票");
				holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
			} else{
				if(order.getLine().getStatus() == 40){
					holder.status_view.setText("待验票");
					holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_daiyanpiao));
				} else if(order.getLine().getStatus() == 50){
					holder.status_view.setText("行程中");
					holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_xingchengzhong));
				} else if(order.getLine().getStatus() == 99){
					holder.status_view.setText("已完成");
					holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_finished));
				} else{
					holder.status_view.setText("异常订单");
					holder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
				}
			}
		}
		
		// Assumes the line has at least one station, since an empty list throws here; with exactly
		// one station, start and end show the same name.
		holder.item_start_station_name.setText(order.getLine().getStations().get(0).getStation().getName());
		holder.item_end_station_name.setText(order.getLine().getStations().get(order.getLine().getStations().size() - 1).getStation().getName());
		// The amount is divided by 100 and formatted with two decimals, so 1250 shows as ¥12.50.
		holder.discount_price_view.setText("¥" + StringUtils.getFomartNumber(order.getPayAmount() / 100.0, "0.00"));

		return convertView;
	}

	/**
	 * Affects only later getView calls. The adapter does not refresh rows itself, so visible rows
	 * keep their text until they are bound again.
	 */
	public void setType(int type) {
		this.type = type;
	}

	// 用于缓存findViewById()的值
	private static class ViewHolder {
		private TextView date_view;
		private TextView status_view;
		private TextView item_start_station_name;
		private TextView item_end_station_name;
		private TextView discount_price_view;

	}
}
