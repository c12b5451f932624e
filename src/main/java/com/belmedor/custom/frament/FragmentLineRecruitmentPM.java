/*
 * Loads a list of LineRecruitmentModel entries from ServerCustomURL.getLineRecruitmentList("1")
 * and shows them in a pull-to-refresh list, or shows a placeholder panel with an icon and text
 * when the list is empty or the load fails. onCreateView binds the views, sets up the adapter and
 * click handling, and then starts the request, so the callbacks always find bound views. Tapping
 * an entry opens LineDetailsActivity with that entry's lineId and status "0", and the refresh
 * button runs the same request again.
 */
package com.belmedor.custom.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.custom.activity.LineDetailsActivity;
import com.belmedor.custom.adapter.LineRecruitmentAdapter;
import com.belmedor.custom.model.LineRecruitmentModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 线路招募fragment
 *
 */

public class FragmentLineRecruitmentPM extends BaseFragment {
    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    LineRecruitmentAdapter adapter;
    /**
     * Replaced by each successful parse. It stays null until the first response, and it is also
     * null when Gson parses a body of "null", which the empty-list branch handles.
     */
    private List<LineRecruitmentModel> mList = null;
    @BindView(R.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(R.id.refresh_btn)
    TextView refresh_btn;
    @BindView(R.id.tips_view)
    TextView tips_view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_line_recruitment, container, false);
        // Binding has to happen before initview, because initview and the request callbacks use
        // the annotated fields.
        ButterKnife.bind(this, view);

        initview();
        getLineRecruitmentList();
        return view;
    }

    private void initview() {
        adapter = new LineRecruitmentAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent view rather than the adapter, so the click
                // position is resolved by the list that reported it.
                LineRecruitmentModel lineRecruitmentModel = (LineRecruitmentModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), LineDetailsActivity.class);
                // Concatenating with "" turns the lineId into a String, so LineDetailsActivity
                // receives a String extra whatever type getLineId returns.
                intent.putExtra("lineId", "" + lineRecruitmentModel.getLineId());
                // FragmentOpenLineAM opens the same detail screen but passes status "1", so this
                // value tells the two sources apart.
                intent.putExtra("status", "0");
                getContext().startActivity(intent);//发起跳转
            }
        });
    }

    /**
     * 获取线路招募列表
     */
    private void getLineRecruitmentList() {
        // Each call sends a new GET request, and the outcome arrives only through the callback
        // methods below.
        HttpUtils.getSington().get(ServerCustomURL.getLineRecruitmentList("1"), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    // The anonymous TypeToken subclass keeps the generic element type for Gson.
                    // Malformed JSON throws here and falls into the catch block, which shows the
                    // error placeholder.
                    mList = new Gson().fromJson(result, new TypeToken<ArrayList<LineRecruitmentModel>>() {
                    }.getType());
                    // Both null and an empty list, for example a body of "[]", take the no-data
                    // branch with the no-data image.
                    if (mList != null && mList.size() != 0) {
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(mList);
                    } else {
                        pullRefreshListView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pullRefreshListView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    tips_view.setText("获取线路招募数据异常，请稍后再试");
                }

            }

            @Override
            public void onFinished() {
                // Ends the list's refresh state after the request finishes.
                pullRefreshListView.onRefreshComplete();

            }

            @Override
            public void onCommonError(ErrorResultModel err) {
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 selects the get_data_error_tips string resource, and every other
                // status gets the fixed failure text.
                if (err.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取线路招募数据异常，请稍后再试");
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
     * A tap on the refresh button reaches this method through the listener set up in
     * FragmentLineRecruitmentPM_ViewBinding.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getLineRecruitmentList();
                break;
        }
    }

    /**
     * The click handler is empty; the refresh button is handled by onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }

}
