// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient): there is no location
// device here, so the fix comes from a setting: system property "tmbus.location" = "lat,lng"
// (default 36.6512,117.1201, Jinan), in 济南市 (adcode 370102). Once started, the listener gets a fix on
// the main looper at once and then every interval, until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "tmbus.location";
    static final double DEFAULT_LAT = 36.6512;
    static final double DEFAULT_LNG = 117.1201;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Started and a fix still to come (a test host that empties the main looper stops it too). */
    public boolean isStarted() {
        return started && handler.hasCallbacks(deliver);
    }

    public void startLocation() {
        if (!isStarted()) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        double lat = DEFAULT_LAT;
        double lng = DEFAULT_LNG;
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null) {
            String[] parts = setting.split(",");
            try {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                lat = DEFAULT_LAT;
                lng = DEFAULT_LNG;
            }
        }
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setCity("济南市");
        location.setAdCode("370102");
        location.setAoiName("历下区");
        location.setPoiName("济南市历下区");
        return location;
    }
}
