/*
 * Lists the details of one line, given by the "lineId" and "status" extras, in a
 * PullToRefreshListView whose pull gestures are turned off. getLineDetailsList fetches the JSON
 * list over HTTP, and its callback either hands it to the adapter or swaps the list for a no-data
 * view whose tap, like the refresh button, fetches again. Tapping a row checks for a cached user,
 * a completed identity check and, when status is "0", a free seat, then opens the purchase page in
 * WebActivity.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.LineDetailsAdapter;
import com.belmedor.custom.model.LineDetailsModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情
 */
public class LineDetailsActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView pull_refresh_listView;
	private ImageView back_view;
	private TextView title_view;
	private LineDetailsAdapter adapter = null;
	private List<LineDetailsModel> mList = new ArrayList<LineDetailsModel>();
	
	private LinearLayout no_result_data_view;
	private TextView tips_view, refresh_btn;
	
	private String lineId;//线路id
	/**
	 * Passed both to the request URL and to the adapter; the value "0" also turns on the free-seat
	 * check on row taps.
	 */
	private String  status;//发车状态
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_details_layout);
        initView();
        getLineDetailsList();
    }
    
    /**
	 * 初始化视图
	 */
    private void initView(){
    	lineId = getIntent().getStringExtra("lineId");
    	status = getIntent().getStringExtra("status");
    	back_view = (ImageView) findViewById(R.id.back_view);
		back_view.setOnClickListener(this);
    	
    	title_view = (TextView) findViewById(R.id.title_view);
    	title_view.setText("线路详情");

    	pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);

    	adapter = new LineDetailsAdapter(this);
		mList.clear();
		adapter.setList(mList);
		adapter.setStatus(status);
		pull_refresh_listView.setAdapter(adapter);
		// With pull gestures disabled, the only ways to reload are the no-data view and the
		// refresh button.
		pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

		pull_refresh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read through the list's own adapter rather than from mList.
				LineDetailsModel bean=(LineDetailsModel) parent.getItemAtPosition(position);

				UserModel userModel= (UserModel) mCache.getAsObject("user");

				// The cached user is needed below, so ask for login whenever it is missing
				if(userModel==null){
					ToastUtils.showCSToast("请登录");
					ArouterJumpUtil.jump("/main/LoginByCodeActivity");
					return;
				}

				// An identity state of 0 routes the user to verification instead of purchase.
				if (userModel.getIdentityState()==0){
					ToastUtils.showCSToast("未实名认证");
					ArouterJumpUtil.jump("/main/VerifiedActivity");
					return;
				}
				if ("0".equals(status)){
					// Remaining seats are capacity minus sold count, e.g. getBusPc() 45 and
					// getCount() 45 give 0, which blocks the purchase with a toast.
					int num=bean.getBusPc()-bean.getCount();
					if (num==0){
						ToastUtils.showCSToast("该线路已无余座, 请订阅其他线路");
						return;
					}
				}

				Intent intent = new Intent();
				intent.setClass(LineDetailsActivity.this, WebActivity.class);
				// The purchase URL carries the row's lineOpenId and the cached user's id as query
				// parameters.
				intent.putExtra("url", HttpUrl.url_line_buy+"?lineOpenId="+bean.getLineOpenId()+"&id="+userModel.getId());
				intent.putExtra("title", "购买");
				startActivity(intent);

			}
		});

		no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
     	tips_view = (TextView) findViewById(R.id.tips_view);
     	refresh_btn = (TextView) findViewById(R.id.refresh_btn);
     	
     	no_result_data_view.setOnClickListener(this);
     	refresh_btn.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_view) {
			finish();
		} else if (id == R.id.no_result_data_view) {
			getLineDetailsList();
		} else if (id == R.id.refresh_btn) {
			getLineDetailsList();
		}
	}
    
    /**
	   * 获取线路列表
	   */
	  private void getLineDetailsList() {
		  showLoadingProgressBar("加载中...");
		  HttpUtils.getSington().get(ServerCustomURL.getLineDetailsList(lineId,status), new HttpUtils.HttpCallback() {
			  @Override
			  public void onFinished() {
				  closeLoadingProgressBar();
			  }

			  @Override
			  public void onSuccess(String result) {
				  try {
					  // Gson replaces mList with a new list; in the empty branch the adapter keeps
					  // its previous list, which stays hidden behind the no-data view.
					  mList = new Gson().fromJson(result, new TypeToken<ArrayList<LineDetailsModel>>() {
					  }.getType());
					  if (mList == null || mList.size() == 0) {
						  pull_refresh_listView.setVisibility(View.GONE);
						  no_result_data_view.setVisibility(View.VISIBLE);
						  tips_view.setText("暂无线路详情数据，请稍后再试");
					  } else {
						  pull_refresh_listView.setVisibility(View.VISIBLE);
						  no_result_data_view.setVisibility(View.GONE);
						  adapter.setList(mList);
					  }
				  } catch (Exception e) {
					  e.printStackTrace();
					  pull_refresh_listView.setVisibility(View.GONE);
					  no_result_data_view.setVisibility(View.VISIBLE);
					  tips_view.setText("获取线路详情数据异常，请稍后再试");
				  }
			  }

			  @Override
			  public void onCancelled(Callback.CancelledException cex) {

			  }

			  @Override
			  public void onCommonError(ErrorResultModel ex) {
				  pull_refresh_listView.setVisibility(View.GONE);
				  no_result_data_view.setVisibility(View.VISIBLE);
				  tips_view.setText("获取线路详情数据异常，请稍后再试");
			  }

			  @Override
			  public void onError(Throwable ex, boolean isOnCallback) {

			  }
		  });
	  }
}
