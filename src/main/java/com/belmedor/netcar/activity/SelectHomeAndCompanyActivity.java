/*
 * Lets the user pick an address to store as the home or company address; the "type" extra only
 * changes the title. An empty keyword box shows saved search history, and typing a non-empty
 * keyword shows the result list instead and sends a point-of-interest search for the current city.
 * Tapping a search result first saves it to StoreSearchPoiHistory. Either list then returns the
 * chosen SearchResultModel as JSON under "model" with RESULT_SET_HOMEA_AND_COMPANY and closes.
 * resetHistoryListView reads and redraws history at start-up and after the history is cleared.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.StoreSearchPoiHistory;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.SearchAddressHistoryListAdapter;
import com.belmedor.netcar.adapter.SearchAddressResultListAdapter;
import com.belmedor.netcar.utils.ServerNetCarURL;

import org.xutils.common.Callback.CancelledException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The ARouter path lets other modules start this screen by path instead of by class.
 */
@Route(path = "/netcar/SelectHomeAndCompanyActivity")
public class SelectHomeAndCompanyActivity extends BaseActivity implements View.OnClickListener{


    private ImageView back_view;
    private TextView title_view;
    private String type;
    private MyListView search_history_listView;
    private TextView clear_history_btn;
    private ListView search_result_listView;
    private SearchAddressResultListAdapter mySearchResultListAdapter;
    private SearchAddressHistoryListAdapter mySearchHistoryListAdapter;

