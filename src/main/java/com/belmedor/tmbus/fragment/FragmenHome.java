/*
 * Builds the home screen: a row of service tabs, an entry grid, and notice, news and nearby-line
 * lists filled by three asynchronous requests started in onCreateView. showServes rebuilds two
 * parallel lists, tabTitles and tabPages, from the city's enabled services, and both the tab bar
 * and the entry grid are derived from them. Selecting a tab, or an entry whose title is a tab
 * title, goes through showTab. showTab hides the other pages and either shows the home content
 * (for the null page) or adds or shows that page in home_container. Entry titles are matched as
 * literal strings in openEntry, so texts in showServes and the case labels must agree.
 */
package com.belmedor.tmbus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.bus.activity.AllBusLinesActivity;
import com.belmedor.bus.activity.TransferMainActivity;
import com.belmedor.bus.activity.WaitingForAttentionActivity;
import com.belmedor.bus.adapter.PeripheralLineListAdapter;
import com.belmedor.bus.model.PeripheralLineBean;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.charge.activity.ChargeStationListByMapActivity;
import com.belmedor.charge.activity.MyChargeShationFavoriteListNewActivity;
import com.belmedor.custom.frament.FragmentCustomMade;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.ExpressBus.ExpressBusHomeActivity;
import com.belmedor.netcar.fragment.FragmentCarPool;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ActivityAnnouncementActivity;
import com.belmedor.tmbus.activity.BusNewsListActivity;
import com.belmedor.tmbus.activity.CardDetailActivity;
import com.belmedor.tmbus.activity.IntelligentCustomerServiceActivity;
import com.belmedor.tmbus.activity.MyNewsListActivity;
import com.belmedor.tmbus.adapter.HomeBusNoticeListAdapter;
import com.belmedor.tmbus.adapter.HomeNewsListAdapter;
import com.belmedor.tmbus.model.HomeBannerModel;
import com.belmedor.tmbus.model.HomeNewsListModel;
import com.belmedor.tmbus.model.NewsModel;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.belmedor.tmbus.utils.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页。顶部按城市开通的服务分标签：标签"首页"是功能入口、首页公告、公交资讯和附近线路；
 * 乘车码、定制公交、拼车、便民服务这些以页面（Fragment）提供的服务，在同一容器里切换显示。
 * 入口只列出城市配置（Contects.getServeList）开通的服务，配置到达后由 MainActivity 调 showServes 刷新。
 */
public class FragmenHome extends BaseFragment {
    /** 首页公告：广告接口的范围和类型（乘车码页轮播为 0,0） */
    public static final int NOTICE_SCOPE = 0;
    /**
     * Passed with NOTICE_SCOPE to the advertisement request in getNoticeList.
     */
    public static final int NOTICE_TYPE = 1;
    /** 公交资讯的资讯类型 */
    public static final String NEWS_TYPE = "GJXW";
    public static final String NEWS_TITLE = "公交资讯";

    /**
     * The views and adapters below are assigned in onCreateView; showServes checks serviceTabs to
     * tell whether that has happened yet.
     */
    CommonTabLayout serviceTabs;
    View homeContent;
    ArrayAdapter<String> entryAdapter;
    HomeBusNoticeListAdapter noticeAdapter;
    HomeNewsListAdapter newsAdapter;
    PeripheralLineListAdapter lineAdapter;

