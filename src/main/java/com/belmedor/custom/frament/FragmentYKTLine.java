/*
 * Lists lines loaded from the server in a NoScrollListView and lets a user who is logged in and
 * identity-verified open a purchase web page for a tapped line. onCreateView binds the views, then
 * sets up the adapter and row clicks, then loads the list. The refresh button and the
 * CutScreenRefresh hook inherited from BaseFragment load it again. Each load either replaces mList
 * and the adapter data, or hides the list and shows the empty panel with an image and message, for
 * an empty result, a parse failure or a server error.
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
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.custom.adapter.YKTLineAdapter;
import com.belmedor.custom.model.YKTLineModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.custom.widget.NoScrollListView;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 预开通线路
 */
public class FragmentYKTLine extends BaseFragment {
    @BindView(com.belmedor.custom.R.id.pull_refresh_listView)
    NoScrollListView pullRefreshListView;
    @BindView(com.belmedor.custom.R.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(com.belmedor.custom.R.id.refresh_btn)
    TextView refresh_btn;
    @BindView(com.belmedor.custom.R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(com.belmedor.custom.R.id.tips_view)
    TextView tips_view;

    /**
     * Created in initview and given each non-empty parsed list through setList.
     */
    YKTLineAdapter adapter;
    /**
     * Holds the most recent parsed list; each load overwrites it.
     */
    private List<YKTLineModel> mList = null;

    public FragmentYKTLine() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.belmedor.custom.R.layout.frament_ykt_line, container, false);
        // Has to precede initview, which uses pullRefreshListView right away.
        ButterKnife.bind(this, view);
        initview();
        TMLogUtil.i("JANEDOE", "--FragmentYKTLine--onCreateView()--");
        getLineList();
        return view;
    }

    @Override
    public void onClick(View v) {

    }


    private void initview() {
        adapter=new YKTLineAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YKTLineModel item=(YKTLineModel)parent.getItemAtPosition(position);
                // The cached user is read under the "user" key on every tap, so a login or logout
                // made elsewhere takes effect on the next tap without reloading this fragment.
                UserModel mUserModel = (UserModel) CacheUtils.get(getContext()).getAsObject("user");
                // The null test comes first because mUserModel is used below. A cached user
                // without a login token also counts as logged out and is sent to the login screen.
                if (mUserModel == null || StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                    return;
                }
                // An identity state of 0 sends the user to the verification screen instead of the
                // purchase page.
                if (mUserModel.getIdentityState()==0) {
                    ToastUtils.showCSToast("未实名认证");
                    ArouterJumpUtil.jump("/main/VerifiedActivity");
                    return;
                }
                //购票页面
                Intent intent=new Intent();
                intent.setClass(getContext(),WebActivity.class);
                // The query is joined as plain text; for example, lineOpenId 12 and user id 7 give
                // url_line_buy followed by "?lineOpenId=12&id=7".
                intent.putExtra("url", HttpUrl.url_line_buy+"?lineOpenId=" +item.getLineOpenId()+"&id="+mUserModel.getId());
                intent.putExtra("title","购买");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * 预开通列表
     */
    private void getLineList() {
        HttpUtils.getSington().get(ServerCustomURL.getYKTLineList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String res) {
                try {
                    // Gson gives null for a JSON null body and throws on malformed JSON. The null
                    // result shows the empty panel; a parse failure goes to the catch block.
                    mList = new Gson().fromJson(res, new TypeToken<ArrayList<YKTLineModel>>() {
                    }.getType());
                    // For example, a body of [] shows the no-data image with "暂无数据", while one or
                    // more elements make the list visible again.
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
                    // no_data_icon marks a failed parse, as distinct from the
                    // image_line_bus_no_data picture used for an empty result.
                    tipsImageView.setImageResource(com.belmedor.custom.R.mipmap.no_data_icon);
                    pullRefreshListView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取已开通数据异常，请稍后再试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(com.belmedor.custom.R.mipmap.no_data_icon);
                // Status 70001 shows the get_data_error_tips resource text; every other status
                // shows the fixed retry message.
                if (error.getStatus() == 70001) {
                    tips_view.setText(com.belmedor.custom.R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取已开通数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @OnClick(2131493153)
    public void onViewClicked(View view) {
        // Only a click from the refresh button reloads the list; clicks from any other view passed
        // in are ignored.
        if (view.getId() == com.belmedor.custom.R.id.refresh_btn) {
            getLineList();
        }
    }


    /**
     * Reloads the list each time BaseFragment invokes this hook, on top of the first load in
     * onCreateView.
     */
    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        TMLogUtil.i("JANEDOE", "--FragmentYKTLine--CutScreenRefresh()--");
        getLineList();
    }
}