    /**
     * Both lists are replaced by newly read or parsed lists rather than refilled, and each new
     * list is handed to its adapter again.
     */
    private List<SearchResultModel> mySearchHistoryListModels = new ArrayList<>();
    private List<SearchResultModel> mySearchResultListModels = new ArrayList<>();
    private LinearLayout search_history_main_layout;
    private RelativeLayout search_result_main_layout;
    private EditText keyword_view;
    private ImageView delete_keyword_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_home_and_company_layout);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");

        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);

        // Any other type value leaves the title as the layout defines it.
        if (Contects.SET_HOME_ADDRESS_FLAG.equals(type)) {
            title_view.setText("设置家庭地址");
        } else if (Contects.SET_COMPANY_ADDRESS_FLAG.equals(type)) {
            title_view.setText("设置公司地址");
        }
        keyword_view = (EditText) findViewById(R.id.keyword_view);
        delete_keyword_btn = (ImageView) findViewById(R.id.delete_keyword_btn);
        delete_keyword_btn.setOnClickListener(this);
        // The watcher is added before the layouts and result adapter below are looked up. It only
        // fires on later text changes, by which time initView has finished and those fields are
        // set.
        keyword_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                // The keyword is trimmed, so text made only of spaces counts as empty and brings
                // the history panel back.
                if (!TextUtils.isEmpty(keyword)) {
                    delete_keyword_btn.setVisibility(View.VISIBLE);
                    search_history_main_layout.setVisibility(View.GONE);
                    search_result_main_layout.setVisibility(View.VISIBLE);
                    // The highlight keyword is set before results arrive, so the rows already
                    // shown redraw with the new keyword.
                    mySearchResultListAdapter.setKeyWords(keyword);
                    mySearchResultListAdapter.notifyDataSetChanged();
                    // A search is sent on every text change; answers for keywords the user has
                    // since changed are dropped in onSuccess.
                    getPoiList(keyword);
                } else {
                    delete_keyword_btn.setVisibility(View.GONE);
                    search_history_main_layout.setVisibility(View.VISIBLE);
                    search_result_main_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_history_main_layout = (LinearLayout) findViewById(R.id.search_history_main_layout);
        search_history_listView = (MyListView) findViewById(R.id.search_history_listView);
        mySearchHistoryListAdapter = new SearchAddressHistoryListAdapter(this);
        search_history_listView.setAdapter(mySearchHistoryListAdapter);
        resetHistoryListView();
        search_history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Picking a history entry returns it as it is, without saving it to history again.
                SearchResultModel model = (SearchResultModel) adapterView.getItemAtPosition(position);
                Intent insertIntent = new Intent();
                insertIntent.putExtra("model", new Gson().toJson(model));
                setResult(Contects.RESULT_SET_HOMEA_AND_COMPANY, insertIntent);
                finish();
            }
        });

        clear_history_btn = (TextView) findViewById(R.id.clear_history_btn);
        clear_history_btn.setOnClickListener(this);

        search_result_main_layout = (RelativeLayout) findViewById(R.id.search_result_main_layout);
        search_result_listView = (ListView) findViewById(R.id.search_result_listView);

        mySearchResultListModels.clear();
        mySearchResultListAdapter = new SearchAddressResultListAdapter(this);
        search_result_listView.setAdapter(mySearchResultListAdapter);
        mySearchResultListAdapter.setList(mySearchResultListModels);
        mySearchResultListAdapter.notifyDataSetChanged();

        search_result_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SearchResultModel model = (SearchResultModel) adapterView.getItemAtPosition(position);
                // A chosen search result is saved to history before it is returned, so it appears
                // in the history list next time.
                StoreSearchPoiHistory.getInstance().saveSearchPoiModel(SelectHomeAndCompanyActivity.this, model);
                Intent insertIntent = new Intent();
                insertIntent.putExtra("model", new Gson().toJson(model));
                setResult(Contects.RESULT_SET_HOMEA_AND_COMPANY, insertIntent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.delete_keyword_btn) {
            // Emptying the box triggers the watcher's empty branch, which hides the results and
            // the delete button and shows history again.
            keyword_view.setText("");
        } else if (id == R.id.clear_history_btn) {
            StoreSearchPoiHistory.getInstance().clearSearchHistoryList(SelectHomeAndCompanyActivity.this);
            // The history is reloaded after clearing, so the now-empty list hides the history
            // panel.
            resetHistoryListView();
            ToastUtils.showCSToast("清空历史记录完毕");
        }
    }


    /**
     * 搜索地址
     */
    private void getPoiList(final String keyword) {
        showLoadingProgressBar("搜索中...");
        HttpUtils.getSington().get(ServerNetCarURL.getPoiListParams(Contects.getCurrentCityCode(), keyword), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Responses can arrive after the user has typed more. A result is applied only if
                // its keyword still equals the trimmed box text: typing "ab" sends "a" then "ab",
                // and if "a" answers last it is discarded.
                if (!keyword.equals(keyword_view.getText().toString().trim())) {
                    return;
                }
                Type listType = new TypeToken<ArrayList<SearchResultModel>>() {
                }.getType();
                // The response is parsed as a JSON array of SearchResultModel and replaces the
                // shown results.
                mySearchResultListModels = new Gson().fromJson(result, listType);
                mySearchResultListAdapter.setList(mySearchResultListModels);
                mySearchResultListAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                // Prefixing with "" turns a null message into the text "null" instead of passing
                // null to the toast.
                ToastUtils.showCSToast("" + model.getMessage());
            }
        });
    }


    /**
     * 重新加载历史记录
     */
    public void resetHistoryListView() {
        // clear empties the previous list object before the field is pointed at the newly read
        // history.
        mySearchHistoryListModels.clear();
        mySearchHistoryListModels = StoreSearchPoiHistory.getInstance().getSearchHistoryList(this);
        // The history panel is hidden when nothing is stored, so an empty keyword then shows
        // neither panel.
        if (mySearchHistoryListModels != null && mySearchHistoryListModels.size() > 0) {
            search_history_main_layout.setVisibility(View.VISIBLE);
        } else {
            search_history_main_layout.setVisibility(View.GONE);
        }
        mySearchHistoryListAdapter.setList(mySearchHistoryListModels);
        mySearchHistoryListAdapter.notifyDataSetChanged();
    }
}