    /** 各标签的标题和页面，页面为 null 的是首页内容 */
    private final ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Index i in tabTitles and index i in tabPages describe the same tab, and that index is also
     * the tab's position in serviceTabs; index 0 is always "首页" with a null page.
     */
    private final ArrayList<Fragment> tabPages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        setHeight(view.findViewById(R.id.home_title_layout));
        serviceTabs = view.findViewById(R.id.home_service_tabs);
        homeContent = view.findViewById(R.id.home_content);
        // Selecting a tab switches the content; reselecting the current tab does nothing.
        serviceTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        MyGridView entryGrid = view.findViewById(R.id.home_entry_grid);
        // The adapter holds plain titles, and a tap passes the title string to openEntry, which
        // routes on it.
        entryAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_home_entry);
        entryGrid.setAdapter(entryAdapter);
        entryGrid.setOnItemClickListener((parent, itemView, position, id) -> openEntry(entryAdapter.getItem(position)));

        MyListView noticeList = view.findViewById(R.id.home_notice_list);
        noticeAdapter = new HomeBusNoticeListAdapter(getActivity());
        noticeList.setAdapter(noticeAdapter);
        // A notice with an empty link is ignored by openWeb.
        noticeList.setOnItemClickListener((parent, itemView, position, id) -> {
            HomeBannerModel model = noticeAdapter.getItem(position);
            openWeb(model.getLINK(), model.getTITLE());
        });

        MyListView newsList = view.findViewById(R.id.home_news_list);
        newsAdapter = new HomeNewsListAdapter(getActivity());
        newsList.setAdapter(newsAdapter);
        newsList.setOnItemClickListener((parent, itemView, position, id) -> {
            NewsModel model = newsAdapter.getItem(position);
            openWeb(model.getLink(), model.getTitle());
        });
        // The "more" button acts exactly like tapping the news entry.
        view.findViewById(R.id.home_news_more).setOnClickListener(v -> openEntry(NEWS_TITLE));

        MyListView lineList = view.findViewById(R.id.home_line_list);
        lineAdapter = new PeripheralLineListAdapter(getActivity());
        lineList.setAdapter(lineAdapter);

        // Tabs and entries are built synchronously; the three requests finish later and fill their
        // adapters in their success callbacks.
        showServes();
        getNoticeList();
        getNewsList();
        getNearLines();
        return view;
    }

    /**
     * 按城市开通的服务重建标签和入口，回到"首页"标签
     */
    public void showServes() {
        // MainActivity may call this before the view exists or after the fragment has been
        // detached; in both cases nothing is rebuilt, and onCreateView calls it again later.
        if (serviceTabs == null || !isAdded()) {
            return;
        }
        // Pages from the previous build are removed before new instances are created, so no old
        // page stays in the container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment page : tabPages) {
            if (page != null && page.isAdded()) {
                transaction.remove(page);
            }
        }
        // The removal is committed asynchronously and allows state loss, so it does not throw if
        // state was already saved.
        transaction.commitAllowingStateLoss();
        tabTitles.clear();
        tabPages.clear();
        // The home tab has no page; showTab treats the null as "show homeContent".
        addTab("首页", null);
        if (Contects.getServeByType(Contects.carcode) != null) {
            addTab("乘车码", new FragmentBoardingCode());
        }
        if (Contects.getServeByType(Contects.dzgj) != null) {
            addTab("定制公交", new FragmentCustomMade());
        }
        if (Contects.getServeByType(Contects.carpooling) != null) {
            addTab("拼车", new FragmentCarPool());
        }
        // Convenience services is added in every build, whatever the city configuration.
        addTab("便民服务", new FragmentConvenienceServices());
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        serviceTabs.setTabData(tabEntities);
        // Resets to the home tab and shows the home content directly, since the new pages have not
        // been added yet.
        serviceTabs.setCurrentTab(0);
        homeContent.setVisibility(View.VISIBLE);

        List<String> entries = new ArrayList<>();
        entries.add("公交查询");
        entries.add("换乘");
        entries.add("全部线路");
        entries.add("我的关注");
        // Every page tab except "首页" also becomes an entry. For example, with only the
        // boarding-code and carpool services enabled, the tabs are 首页, 乘车码, 拼车, 便民服务, and 乘车码, 拼车,
        // 便民服务 are appended here.
        entries.addAll(tabTitles.subList(1, tabTitles.size()));
        if (Contects.getServeByType(Contects.charge) != null) {
            entries.add("充电地图");
            entries.add("充电收藏");
        }
        if (Contects.getServeByType(Contects.fastline) != null) {
            entries.add("大站快车");
        }
        entries.add("公告");
        entries.add("消息");
        entries.add("电子乘车卡");
        entries.add("智能客服");
        entries.add(NEWS_TITLE);
        // clear and addAll on an ArrayAdapter each notify the grid, so the entries redraw without
        // an extra call.
        entryAdapter.clear();
        entryAdapter.addAll(entries);
    }

    private void addTab(String title, Fragment page) {
        tabTitles.add(title);
        tabPages.add(page);
    }

    /**
     * 显示第 position 个标签：服务页面加入（或显示）在容器里并刷新（CutScreenRefresh），其余页面隐藏
     */
    void showTab(int position) {
        // position must be a valid index into tabPages, which has the same order as the tab bar.
        Fragment page = tabPages.get(position);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only pages that are already added can be hidden; pages never shown are skipped.
        for (Fragment other : tabPages) {
            if (other != null && other != page && other.isAdded()) {
                transaction.hide(other);
            }
        }
        if (page != null) {
            if (page.isAdded()) {
                transaction.show(page);
            } else {
                // A page is added to the container the first time it is selected and only shown or
                // hidden after that.
                transaction.add(R.id.home_container, page);
            }
        }
        // Committed synchronously so the page is attached before its visibility is set and
        // CutScreenRefresh is called below.
        transaction.commitNowAllowingStateLoss();
        homeContent.setVisibility(page == null ? View.VISIBLE : View.GONE);
        // Every page placed in tabPages must extend BaseFragment, or this cast fails.
        if (page != null) {
            ((BaseFragment) page).CutScreenRefresh();
        }
    }

    void openEntry(String title) {
        // NEWS_TITLE can be a case label because it is a compile-time String constant.
        switch (title) {
            case "公交查询":
                ArouterJumpUtil.jump("/bus/SearchPoiAndLineActivity");
                break;
            case "换乘":
                startActivity(new Intent(getActivity(), TransferMainActivity.class));
                break;
            case "全部线路":
                startActivity(new Intent(getActivity(), AllBusLinesActivity.class));
                break;
            case "我的关注":
                startActivity(new Intent(getActivity(), WaitingForAttentionActivity.class));
                break;
            case "充电地图":
                startActivity(new Intent(getActivity(), ChargeStationListByMapActivity.class));
                break;
            case "大站快车":
                startActivity(new Intent(getActivity(), ExpressBusHomeActivity.class));
                break;
            case "公告":
                startActivity(new Intent(getActivity(), ActivityAnnouncementActivity.class));
                break;
            case "消息":
            case "电子乘车卡":
            case "充电收藏":
                // These three entries need a login token; without one the user is sent to code
                // login and nothing else opens.
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                    return;
                }
                // The target screen is picked from the title; anything other than 消息 or 电子乘车卡 here
                // is 充电收藏.
                startActivity(new Intent(getActivity(), "消息".equals(title) ? MyNewsListActivity.class
                        : "电子乘车卡".equals(title) ? CardDetailActivity.class : MyChargeShationFavoriteListNewActivity.class));
                break;
            case "智能客服":
                startActivity(new Intent(getActivity(), IntelligentCustomerServiceActivity.class));
                break;
            case NEWS_TITLE:
                Intent intent = new Intent(getActivity(), BusNewsListActivity.class);
                intent.putExtra("type", NEWS_TYPE);
                intent.putExtra("title", NEWS_TITLE);
                startActivity(intent);
                break;
            default:
                // 以页面提供的服务：切到它的标签
                int position = tabTitles.indexOf(title);
                serviceTabs.setCurrentTab(position);
                showTab(position);
                break;
        }
    }

    private void openWeb(String url, String title) {
        // Rows with no link are not clickable in effect.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 首页公告
     */
    private void getNoticeList() {
        HttpUtils.getSington().get(ServerAppURL.getAdvertisementsParams(NOTICE_SCOPE, NOTICE_TYPE), new HomeCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is a JSON array of banners that replaces the notice list in one
                // call.
                List<HomeBannerModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<HomeBannerModel>>() {
                }.getType());
                noticeAdapter.setList(list);
            }
        });
    }

    /**
     * 公交资讯（首页显示第一页的前几条）
     */
    private void getNewsList() {
        HttpUtils.getSington().get(ServerAppURL.getHomeNewListByType(1, 3, NEWS_TYPE), new HomeCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is a single object whose list replaces the news rows.
                HomeNewsListModel model = new Gson().fromJson(result, HomeNewsListModel.class);
                newsAdapter.setList(model.getList());
            }
        });
    }

    /**
     * 当前位置附近的站点和经过的线路
     */
    private void getNearLines() {
        // Uses the location LocationUtil holds when the view is created; this request is not
        // repeated when the location changes later.
        LocationModel location = LocationUtil.getLocationModel();
        HttpUtils.getSington().get(ServerBusURL.getLineNear(location.getLat(), location.getLng(), Contects.getCurrentCityCode()), new HomeCallback() {
            @Override
            public void onSuccess(String result) {
                List<PeripheralLineBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<PeripheralLineBean>>() {
                }.getType());
                lineAdapter.setList(list);
            }
        });
    }

    /**
     * 首页各列表的请求：失败时列表保持原样
     */
    private abstract static class HomeCallback implements HttpUtils.HttpCallback {
        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }
}
