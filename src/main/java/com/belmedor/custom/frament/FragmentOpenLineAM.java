/*
 * Loads a list of OpenLineModel entries from ServerCustomURL.getOpenLineList("0") into a
 * pull-to-refresh list, with the same empty and error placeholders as the recruitment list.
 * Tapping an entry opens LineDetailsActivity with the entry's lineId and status "1". The Unbinder
 * returned by the binding is kept and released in onDestroyView, and each callback first checks
 * pullRefreshListView so that a response arriving after the views are released changes nothing.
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.custom.activity.LineDetailsActivity;
import com.belmedor.custom.adapter.OpenLineAdapter;
import com.belmedor.custom.model.OpenLineModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 已开线路fragment
 *
 */

public class FragmentOpenLineAM extends BaseFragment {
    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tips_view;
    OpenLineAdapter adapter;
    /**
     * Holds the latest parsed list; it is null before the first response or when the body parses
     * to null.
     */
    private List<OpenLineModel> mList = null;
    @BindView(R.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(R.id.refresh_btn)
    TextView refresh_btn;
    /**
     * Set in onCreateView and cleared in onDestroyView. Unbinding sets every bound field to null,
     * and the null checks in the callbacks depend on that.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_open_line, container, false);
        unbinder = ButterKnife.bind(this, view);
        initview();
        // The request starts only after binding and adapter setup, so the callbacks find the views
        // they update.
        getOpenLineList();
        return view;

    }

    private void initview() {
        adapter = new OpenLineAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OpenLineModel openLineModel = (OpenLineModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), LineDetailsActivity.class);
                // Concatenating with "" makes the lineId extra a String, matching the recruitment
                // list's use of the same screen.
                intent.putExtra("lineId", "" + openLineModel.getLineId());
                intent.putExtra("status", "1");
                getContext().startActivity(intent);//发起跳转
            }
        });
    }

    /**
     * 获取已开线路列表
     */

    private void getOpenLineList() {
        HttpUtils.getSington().get(ServerCustomURL.getOpenLineList("0"), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // pullRefreshListView is null only after onDestroyView has unbound, and all bound
                // fields are cleared together, so checking this one field covers the others.
                if (pullRefreshListView == null) {
                    return;
                }
                try {
                    // A parse exception falls into the catch block, and a body of "null" gives a
                    // null mList that the empty branch handles.
                    mList = new Gson().fromJson(result, new TypeToken<ArrayList<OpenLineModel>>() {
                    }.getType());
                    // For example, "[]" parses to a list of size zero and shows the no-data image
                    // and text.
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
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    pullRefreshListView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取已开线路数据异常，请稍后再试");
                }

            }

            @Override
            public void onFinished() {
                // The same check as in onSuccess, since the request can finish after the view has
                // been destroyed.
                if (pullRefreshListView != null) {
                    pullRefreshListView.onRefreshComplete();
                }

            }

            @Override
            public void onCommonError(ErrorResultModel err) {
                if (pullRefreshListView == null) {
                    return;
                }
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 shows the get_data_error_tips resource, and any other status shows
                // the fixed open-line failure text.
                if (err.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取已开线路数据异常，请稍后再试");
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

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getOpenLineList();
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null after unbinding keeps a repeated onDestroyView from calling
        // unbind again, which would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Left empty; the refresh button is handled by onViewClicked.
     */
    @Override
    public void onClick(View v) {

    }
}
