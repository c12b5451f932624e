package com.belmedor.netcar.carpool;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belmedor.AppTestRunner;
import com.belmedor.base.util.Contects;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.TradeDetailsActivity;
import com.belmedor.netcar.fragment.FragmentCarPool;
import com.belmedor.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.belmedor.TestSupport.*;
import static com.belmedor.netcar.carpool.CarpoolJobsTest.line;
import static com.belmedor.netcar.carpool.CarpoolJobsTest.order;
import static com.belmedor.netcar.carpool.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the carpool jobs rest on: join cutoff, seats, refund window and fee, coupon choice, paying, quitting. */
@RunWith(AppTestRunner.class)
public class CarpoolRulesTest {
    private Store store;

    @Before
    public void setUp() {
        store = freshStore();
        signIn();
    }

    /**
     * Starts the join screen and waits until the start station is filled, the sign that the line's
     * details have loaded.
     */
    private CarPoolJoinActivity join(String lineId) {
        CarPoolJoinActivity join = start(CarPoolJoinActivity.class, line(lineId));
        waitFor("line details", () -> !text(join, R.id.start_station_view).isEmpty());
        return join;
    }

    /** Within 3 minutes of the start a line sells no more: the stand-in refuses and the button launches a new carpool. */
    @Test
    public void joiningStopsThreeMinutesBeforeTheStart() {
        // A start two minutes away falls inside the three-minute cutoff, so sales stop. The join
        // button then offers a new carpool from the same start station.
        find(store, "carpool_lines", "cp8001").addProperty("startTime", inMinutes(2));
        CarPoolJoinActivity join = join("cp8001");
        waitText(join, R.id.title_view, "停止售票");
        waitForToast("该行程已停止售票");
        click(join, R.id.join_btn);
        CarPoolActivity launch = follow(join, CarPoolActivity.class);
        assertEquals("奥体中心站", text(launch, R.id.start_poi_view));
    }

    /** Seats: the bus's seats once one is sent (sold out at the limit), the undispatched limit before, enforced by the stand-in. */
    @Test
    public void seatsCountAgainstTheBusOrTheUndispatchedLimit() {
        JsonObject dispatched = find(store, "carpool_lines", "cp8002");
        // At 19 people with a bus assigned, the line shows sold out. Back at 12 with the bus
        // removed, the remaining tickets count against LINE_COUNT_MAX_NOTDISPATCH instead.
        dispatched.addProperty("people", 19);
        CarPoolJoinActivity full = join("cp8002");
        waitText(full, R.id.title_view, "已售罄");

        dispatched.addProperty("people", 12);
        dispatched.remove("bus");
        CarPoolJoinActivity noBus = join("cp8002");
        waitText(noBus, R.id.title_view, "购票乘车");
        assertEquals("剩余" + (Contects.LINE_COUNT_MAX_NOTDISPATCH - 12) + "张票", text(noBus, R.id.tips_carpool_counts_min_view));

        // With two seats left, a second rider is accepted. A third is refused with a toast naming
        // the two remaining, and the count stays at 2.
        find(store, "carpool_lines", "cp8001").addProperty("people", Contects.LINE_COUNT_MAX_NOTDISPATCH - 2);
        CarPoolJoinActivity open = join("cp8001");
        waitText(open, R.id.tips_carpool_counts_min_view, "拼够" + Contects.LINE_COUNT_MIN + "人");
        click(open, R.id.ride_plus_btn);
        waitText(open, R.id.ride_counts_view, "2");
        click(open, R.id.ride_plus_btn);
        waitForToast("余票不足，剩余2张");
        assertEquals("2", text(open, R.id.ride_counts_view));
    }

    /** Refunds stop LINE_TIME_TOSTART (15) minutes before the start; within the last hour they cost a 20% fee. */
    @Test
    public void refundWindowAndFee() {
        JsonObject line = find(store, "carpool_lines", "cp8002");
        // Five minutes before the start is inside the 15-minute cutoff, so the refund is refused.
        // At 30 minutes it is allowed but falls inside the last hour, so the 20% fee turns 4000
        // into 3200 and the balance becomes 20000 + 3200.
        line.addProperty("startTime", inMinutes(5));
        OrderStatusActivity late = start(OrderStatusActivity.class, order("o9001"));
        waitText(late, R.id.button_btn_view, "乘车凭证");
        click(late, R.id.select_yhq_view);
        waitForToast("已过退票时间，无法进行退票");

        line.addProperty("startTime", inMinutes(30));
        OrderStatusActivity soon = start(OrderStatusActivity.class, order("o9001"));
        waitText(soon, R.id.button_btn_view, "乘车凭证");
        click(soon, R.id.select_yhq_view);
        waitFor("refund popup", () -> popup() != null && popup().findViewById(R.id.refund_btn) != null);
        assertEquals("¥40.00", text(popup(), R.id.total_pay_view));
        assertEquals("¥32.00", text(popup(), R.id.total_refund_view));
        popup().findViewById(R.id.refund_btn).performClick();
        waitFor("refunded", () -> num(find(store, "carpool_orders", "o9001"), "status") == 5);
        assertEquals(20000 + 3200, num(find(store, "users", "10001"), "balance"));
    }

