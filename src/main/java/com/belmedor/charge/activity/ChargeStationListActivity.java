/*
 * Lists the charging stations of the current city and lets the user narrow them by distance, star
 * rating and two national-standard flags. getStationList requests the list with starNumber, the
 * city code and both flags. On success it parses the JSON and computes each station's distance
 * from the current location. It then sorts the list and applies the distance limit chosen by
 * selectOne and checkDiatance. The distance popup filters the already loaded
 * chargeStationModelList locally with no request, while the filter popup edits the star and flag
 * fields and its confirm button fetches again. The list is fetched on every onResume, and tapping
 * a row opens ChargeStationDetailsActivity with the station's stationNo.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.FixedPopupWindow;
import com.belmedor.base.widget.RadioButtonRight;
import com.belmedor.base.widget.ToggleRadioButton;
import com.belmedor.charge.R;
import com.belmedor.charge.adapter.PopDistanceAdapter;
import com.belmedor.charge.adapter.ShationListAdapter;
import com.belmedor.charge.model.ChargeStationModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChargeStationListActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.shation_list_rb1)
    RadioButtonRight shationListRb1;
    @BindView(R.id.shation_list_rb2)
    RadioButtonRight shationListRb2;
    @BindView(R.id.shation_list_rg)
    RadioGroup shationListRg;
    @BindView(R.id.shation_list_listview)
    ListView shationListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    /**
     * Distance option labels filled by initData; their positions are the values of selectOne.
     * Entry 0 means unlimited, and the others are parsed as numbers by the filters.
     */
    List<String>diatanceList=new ArrayList<>();
    ShationListAdapter adapter;
    /**
     * Last full list returned by the server, with distances set and sorted. The distance popup
     * filters from it, and it is null until the first successful response.
     */
    List<ChargeStationModel>chargeStationModelList;
    int selectOne=0;//距离单选按钮（0：不限   1：0.5  2:1  3:2  4:5）
     /**
      * An empty value means no star filter. It is sent in the request URL, so changing it only
      * takes effect on the next fetch.
      */
     String starNumber="";//星级（1--5）
    /**
     * Label of the chosen distance, such as "2". It is set together with selectOne in the distance
     * popup and is only parsed when selectOne is non-zero.
     */
    String checkDiatance;
    /**
     * Set by the filter popup's checkboxes and sent with each request.
     */
    boolean nationalStandard2011 = false;
    boolean nationalStandard2015 = false;


    @OnClick({R.id.shation_list_rb1, R.id.shation_list_rb2, R.id.refresh_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.shation_list_rb1) {
                diatancePop();

        } else if (view.getId() == R.id.shation_list_rb2) {
            filterPop();
        } else if (view.getId() == R.id.refresh_btn) {
                getStationList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded every time the activity returns to the foreground, including right
        // after onCreate, so onCreate does not fetch by itself.
        getStationList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_shation_list);
        ButterKnife.bind(this);
        titleView.setText("场站列表");
        // The adapter must exist before onResume, because getStationList reads adapter.getCount()
        // to decide whether to show the spinner.
        adapter=new ShationListAdapter(ChargeStationListActivity.this);
        shationListview.setAdapter(adapter);
        initData();
        shationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(ChargeStationListActivity.this,ChargeStationDetailsActivity.class);
                // The tapped row's station number is passed to the details screen under the extra
                // "stationNo".
                intent.putExtra("stationNo",adapter.getItem(i).getStationNo());
                ChargeStationListActivity.this.startActivity(intent);
            }
        });

    }


    /**
     * The order of these entries must match the selectOne codes, where index 0 is unlimited and
     * index 3 is "2".
     */
    void initData(){
        diatanceList.add("不限");
        diatanceList.add("0.5");
        diatanceList.add("1");
        diatanceList.add("2");
        diatanceList.add("5");

    }
    /**
     * Fetches stations with the server-side filters, then applies the client-side distance filter
     * and shows either the list or the empty-state view.
     */
    private void getStationList(){
       // 首先判断adapter是否有数据，如果有直接显示 后台同步刷新  如果没有显示旋转框
        if (adapter.getCount()==0){
            showLoadingProgressBar("加载中...");
        }

        // Star and standard filters go to the server, while the distance limit is applied here
        // after the response. onFinished closes the spinner whatever the outcome.
        HttpUtils.getSington().get(ServerChargeURL.getChargeStationList(starNumber, Contects.getCurrentCityCode(), nationalStandard2011, nationalStandard2015), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)){
                    // Replaces the previous list entirely, so the distance popup always filters
                    // the latest response.
                    chargeStationModelList=new Gson().fromJson(result,new TypeToken<ArrayList<ChargeStationModel>>(){}.getType());
                    if (chargeStationModelList.size()>0){

                        for (ChargeStationModel model:chargeStationModelList) {
                            // Distance runs from LocationUtil's current location to the station's
                            // lat/lon and is converted with meterTokm. The filters compare this
                            // value with option numbers such as 0.5 or 2.
                            model.setDistance(LocationUtil.meterTokm(LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(),LocationUtil.getLocationModel().getLng(),model.getLat(),model.getLon())));

                        }
                        // Ordering comes from ChargeStationModel.compareTo.
                        Collections.sort(chargeStationModelList, new Comparator<ChargeStationModel>() {
                            @Override
                            public int compare(ChargeStationModel chargeStationModel, ChargeStationModel t1) {
                                return chargeStationModel.compareTo(t1);
                            }
                        });
                        // Code 0 shows every station without reading checkDiatance.
                        if (selectOne==0){
                            adapter.setList(chargeStationModelList);
                            shationListview.setVisibility(View.VISIBLE);
                            noResultDataView.setVisibility(View.GONE);
                        }else {
                            // The limit is inclusive. With checkDiatance "2", stations at 1.8 and
                            // 2.0 are kept and one at 2.3 is dropped.
                            List<ChargeStationModel>filterModel=new ArrayList<>();
                            for (ChargeStationModel model:chargeStationModelList) {
                                if (model.getDistance()<=Double.parseDouble(checkDiatance)){
                                    filterModel.add(model);
                                }
                            }
                            if (filterModel.size()>0){
                                adapter.setList(filterModel);
                                shationListview.setVisibility(View.VISIBLE);
                                noResultDataView.setVisibility(View.GONE);
                            }else{
                                // Shown when the distance limit removes every station.
                                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                                tipsView.setText("暂无场站数据");
                                shationListview.setVisibility(View.GONE);
                                noResultDataView.setVisibility(View.VISIBLE);
                            }


                        }

                    }else{
                        // The server returned an empty array.
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无场站数据");
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                }else{
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无场站数据");
                    shationListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            // Network errors and cancellation change no views, so the previous list or state stays
            // on screen.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                shationListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                // Status 70001 shows the app's own error text, and any other status shows the
                // server's message.
                if (error.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(error.getMessage());
                }
            }
        });

    }

    //距离pop
    private void diatancePop(){
        // Builds a full-screen popup below the radio group that lists the distance options, with
        // the current selectOne highlighted.
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_distance,null);
        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        ListView listView= (ListView) rootView.findViewById(R.id.distance_listview);
        final PopDistanceAdapter distanceAdapter=new PopDistanceAdapter(ChargeStationListActivity.this);
        listView.setAdapter(distanceAdapter);
        distanceAdapter.setList(diatanceList);
        distanceAdapter.setmPosition(selectOne);

        // -1 for both sizes is MATCH_PARENT. The transparent background together with focus lets
        // the popup be dismissed by back or an outside touch.
        final FixedPopupWindow popwindow = new FixedPopupWindow(rootView, -1, -1);
        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popwindow.dismiss();
                // selectOne is stored before filtering, so later fetches reapply the same limit.
                selectOne=i;
                if (i==0){
                    // The list is null before any successful response, so the empty-state view is
                    // shown instead.
                    if (chargeStationModelList != null && chargeStationModelList.size()>0) {
                        adapter.setList(chargeStationModelList);
                        // Button text resets to the unlimited label.
                        shationListRb1.setText((CharSequence) distanceAdapter.getItem(i));
                        shationListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }else{
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无场站数据");
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // For example, option "0.5" labels the button "0.5Km" and filters to stations
                    // within 0.5.
                    shationListRb1.setText((String) distanceAdapter.getItem(i)+"Km");
                    // Kept so getStationList can reapply the same limit after a refresh.
                    checkDiatance=(String) distanceAdapter.getItem(i);
                    List<ChargeStationModel>filterModel=new ArrayList<>();
                    if (chargeStationModelList != null) {
                        for (ChargeStationModel model:chargeStationModelList) {
                            if (model.getDistance()<=Double.parseDouble(checkDiatance)){
                                filterModel.add(model);
                            }
                        }
                    }
                    if (filterModel.size()>0){ //显示数据
                        adapter.setList(filterModel);
                        shationListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }else{
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无场站数据");
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Tapping the popup background closes it without changing the selection.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
            }
        });

    }

    //设备筛选pop
    private void filterPop(){
        // Builds the filter popup with its controls preset from the activity's current starNumber
        // and standard flags.
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_filter,null);
        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        RadioGroup rgStar=(RadioGroup) rootView.findViewById(R.id.rg_star);
        ToggleRadioButton star1 = (ToggleRadioButton) rootView.findViewById(R.id.rg_star_one);
        ToggleRadioButton star2= (ToggleRadioButton) rootView.findViewById(R.id.rg_star_two);
        ToggleRadioButton star3 = (ToggleRadioButton) rootView.findViewById(R.id.rg_star_three);
        ToggleRadioButton star4 = (ToggleRadioButton) rootView.findViewById(R.id.rg_star_four);
        ToggleRadioButton star5= (ToggleRadioButton) rootView.findViewById(R.id.rg_star_fives);
        TextView sureView= (TextView) rootView.findViewById(R.id.btn_sure);
        // Only the values "1" to "5" check a button, and an empty or other value leaves all
        // unchecked.
        if (!StringUtils.isEmpty(starNumber)){
            switch (starNumber) {
                case "1":
                    star1.setChecked(true);
                    break;
                case "2":
                    star2.setChecked(true);
                    break;
                case "3":
                    star3.setChecked(true);
                    break;
                case "4":
                    star4.setChecked(true);
                    break;
                case "5":
                    star5.setChecked(true);
                    break;
            }
        }
        final CheckBox nationalStandard2011 = (CheckBox) rootView.findViewById(R.id.cb_national_standard_2011);
        final CheckBox nationalStandard2015 = (CheckBox) rootView.findViewById(R.id.cb_national_standard_2015);
        // The checkboxes start from the activity fields, which the local variables of the same
        // name shadow.
        nationalStandard2011.setChecked(this.nationalStandard2011);
        nationalStandard2015.setChecked(this.nationalStandard2015);

        final FixedPopupWindow popwindow = new FixedPopupWindow(rootView, -1, -1);
        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        //星级选择
        rgStar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The choice is written straight into activity state, so it persists even if the
                // popup is dismissed without confirming, and it is sent with the next fetch.
                if (i==R.id.rg_star_one){
                    starNumber="1";

                }else if (i==R.id.rg_star_two){
                    starNumber="2";
                }else if (i==R.id.rg_star_three){
                    starNumber="3";
                }else if (i==R.id.rg_star_four){
                    starNumber="4";
                }else if (i==R.id.rg_star_fives){
                    starNumber="5";
                }else{
                    // Any other id, including the one reported when the group is cleared, removes
                    // the star filter.
                    starNumber="";
                }

            }
        });

        //国标
        nationalStandard2011.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The this qualifier is required because the local checkboxes shadow the fields of
                // the same name.
                ChargeStationListActivity.this.nationalStandard2011 = b;
            }
        });
        nationalStandard2015.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ChargeStationListActivity.this.nationalStandard2015 = b;
            }
        });

        //确定
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refetches so the new server-side filters apply. The distance choice in selectOne
                // is reapplied to the new result.
                getStationList();
                popwindow.dismiss();
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Background taps close the popup, but changes already made to the fields stay.
                popwindow.dismiss();
            }
        });

    }
}
