/*
 * Shows one transit transfer plan on a map, above a list of its steps, with a swipeable header
 * pager offering every alternative plan in the TransferModel passed by intent. onCreate reads the
 * start and end stations, the plans and the starting position, sets up the map, and builds one
 * pager page and one indicator dot per plan. Selecting a page, or opening at position 0, turns
 * that plan's segments into LinesItemsModel entries and posts them via getTransferdetailData. The
 * response fills the page's fragment and the step list, then redraws walking and bus polylines
 * plus boarding, alighting, transfer, start and end markers, and finally fits the camera.
 * previousSelectedItem is shared by the dots, the request and the response check.
 */
package com.belmedor.bus.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.bus.adapter.TransferDetailListAdapter;
import com.belmedor.bus.adapter.ViewPagerAdapter;
import com.belmedor.bus.frament.FragmentTransferDetail;
import com.belmedor.bus.model.LinesItemsModel;
import com.belmedor.bus.model.TransferDetailModel;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘详情
 *
 */

public class TransferDetailActivity extends BaseActivity {
    /**
     * Taken from the MapView once in initView; all drawing and camera moves go through it.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.transfer_listview)
    ListView transferListview;
    /**
     * Not bound by annotation; it is found inside the inflated list header in onCreate.
     */
    ViewPager transferDetailViewpager;
    LinearLayout lineLayoutDot;

    View listViewHeader;

    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;
    TransferModel transferModel;
    TransferDetailModel transferDetailModel;

    /**
     * Index of the plan to open first, from the "position" extra, defaulting to 0.
     */
    int mPosition;