    /** The stand-in picks the largest coupon the total qualifies for; expired and used ones never. */
    @Test
    public void bestUsableCouponIsChosen() {
        // At ¥8 for one seat the 5元 coupon does not qualify, so the 3元 one gives 8 − 3 = ¥5.00.
        // Two seats make ¥16, which qualifies for 5元: 16 − 5 = ¥11.00.
        find(store, "carpool_lines", "cp8001").addProperty("realPrice", 800);
        CarPoolJoinActivity join = join("cp8001");
        waitText(join, R.id.select_yhq_view, "3元拼车券");
        waitText(join, R.id.total_price_view, "¥5.00");
        click(join, R.id.ride_plus_btn);
        waitText(join, R.id.select_yhq_view, "5元拼车券");
        waitText(join, R.id.total_price_view, "¥11.00");
    }

    /** A balance below the amount pays nothing; an order left unpaid (Alipay) blocks the next one until handled. */
    @Test
    public void shortBalanceAndUnpaidOrders() {
        // A balance of 100 is below the 700 total, so paying from the balance fails and the store
        // keeps its two orders.
        find(store, "users", "10001").addProperty("balance", 100);
        CarPoolJoinActivity join = join("cp8001");
        waitText(join, R.id.total_price_view, "¥7.00");
        click(join, R.id.join_btn);
        Dialog pay = payDialog();
        pay.findViewById(R.id.rb_pay_balance).performClick();
        pay.findViewById(R.id.tv_pay_sure).performClick();
        waitForToast("当前余额无法完成支付");
        assertEquals(2, store.list("carpool_orders").size());

        click(join, R.id.join_btn);
        pay = payDialog();
        pay.findViewById(R.id.rb_pay_alipay).performClick();
        pay.findViewById(R.id.tv_pay_sure).performClick();
        // Choosing Alipay adds a third order that stays at status 1, and the line is then expected
        // to count 6 people.
        waitFor("unpaid order", () -> store.list("carpool_orders").size() == 3);
        waitForToast("重复请求");
        assertEquals(1, num(store.list("carpool_orders").get(2).getAsJsonObject(), "status"));
        assertEquals(6, num(find(store, "carpool_lines", "cp8001"), "people"));

        // A further join meets the unpaid order. The dialog's positive button opens the order list
        // with fromType set to Contects.carpooling.
        click(join, R.id.join_btn);
        waitFor("unpaid order dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(text(warn.findViewById(R.id.txt_msg), R.id.txt_msg).contains("未支付订单"));
        warn.findViewById(R.id.btn_pos).performClick();
        // That intent is read from the application's shadow and compared by its class name string.
        Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belmedor.tmbus.activity.MyOrderListActivity", orders.getComponent().getClassName());
        assertEquals(Contects.carpooling, orders.getStringExtra("fromType"));
    }

    /** Until a bus is sent a rider may quit, a formed group too: the order is closed, the seats and the money go back as a refund. */
    @Test
    public void quittingUntilABusIsSent() {
        // A paid one-seat order on cp8003 is added so the quit button is offered. people is read
        // first so the returned seat can be checked.
        store.list("carpool_orders").add(JsonParser.parseString("{id:'o7001',userId:'10001',lineId:'cp8003',status:3,payType:3,count:1,"
                + "currentCount:1,refoundCount:0,orderAmount:1200,payAmount:1200,preferentialAmount:0,refunds:[]}"));
        JsonObject line = find(store, "carpool_lines", "cp8003");
        int people = num(line, "people");
        OrderStatusActivity status = start(OrderStatusActivity.class, order("o7001"));
        waitText(status, R.id.title_view, "已成团,待派车");
        click(status, R.id.quit_carpool_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitForToast("退出拼车成功");
        waitText(status, R.id.title_view, "已退出拼车");
        assertEquals("已退1人车票", text(status, R.id.message_title_view));
        assertEquals(10, num(find(store, "carpool_orders", "o7001"), "status"));
        assertEquals(people - 1, num(line, "people"));
        // The 1200 paid comes back to the balance, 20000 + 1200 = 21200, and shows as ¥12.00 in
        // the trade details.
        assertEquals(21200, num(find(store, "users", "10001"), "balance"));
        click(status, R.id.select_yhq_view);
        TradeDetailsActivity trade = follow(status, TradeDetailsActivity.class);
        waitText(trade, R.id.refund_tickets_value_view, "退1张票,退12.00元");
    }

    /** A place picked on the home page survives the resume that follows; later resumes refresh the page again. */
    @Test
    public void homePageKeepsAPickOnlyUntilTheNextResume() {
        // setup() takes the host through create, start and resume. commitNow attaches the page at
        // once, so its views can be found right away.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentCarPool page = new FragmentCarPool();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor("my location", () -> text(host.get(), R.id.start_poi_view).contains("我的位置"));
        // The result is delivered while paused, as Android delivers results before onResume, so
        // the next resume must keep the pick instead of refreshing.
        host.pause();
        page.onActivityResult(Contects.REQUEST_CHOOSE_START_STATION, Contects.RESULT_CHOOSE_START_AND_END_STATION,
                new Intent().putExtra("model", place("泉城广场", 36.6615, 117.0215)));
        host.resume();
        assertEquals("泉城广场", text(host.get(), R.id.start_poi_view));
        // A second pause and resume refreshes the start back to the current location.
        host.pause().resume();
        assertTrue(text(host.get(), R.id.start_poi_view).contains("我的位置"));
        // The host is torn down in lifecycle order.
        host.pause().stop().destroy();
    }
}
