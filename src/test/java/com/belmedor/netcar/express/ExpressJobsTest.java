package com.belmedor.netcar.express;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.belmedor.AppTestRunner;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.activity.ExpressBus.AllLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.ExpressBusHomeActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusDetailActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusTicketBuyingActivity;
import com.belmedor.netcar.activity.ExpressBus.RefundActivity;
import com.belmedor.netcar.activity.ExpressBus.RefundListActivity;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.TransactionDetailActivity;
import com.belmedor.netcar.model.LineBusSiteModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.server.Store;
import com.belmedor.tmbus.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.belmedor.TestSupport.*;
import static com.belmedor.netcar.express.ExpressSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N11-N16: the express-bus jobs, from the home page's entry, against the stand-in. */
@RunWith(AppTestRunner.class)
public class ExpressJobsTest {
    private Store store;
    /**
     * The signed-in user record. Its balance field is compared before and after paying, so the
     * tests expect the store's balance changes to show on this object.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        // The store is reset before signing in, so the user signs in against freshly seeded data.
        store = freshStore();
        user = signIn();
    }

    /** The express home as the home page's "大站快车" entry opens it. */
    private ExpressBusHomeActivity openExpressHome() {
        // Goes through MainActivity so the express home is reached by the intent the home page
        // entry builds, not by one the test makes.
        MainActivity main = home();
        entry(main, "大站快车");
        return follow(main, ExpressBusHomeActivity.class);
    }

