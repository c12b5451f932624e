/*
 * Shows the list of recruiting bus lines and sends the user to a purchase web page for a tapped
 * line. onCreateView binds the views, installs the adapter and item-click handler, then fetches
 * the list. The same fetch reruns from the refresh button and from CutScreenRefresh. Each success
 * or common-error callback makes one of the list and the empty/error panel visible and hides the
 * other. A tap passes three checks in order (cached user present, identity verified, seats left)
 * before WebActivity opens.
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
import com.belmedor.custom.adapter.ZMZLineAdapter;
import com.belmedor.custom.model.ZMZLineModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.custom.widget.NoScrollListView;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class FragmentZMZLine extends BaseFragment {

    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.pull_refresh_listView)
    NoScrollListView pullRefreshListView;
    /**
     * Created in initview; the success callback of getLineList calls setList on it, so it must
     * exist before the first response arrives.
     */
    ZMZLineAdapter adapter;
    /**
     * Holds the last parsed response; replaced on each successful parse and left as it was on
     * errors.
     */
    private List<ZMZLineModel> mList = null;
    @BindView(R.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(R.id.refresh_btn)
    TextView refresh_btn;
    @BindView(R.id.tips_view)
    TextView tips_view;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frament_zmz_line, container, false);

        // Binding must come first, since initview and the HTTP callbacks use the injected view
        // fields.
        ButterKnife.bind(this, v);
        initview();
        // The fetch runs after initview so the adapter is already set when onSuccess calls
        // setList.
        getLineList();
        return v;
    }

    private void initview() {
        adapter = new ZMZLineAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition asks the adapter, so this cast relies on ZMZLineAdapter
                // returning ZMZLineModel items.
                ZMZLineModel model = (ZMZLineModel) parent.getItemAtPosition(position);

                UserModel userResult = (UserModel) CacheUtils.get(getContext()).getAsObject("user");
                // The cached user is needed below, so a missing one always requires login
                if (userResult == null) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                    return;
                } else if (userResult.getIdentityState() == 0) {
                    ToastUtils.showCSToast("未实名认证");
                    ArouterJumpUtil.jump("/main/VerifiedActivity");
                    return;
                }

                // A line counts as full when getBusPc minus getCount is zero, e.g. 40 and 40; with
                // 40 and 39 one seat is left and the tap goes on.
                if (model.getBusPc() - model.getCount() == 0) {
                    ToastUtils.showCSToast("该线路已无余座, 请订阅其他线路");
                    return;
                }


                Intent intent = new Intent();
                intent.setClass(getContext(), WebActivity.class);
                // Appends the line-open id and the user id as query parameters, e.g. lineOpenId 12
                // and user id 7 give url_line_buy + "?lineOpenId=12&id=7".
                intent.putExtra("url", HttpUrl.url_line_buy + "?lineOpenId=" + model.getLineOpenId() + "&id=" + userResult.getId());
                intent.putExtra("title", "购买");
                getContext().startActivity(intent);
            }
        });
    }

    private void getLineList() {
        HttpUtils.getSington().get(ServerCustomURL.getZMZLineList(), new HttpUtils.HttpCallback() {

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Gson reads the body as a JSON array of ZMZLineModel; a null result or an
                    // empty array goes to the no-data branch, and malformed JSON throws into the
                    // catch.
                    mList = new Gson().fromJson(result, new TypeToken<ArrayList<ZMZLineModel>>() {
                    }.getType());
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
                    // A parse failure shows no_data_icon and the retry message, unlike the empty
                    // case above, which shows the bus no-data image.
                    e.printStackTrace();
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    pullRefreshListView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取招募中数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 takes its text from the string resource; every other status gets
                // the fixed retry message.
                if (errorResultModel.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取招募中数据异常，请稍后再试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }
        });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                // Re-issues the same request; its callback then replaces the list or the panel
                // state.
                getLineList();
                break;
        }
    }

    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        // Reloads after the base class has handled the switch, so coming back to this screen shows
        // fresh data.
        getLineList();
    }
}
