package com.belmedor.netcar.express;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.activity.ExpressBus.AllLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.ExpressBusHomeActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusDetailActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusTicketBuyingActivity;
import com.belmedor.netcar.activity.ExpressBus.RefundActivity;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.TransactionDetailActivity;
import com.belmedor.server.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import android.support.v4.app.Fragment;

import static com.belmedor.TestSupport.*;
import static com.belmedor.netcar.express.ExpressSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the express jobs rest on: seats by day, refunds by day and their time limits, searches without a line. */
@RunWith(AppTestRunner.class)
public class ExpressRulesTest {
    /**
     * Reset in setUp. Tests edit its records to build their cases and read them back after a
     * refund.
     */
    private Store store;

    @Before
    public void setUp() {
        store = freshStore();
        // Signs in before each test; the returned user is not used here.
        signIn();
    }


    /**
     * Opens ticket buying the way the detail screen does, for K101 from fs2 to fs4. It returns
     * only once the 4.00 fare has loaded, so callers can use the calendar and totals right away.
     */
    private LineBusTicketBuyingActivity openBuying() {
        LineBusDetailActivity detail = start(LineBusDetailActivity.class, ExpressJobsTest.detail("fl1", "fs2", "fs4"));
        waitText(detail, R.id.title_view, "K101");
        click(detail, R.id.bottom_layout);
        LineBusTicketBuyingActivity buy = follow(detail, LineBusTicketBuyingActivity.class);
        waitText(buy, R.id.price_view, "4.00元");
        return buy;
    }

    /** A sold-out day can't be chosen; more riders than a day's seats left are refused at the precheck, which starts over. */
    @Test
    public void soldOutDaysAndSeatsLeft() {
        LineBusTicketBuyingActivity buy = openBuying();
        assertTrue(dayCell(buy, day(3)).getText().toString().contains("售罄"));
        clickDay(buy, day(3));
        // Picking a sold-out day is refused with a toast and adds nothing to the total.
        waitForToast("当前日期暂时没有余票");
        assertEquals("¥0.00", text(buy, R.id.total_price_view));

        assertTrue(dayCell(buy, day(4)).getText().toString().contains("余2"));
        clickDay(buy, day(4));
        // One rider on one day: 4.00 less the 3.00 coupon gives 1.00.
        waitText(buy, R.id.total_price_view, "¥1.00");
        click(buy, R.id.ride_plus_btn);
        // Two riders: 8.00 less 3.00 gives 5.00.
        waitText(buy, R.id.total_price_view, "¥5.00");
        click(buy, R.id.ride_plus_btn);
        // Three riders make 12.00, which reaches the 10.00 the 5.00 coupon needs, so the total is
        // 7.00.
        waitText(buy, R.id.total_price_view, "¥7.00");
        // Three riders exceed the two seats left, so the precheck refuses with the number of seats
        // remaining and clears the selection back to 0.00.
        click(buy, R.id.buy_btn);
        waitForToast(day(4) + "余票不足，剩余2张");
        waitText(buy, R.id.total_price_view, "¥0.00");
        assertEquals(0, store.list("express_lines").size());
    }

