/*
 * Shows a list of recommended carpool lines handed in by the launching intent, under a header
 * naming the chosen start and end points. Tapping a row opens CarPoolJoinActivity with that line's
 * id. Tapping the bottom area opens CarPoolActivity with the same start and end models, so a new
 * line can be created instead. Pull-to-refresh is turned off, so the list is never reloaded on
 * this page.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.RecommendedLineListAdapter;
import com.belmedor.netcar.model.RecommendedLineModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐线路列表页面类
 */
public class RecommendedLineListActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView back_view;
	private TextView title_view;  //标题
	private TextView top_start_and_end_station_info;  //显示搜索的起始或终点的信息
	
	private PullToRefreshListView pull_refresh_listView;
	
	private LinearLayout bottom_layout;
	
	private RecommendedLineListAdapter adapter = null;
    private List<RecommendedLineModel> recommendedLineModels = new ArrayList<RecommendedLineModel>();
    
    private SearchResultModel startPoi = null;
    private SearchResultModel endPoi = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended_line_list_layout);
		
		initView();
	}
	
	private void initView() {
		// The caller must put serializable "start" and "end" extras; both are read with getName
		// below, so each must be present when the page opens.
		startPoi = (SearchResultModel)getIntent().getSerializableExtra("start");
		endPoi = (SearchResultModel)getIntent().getSerializableExtra("end");
		
		back_view = (ImageView)findViewById(R.id.back_view);
		back_view.setOnClickListener(this);
		
		title_view = (TextView)findViewById(R.id.title_view);
		title_view.setText("推荐加入以下线路");
		
		top_start_and_end_station_info = (TextView)findViewById(R.id.top_start_and_end_station_info);
		top_start_and_end_station_info.setText(startPoi.getName() + " — " + endPoi.getName());
		
		pull_refresh_listView = (PullToRefreshListView)findViewById(R.id.pull_refresh_listView);
		adapter = new RecommendedLineListAdapter(RecommendedLineListActivity.this);
    	// Clearing only empties the field's initial list; the next line replaces the field with
    	// the caller's "list" extra, which is the list the adapter then shows.
    	recommendedLineModels.clear();
        recommendedLineModels = (List<RecommendedLineModel>)getIntent().getSerializableExtra("list");
        adapter.setList(recommendedLineModels);
        pull_refresh_listView.setAdapter(adapter);
        
        pull_refresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's model is fetched through the parent view, so the clicked position is
				// mapped to an item by the list view's own adapter.
				RecommendedLineModel model = (RecommendedLineModel)parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("lineId", model.getId());
				intent.setClass(RecommendedLineListActivity.this, CarPoolJoinActivity.class);
				startActivity(intent);
			}
		});
        
        // Pull gestures are disabled because the data comes only from the intent and there is
        // nothing here to refresh it.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        bottom_layout = (LinearLayout)findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_view) {
			finish();
		} else if (id == R.id.bottom_layout) {  //底部创建新线路跳转
			Intent intent = new Intent();
			intent.setClass(RecommendedLineListActivity.this, CarPoolActivity.class);
			// Forwards the same start and end models this page was opened with, so the creation
			// screen starts from the user's search.
			intent.putExtra("start", startPoi);
			intent.putExtra("end", endPoi);
			startActivity(intent);
		}
	}

}
