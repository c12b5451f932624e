/*
 * Shows the charging terminals of one station and lets a signed-in user start a reservation for a
 * tapped terminal. The terminals are fetched from the server each time the fragment resumes. A new
 * instance comes from getIntent, which stores the station number that onCreateView reads back;
 * initview then routes the adapter's reservation callback and the refresh button to this fragment.
 * A tap goes through checkReservation, which records the row index in mPosition and then either
 * sends the user to login or calls checkUserHaveReservation, whose success opens the reservation
 * screen for that row. Each list response shows either the list or the empty-state panel and hides
 * the other.
 */
package com.belmedor.charge.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.charge.R;
import com.belmedor.charge.activity.ChargeReservationActivity;
import com.belmedor.charge.activity.ChargeStationDetailsActivity;
import com.belmedor.charge.adapter.TerminalListAdapter;
import com.belmedor.charge.model.TermimalModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class FragmentChargeTerminalList extends BaseFragment implements TerminalListAdapter.OnClickReservation{
	ImageView tipsImageView;
	TextView tipsView;
	TextView refreshBtn;
	LinearLayout noResultDataView;
	private PullToRefreshListView pull_refresh_listView = null;
	private TerminalListAdapter adapter = null;
	String stationNo;
	ChargeStationDetailsActivity activity;
	/**
	 * Row index of the last tapped terminal. It is set before the reservation request starts
	 * because onSuccess reads it only when the response arrives.
	 */
	int mPosition;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * Builds the fragment with the station number stored in its arguments under the key stationNo,
	 * which onCreateView reads back. A fragment created any other way has no arguments, and
	 * onCreateView then fails on getArguments().
	 */
	public static FragmentChargeTerminalList getIntent(String stationNo) {
		Bundle b = new Bundle();
		b.putString("stationNo", stationNo);
		FragmentChargeTerminalList fragment = new FragmentChargeTerminalList();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_charge_terminal_list, container,
				false);
		stationNo = getArguments().getString("stationNo");
		// The host must be a ChargeStationDetailsActivity, or this cast throws;
		// checkUserHaveReservation takes the station model from it.
		activity= (ChargeStationDetailsActivity)getActivity();
		initview(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the terminals whenever the user comes back to this
		// screen, for example from the reservation or login screen.
		getChargeTerminalList();
	}

	private void initview(View view) {
		pull_refresh_listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_listView);
		adapter = new TerminalListAdapter(getActivity());
		pull_refresh_listView.setAdapter(adapter);
		adapter.setOnClickReservation(this);
		// Pull gestures are turned off, so the list reloads only through onResume or onClick.
		pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);
		tipsImageView = view.findViewById(R.id.tips_image_view);
		
		tipsView = view.findViewById(R.id.tips_view);
		refreshBtn = view.findViewById(R.id.refresh_btn);
		noResultDataView = view.findViewById(R.id.no_result_data_view);
		refreshBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either id reloads the terminal list the same way.
		int id = v.getId();
		if (id == R.id.no_result_data_view) {
			//重新获取数据
			getChargeTerminalList();
		} else if (id == R.id.refresh_btn) {
			getChargeTerminalList();
		}
	}

	private void checkUserHaveReservation(){
		showLoadingProgressBar("加载中...");
		// Any successful reply opens the reservation screen; the response body is not read. A
		// server-reported error only shows its message as a toast. A cancelled or failed request
		// does nothing beyond closing the spinner in onFinished.
		HttpUtils.getSington().get(ServerChargeURL.reservationStatus(),new HttpUtils.HttpCallback(){

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {
				closeLoadingProgressBar();
			}

			@Override
			public void onSuccess(String result) {
				Intent intent = new Intent(getActivity(),
						ChargeReservationActivity.class);
				// Passes the station model held by the host activity together with the adapter
				// item at the remembered row. The cast needs that item to be Serializable.
				intent.putExtra("model",activity.getModel());
				intent.putExtra("bean", (Serializable) adapter.getItem(mPosition));
				startActivity(intent);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}
			@Override
			public void onCommonError(ErrorResultModel err) {
				ToastUtils.showCSToast(err.getMessage());
			}
		});
	}
	//获取终端列表
	private void getChargeTerminalList() {
		// The spinner appears only while the adapter is empty. Once rows are shown, a reload runs
		// without it, and the old rows stay until a non-empty reply replaces them.
		if(adapter.getList().size() == 0){
			showLoadingProgressBar("加载中...");
		}
		HttpUtils.getSington().get(ServerChargeURL.getChargeTerminalList(stationNo),new HttpUtils.HttpCallback(){

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {
				closeLoadingProgressBar();
			}

			@Override
			public void onSuccess(String result) {
				if (!StringUtils.isEmpty(result)) {
					// The body is parsed as a JSON array of terminals. For example, a reply with
					// two objects yields two rows, while "[]" yields an empty list and the
					// empty-state panel.
					List<TermimalModel> list = new Gson().fromJson(result,
							new TypeToken<ArrayList<TermimalModel>>() {
							}.getType());
					if(list.size()>0){
						adapter.setList(list);
						pull_refresh_listView.setVisibility(View.VISIBLE);
						noResultDataView.setVisibility(View.GONE);
					}else{
						tipsImageView.setImageResource(R.mipmap.image_no_reservation);
						tipsView.setText("暂无数据");
						refreshBtn.setText("刷新");
						pull_refresh_listView.setVisibility(View.GONE);
						noResultDataView.setVisibility(View.VISIBLE);
					}
				}else{
					tipsImageView.setImageResource(R.mipmap.image_no_reservation);
					tipsView.setText("暂无数据");
					refreshBtn.setText("刷新");
					pull_refresh_listView.setVisibility(View.GONE);
					noResultDataView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}
			@Override
			public void onCommonError(ErrorResultModel err) {
				tipsImageView.setImageResource(R.mipmap.image_no_reservation);
				// A server error shows its own message in the empty-state panel instead of the
				// generic no-data text.
				tipsView.setText(err.getMessage());
				refreshBtn.setText("刷新");
				pull_refresh_listView.setVisibility(View.GONE);
				noResultDataView.setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	public void checkReservation(int position) {
		mPosition=position;
		//判断是否登录
		if((UserModel) CacheUtils.get(getActivity()).getAsObject("user") == null
				&& StringUtils.isEmpty(AppCacheUtil.getLoginTokan())){
			ToastUtils.showCSToast("请登录");
			ArouterJumpUtil.jump("/main/LoginByCodeActivity");
		} else{
			checkUserHaveReservation();
		}
	}
}
