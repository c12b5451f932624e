/*
 * Renders a station's branch list from a ChargeStationNewBean instead of fetching it, and opens a
 * detail screen when a row is tapped. The bean arrives through getIntent's arguments and can later
 * be replaced with setData, which renders again. The refresh button asks the host
 * ChargeStationDetailsNewActivity to reload the station detail rather than reloading anything
 * here. onCreateView must run before setData, because initview uses the adapter and views that
 * onCreateView creates.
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

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.charge.activity.ChargeStationDetailsNewActivity;
import com.belmedor.charge.activity.ChargeTerminalDetailActivity;
import com.belmedor.charge.adapter.TerminalListNewAdapter;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.widget.MyListView;

/**
 * 终端列表
 */
public class FragmentChargeTerminalListNew extends BaseFragment implements TerminalListNewAdapter.onClick{
	ImageView tipsImageView;
	TextView tipsView;
	TextView refreshBtn;
	LinearLayout noResultDataView;
	private MyListView terminalListview;
	private TerminalListNewAdapter adapter = null;
	ChargeStationNewBean model;
	ChargeStationDetailsNewActivity activity;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	public static FragmentChargeTerminalListNew getIntent(ChargeStationNewBean model) {
		Bundle b = new Bundle();
		b.putSerializable("bean", model);
		FragmentChargeTerminalListNew fragment = new FragmentChargeTerminalListNew();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_charge_terminal_list_new, container,
				false);
		// getStationBranchBeans() must not return null, since initview reads its size straight
		// away.
		model = (ChargeStationNewBean) getArguments().getSerializable("bean");
		activity= (ChargeStationDetailsNewActivity)getActivity();
		terminalListview = view.findViewById(R.id.pull_refresh_listView);
		adapter = new TerminalListNewAdapter(getActivity());
		terminalListview.setAdapter(adapter);
		adapter.setOnClickItem(this);
		tipsImageView = view.findViewById(R.id.tips_image_view);
		tipsView = view.findViewById(R.id.tips_view);
		refreshBtn = view.findViewById(R.id.refresh_btn);
		noResultDataView = view.findViewById(R.id.no_result_data_view);
		refreshBtn.setOnClickListener(this);
		initview();
		return view;
	}

	private void initview() {
		// A non-empty branch list replaces the adapter contents and hides the empty panel. An
		// empty list shows the no-data panel and leaves the adapter's earlier rows untouched.
		if(model.getStationBranchBeans().size()>0){
			adapter.setList(model.getStationBranchBeans());
			terminalListview.setVisibility(View.VISIBLE);
			noResultDataView.setVisibility(View.GONE);
		}else{
			tipsImageView.setImageResource(R.mipmap.image_no_reservation);
			tipsView.setText("暂无数据");
			refreshBtn.setText("刷新");
			terminalListview.setVisibility(View.GONE);
			noResultDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.refresh_btn) {
			// Passing true to the host activity's loader is how this fragment asks for fresh data.
			// The rows themselves change only through setData or when the view is created again.
			activity.getChargeStationDetail(true);
		}
	}

	@Override
	public void onClickItem(int item) {
		Intent intent = new Intent(getActivity(), ChargeTerminalDetailActivity.class);
		// The tapped row's branch id is the only value handed to the detail screen.
		intent.putExtra("branchId", adapter.getItem(item).getId());
		startActivity(intent);
	}

    public void setData(ChargeStationNewBean model) {
    	this.model=model;
		System.out.println("222222");
		initview();
    }
}
