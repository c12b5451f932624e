/*
 * Lets the user pick a place for a trip screen by typing a keyword that queries a place search
 * service, by tapping a stored search history entry, or by tapping the saved home or company
 * address. Every pick goes through dealWithData. It reads the "flag", "start" and "end" extras
 * given at launch and either hands the place back to the caller with setResult and finishes, or,
 * when the other end of the trip is already known, queries routes and opens the matching result
 * screen. Home and company addresses are fetched on each resume when a login token exists. They
 * are changed through SelectHomeAndCompanyActivity plus a PUT request, and each response reaches
 * the labels through a Handler message.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.MyHomeAndCompanyModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.StoreSearchPoiHistory;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.adapter.SearchAddressHistoryListAdapter;
import com.belmedor.netcar.adapter.SearchAddressResultListAdapter;
import com.belmedor.netcar.model.LineBusSearchModel;
import com.belmedor.netcar.model.RecommendedLineModel;
import com.belmedor.netcar.utils.ServerNetCarURL;

import org.xutils.common.Callback;

import java.io.Serializable;

import org.xutils.http.RequestParams;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so other modules can open the screen through ARouter by path
 * instead of by class.
 */
@Route(path = "/netcar/SelectAddressActivity")
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_view;
    private ListView search_result_listView;
    /**
     * History rows loaded from StoreSearchPoiHistory; resetHistoryListView replaces this reference
     * on every reload.
     */
    private List<SearchResultModel> mySearchHistoryListModels = new ArrayList<>();
    /**
     * Latest place search results; getPoiList replaces this reference with each response it
     * accepts.
     */
    private List<SearchResultModel> mySearchResultListModels = new ArrayList<>();
    private SearchAddressHistoryListAdapter mySearchHistoryListAdapter;
    private SearchAddressResultListAdapter mySearchResultListAdapter;

    private TextView title_view;
    private EditText keyword_view;
    private TextView clear_history_btn;
    private RelativeLayout search_result_main_layout;
    private LinearLayout search_history_main_layout;
    private LinearLayout history_main_view;
    private MyListView search_history_listView;
    private ImageView delete_keyword_btn;

    /**
     * Launch flag that chooses the branch in dealWithData; a flag matching none of the constants
     * checked there makes a pick neither return a result nor finish.
     */
    private String currentFlag = "";
    private TextView home_address_view;
    private TextView select_or_update_home_address_btn;
    private TextView company_address_view;
    private TextView select_or_update_company_address_btn;

    // 出发站
    private SearchResultModel startStationModel = null;
    // 目的站
    private SearchResultModel endStationModel = null;
    /**
     * Message 1001 is posted after home or company data arrive. It copies each model's name into
     * its label and switches the button between its change and set captions. A null model empties
     * the label, and other message codes are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1001){
                if(homeModel != null){
                    home_address_view.setText(homeModel.getName());
                    select_or_update_home_address_btn.setText("修改位置");
                }else{
                    home_address_view.setText("");
                    select_or_update_home_address_btn.setText("设置位置");
                }
                if(companyModel != null){
                    company_address_view.setText(companyModel.getName());
                    select_or_update_company_address_btn.setText("修改位置");
                }else{
                    company_address_view.setText("");
                    select_or_update_company_address_btn.setText("设置位置");
                }
            }
        }
    };
    /**
     * Home address from the server, taken from entries whose type is 1; it stays null until
     * loaded, and the home label click treats null as not set.
     */
    private MyHomeAndCompanyModel homeModel = null;
    /**
     * Company address from the server, taken from entries whose type is 2; null means not loaded
     * or not set.
     */
    private MyHomeAndCompanyModel companyModel = null;
    /**
     * Set when an express bus line search starts, so that onDestroy sends the CLEARSTARTPOSITION
     * broadcast.
     */
    private boolean ifClearStartPosition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a login token the saved addresses are not requested, and the labels are left as
        // they are.
        if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
            return;
        }
        // Runs on every resume, including the return from SelectHomeAndCompanyActivity, and passes
        // an empty account string.
        getHomeAndComponyAddress("");
    }

    private void initView() {
        // The extras are read first so dealWithData has them; "start" and "end" are null when the
        // caller does not pass them, and dealWithData branches on that.
        currentFlag = getIntent().getStringExtra("flag");
        startStationModel = (SearchResultModel) getIntent().getSerializableExtra("start");
        endStationModel = (SearchResultModel) getIntent().getSerializableExtra("end");

        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("选择地点");

        keyword_view = (EditText) findViewById(R.id.keyword_view);
        delete_keyword_btn = (ImageView) findViewById(R.id.delete_keyword_btn);
        delete_keyword_btn.setOnClickListener(this);

        // The watcher uses search_history_main_layout and search_result_main_layout, which are
        // assigned further down; this works because text changes only arrive after initView has
        // returned.
        keyword_view.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                String keyWords = s.toString().trim();//保存每次变更后，EditText中的内容
                if (!TextUtils.isEmpty(keyWords)) {//如果变更后的内容不为空则动态搜索
                    delete_keyword_btn.setVisibility(View.VISIBLE);
                    search_history_main_layout.setVisibility(View.GONE);
                    search_result_main_layout.setVisibility(View.VISIBLE);
                    // The adapter gets the new keyword before any response comes back, so the rows
                    // already shown are redrawn against it. Every change that leaves text starts
                    // its own request, and getPoiList drops stale answers.
                    mySearchResultListAdapter.setKeyWords(keyWords);
                    mySearchResultListAdapter.notifyDataSetChanged();
                    getPoiList(keyWords);
                } else {//查询的内容为空时显示出搜索历史
                    delete_keyword_btn.setVisibility(View.GONE);
                    search_history_main_layout.setVisibility(View.VISIBLE);
                    search_result_main_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        search_history_main_layout = (LinearLayout) findViewById(R.id.search_history_main_layout);
        home_address_view = (TextView) findViewById(R.id.home_address_view);
        home_address_view.setOnClickListener(this);
        select_or_update_home_address_btn = (TextView) findViewById(R.id.select_or_update_home_address_btn);
        select_or_update_home_address_btn.setOnClickListener(this);
        company_address_view = (TextView) findViewById(R.id.company_address_view);
        company_address_view.setOnClickListener(this);
        select_or_update_company_address_btn = (TextView) findViewById(R.id.select_or_update_company_address_btn);
        select_or_update_company_address_btn.setOnClickListener(this);

        history_main_view = (LinearLayout) findViewById(R.id.history_main_view);
        search_history_listView = (MyListView) findViewById(R.id.search_history_listView);

        // The history adapter is filled once here; resetHistoryListView refills it after the
        // history is cleared and whenever another screen returns.
        mySearchHistoryListAdapter = new SearchAddressHistoryListAdapter(this);
        search_history_listView.setAdapter(mySearchHistoryListAdapter);
        resetHistoryListView();
        search_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // History picks go straight to routing and are not saved again, unlike search
                // result picks.
                SearchResultModel model = (SearchResultModel) parent.getItemAtPosition(position);
                dealWithData(model);
            }
        });
        clear_history_btn = (TextView)findViewById(R.id.clear_history_btn);
        clear_history_btn.setOnClickListener(this);

        search_result_main_layout = (RelativeLayout) findViewById(R.id.search_result_main_layout);
        search_result_listView = (ListView) findViewById(R.id.search_result_listView);

        // The result list starts empty and the adapter is bound to this same list object until
        // getPoiList swaps in a parsed response.
        mySearchResultListModels.clear();
        mySearchResultListAdapter = new SearchAddressResultListAdapter(this);
        search_result_listView.setAdapter(mySearchResultListAdapter);
        mySearchResultListAdapter.setList(mySearchResultListModels);
        mySearchResultListAdapter.notifyDataSetChanged();
        search_result_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SearchResultModel model = (SearchResultModel) parent.getItemAtPosition(position);
                // A result pick is saved to history before routing, so it appears the next time
                // the history list is shown.
                StoreSearchPoiHistory.getInstance().saveSearchPoiModel(SelectAddressActivity.this, model);
                dealWithData(model);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view and dispatches on the view id.
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.delete_keyword_btn) {
            // Emptying the text triggers the watcher with an empty string, which hides the results
            // and shows the history again.
            keyword_view.setText("");
        } else if (id == R.id.select_or_update_home_address_btn) {
            // 设置或则修改家庭住址
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                // Users without a login token are sent to the login route instead of the address
                // editor; the company button and both address labels use the same check.
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            Intent intent_home = new Intent();
            intent_home.setClass(SelectAddressActivity.this, SelectHomeAndCompanyActivity.class);
            intent_home.putExtra("type",Contects.SET_HOME_ADDRESS_FLAG);
            // The request code tells onActivityResult to save the chosen place as type 1, home;
            // the company button's request code maps to type 2.
            startActivityForResult(intent_home, Contects.REQUEST_SET_HOME_ADDRESS);
        } else if (id == R.id.select_or_update_company_address_btn) {
            // 设置或则修改公司住址
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            Intent intent_company = new Intent();
            intent_company.setClass(SelectAddressActivity.this, SelectHomeAndCompanyActivity.class);
            intent_company.putExtra("type",Contects.SET_COMPANY_ADDRESS_FLAG);
            startActivityForResult(intent_company, Contects.REQUEST_SET_COMPANY_ADDRESS);
        } else if (id == R.id.clear_history_btn) {
            // 清空历史记录
            StoreSearchPoiHistory.getInstance().clearSearchHistoryList(SelectAddressActivity.this);
            // Reloads from the just-cleared store so the list and its header disappear.
            resetHistoryListView();
            ToastUtils.showCSToast("清空历史记录完毕");
        } else if (id == R.id.home_address_view) {

            if( TextUtils.isEmpty(AppCacheUtil.getLoginTokan()) ) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            // Tapping the home label before a home address has loaded only shows a toast.
            if(homeModel == null){
                ToastUtils.showCSToast("请设置家庭的位置信息");
                return;
            }

            // The saved address is turned into the search result shape so dealWithData treats it
            // like any other pick.
            SearchResultModel searchResultModel = switchHomeAndCompanyModelToSearchModel(homeModel);
            dealWithData(searchResultModel);
        } else if (id == R.id.company_address_view) {
            if( TextUtils.isEmpty(AppCacheUtil.getLoginTokan()) ) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            if(companyModel == null){
                ToastUtils.showCSToast("请设置公司的位置信息");
                return;
            }

            SearchResultModel searchResultModel = switchHomeAndCompanyModelToSearchModel(companyModel);
            dealWithData(searchResultModel);
        }
    }

    private void getPoiList(final String keyword) {

        // The spinner is shown for each request and closed in onFinished.
        showLoadingProgressBar("搜索中...");
        HttpUtils.getSington().get(ServerNetCarURL.getPoiListParams(Contects.getCurrentCityCode(),keyword), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<SearchResultModel>>() {
                }.getType();
                // Drops responses for an older keyword. Typing "a" and then "ab" sends two
                // requests; if the "a" answer arrives while the box reads "ab", it is discarded,
                // so only results for the current text are shown.
                if(!keyword.equals(keyword_view.getText().toString().trim())){
                    return;
                }
                // The field is replaced with the parsed list, and the adapter is given this new
                // reference.
                mySearchResultListModels = gson.fromJson(result, type);
                mySearchResultListAdapter.setList(mySearchResultListModels);
                mySearchResultListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorInfo) {
                // The server's error message is shown as is, with no special case for the network
                // status.
                ToastUtils.showCSToast(""+errorInfo.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

        });
    }

    // 设置家和公司的信息
    private void setHomeAndComponyAddress(int type, SearchResultModel model){

        // Sends a PUT with the type and the picked place. The type in the server's reply, not the
        // requested type, decides which field is updated, and message 1001 then redraws both
        // labels.
        showLoadingProgressBar("设置中...");
        HttpUtils.getSington().put(ServerNetCarURL.setHomeAndCompanyAddressParams(type,model), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                MyHomeAndCompanyModel model = new Gson().fromJson(result,MyHomeAndCompanyModel.class);
                // A reply whose type is neither 1 nor 2 updates neither field, but the labels are
                // still redrawn from the current values.
                if(model.getType() == 1){
                    // 家庭住址
                    homeModel = model;
                }else if(model.getType() == 2){
                    // 公司住址
                    companyModel = model;
                }
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorInfo) {
                // A 70001 status (no connection) shows the network toast, and other errors their
                // message.
                if(errorInfo.getStatus() == 70001){
                    ToastUtils.showCSToast("网络异常，请稍后重试");
                    return;
                }
                ToastUtils.showCSToast(""+errorInfo.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

        });

    }
    /**
     * 获取用户设置的家庭及公司地址
     */
    private void getHomeAndComponyAddress(String userAccount){
        // Each entry in the returned list overwrites the field for its type, so with several
        // entries of one type the last one wins. A type missing from the response keeps its
        // earlier value rather than being reset.
        HttpUtils.getSington().get(ServerNetCarURL.getHomeAndCompanyAddressParams(userAccount), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<MyHomeAndCompanyModel>>() {
                }.getType();
                List<MyHomeAndCompanyModel> list = gson.fromJson(result, type);
                for (MyHomeAndCompanyModel model: list){
                    if(model.getType() == 1){
                        // 家庭住址
                        homeModel = model;
                    }else if(model.getType() == 2){
                        // 公司住址
                        companyModel = model;
                    }
                }
                // Posted once, after the loop, so both labels update together.
                mHandler.sendEmptyMessage(1001);
            }


            @Override
            public void onCommonError(ErrorResultModel errorInfo) {
                // Errors from this request are never shown; the fields and labels keep their
                // previous values.
                if(errorInfo.getStatus() == 70001){
                    return;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 查询推荐线路，有结果时打开线路列表，否则打开拼车页面
     */
    private void getHomeLines(final SearchResultModel startPoi,
                              final SearchResultModel endPoi) {
        // Sends the current city code with both ends; the spinner is closed in onFinished whether
        // the request succeeds or fails.
        showLoadingProgressBar("搜索中...");

        RequestParams url = ServerNetCarURL.getlinesParams(Contects.getCurrentCityCode(),startPoi,endPoi);
        HttpUtils.getSington().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<RecommendedLineModel>>() {
                }.getType();
                List<RecommendedLineModel> planModels = gson.fromJson(result,
                        type);

                // At least one line opens the list screen; an empty result opens the car pool
                // screen with the same two ends.
                if (planModels.size() > 0) {
                    Intent it = new Intent();
                    it.setClass(SelectAddressActivity.this,
                            RecommendedLineListActivity.class);
                    // The cast holds because the TypeToken asks Gson for an ArrayList, which is
                    // Serializable.
                    it.putExtra("list", (Serializable) planModels);
                    it.putExtra("start", startPoi);
                    it.putExtra("end", endPoi);
                    startActivity(it);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SelectAddressActivity.this, CarPoolActivity.class);
                    intent.putExtra("start",startPoi);
                    intent.putExtra("end", endPoi);
                    // CLEAR_TOP brings an existing CarPoolActivity in the task to the front and
                    // removes the activities above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Finishes after either branch, so backing out of the opened screen skips this
                // one.
                finish();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorInfo) {
                if(errorInfo.getStatus() == 70001){
                    ToastUtils.showCSToast("网络异常，请稍后重试");
                    return;
                }
                ToastUtils.showCSToast(""+errorInfo.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

        });
    }

    /**
     * 查询快线线路，有结果时打开快线搜索结果页面
     */
    private void getExpressBusLines(final SearchResultModel startPoi,
                                    final SearchResultModel endPoi) {
        showLoadingProgressBar("搜索中...");

        // Set before the request, so the broadcast in onDestroy is sent even when the search fails
        // or finds nothing.
        ifClearStartPosition = true;
        List<SearchResultModel> list = new ArrayList<>();
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineSearch(Contects.getCurrentCityCode(),startPoi,endPoi), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                Type type = new TypeToken<LineBusSearchModel>() {
                }.getType();
                LineBusSearchModel bean = gson.fromJson(result, type);

                // An empty line list only shows a toast and the activity stays open for another
                // pick. Unlike getHomeLines, this activity is not finished after opening
                // SearchLineBusActivity.
                if (bean.getFastLineList().size() > 0) {
                    Intent it = new Intent();
                    it.setClass(SelectAddressActivity.this,
                            SearchLineBusActivity.class);
                    it.putExtra("bean", bean);
                    it.putExtra("start", startPoi);
                    it.putExtra("end", endPoi);
                    startActivity(it);
                } else {
                    ToastUtils.showCSToast("暂无搜索出的线路信息");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorInfo) {
                // Unlike the other requests, every common error here shows its message, with no
                // network status check.
                ToastUtils.showCSToast(""+errorInfo.getMessage());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestType, int resultCode, Intent data) {
        super.onActivityResult(requestType, resultCode, data);
        // Only the result code from the home and company editor triggers a save; any other result
        // just refreshes the history below.
        if(resultCode == Contects.RESULT_SET_HOMEA_AND_COMPANY){
            // The type stays -1 when the request code matches neither constant, and that value is
            // passed on as is.
            int type = -1;
            if( requestType == Contects.REQUEST_SET_HOME_ADDRESS ){
                // 家庭住址
                type = 1;
            }else if( requestType == Contects.REQUEST_SET_COMPANY_ADDRESS ){
                // 公司住址
                type = 2;
            }
            // The editor returns the picked place as a JSON string under "model", which is parsed
            // back into a SearchResultModel before the PUT.
            String jsonStr = data.getStringExtra("model");
            Gson gson = new Gson();
            SearchResultModel resultModle = gson.fromJson(jsonStr,SearchResultModel.class);
            this.setHomeAndComponyAddress(type,resultModle);
        }
        // Runs after any returned activity, so the history list always reflects the store's
        // current contents.
        resetHistoryListView();// 刷新历史记录列表
    }

    /**
     * Empties the previous list object, then takes the store's list as the new reference. The
     * header shows only when that list has at least one entry, and a null list hides it but is
     * still handed to the adapter.
     */
    public void resetHistoryListView() {
        if (mySearchHistoryListModels != null) {
            mySearchHistoryListModels.clear();
        }
        mySearchHistoryListModels = StoreSearchPoiHistory.getInstance().getSearchHistoryList(SelectAddressActivity.this);
        if (mySearchHistoryListModels != null && mySearchHistoryListModels.size() > 0) {
            history_main_view.setVisibility(View.VISIBLE);
        } else {
            history_main_view.setVisibility(View.GONE);
        }
        mySearchHistoryListAdapter.setList(mySearchHistoryListModels);
        mySearchHistoryListAdapter.notifyDataSetChanged();
    }

    /**
     * Routes one picked place according to currentFlag. For the home and express bus flags, when
     * the field for this end is already set, the pick replaces it and is returned to the caller.
     * When only the other end is known, lines are searched. For example, with the home end flag, a
     * "start" extra and no "end", the pick becomes the end in getHomeLines(start, pick). Every
     * other flag returns the pick directly.
     */
    private void dealWithData(final SearchResultModel model) {


        // Home trip, choosing the start point.
        if (Contects.CHOOSE_HOME_START_STATION_FLAG.equals(currentFlag)) {
            // 返回出发地

            if (startStationModel != null) {
                // 返回出发地
                Intent intent = new Intent();
                // The caller already had a start, so the new pick replaces it and goes back under
                // "model" with RESULT_CHOOSE_START_AND_END_STATION.
                intent.putExtra("model",model);
                setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                finish();
            } else {
                // Only the end was known, so this pick completes the trip and recommended lines
                // are searched instead of returning; with neither end known the pick is returned.
                if (endStationModel != null) {
                    // 之前已经搜索过目的站,这次输入是出发站点,设置完毕后直接显示推荐路线
                    getHomeLines(model, endStationModel);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("model",model);
                    setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                    finish();
                }
            }

        }else if (Contects.CHOOSE_HOME_END_STATION_FLAG.equals(currentFlag)) {
            // 返回目的地
            if (endStationModel != null) {
                // 返回目的地
                Intent intent = new Intent();
                intent.putExtra("model",model);
                setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                finish();
            } else {
                // Mirror of the start case: a known start plus this end pick runs the line search,
                // and otherwise the pick is returned.
                if (startStationModel != null) {
                    // 之前已经搜索过起点,这次输入是目的站点,设置完毕后直接显示推荐路线
                    getHomeLines( startStationModel,model);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("model",model);
                    setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                    finish();
                }
            }
        }else if (Contects.CHOOSE_CARPOOL_START_STATION_FLAG.equals(currentFlag)) {
            // 顺路拼车出发地

            Intent intent = new Intent();
            // Car pool picks are always returned to the caller, whatever the extras hold.
            intent.putExtra("model",model);
            setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
            finish();
        }else if (Contects.CHOOSE_CARPOOL_END_STATION_FLAG.equals(currentFlag)) {
            // 顺路拼车目的地
            Intent intent = new Intent();
            intent.putExtra("model",model);
            setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
            finish();
        }else if (Contects.CHOOSE_EXPRESSBUS_START_STATION_FLAG.equals(currentFlag)) {
            // 返回出发地
            if (startStationModel != null) {
                // 返回出发地
                Intent intent = new Intent();
                intent.putExtra("model",model);
                setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                finish();
            } else {
                // Same decision as the home start case, but the search goes to express bus lines,
                // and this activity stays open after a result screen is opened.
                if (endStationModel != null) {
                    // 之前已经搜索过目的站,这次输入是出发站点,设置完毕后直接显示推荐路线
                    getExpressBusLines(model, endStationModel);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("model",model);
                    setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                    finish();
                }
            }
        }else if (Contects.CHOOSE_EXPRESSBUS_END_STATION_FLAG.equals(currentFlag)) {
            // 返回目的地
            if (endStationModel != null) {
                // 返回目的地
                Intent intent = new Intent();
                intent.putExtra("model",model);
                setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                finish();
            } else {
                // Only the start was known, so the express bus search runs with the stored start
                // and this pick as the end.
                if (startStationModel != null) {
                    // 之前已经搜索过起点,这次输入是目的站点,设置完毕后直接显示推荐路线
                    getExpressBusLines( startStationModel,model);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("model",model);
                    setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
                    finish();
                }
            }
        }else if (Contects.CHOOSE_TRANSFER_START_STATION_FLAG.equals(currentFlag)) {
            // 转乘方案出发地
            Intent intent = new Intent();
            // Transfer plan picks are always returned directly.
            intent.putExtra("model",model);
            setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
            finish();
        }else if (Contects.CHOOSE_TRANSFER_END_STATION_FLAG.equals(currentFlag)) {
            // 转乘方案目的地
            Intent intent = new Intent();
            intent.putExtra("model",model);
            setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
            finish();
        }else if (Contects.CHOOSE_BUSINESS_START_STATION_FLAG.equals(currentFlag)) {
            // 商务车出发地
            Intent intent = new Intent();
            // Business car picks are always returned directly.
            intent.putExtra("model",model);
            setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
            finish();
        }else if (Contects.CHOOSE_BUSINESS_END_STATION_FLAG.equals(currentFlag)) {
            // 商务车目的地
            Intent intent = new Intent();
            intent.putExtra("model",model);
            setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION,intent);
            finish();
        }
    }

    /**
     * Copies only the name and the center's latitude and longitude into a new CenterBean, and sets
     * the address to an empty string. Any other SearchResultModel fields keep their defaults.
     */
    private SearchResultModel switchHomeAndCompanyModelToSearchModel(MyHomeAndCompanyModel model){
        SearchResultModel searchResultModel = new SearchResultModel();
        CenterBean centerBean = new CenterBean();
        searchResultModel.setName(model.getName());
        searchResultModel.setAddress("");
        centerBean.setLat(model.getCenter().getLat());
        centerBean.setLng(model.getCenter().getLng());
        searchResultModel.setCenter(centerBean);
        return searchResultModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts only when an express bus search was started during this activity's life.
        if(ifClearStartPosition){
            Intent intent = new Intent();
            intent.setAction(Contects.CLEARSTARTPOSITION);
            sendBroadcast(intent);
        }
    }
}
