/*
 * Runs a search page that looks up lines, stations and POIs for the typed keyword in the current
 * city and lists up to three of each, with a search history shown while the box is empty. Each
 * text change calls getPoiAndLineData, whose callback fills the three result adapters and keeps
 * the response in model. The "more" buttons in onClick later read model to open
 * SearchOneTypeActivity with a full list. Tapping a result saves it to local history and posts it
 * to the server before toActivity opens a detail page chosen by the item's type, and showHistory
 * reloads the history from SearchPoiAndLineHistory after every change to it.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.SearchPoiAndLineAdapter;
import com.belmedor.bus.model.PoisBean;
import com.belmedor.bus.model.SearchPoiAndLineModel;
import com.belmedor.bus.util.SearchPoiAndLineHistory;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own click listener for every wired view and also the history adapter's per-row
 * delete callback, through ClearHistory.
 */
@Route(path = "/bus/SearchPoiAndLineActivity")
public class SearchPoiAndLineActivity  extends BaseActivity implements SearchPoiAndLineAdapter.BtnOnClisk {

    ImageView backView;
    EditText keyword_view;
    LinearLayout emptyLayout;
    MyListView historyListview;
    TextView tvSearchClearHistory;
    LinearLayout searchHistoryLayout;
    MyListView siteListview;
    TextView tvSearchMoreSite;
    LinearLayout searchSiteLayout;
    MyListView poiListview;
    TextView tvSearchMorePoi;
    LinearLayout searchPoiLayout;
    MyListView lineListview;
    TextView tvSearchMoreLine;
    LinearLayout searchLineLayout;
    private LinearLayout no_result_data_view;
    private TextView tips_view;
    private ImageView tips_image_view;
    private TextView refresh_btn;

    /**
     * Four adapters of one class; only historyAdapter shows per-row delete buttons and reports
     * their clicks back to this activity.
     */
    SearchPoiAndLineAdapter historyAdapter,siteAdapter,poiAdapter,lineAdapter;
    /**
     * Holds the last response whose keyword still matched the box when it arrived; the "more"
     * buttons read its full lists, and it stays null until the first such response.
     */
    SearchPoiAndLineModel model;

