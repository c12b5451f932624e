/*
 * Shows a filterable list of charging stations. onCreate binds the views and adapter, builds the
 * request fields with getHttpBody and loads the filter options once. After that, onResume, keyword
 * edits, the refresh button and each popup call getStationList; every path except onResume and
 * refresh calls getHttpBody just before it, because the request reads only locaIds, locaName,
 * stationName and tags. Three single-choice popups set selectOne, selectTwo and selectThree. The
 * distance popup picks either areas of one city or a distance ceiling. Results get a distance from
 * the current location, are sorted, optionally cut by distance, and shown or replaced by an
 * empty-state view.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.FixedPopupWindow;
import com.belmedor.charge.adapter.PopAreaAdapter;
import com.belmedor.charge.adapter.PopCityAdapter;
import com.belmedor.charge.adapter.PopDistanceNewAdapter;
import com.belmedor.charge.adapter.ShationListNewAdapter;
import com.belmedor.charge.model.ChargeAreaBean;
import com.belmedor.charge.model.ChargeCityBean;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.charge.model.CityBean;
import com.belmedor.charge.model.SearchConditionBean;
import com.belmedor.charge.model.SearchConditionTagBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.charge.view.RangeSeekbar;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChargeStationListNewActivity extends BaseActivity {


    @BindView(R2.id.shation_list_view)
    ListView shationListview;
    @BindView(R2.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R2.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R2.id.shation_list_rg)
    RadioGroup shationListRg;
    @BindView(R2.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R2.id.tips_view)
    TextView tipsView;

    @BindView(R2.id.et_search_keyword)
    EditText keywordView;

    ShationListNewAdapter adapter;
    List<ChargeStationNewBean> chargeStationModelList;

    /**
     * City name sent when neither an area nor a cached city is available. It is set to empty
     * whenever ids are used instead, and left unchanged when no located city name exists either.
     */
    String locaName;
    List<String> locaIds = new ArrayList<>();//选择城市地区
    String stationName;   //搜索框名称

    /**
     * Ids of the chosen pay type, charge interface and charge type, rebuilt from scratch by each
     * getHttpBody call; holds zero to three entries.
     */
    List<String> tags = new ArrayList<>();

    //支付方式
    List<SearchConditionTagBean> payTypeList = new ArrayList<>();
    /**
     * Index into payTypeList of the chosen pay type, or -1 for no filter; also handed to the popup
     * adapter to mark the current row.
     */
    int selectOne = -1;

    //充电接口
    List<SearchConditionTagBean> chargeInterfaceList = new ArrayList<>();
    /**
     * Same scheme as selectOne, indexing chargeInterfaceList.
     */
    int selectTwo = -1;

    //充电类型
    List<SearchConditionTagBean> chargeTypeList = new ArrayList<>();
    /**
     * Same scheme as selectOne, indexing chargeTypeList.
     */
    int selectThree = -1;

    /**
     * Cities with their child areas, appended once from the search-condition response and indexed
     * by citySelect.
     */
    List<ChargeCityBean> cityAreaList = new ArrayList<>();
    /**
     * Ids of the areas ticked in the distance popup. When non-empty they replace the city as the
     * location filter and the distance cutoff is skipped.
     */
    List<String> selectAreaList = new ArrayList<>();

    /**
     * City read from the cache under key SELECTCITY; it is consulted only when no area is ticked.
     */
    CityBean selectCity;

    /**
     * Index of the city whose areas the distance popup currently shows.
     */
    int citySelect = 0;
    /**
     * Index of the city the ids in selectAreaList belong to. It is compared with citySelect so
     * that ticking an area in another city drops the earlier picks.
     */
    int citySelectOld = 0;

    /**
     * Distance ceiling compared against each station's computed distance; starts at 10 and is
     * later replaced by seekbar label text.
     */
    double mDistance = 10;
    /**
     * Distance popup content, inflated on first opening and reused, so the seekbar position and
     * area adapters carry over between openings.
     */
    View popView = null;

    LinearLayout mainLayout;
    ListView cityListView;
    ListView areaListView;


    TextView tvDistance;
    TextView tvSave;
    TextView tvClear;
    RangeSeekbar rangeSeekbar;

    PopCityAdapter popCityAdapter;
    PopAreaAdapter areaAdapter;

    SearchConditionBean searchConditionBean;

    /**
     * Becomes true after a save in the distance popup; until then, stations are not cut by
     * mDistance. The clear button leaves it as it is.
     */
    boolean ifDis = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_shation_list_new);
        // Binding must come before any use of the annotated views, including the adapter
        // assignment below.
        ButterKnife.bind(this);
        adapter = new ShationListNewAdapter(this);
        shationListview.setAdapter(adapter);
        // Builds the request fields here, so the first getStationList, run from onResume right
        // after onCreate, has a location and keyword to send.
        getHttpBody();
        // Options load once per activity. The popups show whatever lists hold at the time, which
        // is empty rows if the request has not finished or has failed.
        getSearchCondition();
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the keyword sends a new request carrying the fresh text.
                getHttpBody();
                getStationList();
            }
        });
    }

    /**
     * Routes the four filter tabs to their popups, the empty-state button to a reload with the
     * current fields, and the list toggle to the map activity.
     */
    @OnClick({R2.id.shation_list_rb1, R2.id.shation_list_rb2, R2.id.shation_list_rb3, R2.id.shation_list_rb4,R2.id.refresh_btn,R2.id.id_charge_list})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.shation_list_rb1) {
            checkPayTypePop();
        } else if (i == R.id.shation_list_rb2) {
            chargeInterfacePop();
        } else if (i == R.id.shation_list_rb3) {
            chargeTypePop();
        } else if (i == R.id.shation_list_rb4) {
            distancePop();
        }else if (i == R.id.refresh_btn) {
            getStationList();
        } else if (i == R.id.id_charge_list) {
            Intent intent = new Intent(this, ChargeStationListByMapActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the request fields from the current selections. Location takes the first available
     * of: ticked areas, the cached city's id, or the located city name. For example, with no ticks
     * and a cached city with a non-empty name, locaIds holds just that city's id and locaName is
     * empty.
     */
    void getHttpBody() {
        // Cleared first so that ids from an earlier call never mix into this one.
        locaIds.clear();
        if (selectAreaList.size() > 0) {
            locaIds.addAll(selectAreaList);
            locaName = "";
        } else {
            selectCity = (CityBean) CacheUtils.get(this).getAsObject("SELECTCITY");
            if (selectCity != null && !StringUtils.isEmpty(selectCity.getName())) {
                locaIds.add(selectCity.getId());
                locaName = "";
            } else {
                if (LocationUtil.getLocationModel() != null && !StringUtils.isEmpty(LocationUtil.getLocationModel().getCity())) {
                    locaName = LocationUtil.getLocationModel().getCity();
                }
            }
        }
        // The keyword is read on every call, so it is part of every request built here.
        stationName = keywordView.getText().toString();
        tags.clear();
        // Each -1 is skipped; with selectOne at 2 and the others at -1, tags holds only the id of
        // payTypeList entry 2.
        if (selectOne != -1) {
            tags.add(payTypeList.get(selectOne).getId());
        }
        if (selectTwo != -1) {
            tags.add(chargeInterfaceList.get(selectTwo).getId());
        }
        if (selectThree != -1) {
            tags.add(chargeTypeList.get(selectThree).getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen, using whatever fields the last getHttpBody left.
        getStationList();
    }


    /**
     * 获取筛选条件
     */
    private void getSearchCondition() {
        // Fills the four option lists by appending without clearing, which fits the single call
        // from onCreate; the error callbacks leave the lists untouched.
        HttpUtils.getSington().get(ServerChargeNewURL.getSearchCondition(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    searchConditionBean = new Gson().fromJson(result, SearchConditionBean.class);
                    if (searchConditionBean != null) {
                        payTypeList.addAll(searchConditionBean.getPays());
                        chargeInterfaceList.addAll(searchConditionBean.getStandards());
                        chargeTypeList.addAll(searchConditionBean.getCharges());
                        cityAreaList.addAll(searchConditionBean.getLocation());
                    }
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 加载场站列表
     */
    private void getStationList() {

        // The spinner shows only when nothing is listed yet, so a reload over existing rows keeps
        // them visible; onFinished closes it after success, error or cancel.
        if (adapter.getCount() == 0) {
            showLoadingProgressBar("加载中...");
        }

        // Sends only the fields built by getHttpBody; selections changed since then take effect
        // after it runs again.
        HttpUtils.getSington().post(ServerChargeNewURL.getChargeStationList(locaIds, locaName, stationName, tags),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            // Parsed through a TypeToken because the list's element type is erased
                            // at runtime.
                            chargeStationModelList = new Gson().fromJson(result, new TypeToken<ArrayList<ChargeStationNewBean>>() {
                            }.getType());
                            if (chargeStationModelList.size() > 0) {
                                // The distance from the current location to each station is passed
                                // through LocationUtil.meterTokm and stored on the bean, so it can
                                // be shown, sorted and compared with mDistance.
                                for (ChargeStationNewBean chargeStationNewBean : chargeStationModelList) {
                                    chargeStationNewBean.setDistance(LocationUtil.meterTokm(LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(),
                                            chargeStationNewBean.getLat(), chargeStationNewBean.getLon())));
                                }
                                // Ordering comes from the bean's own compareTo.
                                Collections.sort(chargeStationModelList, new Comparator<ChargeStationNewBean>() {

                                    @Override
                                    public int compare(ChargeStationNewBean lhs, ChargeStationNewBean rhs) {
                                        return lhs.compareTo(rhs);
                                    }
                                });
                                // With areas ticked, the whole sorted list is shown and the
                                // distance cutoff is ignored.
                                if (selectAreaList.size() != 0) {
                                    adapter.setList(chargeStationModelList);
                                    shationListview.setVisibility(View.VISIBLE);
                                    noResultDataView.setVisibility(View.GONE);
                                } else {
                                    List<ChargeStationNewBean> tmList = new ArrayList<>();
                                    // The cutoff is inclusive: with mDistance at 10, a station at
                                    // exactly 10 stays and one at 10.1 is dropped.
                                    if (ifDis) {
                                        for (ChargeStationNewBean stationBean : chargeStationModelList) {
                                            if (stationBean.getDistance() <= mDistance) {
                                                tmList.add(stationBean);
                                            }
                                        }
                                    } else {
                                        tmList.addAll(chargeStationModelList);
                                    }
                                    // An empty result after filtering shows the same empty state
                                    // as an empty response.
                                    if (tmList.size() > 0) {
                                        adapter.setList(tmList);
                                        shationListview.setVisibility(View.VISIBLE);
                                        noResultDataView.setVisibility(View.GONE);
                                    } else {
                                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                                        tipsView.setText("暂无场站数据");
                                        shationListview.setVisibility(View.GONE);
                                        noResultDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                                tipsView.setText("暂无场站数据");
                                shationListview.setVisibility(View.GONE);
                                noResultDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                            tipsView.setText("暂无场站数据");
                            shationListview.setVisibility(View.GONE);
                            noResultDataView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorModel) {
                        // Server-reported errors replace the list with the empty view and relabel
                        // its button for reloading. Status 70001 shows a fixed string resource;
                        // any other status shows the server's message.
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.no_data_icon);
                        refreshBtn.setText("刷新");
                        if (errorModel.getStatus() == 70001) {
                            tipsView.setText(R.string.get_data_error_tips);

                        } else {
                            tipsView.setText(errorModel.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        closeLoadingProgressBar();
                    }
                });

    }

    /**
     * 支付方式筛选框
     */
    private void checkPayTypePop() {
        // Opens a full-screen popup under the tab bar listing pay types. Picking a row stores its
        // index, rebuilds the fields and reloads, then closes the popup. A fresh view, adapter and
        // window are built on each opening.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_distance, null);
        LinearLayout popMainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        ListView listView = (ListView) view.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter adapter = new PopDistanceNewAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(payTypeList);
        // Marks the current choice; -1 marks none.
        adapter.setmPosition(selectOne);
        final FixedPopupWindow popwindow = new FixedPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectOne = position;
                // getHttpBody must follow the index change, because tags read selectOne only
                // there.
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });

        // A click on the root layout closes the popup without changing the filter.
        popMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });


    }

    /**
     * 充电接口筛选框
     */
    private void chargeInterfacePop() {
        // Same flow as the pay type popup, over chargeInterfaceList and selectTwo.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_distance, null);
        LinearLayout popMainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        ListView listView = (ListView) view.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter adapter = new PopDistanceNewAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(chargeInterfaceList);
        adapter.setmPosition(selectTwo);
        final FixedPopupWindow popwindow = new FixedPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);

        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before getHttpBody so the new interface id lands in tags.
                selectTwo = position;
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });

        popMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });


    }

    /**
     * 充电类型筛选框
     */
    private void chargeTypePop() {
        // Same flow again, over chargeTypeList and selectThree.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_distance, null);
        LinearLayout popMainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        ListView listView = (ListView) view.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter adapter = new PopDistanceNewAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(chargeTypeList);
        adapter.setmPosition(selectThree);
        final FixedPopupWindow popwindow = new FixedPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);

        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before getHttpBody so the new charge type id lands in tags.
                selectThree = position;
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });

        popMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });
    }

    /**
     * 距离筛选框
     */
    private void distancePop() {
        // Views and adapters are created only on the first opening; later openings reuse them
        // along with their state.
        if(popView == null){
            popView = LayoutInflater.from(this).inflate(R.layout.pop_distance_new, null);
            mainLayout = (LinearLayout) popView.findViewById(R.id.main_layout);
            cityListView = (ListView) popView.findViewById(R.id.city_listview);
            areaListView = (ListView) popView.findViewById(R.id.area_listview);

            tvDistance = (TextView) popView.findViewById(R.id.tv_distance);
            tvSave = (TextView) popView.findViewById(R.id.tv_save);
            tvClear = (TextView) popView.findViewById(R.id.tv_clear);

            rangeSeekbar = (RangeSeekbar) popView.findViewById(R.id.rangeseekbar);

            popCityAdapter = new PopCityAdapter(this);
            cityListView.setAdapter(popCityAdapter);
            areaAdapter = new PopAreaAdapter(this);
            areaListView.setAdapter(areaAdapter);
        }

        // Each opening shows the areas of the city citySelect holds.
        if(cityAreaList != null && cityAreaList.size() > 0){
            // Guarded because get(citySelect) on an empty list would throw.
            popCityAdapter.setList(cityAreaList);

            if(cityAreaList.get(citySelect).getChlidLocation() != null){
                areaAdapter.setList(cityAreaList.get(citySelect).getChlidLocation());
            }
        }
        // Reassigned on each opening. Moving the right cursor switches to distance mode: it clears
        // ticked ids and area ticks, and parses the label text as the new mDistance, so a label of
        // 20 gives 20.0.
        rangeSeekbar.setmListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int value,String text) {

            }

            @Override
            public void onRightCursorChanged(int value,String text) {
                selectAreaList.clear();
                mDistance =Double.parseDouble(text);
                tvDistance.setText("距离我"+text+"kM");
                areaAdapter.clearSelect();
            }
        });

        // A new window wraps the cached view each time. The listeners below are rebound so that
        // their dismiss calls reach this window rather than an earlier one.
        final FixedPopupWindow popwindow = new FixedPopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the city already shown does nothing. Otherwise the area list switches to
                // that city's areas, and ticks stay on their beans.
                if (citySelect == position) {
                    return;
                }
                citySelect = position;
                popCityAdapter.setmPosition(position);
                areaAdapter.setList(cityAreaList.get(position).getChlidLocation());
            }
        });

        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling an area switches to area mode: the seekbar jumps to its last label and
                // mDistance takes that label's value.
                ChargeAreaBean chargeAreaBean = (ChargeAreaBean) areaAdapter.getList().get(position);
                chargeAreaBean.setSelect(!chargeAreaBean.isSelect());
                areaAdapter.notifyDataSetChanged();
                rangeSeekbar.setmRightCursorIndex(rangeSeekbar.getmTextArray().length - 1);
                mDistance =Double.parseDouble(rangeSeekbar.getmTextArray()[rangeSeekbar.getmTextArray().length-1].toString());
                tvDistance.setText("距离我"+rangeSeekbar.getmTextArray()[rangeSeekbar.getmTextArray().length-1]+"kM");
                // Ticks cover one city at a time. The first tick after switching city empties
                // selectAreaList and unticks the previous city's areas before the new id is
                // recorded.
                if (citySelect != citySelectOld) {
                    selectAreaList.clear();
                    clearCitySelect();
                    citySelectOld = citySelect;
                }
                // Adds or removes the area id to match its new tick state, keeping selectAreaList
                // in step with the current city's ticks.
                if (areaAdapter.getItem(position).isSelect()) {
                    selectAreaList.add(areaAdapter.getItem(position).getId());
                } else {
                    if (selectAreaList.contains(areaAdapter.getItem(position).getId())) {
                        selectAreaList.remove(areaAdapter.getItem(position).getId());
                    }
                }
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving turns on the distance cutoff for this and later loads, then reloads with
                // the current ticks or distance.
                ifDis = true;
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing drops the ticked ids, moves the right cursor to index 4 of the label
                // array and takes that label as mDistance, then reloads. Tick flags on the area
                // beans are left as they are.
                selectAreaList.clear();
                rangeSeekbar.setmRightCursorIndex(4);
                mDistance =Double.parseDouble(rangeSeekbar.getmTextArray()[4].toString());
                tvDistance.setText("距离我"+rangeSeekbar.getmTextArray()[4]+"kM");
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });
    }

    /**
     * Unticks every area of the city at citySelectOld. It must run before citySelectOld moves to
     * the new city, as in the area click handler.
     */
    void clearCitySelect() {
        for (int i = 0; i < cityAreaList.size(); i++) {
            if (citySelectOld == i && cityAreaList.get(i).getChlidLocation() != null) {
                for (ChargeAreaBean chargeAreaBean : cityAreaList.get(i).getChlidLocation()) {
                    chargeAreaBean.setSelect(false);
                }
            }
        }
    }

}
