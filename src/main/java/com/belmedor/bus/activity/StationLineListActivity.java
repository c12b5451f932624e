/*
 * Shows the bus lines that stop at one station, identified by the "stationId" intent extra.
 * onCreate wires the list and empty-state views first, then requests the line list once. The HTTP
 * callback parses the JSON array into the shared mList and switches between the list panel and the
 * no-result panel. Tapping the no-result panel or the refresh button repeats the request for the
 * same station. Tapping a row opens BusLineDetailActivity with that line's number, name and
 * direction flag.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.StationLineListAdapter;
import com.belmedor.bus.model.StationLinesBean;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class StationLineListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private StationLineListAdapter adapter = null;
    private PullToRefreshListView pull_refresh_listView;
    private LinearLayout listview_view, no_result_data_view;
    private TextView tips_view;
    private TextView refresh_btn;
    private TextView title_view;
    private ImageView back_view;
    private List<StationLinesBean.LinesBean> mList = new ArrayList<>();
    /**
     * Starts empty and is replaced in onCreate by the intent extra, which is null if the caller
     * set none; every retry in onClick reuses this value.
     */
    private String stationId = "";//站点ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_line_list_layout);
		// initView must run before the request so that the adapter and the empty-state views exist
		// when the callback touches them.
		initView();
        stationId = getIntent().getStringExtra("stationId");
		getStationLineList(stationId);
    }

    /**
     * 初始化界面View
     */
    private void initView(){
		back_view = (ImageView)findViewById(R.id.back_view);
		back_view.setOnClickListener(this);
		title_view = (TextView)findViewById(R.id.title_view);
		title_view.setText("同站线路");

        listview_view = (LinearLayout) findViewById(R.id.listview_view);
        pull_refresh_listView = (PullToRefreshListView)findViewById(R.id.pull_refresh_listView);
        adapter = new StationLineListAdapter(this);
        mList.clear();
        // The adapter holds the same list instance that the success callback later appends to.
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);
		// DISABLED turns off pull gestures, so a reload can only come from the retry views.
		pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView)findViewById(R.id.tips_view);
        refresh_btn = (TextView)findViewById(R.id.refresh_btn);

        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
    }
    
    
    @Override
	public void onClick(View v) {
        int id = v.getId();
		if (id == R.id.back_view) {
			finish();
		} else if (id == R.id.no_result_data_view) {
			getStationLineList(stationId);
		} else if (id == R.id.refresh_btn) {
			getStationLineList(stationId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through the AdapterView, so the position is resolved by the list's own
		// adapter instead of being used as an index into mList.
		StationLinesBean.LinesBean model = (StationLinesBean.LinesBean)parent.getItemAtPosition(position);
		Intent busDetailsIntent = new Intent(this, BusLineDetailActivity.class);
		busDetailsIntent.putExtra("lineNo", model.getLineNo());
		busDetailsIntent.putExtra("name", model.getName());
		busDetailsIntent.putExtra("isUpDown", model.getIsUpDown());
		startActivity(busDetailsIntent);
	}

    /**
	 * 获取同站线路
	 * @param stationId 站点ID
	 */
    private void getStationLineList(String stationId) {
		// The indicator is closed only in onFinished, which xUtils calls once the request ends,
		// whatever the outcome.
		showLoadingProgressBar("加载中...");
		HttpUtils.getSington().get(ServerBusURL.getCommonLines(stationId), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {
				// A null result is shown as a data error, while an empty JSON array falls through
				// to the "no lines" message below.
				List<StationLinesBean.LinesBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<StationLinesBean.LinesBean>>(){}.getType());
				if(null != list) {
					// Rows are added to the list the adapter already holds, and the size check
					// then decides which panel is visible.
					mList.addAll(list);
					if (mList != null && mList.size() > 0) {
						listview_view.setVisibility(View.VISIBLE);
						no_result_data_view.setVisibility(View.GONE);
						adapter.setList(mList);
						adapter.notifyDataSetChanged();
					} else {
						listview_view.setVisibility(View.GONE);
						tips_view.setText(getResources().getString(R.string.null_station_line_list_str));
						no_result_data_view.setVisibility(View.VISIBLE);
					}
				}else {
					listview_view.setVisibility(View.GONE);
					tips_view.setText(getResources().getString(R.string.get_data_error_tips));
					no_result_data_view.setVisibility(View.VISIBLE);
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
			public void onCommonError(ErrorResultModel errorResultModel) {
				// Server-side errors show the same error panel as an unparseable response, and
				// that panel is tappable to retry.
				listview_view.setVisibility(View.GONE);
				tips_view.setText(getResources().getString(R.string.get_data_error_tips));
				no_result_data_view.setVisibility(View.VISIBLE);
			}
		});
	}
}
