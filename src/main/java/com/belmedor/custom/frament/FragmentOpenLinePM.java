/*
 * Shows a pull-to-refresh list of lines loaded from the server, switching between the list and an
 * empty or error panel. onCreateView inflates and binds the layout, then sets up the adapter and
 * row clicks, then starts the first request; the refresh button repeats the same request. The
 * success and common-error callbacks return early when pullRefreshListView is null, because
 * onDestroyView unbinds and nulls the views while a response may still be pending. Tapping a row
 * opens LineDetailsActivity with that row's line id and a status extra of "1".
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
 * 已开线路列表页面
 */
public class FragmentOpenLinePM extends BaseFragment {

    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(R.id.refresh_btn)
    TextView refresh_btn;
    @BindView(com.belmedor.custom.R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(com.belmedor.custom.R.id.tips_view)
    TextView tips_view;
    /**
     * Kept so onDestroyView can release the bindings; it is null before onCreateView and after
     * onDestroyView.
     */
    private Unbinder unbinder;

    OpenLineAdapter adapter;
    /**
     * Holds the list from the most recent successful parse; null until then, and replaced whole on
     * each reload.
     */
    private List<OpenLineModel> mList = null;

    public FragmentOpenLinePM() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.belmedor.custom.R.layout.frament_open_line, container, false);
        // Binding has to come before initview, which uses pullRefreshListView; in the other order
        // the adapter setup throws a NullPointerException.
        unbinder = ButterKnife.bind(this, view);
        initview();
        getLineRecruitmentList();
        return view;
    }

    @Override
    public void onClick(View v) {

    }


    private void initview() {
        adapter=new OpenLineAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OpenLineModel item=(OpenLineModel)parent.getItemAtPosition(position);
                Intent intent=new Intent();
                intent.setClass(getContext(), LineDetailsActivity.class);
                // Appending "" turns the line id into a String extra, so a lineId of 42 is sent as
                // "42".
                intent.putExtra("lineId",item.getLineId()+"");
                intent.putExtra("status","1");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * 已开线路列表
     */
    private void getLineRecruitmentList() {
        HttpUtils.getSington().get(ServerCustomURL.getOpenLineList("1"), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String res) {
                // Ignores a response that arrives after onDestroyView has nulled the bound views.
                if (pullRefreshListView == null) {
                    return;
                }
                try {
                    // Gson returns null for a JSON null body and throws on malformed JSON. A null
                    // result takes the empty branch below; a parse failure goes to the catch
                    // block.
                    mList = new Gson().fromJson(res, new TypeToken<ArrayList<OpenLineModel>>() {
                    }.getType());
                    // For example, a body of [] parses to an empty list and shows the no-data
                    // image with "暂无数据"; one or more elements show the list.
                    if (mList != null && mList.size() != 0) {
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(mList);
                    } else {
                        pullRefreshListView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(com.belmedor.custom.R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures use no_data_icon, which sets them apart from a genuinely
                    // empty result, shown with image_line_bus_no_data.
                    tipsImageView.setImageResource(com.belmedor.custom.R.mipmap.no_data_icon);
                    pullRefreshListView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取已开线路数据异常，请稍后再试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                if (pullRefreshListView == null) {
                    return;
                }
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(com.belmedor.custom.R.mipmap.no_data_icon);
                // A status of 70001 shows the get_data_error_tips string resource; any other
                // status gets the fixed retry message.
                if (error.getStatus() == 70001) {
                    tips_view.setText(com.belmedor.custom.R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取已开线路数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                if (pullRefreshListView != null) {
                    // Runs after success and failure alike, so the pull-to-refresh indicator stops
                    // spinning whatever the outcome.
                    pullRefreshListView.onRefreshComplete();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled because the binding throws IllegalStateException when it is unbound a second
            // time.
            unbinder = null;
        }
    }

    @OnClick(2131493153)
    public void onViewClicked(View view) {
        // The id check means only the refresh button triggers a reload, even though the handler
        // accepts any view.
        if (view.getId() == com.belmedor.custom.R.id.refresh_btn) {
            getLineRecruitmentList();
        }
    }
    
}
