/*
 * Checks the position LocationUtil caches, first before any fix and then after one. Before a fix
 * it expects the city defaults. Then startLoction runs with the "tmbus.location" system property
 * set to 36.68,117.05. tearDown stops location and clears the property so later tests start
 * without a fix.
 */
package com.belmedor.base.util;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.libraryapplication.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** W3: LocationUtil turns the location device's fixes into the cached position the screens read. */
@RunWith(AppTestRunner.class)
public class LocationUtilTest {

    @After
    public void tearDown() {
        LocationUtil.getInstance(BaseApplication.getInstance()).disposeLoction();
        System.clearProperty("tmbus.location");
    }

    @Test
    public void W3_locationFeedsLocationModel() {
        // before any fix: the city's defaults
        LocationModel before = LocationUtil.getLocationModel();
        assertEquals(Contects.getDefaultLat(), before.getLat(), 0);
        assertEquals(Contects.getCurrentCityCode(), before.getAdCode());

        System.setProperty("tmbus.location", "36.68,117.05");
        LocationUtil.getInstance(BaseApplication.getInstance()).startLoction();
        // The fix arrives after startLoction returns, so the test polls. Comparing doubles exactly
        // works here because the expected value is the same literal that was set.
        TestSupport.waitFor("a location fix", () -> LocationUtil.getLocationModel().getLat() == 36.68);

        LocationModel fix = LocationUtil.getLocationModel();
        assertEquals(117.05, fix.getLng(), 0);
        // For these coordinates the cached city must be 济南市.
        assertEquals("济南市", fix.getCity());
        SearchResultModel me = LocationUtil.getInstance(BaseApplication.getInstance()).getMyLocation();
        // getMyLocation wraps the cached fix as a search result named 我的位置 whose centre carries
        // the same latitude.
        assertEquals("我的位置", me.getNickName());
        assertEquals(36.68, me.getCenter().getLat(), 0);
    }
}
