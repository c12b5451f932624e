/*
 * Shows two lists under a radio group: promotional activities, which need a stored login token,
 * and news items, which do not. The field type records the selected tab (0 for activities, 1 for
 * news), and the refresh button, the item clicks and onResume all branch on it. Each list is
 * cached in its own field. Switching tabs reuses a non-empty cache and fetches only when the cache
 * is empty. Both fetch callbacks swap between the ListView and a placeholder panel. Tapping an
 * item opens WebActivity with a url and title extra, and activity links also carry the account id
 * and access token as query parameters.
 */
package com.belmedor.charge.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.charge.adapter.FindActivityListAdapter;
import com.belmedor.charge.adapter.FindZiXunListAdapter;
import com.belmedor.charge.model.ActivityBean;
import com.belmedor.charge.model.ChargeNewsListModel;
import com.belmedor.charge.model.ChargeNewsModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 找充电
 */
@SuppressLint("HandlerLeak")
public class FragmentChargeFind extends BaseFragment{
    @BindView(R.id.charge_find_rg)
    RadioGroup chargeFindRg;
    @BindView(R.id.advisory_listview)
    ListView advisoryListview;

    FindActivityListAdapter findActivityadapter;
    FindZiXunListAdapter findZiXunadapter;


    UserModel userModel;
    AssessTokenAndRefreshTokenModel tokenModel;
    //控制用户点击
    int type = 0;
    /**
     * Cache for the activity tab; each successful fetch replaces its contents.
     */
    List<ActivityBean> activityData = new ArrayList<>();
    /**
     * Cache for the news tab; each successful fetch replaces its contents.
     */
    List<ChargeNewsModel> zixunData = new ArrayList<>();
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    public FragmentChargeFind() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_find, container, false);
        ButterKnife.bind(this, view);
        // The user and token are read at view creation and again on each activity click. The
        // activity-link URL below reads both.
        userModel = (UserModel) CacheUtils.get(getActivity()).getAsObject("user");
        tokenModel = new Gson().fromJson(AppCacheUtil.getLoginTokan(), AssessTokenAndRefreshTokenModel.class);
        initView();
        return view;
    }

    private void initView() {
        findZiXunadapter = new FindZiXunListAdapter(getActivity());
        findActivityadapter = new FindActivityListAdapter(getActivity());
        // Refreshing refetches whichever tab is current, even when that tab already has cached
        // data.
        refreshBtn.setOnClickListener(v -> { if (type == 0) getPromotionList(); else getNewsList(); });
        chargeFindRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.charge_find_activity) {
                    type = 0;
                    // Without a token the activity tab never fetches: it shows the placeholder
                    // with the refresh button hidden, so the user cannot retry from here.
                    if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                        // A non-empty cache is put back on the ListView without a network call.
                        // Swapping adapters here is what lets one ListView serve both tabs.
                        if (activityData.size() > 0) {
                            advisoryListview.setAdapter(findActivityadapter);
                            findActivityadapter.setList(activityData);
                            advisoryListview.setVisibility(View.VISIBLE);
                            noResultDataView.setVisibility(View.GONE);
                        } else {
                            getPromotionList();
                        }
                    } else {
                        tipsView.setText("暂未开放 敬请期待·····");
                        advisoryListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.GONE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                } else if (checkedId == R.id.charge_find_advisory) {
                    type = 1;
                    if (zixunData.size() > 0) {
                        advisoryListview.setAdapter(findZiXunadapter);
                        findZiXunadapter.setList(zixunData);
                        advisoryListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        getNewsList();
                    }
                }
            }
        });
        advisoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    //这里都是需要GoTo登录再跳转
                    if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                        ToastUtils.showCSToast("请登录");
                        ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                        return;
                    }
                    ActivityBean activity = findActivityadapter.getItem(position);
                    // Entries that lack a picture path or a link do nothing when tapped.
                    if (StringUtils.isEmpty(activity.getTicketPicturePath()) || StringUtils.isEmpty(activity.getTicketLink())) {
                        return;
                    }
                    userModel = (UserModel) CacheUtils.get(getActivity()).getAsObject("user");
                    tokenModel = new Gson().fromJson(AppCacheUtil.getLoginTokan(), AssessTokenAndRefreshTokenModel.class);
                    Intent intent = new Intent();
                    // The URL is the ticket link followed by query parameters. For example, link
                    // L, config C, activity A, user U and token T give
                    // "L?ticketConfigId=C&activityId=A&accId=U&token=T".
                    intent.putExtra("url", activity.getTicketLink() + "?ticketConfigId=" +
                            activity.getTicketConfigId() + "&activityId=" +
                            activity.getId() + "&accId=" +
                            userModel.getId() + "&token=" +
                            tokenModel.getAccessToken());
                    intent.putExtra("title", activity.getName());
                    intent.setClass(getActivity(), WebActivity.class);
                    startActivity(intent);
                } else {
                    ChargeNewsModel newsModel = findZiXunadapter.getItem(position);
                    // A news item opens only when it has a link; otherwise the tap is ignored.
                    if (!StringUtils.isEmpty(newsModel.getLink())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", newsModel.getLink());
                        intent.putExtra("title", newsModel.getTitle());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * 获取咨询列表
     */
    private void getNewsList() {
        // Passes the fixed arguments 1 and 5 and the type code "GJXW" to the URL builder. The
        // cancel, low-level error and finish callbacks do nothing, so only onSuccess and
        // onCommonError change the screen.
        HttpUtils.getSington().get(ServerChargeNewURL.getHomeNewListByType(1, 5, "GJXW"), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean b) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                ChargeNewsListModel homeModel = new Gson().fromJson(s, ChargeNewsListModel.class);
                // If the JSON parses to null the screen is left as it was. Otherwise the cache is
                // emptied first, so stale items never mix with new ones.
                if (homeModel != null) {
                    zixunData.clear();
                    zixunData.addAll(homeModel.getList());
                    if (zixunData.size() > 0) {
                        advisoryListview.setAdapter(findZiXunadapter);
                        findZiXunadapter.setList(zixunData);
                        advisoryListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        tipsView.setText("暂无咨询");
                        advisoryListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                advisoryListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                refreshBtn.setText("刷新");
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // The status 70001 gets a fixed string resource; any other status shows the
                // server's own message.
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }
        });
    }

    /**
     * On each resume while the activity tab is selected, the activity list is fetched if its
     * adapter is empty, or otherwise the list is made visible. Without a token, the placeholder
     * is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the activity tab is re-checked on resume; the news tab keeps whatever it last
        // showed.
        if (type != 0) {
            return;
        }
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            // This tests the adapter's count, not activityData, so it decides between fetching and
            // simply showing the list that is already bound.
            if (findActivityadapter.getCount() == 0) {
                getPromotionList();
            } else {
                advisoryListview.setVisibility(View.VISIBLE);
                noResultDataView.setVisibility(View.GONE);
            }
        } else {
            tipsView.setText("暂未开放 敬请期待·····");
            advisoryListview.setVisibility(View.GONE);
            noResultDataView.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.GONE);
            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
        }
    }

    private void getPromotionList() {
        HttpUtils.getSington().get(ServerBaseURL.getActivityList(), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean b) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                // An empty response body is ignored and leaves the current views unchanged.
                if (!StringUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    // The body is parsed as a bare JSON array of ActivityBean, not as a wrapper
                    // object like the news response.
                    List<ActivityBean> activityBeanList = gson.fromJson(s, new TypeToken<ArrayList<ActivityBean>>() {
                    }.getType());
                    if (activityBeanList != null) {
                        activityData.clear();
                        activityData.addAll(activityBeanList);
                        if (activityData.size() > 0) {
                            advisoryListview.setAdapter(findActivityadapter);
                            findActivityadapter.setList(activityData);
                            advisoryListview.setVisibility(View.VISIBLE);
                            noResultDataView.setVisibility(View.GONE);
                        } else {
                            tipsView.setText("暂未开放 敬请期待·····");
                            advisoryListview.setVisibility(View.GONE);
                            noResultDataView.setVisibility(View.VISIBLE);
                            refreshBtn.setVisibility(View.VISIBLE);
                            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        }
                    }
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                advisoryListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                refreshBtn.setText("刷新");
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Same handling as the news error: the status 70001 gets a fixed resource, and
                // anything else shows the server message.
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
