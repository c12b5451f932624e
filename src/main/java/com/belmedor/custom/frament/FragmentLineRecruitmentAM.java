/*
 * Fetches the line-recruitment list from the server and shows it in a pull-to-refresh list. When
 * there is nothing to show, it shows a panel with an image and message instead. onCreateView binds
 * the views through ButterKnife, wires the adapter and item clicks, and starts the first request.
 * The refresh button repeats that request. The callback toggles between the list and the panel
 * depending on whether parsing produced rows, failed, or the server reported an error. It always
 * ends the pull-to-refresh indicator when the request finishes.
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

public class FragmentLineRecruitmentAM extends BaseFragment {
    /**
     * These fields are filled by the generated binding during ButterKnife.bind and cleared again
     * by its unbind.
     */
    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(com.belmedor.custom.R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(com.belmedor.custom.R.id.tips_view)
    TextView tips_view;
    @BindView(R.id.refresh_btn)
    TextView refresh_btn;
    LineRecruitmentAdapter adapter;
    /**
     * Stays null until a successful response is parsed and is replaced on each load.
     */
    private List<LineRecruitmentModel> mList = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belmedor.custom.R.layout.frament_line_recruitment, container, false);
        // Binding must come before initview, because initview dereferences pullRefreshListView.
        ButterKnife.bind(this,view);
        initview();
        getLineRecruitmentList();
        return view;
    }

    private void initview() {
        adapter = new LineRecruitmentAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        // A tapped row opens the details screen with the model's lineId as a string and a fixed
        // status of "0".
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LineRecruitmentModel item = (LineRecruitmentModel) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                intent.setClass(getContext(), LineDetailsActivity.class);
                intent.putExtra("lineId",item.getLineId()+"");
                intent.putExtra("status","0");
                getContext().startActivity(intent);
            }
        });
    }

    private void getLineRecruitmentList() {
        // The list is requested with the argument "0". All UI changes happen in the callback
        // below.
        HttpUtils.getSington().get(ServerCustomURL.getLineRecruitmentList("0"),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Gson returns null for an empty body. That case and an empty array
                            // both lead to the no-data panel.
                            mList = new Gson().fromJson(result, new TypeToken<ArrayList<LineRecruitmentModel>>() {}.getType());
                            if (mList == null || mList.size() == 0) {
                                pullRefreshListView.setVisibility(View.GONE);
                                no_result_data_view.setVisibility(View.VISIBLE);

                                tipsImageView.setImageResource(com.belmedor.custom.R.mipmap.image_line_bus_no_data);
                                tips_view.setText("暂无数据");
                            } else {
                                pullRefreshListView.setVisibility(View.VISIBLE);
                                no_result_data_view.setVisibility(View.GONE);

                                adapter.setList(mList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pullRefreshListView.setVisibility(View.GONE);
                            no_result_data_view.setVisibility(View.VISIBLE);
                            tipsImageView.setImageResource(com.belmedor.custom.R.mipmap.no_data_icon);
                            tips_view.setText("获取线路招募数据异常，请稍后再试");
                        }
                    }

                    // Left empty, so a transport error changes nothing on screen besides
                    // onFinished ending the refresh.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or failure so the pull-to-refresh spinner never stays
                        // active.
                        pullRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResultModel) {
                        // Status 70001 shows a string resource; any other status shows a fixed
                        // message. The tip image is not changed on this path, so it keeps whatever
                        // was set before.
                        pullRefreshListView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        if (errorResultModel.getStatus() == 70001) {
                            tips_view.setText(com.belmedor.custom.R.string.get_data_error_tips);
                        } else {
                            tips_view.setText("获取线路招募数据异常，请稍后再试");
                        }
                    }
                });
    }


    /**
     * The binding attaches this handler to refresh_btn. The id check below makes it reload only
     * for that button.
     */
    @OnClick(2131493153)
    public void onViewClicked(View view) {
        if (view.getId() == com.belmedor.custom.R.id.refresh_btn) {
            getLineRecruitmentList();
        }
    }
    @Override
    public void onClick(View view) {

    }
}