    @Test
    public void N11_expressHome() {
        // The order is placed before the screen opens, so the itinerary list loaded on opening has
        // one trip to show.
        String order = paidOrder(1, day(1));
        ExpressBusHomeActivity home = openExpressHome();
        assertEquals("快车", text(home, R.id.title_view));
        waitText(home, R.id.start_poi_view, "我的位置");

        ListView lines = home.findViewById(R.id.recommend_line_bus_listview);
        waitFor("recommended lines", () -> lines.getAdapter().getCount() == 1);
        View k101 = row(lines, 0);
        assertEquals("K101  【汉峪金谷-济南站】", text(k101, R.id.line_bus_name));
        assertEquals("奥体中心", text(k101, R.id.item_start_station_name));
        // This line shows both a discounted and an original fare.
        assertEquals("¥6.00", text(k101, R.id.discount_price_view));
        assertEquals("¥7.50", text(k101, R.id.original_price_view));

        ListView trips = home.findViewById(R.id.my_itinerary_listView);
        waitFor("my itinerary", () -> trips.getAdapter().getCount() == 1);
        assertEquals("K101", text(row(trips, 0), R.id.line_no));
        assertEquals("奥体中心 ─ 泉城广场", text(row(trips, 0), R.id.start_end_station_view));
        clickItem(trips, 0);
        // Tapping the trip starts the next screen with the same id that paidOrder returned.
        assertEquals(order, shadowOf(home).getNextStartedActivity().getStringExtra("orderId"));

        clickItem(lines, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LineBusDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The line row passes its line id and boarding stop id in the intent.
        assertEquals("fl1", detail.getStringExtra("id"));
        assertEquals("fs2", detail.getStringExtra("upid"));
        click(home, R.id.tv_see_all_line);
        assertEquals(AllLineBusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void N12_allLinesWithFilter() {
        ExpressBusHomeActivity home = openExpressHome();
        click(home, R.id.tv_see_all_line);
        AllLineBusActivity all = follow(home, AllLineBusActivity.class);
        ListView list = ((PullToRefreshListView) all.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // rows start at 1, after the list's header row
        waitFor("all lines", () -> list.getAdapter().getCount() == 1 + 3);
        assertEquals("K101  【汉峪金谷-济南站】", text(row(list, 1), R.id.line_bus_name));
        assertEquals("K205", text(row(list, 3), R.id.line_bus_name));
        // The third line has no original fare, so that view is hidden.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.original_price_view).getVisibility());

        EditText keyword = all.findViewById(R.id.keyword_view);
        keyword.setText("k10");
        // The lower-case keyword still matches, leaving the header plus two lines.
        assertEquals(1 + 2, list.getAdapter().getCount());
        keyword.setText("X9");
        // A keyword matching no line shows the empty view with its tip.
        assertEquals(View.VISIBLE, all.findViewById(R.id.no_result_data_view).getVisibility());
        assertEquals("没有找到合适的结果", text(all, R.id.tips_view));
        click(all, R.id.delete_keyword_btn);
        // Clearing the keyword restores all three lines.
        assertEquals(1 + 3, list.getAdapter().getCount());

        // Position 2 is the second line because the header takes position 0, so fl2 is expected.
        clickItem(list, 2);
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals("fl2", detail.getStringExtra("id"));
    }

    @Test
    public void N13_searchExpressLines() {
        ExpressBusHomeActivity home = openExpressHome();
        waitText(home, R.id.start_poi_view, "我的位置");
        // Tapping the end field opens the place picker, while the start stays on my location.
        click(home, R.id.end_poi_view);
        SelectAddressActivity select = follow(home, SelectAddressActivity.class);
        ((EditText) select.findViewById(R.id.keyword_view)).setText("泉城");
        ListView results = select.findViewById(R.id.search_result_listView);
        waitFor("poi results", () -> results.getAdapter().getCount() == 1);
        clickItem(results, 0);

        // The line search runs after the pick, so the test waits until the picker has started the
        // next screen.
        waitFor("lines searched", () -> shadowOf(select).peekNextStartedActivity() != null);
        SearchLineBusActivity found = follow(select, SearchLineBusActivity.class);
        // The title ends with the chosen end place.
        assertTrue(text(found, R.id.title_down_message).endsWith("泉城广场"));
        assertEquals(View.GONE, found.findViewById(R.id.no_data_layout).getVisibility());
        ListView list = found.findViewById(R.id.pull_refresh_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("泉城广场", text(row(list, 0), R.id.item_end_station_name));
        assertEquals("¥4.00", text(row(list, 0), R.id.discount_price_view));
        clickItem(list, 0);
        Intent detail = shadowOf(found).getNextStartedActivity();
        // The found row's boarding and alighting stop ids travel to the detail screen as upid and
        // downid.
        assertEquals("fs2", detail.getStringExtra("upid"));
        assertEquals("fs4", detail.getStringExtra("downid"));
    }

    /**
     * Builds the intent the search screens send to the line detail; ExpressRulesTest reuses it.
     */
    static Intent detail(String lineId, String up, String down) {
        return new Intent(RuntimeEnvironment.getApplication(), LineBusDetailActivity.class)
                .putExtra("id", lineId).putExtra("upid", up).putExtra("downid", down);
    }

    @Test
    public void N14_lineDetailAndStops() {
        LineBusDetailActivity detail = start(LineBusDetailActivity.class, detail("fl1", "fs2", "fs4"));
        waitText(detail, R.id.title_view, "K101");
        ListView stops = detail.findViewById(R.id.site_listview);
        // K101 has five stops.
        assertEquals(5, stops.getAdapter().getCount());
        // the stops the search matched are preselected
        assertEquals(View.VISIBLE, row(stops, 1).findViewById(R.id.tv_go).getVisibility());
        // This is the boarding time on the first shift.
        assertEquals("预计07:15", text(row(stops, 1), R.id.line_bus_site_time));
        MapView map = detail.findViewById(R.id.map);
        // The map is drawn after the route is loaded, so the marker count is polled.
        waitFor("route drawn", () -> map.getMap().getMapScreenMarkers().size() >= 2);

        RecyclerView shifts = detail.findViewById(R.id.recyclerView);
        // Under Robolectric the RecyclerView has no size until it is measured and laid out.
        // Without a layout it creates no view holders, and findViewHolderForAdapterPosition would
        // return null.
        shifts.measure(0, 0);
        shifts.layout(0, 0, 1000, 200);
        assertEquals(2, shifts.getAdapter().getItemCount());
        // Picks the second shift; the stop times then follow that shift.
        shifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("预计17:45", text(row(stops, 1), R.id.line_bus_site_time));

        // a new boarding stop, then an alighting stop before it: the two swap
        clickItem(stops, 3);
        clickItem(stops, 2);
        click(detail, R.id.bottom_layout);
        // After the swap, the boarding stop is 燕山立交 at 18:00 on the second shift and the alighting
        // stop is 泉城广场. The line's first stop travels as startStation.
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(LineBusTicketBuyingActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("17:30", buy.getStringExtra("flight"));
        assertEquals("燕山立交", ((LineBusSiteModel) buy.getSerializableExtra("upStation")).getName());
        assertEquals("预计18:00", ((LineBusSiteModel) buy.getSerializableExtra("upStation")).getTime());
        assertEquals("泉城广场", ((LineBusSiteModel) buy.getSerializableExtra("downStation")).getName());
        assertEquals("汉峪金谷", ((LineBusSiteModel) buy.getSerializableExtra("startStation")).getName());
    }

    @Test
    public void N15_buyTicketsByDate() {
        LineBusDetailActivity detail = start(LineBusDetailActivity.class, detail("fl1", "fs2", "fs4"));
        waitText(detail, R.id.title_view, "K101");
        click(detail, R.id.bottom_layout);
        LineBusTicketBuyingActivity buy = follow(detail, LineBusTicketBuyingActivity.class);
        // 4.00 is the fare from fs2 to fs4 for one rider on one day.
        waitText(buy, R.id.price_view, "4.00元");
        assertEquals("奥体中心", text(buy, R.id.start_station_view));
        // Day 1 has 20 seats left.
        assertTrue(dayCell(buy, day(1)).getText().toString().contains("余20"));

        clickDay(buy, day(1));
        // One day at 4.00, less the 3.00 coupon, gives 1.00.
        waitText(buy, R.id.total_price_view, "¥1.00");
        assertEquals("3元拼车券", text(buy, R.id.select_yhq_view));
        clickDay(buy, day(2));
        // Two days make 8.00, still below the 10.00 the 5.00 coupon needs, so 8.00 less 3.00 gives
        // 5.00.
        waitText(buy, R.id.total_price_view, "¥5.00");
        click(buy, R.id.ride_plus_btn);
        // 2 riders x 2 days x 4.00 = 16.00, less the best coupon (5.00 from 10.00)
        waitText(buy, R.id.total_price_view, "¥11.00");
        assertEquals("5元拼车券", text(buy, R.id.select_yhq_view));

        // The balance is kept in cents, so the 11.00 paid below shows as a drop of 1100.
        int balance = user.get("balance").getAsInt();
        click(buy, R.id.buy_btn);
        Intent status = payFromBalance(buy, OrderStatusActivity.class);
        String orderId = status.getStringExtra("orderId");
        JsonObject order = store.find("carpool_orders", "id", orderId);
        assertEquals(3, order.get("status").getAsInt());
        // Count is riders times days: 2 x 2 = 4 tickets.
        assertEquals(4, order.get("count").getAsInt());
        assertEquals(balance - 1100, user.get("balance").getAsInt());
        // The purchase marks coupon c1 as used.
        assertEquals(1, store.find("carpool_coupons", "id", "c1").get("used").getAsInt());

        // The intent caught by payFromBalance is started for real to check the status page.
        OrderStatusActivity page = start(OrderStatusActivity.class, status);
        waitText(page, R.id.select_yhq_view, "交易详情");
        assertEquals("奥体中心", text(page, R.id.start_station_view));
    }

    @Test
    public void N16_tradeDetailRefundByDays() {
        // Read before paidOrder, which pays 12.00 from the balance (one rider, three days at
        // 4.00).
        int balance = user.get("balance").getAsInt();
        String orderId = paidOrder(1, day(1), day(2), day(5));
        OrderStatusActivity page = start(OrderStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class).putExtra("orderId", orderId));
        waitText(page, R.id.select_yhq_view, "交易详情");
        click(page, R.id.select_yhq_view);
        TransactionDetailActivity trade = follow(page, TransactionDetailActivity.class);
        waitText(trade, R.id.tv_transaction_lineno, "K101");
        assertEquals("3", text(trade, R.id.tv_tickets_purchased_days));
        assertEquals("¥12.00元", text(trade, R.id.tv_transaction_pay_money));
        // Boarding at fs2 on the 07:00 shift is at 07:15 on the first day.
        assertEquals(day(1) + " 07:15", text(trade, R.id.tv_boarding_time));
        // There are no refunds yet, so the link to the refund list stays hidden.
        assertEquals(View.GONE, trade.findViewById(R.id.refund_list_layout).getVisibility());

        click(trade, R.id.right_btn);
        waitFor("refund screen", () -> shadowOf(trade).peekNextStartedActivity() != null);
        RefundActivity refund = follow(trade, RefundActivity.class);
        clickDay(refund, day(1));
        // each pick asks the stand-in for the amount: the next pick once this one is shown
        waitText(refund, R.id.tv_refund_money, "4.00");
        clickDay(refund, day(5));
        // Two days at 4.00 each gives 8.00.
        waitText(refund, R.id.tv_refund_money, "8.00");
        assertEquals("已选2天", text(refund, R.id.tv_check_day));
        click(refund, R.id.login_btn);
        waitForToast("退票成功");
        assertTrue(refund.isFinishing());
        JsonObject order = store.find("carpool_orders", "id", orderId);
        assertEquals(4, order.get("status").getAsInt());
        assertEquals(1, order.get("currentCount").getAsInt());
        // 1200 paid minus 800 refunded leaves the balance 400 lower, and one of the three days
        // remains.
        assertEquals(balance - 400, user.get("balance").getAsInt());

        // The trade screen is paused and resumed so it can show the refunds; the test then waits
        // for the link to appear.
        controller(trade).pause().resume();
        waitFor("refunds shown", () -> trade.findViewById(R.id.refund_list_layout).getVisibility() == View.VISIBLE);
        // Two days were refunded.
        assertEquals("2", text(trade, R.id.tv_refund_number));
        click(trade, R.id.refund_list_layout);
        RefundListActivity records = follow(trade, RefundListActivity.class);
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // The list holds the header row plus one refund record covering both days.
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertEquals("退款成功", text(row(list, 1), R.id.item_tv_refund_type));
        assertEquals("2", text(row(list, 1), R.id.item_tv_refund_day_number));
        click(records, R.id.back_view);
        assertTrue(records.isFinishing());
        // Back closes only the record list, returning to the trade screen.
        assertFalse(trade.isFinishing());
    }
}
