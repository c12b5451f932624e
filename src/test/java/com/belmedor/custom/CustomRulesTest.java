/*
 * Checks the custom-bus error paths by changing the store before a screen loads: a record a list
 * can't load, a cached user removed while the token stays, a token the server no longer knows, and
 * a booking the server refuses. Each test starts its screen directly with an intent and waits for
 * the error panel, toast or login redirect; some then check that a retry recovers or that a
 * refused form stays open.
 */
package com.belmedor.custom;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.custom.activity.CharteredCarActivity;
import com.belmedor.custom.activity.CharteredCarDetailActivity;
import com.belmedor.custom.activity.CharteredCarOrderActivity;
import com.belmedor.custom.activity.CustomNoticeListActivity;
import com.belmedor.custom.activity.OpenLineActivity;
import com.belmedor.custom.frament.FragmentNotice;
import com.belmedor.custom.frament.FragmentOpenLinePM;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the custom-bus jobs rest on. */
@RunWith(AppTestRunner.class)
public class CustomRulesTest extends CustomTestBase {

    @Test
    public void openedAfternoonLinesTellTheirOwnFailure() {
        // An extra opened line goes into the records the afternoon fragment loads; with it that
        // load fails, and the fragment must show the opened-lines error text rather than an empty
        // list.
        JsonObject bad = JsonParser.parseString("{\"lineId\": 9, \"lineOpenId\": 901, \"status\": \"1\", \"flag\": \"1\", "
                + "\"startTime\": \"18:00\", \"price\": \"免费\", \"count\": 0}").getAsJsonObject();
        store.list("custom_lines").add(bad);
        OpenLineActivity screen = start(OpenLineActivity.class, new Intent(app, OpenLineActivity.class));
        ((ViewPager) screen.findViewById(R.id.car_viewPager)).setCurrentItem(1);
        idle();
        View pm = child(screen, FragmentOpenLinePM.class).getView();
        waitFor("the failure", () -> pm.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("获取已开线路数据异常，请稍后再试", text(pm, R.id.tips_view));
        // While the error panel shows, the list is hidden.
        assertEquals(View.GONE, pm.findViewById(R.id.pull_refresh_listView).getVisibility());
    }

    @Test
    public void failedNoticesOfferARetry() {
        // A notice with only a title and no type makes the notice load fail.
        store.list("custom_notices").add(JsonParser.parseString("{\"title\": \"无类型\"}"));
        CustomNoticeListActivity screen = start(CustomNoticeListActivity.class, new Intent(app, CustomNoticeListActivity.class));
        idle();
        View page = child(screen, FragmentNotice.class).getView();
        View refresh = page.findViewById(R.id.refresh_btn);
        waitFor("the failure", () -> page.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        // Resetting drops the added notice, so the refresh button's reload succeeds.
        store.reset();
        click(page, R.id.refresh_btn);
        AbsListView list = list(page, R.id.pull_refresh_listView);
        // Both conditions are needed: the list comes back visible and must also hold rows again.
        waitFor("the notices", () -> list.getVisibility() == View.VISIBLE && rows(list) > 0);
        assertEquals(View.GONE, page.findViewById(R.id.no_result_data_view).getVisibility());
    }

    @Test
    public void charterNeedsTheCachedUserAsWellAsTheToken() {
        TestSupport.signIn();
        // The token from sign-in remains; only the cached user is removed, and the charter screen
        // still treats that as signed out.
        CacheUtils.get(app).remove("user");
        CharteredCarActivity cars = start(CharteredCarActivity.class, new Intent(app, CharteredCarActivity.class));
        click(cars.getWindow().getDecorView(), R.id.right_btn);
        waitForToast("请登录");
        nextStarted(app, LoginByCodeActivity.class);
        // Nothing started from the charter screen itself, so the order list didn't open.
        assertNull(shadowOf(cars).getNextStartedActivity());
        AbsListView grid = list(cars.getWindow().getDecorView(), R.id.pull_refresh_gridView);
        waitFor("the vehicles", () -> rows(grid) == 3);
        // A vehicle tap is redirected to login the same way.
        click(grid, 0);
        nextStarted(app, LoginByCodeActivity.class);
        assertNull(shadowOf(cars).getNextStartedActivity());
    }

    @Test
    public void charterOrdersOfAnExpiredSessionShowTheErrorPanel() {
        TestSupport.signIn();
        store.reset(); // the server forgets the token
        // The order screen loads with the token the server no longer knows, so its request fails.
        CharteredCarOrderActivity orders = start(CharteredCarOrderActivity.class, new Intent(app, CharteredCarOrderActivity.class));
        View page = orders.getWindow().getDecorView();
        waitFor("the failure", () -> page.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("获取包车订单数据异常，请稍后再试", text(page, R.id.tips_view));
    }

    @Test
    public void refusedBookingKeepsTheForm() {
        TestSupport.signIn();
        // Vehicle id 99 isn't among the store's vehicles, so the server refuses a booking for it.
        CharteredCarModel gone = new Gson().fromJson("{\"id\": 99, \"busname\": \"已下架车型\", \"brand\": \"-\", \"buspc\": 10}",
                CharteredCarModel.class);
        CharteredCarDetailActivity detail = start(CharteredCarDetailActivity.class,
                new Intent(app, CharteredCarDetailActivity.class).putExtra("model", gone));
        View form = detail.getWindow().getDecorView();
        type(form, R.id.ed_company_name, "个人使用");
        type(form, R.id.ed_contact_person, "张三");
        type(form, R.id.ed_contact_phone, "13800138000");
        String today = com.belmedor.library.util.utils.DateTimeUitl.getCurrentDate("yyyy-MM-dd");
        // Dates are typed straight into the fields, bypassing the picker; an end of 2000-01-01
        // before today trips the app's own date check before any request is sent.
        type(form, R.id.tv_start_time, today);
        type(form, R.id.tv_end_time, "2000-01-01");
        type(form, R.id.ed_start_address, "泉城广场");
        type(form, R.id.ed_end_address, "泰山景区");
        click(form, R.id.save_btn);
        waitForToast("开始时间不能大于结束时间");

        // With start and end both today the check passes, so the request goes out and the server
        // refuses it.
        type(form, R.id.tv_end_time, today);
        click(form, R.id.save_btn);
        waitForToast("提交预定信息失败");
        assertFalse(detail.isFinishing());
        // The store still holds only its one seeded charter order.
        assertEquals(1, store.list("custom_charter_orders").size());
    }
}