    List<Fragment> fragmentList;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the plan whose dot is lit and whose details were last requested; it starts at 0,
     * matching the first dot being enabled.
     */
    int previousSelectedItem;
    TransferDetailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmedor.bus.R.layout.activity_transfer_detail);
        // Binding must come right after setContentView, before initView uses mMapView and before
        // transferListview receives its adapter.
        ButterKnife.bind(TransferDetailActivity.this);
        startStationModel = (SearchResultModel) getIntent().getSerializableExtra("startStationModel");
        endStationModel = (SearchResultModel) getIntent().getSerializableExtra("endStationModel");
        transferModel = (TransferModel) getIntent().getSerializableExtra("bean");
        mPosition = getIntent().getIntExtra("position", 0);
        initView(savedInstanceState);
        adapter = new TransferDetailListAdapter(this);
        transferListview.setAdapter(adapter);

        /**
         * 添加ListView头布局：ViewPager
         */
        //① 添加ListView头布局：ViewPager
        listViewHeader = View.inflate(this, com.belmedor.bus.R.layout.view_transfer_detail__listview_header, null);
        // Measuring with UNSPECIFIED lets the header work out its natural size before it is added
        // to the list.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        listViewHeader.measure(width, height);
        transferDetailViewpager = (ViewPager) listViewHeader.findViewById(com.belmedor.bus.R.id.transfer_detail_viewpager);
        lineLayoutDot = (LinearLayout) listViewHeader.findViewById(com.belmedor.bus.R.id.lineLayout_dot);
        fragmentList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 15;
        params.topMargin = 2;
        // Creating one fragment and one dot per solution item keeps page indices and dot indices
        // equal, which onPageSelected relies on.
        for (int i = 0; i < transferModel.getSolutionItems().size(); i++) {
            fragmentList.add(FragmentTransferDetail.getIntent(transferModel.getSolutionItems().get(i)));
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(com.belmedor.bus.R.drawable.point_bg);
            imageView.setLayoutParams(params);
            // Only the first dot starts enabled, in step with previousSelectedItem's initial value
            // of 0.
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            lineLayoutDot.addView(imageView);
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        transferDetailViewpager.setAdapter(viewPagerAdapter);
        transferDetailViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index within the page count; with N pages, any position
                // from 0 to N-1 maps to itself.
                position = position % fragmentList.size();
                // Turning off the old dot before turning on the new one keeps a single dot lit per
                // selection.
                lineLayoutDot.getChildAt(previousSelectedItem).setEnabled(false);
                lineLayoutDot.getChildAt(position).setEnabled(true);
                //③记录最新的位置
                previousSelectedItem = position;
                List<LinesItemsModel> linesItemModels = new ArrayList<LinesItemsModel>();
                for (TransferModel.SolutionItemsBean.LinesItemsBean item : transferModel.getSolutionItems().get(previousSelectedItem).getLinesItems()) {
                    LinesItemsModel model = new LinesItemsModel();
                    // Only the first line option of each segment (index 0) is sent, with its line
                    // ID and its start and end stop indices.
                    model.setLineID(item.getLineItems().get(0).getLineID());
                    model.setStartStopIndex(item.getLineItems().get(0).getStartStopIndex());
                    model.setEndStopIndex(item.getLineItems().get(0).getEndStopIndex());
                    linesItemModels.add(model);
                }
                getTransferdetailData(linesItemModels);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // For a non-zero position, ViewPager reports the page change to onPageSelected, which
        // issues the request. Position 0 is already current, so no callback fires; that is why the
        // block below requests explicitly.
        transferDetailViewpager.setCurrentItem(mPosition);
        // The pager with its dots becomes the first row of the step list, above the adapter's
        // items.
        transferListview.addHeaderView(listViewHeader);

        /**
         * 请求当前方案的换乘详情
         */
        if (mPosition == 0) {
            List<LinesItemsModel> linesItemModels = new ArrayList<LinesItemsModel>();
            // previousSelectedItem is still 0 here, so this builds the request for the first plan.
            for (TransferModel.SolutionItemsBean.LinesItemsBean item : transferModel.getSolutionItems().get(previousSelectedItem).getLinesItems()) {
                LinesItemsModel model = new LinesItemsModel();
                model.setLineID(item.getLineItems().get(0).getLineID());
                model.setStartStopIndex(item.getLineItems().get(0).getStartStopIndex());
                model.setEndStopIndex(item.getLineItems().get(0).getEndStopIndex());
                linesItemModels.add(model);
            }
            getTransferdetailData(linesItemModels);
        }
    }

    private void initView(Bundle savedInstanceState) {
        // The MapView needs onCreate with the saved state before getMap works; onResume, onPause
        // and onDestroy below forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false);// 设置一是否显示地图的放大缩小按钮 ,默认是显示的。
        mUiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        mUiSettings.setScrollGesturesEnabled(true); //设置地图是否可以通过手势进行滑动。
        mUiSettings.setZoomGesturesEnabled(true); //地图支持通过手势进行缩放。
        mUiSettings.setTiltGesturesEnabled(false); //设置地图是否支持通过手势倾斜。
        mUiSettings.setRotateGesturesEnabled(false); //设置地图是否支持通过手势进行旋转操作。
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMapType(AMap.MAP_TYPE_NORMAL); //普通地图
        // Centers the map on the last known location from LocationUtil until a route arrives and
        // the camera is fitted to it.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
    }

    /**
     * 查询换乘详细数据
     */
    private void getTransferdetailData(List<LinesItemsModel> LinesItem) {
        showLoadingProgressBar("加载中...");
        // Captures the plan index at request time; a reply is applied only if the user is still on
        // that page, so a slow reply for a plan already swiped away is dropped.
        final int requestedItem = previousSelectedItem;
        HttpUtils.getSington().post(ServerBusURL.getTransferTypeDetailParams(startStationModel, endStationModel, LinesItem, 0), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result) && requestedItem == previousSelectedItem) {
                    transferDetailModel = new Gson().fromJson(result, TransferDetailModel.class);
                    ((FragmentTransferDetail) viewPagerAdapter.getItem(previousSelectedItem)).setData(transferDetailModel);
                    // Removes the previous plan's polylines and markers before drawing the new
                    // one.
                    aMap.clear();
                    for (int i = 0; i < transferDetailModel.getItems().size(); i++) {
                        TransferDetailModel.ItemsBean transferDetailitemsBean = transferDetailModel.getItems().get(i);
                        if (transferDetailitemsBean.isIsWalking()) {
                            //绘制步行线
                            addWalkMapMaker(transferDetailitemsBean);

                        } else {
                            //绘制公交线
                            addBusMapMaker(transferDetailitemsBean);

                            // Marker flags are set only for bus legs that have a neighbour on both
                            // sides; the start and end markers drawn later cover the first and
                            // last positions.
                            if (i > 0 && i < transferDetailModel.getItems().size() - 1) {
                                TransferDetailModel.ItemsBean upTransferDetailitemsBean = transferDetailModel.getItems().get(i - 1);
                                TransferDetailModel.ItemsBean downTransferDetailitemsBean = transferDetailModel.getItems().get(i + 1);

                                // A walk right before a bus leg marks its start as a boarding
                                // point.
                                if (upTransferDetailitemsBean.isIsWalking()) {
                                    transferDetailitemsBean.setIfUpMakerType(1);
                                }
                                // Example with items walk, busA, busB, walk: at i=1, busA gets up
                                // 1 and down 2 and busB gets down 1; at i=2, busB keeps down 1
                                // because the next item is a walk. This yields a boarding icon at
                                // busA's start, a transfer icon at busA's end and an alighting
                                // icon at busB's end.
                                if (!downTransferDetailitemsBean.isIsWalking()) {
                                    //下两行都是公交
                                    transferDetailitemsBean.setIfDownMakerType(2);
                                    downTransferDetailitemsBean.setIfDownMakerType(1);
                                } else {
                                    transferDetailitemsBean.setIfDownMakerType(1);
                                }
                            }
                        }
                    }
                    // The step list shows the same item objects whose marker flags were just set.
                    adapter.setList(transferDetailModel.getItems());
                    // smoothScrollToPosition exists only from API 8 (FROYO), so older devices jump
                    // with setSelection instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        transferListview.smoothScrollToPosition(0);
                    } else {
                        transferListview.setSelection(0);
                    }

                    // Maps the flags to addImageMaker types: up 1 gives a boarding icon (2), down
                    // 1 gives an alighting icon (3), and a value of 2 on either side gives the
                    // transfer icon (4).
                    for (TransferDetailModel.ItemsBean item : transferDetailModel.getItems()) {
                        if (item.getIfUpMakerType() == 1) {
                            addImageMaker(2, item.getStartPosition().getY(), item.getStartPosition().getX());
                        } else if (item.getIfUpMakerType() == 2) {
                            addImageMaker(4, item.getStartPosition().getY(), item.getStartPosition().getX());
                        }
                        if (item.getIfDownMakerType() == 1) {
                            addImageMaker(3, item.getEndPosition().getY(), item.getEndPosition().getX());
                        } else if (item.getIfDownMakerType() == 2) {
                            addImageMaker(4, item.getEndPosition().getY(), item.getEndPosition().getX());
                        }
                    }
                    //绘制起点终点Marker
                    addImageMaker(1, transferDetailModel.getItems().get(0).getStartPosition().getY(), transferDetailModel.getItems().get(0).getStartPosition().getX());
                    addImageMaker(5, transferDetailModel.getItems().get(transferDetailModel.getItems().size() - 1).getEndPosition().getY(), transferDetailModel.getItems().get(transferDetailModel.getItems().size() - 1).getEndPosition().getX());
                    //设置中心点
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getAllMarkerBounds(transferDetailModel), 180));
                }
            }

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
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
        });
    }

    /**
     * 绘制步行线
     *
     * @param model
     */
    void addWalkMapMaker(TransferDetailModel.ItemsBean model) {
        PolylineOptions polylineOpt = new PolylineOptions();
        polylineOpt.color(getResources().getColor(com.belmedor.bus.R.color.title_bar_color))
                .width(15f);
        // Walking legs are dotted, 15 px wide and in the title bar color, which sets them apart
        // from the 37 px textured bus lines.
        polylineOpt.setDottedLine(true);
        for (TransferDetailModel.ItemsBean.PointsBean point : model.getRoute().getPoints()) {
            // Points carry latitude in Y and longitude in X, so LatLng receives (y, x).
            polylineOpt.add(new LatLng(point.getY(), point.getX()));
        }
        aMap.addPolyline(polylineOpt);
    }

    /**
     * 绘制公交线
     *
     * @param model
     */
    void addBusMapMaker(TransferDetailModel.ItemsBean model) {
        PolylineOptions polylineOpt = new PolylineOptions();
        //线图标
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(com.belmedor.bus.R.mipmap.icon_road_red_arrow));

        // A single texture at index 0 is applied to the whole bus line.
        List<Integer> index = new ArrayList<>();
        index.add(0);
        polylineOpt.setCustomTextureList(bitmapDescriptors);
        polylineOpt.setCustomTextureIndex(index);

        polylineOpt.setUseTexture(true);
        polylineOpt.width(37f);

        for (TransferDetailModel.ItemsBean.PointsBean point : model.getRoute().getPoints()) {
            polylineOpt.add(new LatLng(point.getY(), point.getX()));
        }
        aMap.addPolyline(polylineOpt);
    }

    /**
     * 设置maker样式
     *
     * @param type 1 起点, 2 上车点, 3 下车点 4 换乘点, 5终点
     * @param lat  纬度
     * @param lng  经度
     */
    void addImageMaker(int type, double lat, Double lng) {
        //创建MarkerOption对象，用以定义锚点
        MarkerOptions markerOptions = new MarkerOptions();
        //设置marker的位置(纬度，经度)
        markerOptions.position(new LatLng(lat, lng));
        //设置marker是否可以被拖动
        markerOptions.draggable(false);
        //设置marker展示的图片
        markerOptions.icon(BitmapDescriptorFactory.fromView(getBitmapView(type)));
        //设置marker平贴地图
        markerOptions.setFlat(true);
        // An anchor of (0.5, 0.5) centers the icon on the coordinate instead of hanging it from
        // its top-left corner.
        markerOptions.anchor(0.5f, 0.5f);//(0,0)是左上角.x轴正向朝右(坐标系向右)，y轴正向朝下(坐标系向下)
        //添加marker
        aMap.addMarker(markerOptions);
    }

    /**
     * 设置动态图标
     *
     * @param type
     * @return
     */
    public View getBitmapView(int type) {
        // Each call inflates a fresh marker layout for fromView to render. The text view is looked
        // up but left unchanged, and a type outside 1 to 5 leaves the image unset.
        View view = LayoutInflater.from(this).inflate(com.belmedor.bus.R.layout.item_station_marker_layout, null);
        TextView textView = (TextView) view.findViewById(com.belmedor.bus.R.id.car_num_view);
        ImageView icon_car = (ImageView) view.findViewById(com.belmedor.bus.R.id.car_view);
        switch (type) {
            case 1:
                icon_car.setImageResource(com.belmedor.bus.R.mipmap.image_bus_transfer_start);
                break;
            case 2:
                icon_car.setImageResource(com.belmedor.bus.R.mipmap.image_transfer_bus_up);
                break;
            case 3:
                icon_car.setImageResource(com.belmedor.bus.R.mipmap.image_transfer_bus_down);
                break;
            case 4:
                icon_car.setImageResource(com.belmedor.bus.R.mipmap.metro);
                break;
            case 5:
                icon_car.setImageResource(com.belmedor.bus.R.mipmap.image_bus_transfer_end);
                break;
        }
        return view;
    }

    /**
     * 绘制所有点的区域
     *
     * @param model
     * @return
     */
    private LatLngBounds getAllMarkerBounds(TransferDetailModel model) {
        // Includes both endpoints of every item, walking legs as well, so the fitted area spans
        // every marker position; intermediate route points are not included.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (TransferDetailModel.ItemsBean markerItem : model.getItems()) {
            LatLng StartLatlng = new LatLng(markerItem.getStartPosition().getY(), markerItem.getStartPosition().getX());
            LatLng EndLatlng = new LatLng(markerItem.getEndPosition().getY(), markerItem.getEndPosition().getX());
            b.include(StartLatlng);
            b.include(EndLatlng);
        }
        return b.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // iv_back is the only view bound to this handler, so the id check always matches it.
        if (view.getId() == com.belmedor.bus.R.id.iv_back) {
            finish();
        }
    }
}