    private TransactionDetailActivity openTrade(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class).putExtra("orderId", orderId);
        OrderStatusActivity page = start(OrderStatusActivity.class, intent);
        waitText(page, R.id.select_yhq_view, "交易详情");
        click(page, R.id.select_yhq_view);
        TransactionDetailActivity trade = follow(page, TransactionDetailActivity.class);
        waitText(trade, R.id.tv_transaction_lineno, "K101");
        return trade;
    }

    /** Moves the order's ride so that its first day boards at the given time (the clock moved on). */
    private void boardsAt(String orderId, LocalDateTime time) {
        JsonObject order = store.find("carpool_orders", "id", orderId);
        JsonArray days = order.getAsJsonArray("buyDate");
        // Only the first bought date is replaced; later dates stay as they were.
        days.set(0, new com.google.gson.JsonPrimitive(time.toLocalDate().toString()));
        // The boarding time is written on the line record that every order of that line shares, so
        // a later call also changes it for earlier orders.
        store.find("express_lines", "id", order.get("lineId").getAsString()).addProperty("boardTime", time.format(DateTimeFormatter.ofPattern("HH:mm")));
    }

    /** Within 2 hours of boarding a day is refunded less 20%; within 30 minutes it can't be refunded. */
    @Test
    public void refundTimeLimits() {
        String orderId = paidOrder(1, day(1), day(2));
        // One hour ahead falls inside the 2-hour window but outside the 30-minute cut-off, so the
        // refund is allowed with a fee.
        LocalDateTime inAnHour = LocalDateTime.now().plusMinutes(60);
        boardsAt(orderId, inAnHour);
        TransactionDetailActivity trade = openTrade(orderId);
        click(trade, R.id.right_btn);
        waitFor("refund screen", () -> shadowOf(trade).peekNextStartedActivity() != null);
        RefundActivity refund = follow(trade, RefundActivity.class);
        // The day is taken from the moved time, which can fall on tomorrow near midnight.
        clickDay(refund, inAnHour.toLocalDate().toString());
        // 4.00 less 20% is 3.20.
        waitText(refund, R.id.tv_refund_money, "3.20");
        assertEquals("4.00", text(refund, R.id.tv_pay_money));
        click(refund, R.id.login_btn);
        waitForToast("退票成功");
        JsonObject record = store.find("carpool_orders", "id", orderId).getAsJsonArray("refunds").get(0).getAsJsonObject();
        // The fee is stored in cents: 20% of 400 is 80.
        assertEquals(80, record.get("serviceFee").getAsInt());

        // the other day: boarding in 20 minutes leaves nothing to refund
        String second = paidOrder(1, day(1));
        // Twenty minutes ahead falls inside the 30-minute cut-off. This rewrites the shared line's
        // boarding time, after the first order's refund is already done.
        boardsAt(second, LocalDateTime.now().plusMinutes(20));
        TransactionDetailActivity late = openTrade(second);
        click(late, R.id.right_btn);
        waitForToast("已过退票时间,无法进行退票");
        // The refund screen never opens.
        assertEquals(null, shadowOf(late).peekNextStartedActivity());
    }

    /** Without a line from start to end, the lines near the start are offered with the way to all lines. */
    @Test
    public void searchWithoutDirectLine() {
        // Started directly, not through the home page entry.
        ExpressBusHomeActivity home = start(ExpressBusHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExpressBusHomeActivity.class));
        waitText(home, R.id.start_poi_view, "我的位置");
        click(home, R.id.end_poi_view);
        SelectAddressActivity select = follow(home, SelectAddressActivity.class);
        ((EditText) select.findViewById(R.id.keyword_view)).setText("济南西");
        ListView results = select.findViewById(R.id.search_result_listView);
        waitFor("poi results", () -> results.getAdapter().getCount() == 1);
        clickItem(results, 0);
        waitFor("lines searched", () -> shadowOf(select).peekNextStartedActivity() != null);
        SearchLineBusActivity found = follow(select, SearchLineBusActivity.class);
        // No line runs from the start to this place, so the no-data layout shows and the title's
        // destination line is hidden.
        assertEquals(View.VISIBLE, found.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, found.findViewById(R.id.title_down_message).getVisibility());
        ListView list = found.findViewById(R.id.pull_refresh_listView);
        // The one line listed is a line near the start, boarding at 奥体中心.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("奥体中心", text(row(list, 0), R.id.item_start_station_name));
        // The link leads to the full list of lines.
        click(found, R.id.tv_all_line_bus);
        assertEquals(AllLineBusActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
    }

    /** A line with no shifts yet: booking asks for the stop to get off at, as with no stop chosen. */
    @Test
    public void lineWithoutShifts() {
        // The line's shift list is emptied in the store before the detail screen loads it.
        store.find("express_fastlines", "id", "fl1").add("flightList", new JsonArray());
        LineBusDetailActivity detail = start(LineBusDetailActivity.class, ExpressJobsTest.detail("fl1", "fs2", "fs4"));
        waitText(detail, R.id.title_view, "K101");
        click(detail, R.id.bottom_layout);
        // With no shift, pressing book gives the same toast as with no alighting stop picked, and
        // nothing starts.
        waitForToast("请选择下车站点");
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
    }

    /** A place picked for the start stays for the return to the home page only: the next return shows my location again. */
    @Test
    public void pickedStartKeptOnce() {
        // Built with a controller so the test can pause and resume the screen itself.
        ActivityController<ExpressBusHomeActivity> controller = org.robolectric.Robolectric.buildActivity(ExpressBusHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpressBusHomeActivity.class)).setup();
        ExpressBusHomeActivity home = controller.get();
        waitText(home, R.id.start_poi_view, "我的位置");
        // The picker's result is handled by the fragment held in fragment_layout.
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        SearchResultModel place = new SearchResultModel();
        CenterBean center = new CenterBean();
        center.setLat(36.6615);
        center.setLng(117.0215);
        place.setName("泉城广场");
        place.setCenter(center);
        // The screen is paused first, as it is while the picker is in front. The result is then
        // handed to the fragment with the start-station request code.
        controller.pause();
        page.onActivityResult(Contects.REQUEST_CHOOSE_START_STATION, Contects.RESULT_CHOOSE_START_AND_END_STATION, new Intent().putExtra("model", place));
        controller.resume();
        // Read without waiting: the picked name shows on the first resume.
        assertEquals("泉城广场", text(home, R.id.start_poi_view));
        // A second pause and resume drops the picked place and shows my location again.
        controller.pause().resume();
        waitText(home, R.id.start_poi_view, "我的位置");
        // Takes the screen through to destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** Turned (the screen made again from its saved state), the express home still holds one page. */
    @Test
    public void onePageAfterTurning() {
        ExpressBusHomeActivity first = start(ExpressBusHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExpressBusHomeActivity.class));
        // recreate rebuilds the activity from its saved state, as turning the screen does.
        ExpressBusHomeActivity home = controller(first).recreate().get();
        waitText(home, R.id.start_poi_view, "我的位置");
        // Exactly one child in fragment_layout means restoring did not add a second page over the
        // first.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.fragment_layout)).getChildCount());
    }
}