    /**
     * Reused buffer: showHistory clears it and refills it from storage each time instead of making
     * a new list.
     */
    List<PoisBean> historyPoisList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi_and_line);
        backView = (ImageView) findViewById(R.id.back_view);
        keyword_view = (EditText) findViewById(R.id.keyword_view);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        historyListview = (MyListView) findViewById(R.id.history_listview);
        tvSearchClearHistory = (TextView) findViewById(R.id.tv_search_clear_history);
        searchHistoryLayout = (LinearLayout) findViewById(R.id.search_history_layout);
        siteListview = (MyListView) findViewById(R.id.site_listview);
        tvSearchMoreSite = (TextView) findViewById(R.id.tv_search_more_site);
        searchSiteLayout = (LinearLayout) findViewById(R.id.search_site_layout);
        poiListview = (MyListView) findViewById(R.id.poi_listview);
        tvSearchMorePoi = (TextView) findViewById(R.id.tv_search_more_poi);
        searchPoiLayout = (LinearLayout) findViewById(R.id.search_poi_layout);
        lineListview = (MyListView) findViewById(R.id.line_listview);
        tvSearchMoreLine = (TextView) findViewById(R.id.tv_search_more_line);
        searchLineLayout = (LinearLayout) findViewById(R.id.search_line_layout);
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        tips_image_view = (ImageView) findViewById(R.id.tips_image_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
      historyAdapter = new SearchPoiAndLineAdapter(this);
      historyAdapter.setShowClear(true);
      historyAdapter.setBtnOnClisk(this);
      siteAdapter = new SearchPoiAndLineAdapter(this);
      poiAdapter = new SearchPoiAndLineAdapter(this);
      lineAdapter = new SearchPoiAndLineAdapter(this);
      historyListview.setAdapter(historyAdapter);
      siteListview.setAdapter(siteAdapter);
      poiListview.setAdapter(poiAdapter);
      lineListview.setAdapter(lineAdapter);
      backView.setOnClickListener(this);
      tvSearchClearHistory.setOnClickListener(this);
      tvSearchMoreLine.setOnClickListener(this);
      tvSearchMoreSite.setOnClickListener(this);
      tvSearchMorePoi.setOnClickListener(this);
      // Searches start on every edit with no delay, so each keystroke sends a request; replies for
      // an older keyword are dropped inside getPoiAndLineData.
      keyword_view.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
          // Non-empty text swaps the history for results, while emptying the box clears all three
          // result lists and hides their sections so only the history or the empty view remains.
          if(!StringUtils.isEmpty(s.toString())){
            searchHistoryLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            getPoiAndLineData(s.toString());
          }else{
            showHistory();
            lineAdapter.clearList();
            siteAdapter.clearList();
            poiAdapter.clearList();
            searchLineLayout.setVisibility(View.GONE);
            searchSiteLayout.setVisibility(View.GONE);
            searchPoiLayout.setVisibility(View.GONE);
          }
        }
      });
      historyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // History taps navigate directly, without saving the entry again or posting it to the
          // server.
          toActivity(historyAdapter.getItem(position));
        }
      });
      lineListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Each result tap does three steps in order: record the item in local history, post its
          // name and type to the server, then open the detail page; the post's callbacks are all
          // empty, so navigation never waits on it.
          SearchPoiAndLineHistory.getInstance().saveSearchPoiModel(SearchPoiAndLineActivity.this,lineAdapter.getItem(position));
          savePoiAndLine(lineAdapter.getItem(position).getName(),lineAdapter.getItem(position).getType());
          toActivity(lineAdapter.getItem(position));
        }
      });
      siteListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          SearchPoiAndLineHistory.getInstance().saveSearchPoiModel(SearchPoiAndLineActivity.this,siteAdapter.getItem(position));
          savePoiAndLine(siteAdapter.getItem(position).getName(),siteAdapter.getItem(position).getType());
          toActivity(siteAdapter.getItem(position));
        }
      });
      poiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          SearchPoiAndLineHistory.getInstance().saveSearchPoiModel(SearchPoiAndLineActivity.this,poiAdapter.getItem(position));
          savePoiAndLine(poiAdapter.getItem(position).getName(),poiAdapter.getItem(position).getType());
          toActivity(poiAdapter.getItem(position));
        }
      });
      showHistory();
    }
    /**
     * Type 1 opens line detail with lineNo and name, 2 opens station detail with name, id and
     * coordinates, and 3 passes the whole bean; any other type does nothing. onClick uses the same
     * three codes for the "more" pages.
     */
    private void toActivity(PoisBean bean){
      if(bean.getType() == 1){
          Intent intent = new Intent(SearchPoiAndLineActivity.this, BusLineDetailActivity.class);
          intent.putExtra("lineNo",bean.getLineNo());
          intent.putExtra("name",bean.getName());
          startActivity(intent);
      }else if(bean.getType() == 2){
          Intent intent = new Intent(SearchPoiAndLineActivity.this, BusSiteListDetailActivity.class);
          intent.putExtra("name",bean.getName());
          intent.putExtra("stationid",bean.getStationId());
          intent.putExtra("lat",bean.getLat());
          intent.putExtra("lng",bean.getLng());
        startActivity(intent);
      }else if(bean.getType() == 3){
        Intent intent = new Intent(SearchPoiAndLineActivity.this, BusPoiDetailActivity.class);
        intent.putExtra("bean",bean);
        startActivity(intent);
      }
    }

  /**
   * Shows a progress bar that onFinished closes once per request, including replies thrown away as
   * stale.
   */
  private void getPoiAndLineData(final String keyStr){
    showLoadingProgressBar("加载中...");
      HttpUtils.getSington().get(ServerBusURL.getSearchParams(keyStr, Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
          @Override
          public void onSuccess(String result) {
            // Drops replies for an older keyword: typing "ab" then "abc" sends two requests, and
            // if the "ab" reply arrives after the box reads "abc" it changes nothing, so only
            // results for the current text are shown.
            if (!keyStr.equals(keyword_view.getText().toString())) {
              return;
            }
            if(!StringUtils.isEmpty(result)){
              // Assigned before the lists are read, so model matches what the sections display and
              // what the "more" buttons will pass on.
              model = new Gson().fromJson(result,SearchPoiAndLineModel.class);
              if(model.getLines() != null && model.getLines().size() > 0){
                searchLineLayout.setVisibility(View.VISIBLE);
                // At most three rows per section: 5 lines show the first 3 through subList and
                // reveal the "more" button, while exactly 3 lines show all of them and hide it.
                if(model.getLines().size() > 3){
                  lineAdapter.setList(model.getLines().subList(0,3));
                  tvSearchMoreLine.setVisibility(View.VISIBLE);
                }else{
                  lineAdapter.setList(model.getLines());
                  tvSearchMoreLine.setVisibility(View.GONE);
                }
              }else{
                searchLineLayout.setVisibility(View.GONE);
              }

              if(model.getStations() != null && model.getStations().size() > 0){
                searchSiteLayout.setVisibility(View.VISIBLE);
                if(model.getStations().size() > 3){
                  siteAdapter.setList(model.getStations().subList(0,3));
                  tvSearchMoreSite.setVisibility(View.VISIBLE);
                }else{
                  siteAdapter.setList(model.getStations());
                  tvSearchMoreSite.setVisibility(View.GONE);
                }
              }else{
                searchSiteLayout.setVisibility(View.GONE);
              }

              if(model.getPois() != null && model.getPois().size() > 0){
                searchPoiLayout.setVisibility(View.VISIBLE);
                if(model.getPois().size() > 3){
                  poiAdapter.setList(model.getPois().subList(0,3));
                  tvSearchMorePoi.setVisibility(View.VISIBLE);
                }else{
                  poiAdapter.setList(model.getPois());
                  tvSearchMorePoi.setVisibility(View.GONE);
                }
              }else{
                searchPoiLayout.setVisibility(View.GONE);
              }
              // Reads back the visibilities set just above, so this holds only when lines,
              // stations and POIs were all empty or absent.
              if (searchLineLayout.getVisibility() == View.GONE && searchSiteLayout.getVisibility() == View.GONE && searchPoiLayout.getVisibility() == View.GONE) {
                tips_view.setText("没有找到合适的结果");
                no_result_data_view.setVisibility(View.VISIBLE);
                refresh_btn.setVisibility(View.GONE);
                tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
              } else {
                no_result_data_view.setVisibility(View.GONE);
              }

            }else{
              // An empty body is handled like an empty result: all sections are hidden and the
              // no-result view appears without a refresh button.
              tips_view.setText("没有找到合适的结果");
              searchLineLayout.setVisibility(View.GONE);
              searchSiteLayout.setVisibility(View.GONE);
              searchPoiLayout.setVisibility(View.GONE);
              no_result_data_view.setVisibility(View.VISIBLE);
              refresh_btn.setVisibility(View.GONE);
              tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
            }

          }
          @Override
          public void onFinished() {
            closeLoadingProgressBar();
          }
          @Override
          public void onCancelled(Callback.CancelledException cex) {

          }

          @Override
          public void onError(Throwable e, boolean isOnCallback) {

          }

          @Override
          public void onCommonError(ErrorResultModel errorResultModel) {
            // Server-reported failures get the same stale-keyword check, then show the error view
            // with a refresh button that runs the search again.
            if (!keyStr.equals(keyword_view.getText().toString())) {
              return;
            }
            searchLineLayout.setVisibility(View.GONE);
            searchSiteLayout.setVisibility(View.GONE);
            searchPoiLayout.setVisibility(View.GONE);
            no_result_data_view.setVisibility(View.VISIBLE);
            tips_image_view.setImageResource(R.mipmap.no_data_icon);
            refresh_btn.setText("刷新");
            refresh_btn.setVisibility(View.VISIBLE);
            // Status 70001 shows a fixed string resource; any other status shows the server's own
            // message.
            if (errorResultModel.getStatus() == 70001) {
              tips_view.setText(R.string.get_data_error_tips);
            } else {
              tips_view.setText(errorResultModel.getMessage());
            }
          }
      });
  }

  /**
   * Posts the chosen result's name and type to the server, and every outcome of the request is
   * ignored.
   */
  private void savePoiAndLine(String name, int type){
    HttpUtils.getSington().post(ServerBusURL.saveSearchParams(name,type), new HttpUtils.HttpCallback() {
      @Override
      public void onSuccess(String result) {

      }
      @Override
      public void onFinished() {
      }
      @Override
      public void onCancelled(Callback.CancelledException cex) {

      }
      @Override
      public void onError(Throwable e, boolean isOnCallback) {

      }
      @Override
      public void onCommonError(ErrorResultModel errorResultModel) {
      }
    });
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.tv_search_more_line) {
        Intent lineIntent = new Intent(this,SearchOneTypeActivity.class);
        lineIntent.putExtra("type",1);
        lineIntent.putExtra("key",keyword_view.getText().toString());
        // Passes the full list from model, not just the three rows shown, together with the
        // current keyword and the type code that toActivity uses for the same category.
        lineIntent.putExtra("data",(Serializable) model.getLines());
        startActivity(lineIntent);
    } else if (id == R.id.tv_search_more_site) {
        Intent siteIntent = new Intent(this,SearchOneTypeActivity.class);
        siteIntent.putExtra("type",2);
        siteIntent.putExtra("key",keyword_view.getText().toString());
        siteIntent.putExtra("data",(Serializable) model.getStations());
        startActivity(siteIntent);
    } else if (id == R.id.tv_search_more_poi) {
        Intent poiIntent = new Intent(this,SearchOneTypeActivity.class);
        poiIntent.putExtra("type",3);
        poiIntent.putExtra("key",keyword_view.getText().toString());
        poiIntent.putExtra("data",(Serializable) model.getPois());
        startActivity(poiIntent);
    } else if (id == R.id.back_view) {
        finish();
    } else if (id == R.id.tv_search_clear_history) {
        // After storage is cleared, showHistory reloads so the page switches to the empty view.
        SearchPoiAndLineHistory.getInstance().clearSearchHistoryList(this);
        showHistory();
    } else if (id == R.id.refresh_btn) {
        // Refresh searches again only when the box has text; with an empty box the click does
        // nothing here.
        if (!StringUtils.isEmpty(keyword_view.getText().toString()))
          getPoiAndLineData(keyword_view.getText().toString());
    }
  }

  /**
   * Shows the history section when storage holds any entry and the empty view otherwise; it does
   * not change the result sections.
   */
  public void showHistory() {

    historyPoisList.clear();
    historyPoisList.addAll(SearchPoiAndLineHistory.getInstance().getSearchHistoryList(this));
    if (historyPoisList.size() > 0) {
      historyAdapter.setList(historyPoisList);
      searchHistoryLayout.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);

    } else {
      searchHistoryLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void ClearHistory(int position) {
    // Called by historyAdapter's per-row button: it deletes that entry from storage, then reloads
    // so row positions match storage again.
    SearchPoiAndLineHistory.getInstance().deleteBean(this,historyAdapter.getItem(position));
    showHistory();
  }

}
