package com.belmedor.bus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.activity.BusSiteListDetailActivity;
import com.belmedor.bus.adapter.PeripheralLineListAdapter;
import com.belmedor.bus.model.PeripheralLineBean;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page's nearby stops and lines (PeripheralLineListAdapter over /line/near), as FragmenHome loads them. */
@RunWith(AppTestRunner.class)
public class BusNearbyLinesTest extends BusTestBase {

    @Test
    public void nearbyStopsSortedByDistanceOpenTheirLines() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(home);
        home.setContentView(list);
        PeripheralLineListAdapter adapter = new PeripheralLineListAdapter(home);
        list.setAdapter(adapter);
        LocationModel location = LocationUtil.getLocationModel();
        HttpUtils.getSington().get(ServerBusURL.getLineNear(location.getLat(), location.getLng(), Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<PeripheralLineBean> beans = new Gson().fromJson(result, new TypeToken<ArrayList<PeripheralLineBean>>() {
                }.getType());
                adapter.setList(beans);
            }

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
        });
        waitFor("the nearby stops", () -> adapter.getCount() > 0);
        // nearest first: where we stand, then 文化东路 (about 1 km north)
        assertEquals("经十路二环东路", adapter.getItem(0).getName());
        for (int i = 1; i < adapter.getCount(); i++) {
            assertEquals(true, adapter.getItem(i - 1).getDistance() <= adapter.getItem(i).getDistance());
        }
        View first = row(list, 0);
        assertEquals("K1 and K2, both directions", 4, adapter.getItem(0).getLines().size());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_see_more).getVisibility());
        ListView lines = first.findViewById(R.id.lv_line_no);
        assertEquals(2, lines.getAdapter().getCount());

        lines.performItemClick(null, 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("K1", detail.getStringExtra("lineNo"));
        assertEquals(4, detail.getIntExtra("labelNo", 0));

        first.findViewById(R.id.tv_site_name).performClick();
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(BusSiteListDetailActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("经十路二环东路", site.getStringExtra("name"));
    }
}
