/*
 * Wraps the AMap location client in a process-wide singleton that keeps the latest good fix in
 * AppCacheUtil as JSON. startLoction builds the client, options and listener on demand and starts
 * continuous updates; the listener overwrites the cache on each successful fix, and disposeLoction
 * tears the client down so a later start builds a new one. getMyLocation and getLocationModel
 * never touch the client: they parse the cached JSON, so they keep returning the last saved fix
 * after location is stopped. Static helpers compute great-circle distance and convert metres to
 * kilometres.
 */
package com.belmedor.base.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.library.util.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 定位服务工具类
 * */
public class LocationUtil {
    /**
     * Application context of the first getInstance call; it is kept for the life of the process.
     */
    private Context context;

    /**
     * Built once and reused by every client, including ones rebuilt after disposeLoction.
     */
    private AMapLocationClientOption option;
    private static LocationUtil locationUtil=null;
    private AMapLocationClient mLocationClient;
    public static final String UPDATE_LOCATION = "updatelocation_broadcast";
    private AMapLocationListener locationListener;
    /**
     * Last fix built by the listener; the readers parse the cached JSON rather than this field.
     */
    private LocationModel locationModel=null;

    private LocationUtil(Context context){
        this.context=context.getApplicationContext();
    }

    private AMapLocationClient getLocationClient(Context context){
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
        }
        return mLocationClient;
    }

    /**
     * 初始化默认参数
     * @return
     */
    private static AMapLocationClientOption initDefLocationClientOption() {
        AMapLocationClientOption option=new AMapLocationClientOption();
        // High accuracy, sport purpose, address lookup so POI, AOI, city and ad code get filled,
        // and a 1000 ms update interval.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        option.setNeedAddress(true);
        option.setInterval(1000);
        return option;
    }


    /**
     * 停止定位
     */
    private void stopLoction(){
        mLocationClient.stopLocation();
        // The client is destroyed and the field nulled, not just stopped, so startLoction has to
        // build a fresh client afterwards.
        mLocationClient.onDestroy();
        mLocationClient=null;
    }

    /**
     * @param context 上下文Activity
     * @return LocationUtil
     */
    public static LocationUtil getInstance(Context context) {
        if(locationUtil==null){
            // Only the first caller's context is used; later calls get the same instance whatever
            // context they pass.
            locationUtil=new LocationUtil(context);
        }
        return locationUtil;
    }

    /**
     * 释放定位资源
     */
    public void disposeLoction(){
        if(mLocationClient != null){
            stopLoction();
        }
    }


    /**
     * 开启定位
     */
    public void startLoction(){
        if(mLocationClient==null){
            mLocationClient = new AMapLocationClient(context);
        }
        if(option==null){
            option=initDefLocationClientOption();
        }
        if(locationListener==null){
            locationListener=new MyAMapLocationListener();
        }
        // Option and listener are set on every call, even on a running client, while start is
        // issued only when the client is not started, so repeated calls do not restart it.
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(locationListener);
        if (null != mLocationClient && !mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null == location) {
                return;
            }
            // Only error code 0 counts as a fix; any other result leaves the cache holding the
            // previous location.
            if (location.getErrorCode() == 0 && null != location) {
                locationModel=new LocationModel();
                locationModel.setLat(location.getLatitude());
                locationModel.setLng(location.getLongitude());
                locationModel.setPoiName(location.getPoiName());
                locationModel.setAoiName(location.getAoiName());
                locationModel.setAdCode(location.getAdCode());
                locationModel.setCity(location.getCity());
                AppCacheUtil.saveLocation(new Gson().toJson(locationModel));//存储当前位置信息
            }
        }

    }

    /**
     * 计算两个地点经纬度之间的距离
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {

        // Haversine formula on a sphere of radius r, giving a result in the units of r. For two
        // points one degree of latitude apart on one meridian, b is 0 and a is sin(π/360), so d =
        // r·π/180 ≈ 111319.4908, which the half-up rounding turns into 111319.49.
        double r = 6378137;
        double radLat1 = lat1 * Math.PI / 180.0;
        double radLat2 = lat2 * Math.PI / 180.0;
        double a = Math.sin((radLat1 - radLat2) / 2.0);
        double b = Math.sin((lng1 - lng2) * Math.PI / 180.0 / 2.0);
        double d = 2 * r * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
        BigDecimal bd1 = new BigDecimal(d);
        d = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return d;
    }

    /**
     * 查询当前位置信息
     * @return
     */
    public SearchResultModel getMyLocation(){
        // When the cached text parses to null, the returned model has no name, nickname, address
        // or center set.
        LocationModel locationModel=new Gson().fromJson(AppCacheUtil.getLocation(),LocationModel.class);
        SearchResultModel searchResultModel=new SearchResultModel();
        if (locationModel!=null){
            CenterBean centerBean=new CenterBean();
            // Appending an empty string makes a null POI name become the text null instead of a
            // null name.
            searchResultModel.setName(locationModel.getPoiName()+"");
            searchResultModel.setNickName("我的位置");
            searchResultModel.setAddress(locationModel.getAoiName());
            centerBean.setLat(locationModel.getLat());
            centerBean.setLng(locationModel.getLng());
            searchResultModel.setCenter(centerBean);
        }
        return searchResultModel;
    }

    /**
     * 获取终点信息
     * @param endName
     * @param endLat
     * @param endLng
     * @return
     */
    public SearchResultModel getEndLocation(String endName,double endLat,double endLng){
        SearchResultModel searchResultModel=new SearchResultModel();
        CenterBean centerBean=new CenterBean();
        searchResultModel.setName(endName);
        // The end point has no separate address, so its name fills both fields and the nickname
        // stays unset.
        searchResultModel.setAddress(endName);
        centerBean.setLat(endLat);
        centerBean.setLng(endLng);
        searchResultModel.setCenter(centerBean);
        return searchResultModel;
    }


    /**
     * 获取定位实体类
     * @return
     */
    public static LocationModel getLocationModel(){
        LocationModel locationModel=new Gson().fromJson(AppCacheUtil.getLocation(),LocationModel.class);
        // Without a cached fix, the city defaults from Contects fill every field, with the city
        // name serving as POI, AOI and city.
        if (locationModel!=null){
            return locationModel;
        }else {
            LocationModel locationModel1= new LocationModel();
            locationModel1.setLat(Contects.getDefaultLat());
            locationModel1.setLng(Contects.getDefaultLng());
            locationModel1.setPoiName(Contects.getCurrentCityName());
            locationModel1.setAoiName(Contects.getCurrentCityName());
            locationModel1.setAdCode(Contects.getCurrentCityCode());
            locationModel1.setCity(Contects.getCurrentCityName());
            return locationModel1;
        }
    }

    /**
     * 米转千米
     * @param d
     * @return
     */
    public static double meterTokm(double d){
        // Divides by 1000 and round-trips through the 0.00 pattern, so 1234 m becomes 1.234 before
        // it is formatted to two decimals.
        return  Double.parseDouble(StringUtils.getFomartNumber(d/1000,"0.00"));
    }



    /**
     * 获取当前定位状态
     * @param statusCode
     * @return
     */
    private String getGPSStatusString(int statusCode){
        String str="";
        // Codes 0 to 4 map to messages; any other code returns str at its initial empty value.
        switch (statusCode) {
            case 0:
                str="GPS状态正常";
                break;
            case 1:
                str="手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str="GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str="选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str="没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

}
