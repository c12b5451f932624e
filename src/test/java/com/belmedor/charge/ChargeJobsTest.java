/*
 * Runs the charging jobs end to end through their screens: watching and stopping a charge, paying
 * an order with a coupon, points and balance, the monthly bill, coupons, points records, charge
 * messages, cars, and the discover tab. Each test seeds or edits records in the shared store
 * through runningCharge(), unpaidOrder() or store.list(), then opens the screen from the home or
 * mine page. It waits for the answers to be shown, and checks both the text on screen and the
 * records the requests left in the store. Where one screen starts another for a result, the test
 * starts the second screen itself and passes its result back with receiveResult.
 */
package com.belmedor.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.charge.activity.CarAddActivity;
import com.belmedor.charge.activity.CarListActivity;
import com.belmedor.charge.activity.ChargeCouponActivity;
import com.belmedor.charge.activity.ChargeExpiredCouponActivity;
import com.belmedor.charge.activity.ChargeMessageActivity;
import com.belmedor.charge.activity.ChargeNewsDetailNewActivity;
import com.belmedor.charge.activity.ChargeOrderActivity;
import com.belmedor.charge.activity.ChargeOrderDetailActivity;
import com.belmedor.charge.activity.ChargingDetailsNewActivity;
import com.belmedor.charge.activity.CheckJiFenActivity;
import com.belmedor.charge.activity.IntegralCommercialCastleActivity;
import com.belmedor.charge.activity.MonthlyBillActivity;
import com.belmedor.charge.model.CarBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charging jobs C2..C9 (JOBS.md), driven through their screens against the stand-in. */
@RunWith(AppTestRunner.class)
public class ChargeJobsTest extends ChargeTestBase {

    /** A charge running on PILE, as the stand-in keeps one after it has started. */
    JsonObject runningCharge(String orderNo, int type, double value) {
        // Builds the record of a charge already under way on PILE and adds it to the store's
        // charge_charges list. It returns that same object so a test can compare its fields, such
        // as startTime, with the records made later. Status is set to 4, energy and minutes to
        // zero and state of charge to 20; type and value are stored as given.
        JsonObject c = new JsonObject();
        c.addProperty("orderNo", orderNo);
        c.addProperty("userId", TestSupport.USER_ID);
        c.addProperty("branchSno", PILE);
        c.addProperty("branchName", "1号快充枪");
        c.addProperty("chargerNo", "c101");
        c.addProperty("parkNo", "A01");
        c.addProperty("stationName", "历下区政务中心充电站");
        c.addProperty("type", type);
        c.addProperty("value", value);
        c.addProperty("status", 4);
        c.addProperty("kwh", 0.0);
        c.addProperty("minutes", 0);
        c.addProperty("soc", 20);
        // The start is set five minutes before now in yyyy-MM-dd HH:mm:ss, which is why C2 reads 5
        // as the time charged.
        c.addProperty("startTime", DateTimeUitl.long2String(System.currentTimeMillis() - 5 * 60 * 1000L, "yyyy-MM-dd HH:mm:ss"));
        store.list("charge_charges").add(c);
        return c;
    }

    /**
     * The order and message screens wrap their ListView in a PullToRefreshListView; rows are read
     * from its refreshable view.
     */
    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
    }

    @Test
    public void C2_watchAndStopACharge() {
        JsonObject charge = runningCharge("C2001", 0, 0);
        // the app's 充电 tab finds the charge running and opens it
        MainActivity main = home();
        // Opening tab 2 makes the home page find the running charge and start its detail screen by
        // itself, which the wait catches.
        tab(main, 2);
        waitFor("the running charge", () -> shadowOf(main).peekNextStartedActivity() != null);
        ChargingDetailsNewActivity a = follow(main, ChargingDetailsNewActivity.class);
        waitFor("a reading", () -> !text(a, R.id.tv_current_amount).isEmpty());
        // each readout in its own view: energy, time charged, time left; money in yuan
        assertEquals("2.5", text(a, R.id.tv_current_amount));
        assertEquals("5", text(a, R.id.tv_charging_time));
        assertEquals("35", text(a, R.id.tv_remaining_time));
        // The 3.00 total is the 2.00 charge plus the 1.00 service fee, and it matches the 300 fen
        // order price checked after stopping.
        assertEquals("3.00", text(a, R.id.tv_all_electric));
        assertEquals("2.00元", text(a, R.id.tv_charge_money));
        assertEquals("1.00元", text(a, R.id.tv_servicefee_money));
        assertEquals("正在充电", text(a, R.id.tv_charge_type));

        // Stopping asks for confirmation; after the dialog's positive button the order detail
        // screen opens for the same order number.
        click(a, R.id.tv_stop_charge);
        click(dialog().getWindow().getDecorView(), com.belmedor.base.R.id.btn_pos);
        waitFor("the order detail", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("C2001", nextStarted(a, ChargeOrderDetailActivity.class).getStringExtra("orderNo"));
        JsonObject order = find("charge_orders", "id", "C2001");
        // The stop leaves an unpaid order: status 0, a price of 300 fen, and an unpaid wallet
        // order under the same number.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(300, order.get("price").getAsLong());
        // the order and its message keep the time the charge started
        assertEquals(charge.get("startTime"), order.get("insTime"));
        assertEquals(charge.get("startTime"), find("charge_messages", "orderId", "C2001").get("insTime"));
        assertFalse(find("wallet_orders", "orderNo", "C2001").get("paid").getAsBoolean());
        // Exactly one message exists for the order, so stopping does not add a second one.
        assertEquals(1, countOf("charge_messages", "orderId", "C2001"));
    }

    @Test
    public void C3_payAnOrderWithCouponPointsAndBalance() {
        // A 1500 fen order dated now is added; the list then holds four orders, and this one shows
        // in row 1 as unpaid.
        unpaidOrder("C3001", 1500, DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        ChargeOrderActivity orders = fromMine(R.id.tv_my_order, ChargeOrderActivity.class);
        waitFor("the orders", () -> count(list(orders)) == 4);
        assertEquals("未支付", text(row(list(orders), 1), R.id.tv_order_type));
        tapRow(list(orders), 1);
        ChargeOrderDetailActivity d = follow(orders, ChargeOrderDetailActivity.class);
        // Before any deduction the amount due is the 1500 fen order in yuan, 15.00.
        waitFor("the detail", () -> text(d, R.id.tv_true_pay_money).equals("￥15.00元"));

        click(d, R.id.dk_layout);
        // The coupon screen is started with the very Intent the detail asked for. Row 0 is tapped
        // there, and the result that screen set is handed back to the detail through
        // receiveResult, since Robolectric does not pass results between activities on its own.
        Intent pickCoupon = nextStarted(d, ChargeCouponActivity.class);
        ChargeCouponActivity coupons = start(ChargeCouponActivity.class, pickCoupon);
        waitFor("the coupons", () -> count((ListView) coupons.findViewById(R.id.coupon_listview)) == 2);
        tapRow((ListView) coupons.findViewById(R.id.coupon_listview), 0);
        shadowOf(d).receiveResult(pickCoupon, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // The first coupon takes 5.00 off, so 15.00 becomes 10.00.
        assertEquals("￥10.00元", text(d, R.id.tv_true_pay_money));

        click(d, R.id.jf_layout);
        Intent pickPoints = nextStarted(d, CheckJiFenActivity.class);
        // The points picker receives the amount left after the coupon, 10.00, as its money extra.
        assertEquals("10.00", pickPoints.getStringExtra("money"));
        CheckJiFenActivity points = start(CheckJiFenActivity.class, pickPoints);
        waitFor("the points rule", () -> !text(points, R.id.tv_note).isEmpty());
        ((EditText) points.findViewById(R.id.ed_jifen)).setText("200");
        // 200 points are entered; at 100 points to the yuan they take 2.00 off, so 10.00 becomes
        // 8.00.
        click(points, R.id.btn_sure);
        shadowOf(d).receiveResult(pickPoints, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        assertEquals("￥8.00元", text(d, R.id.tv_true_pay_money));

        click(d, R.id.tv_pay);
        // The dialog is only used once it is showing and holds the balance option.
        waitFor("the pay dialog", () -> dialog() != null && dialog().isShowing()
                && dialog().findViewById(com.belmedor.base.R.id.rb_pay_balance) != null);
        Dialog pay = dialog();
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.rb_pay_balance);
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.tv_pay_sure);
        // the screen reloads 3 s after the payment's answer
        waitFor("the paid detail", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return d.findViewById(R.id.tv_pay).getVisibility() == View.GONE;
        });
        // After the reload the detail still shows both deductions: 5.00 from the coupon and 2.00
        // from the 200 points.
        assertEquals("已抵扣￥5.00元", text(d, R.id.tv_dk_type));
        assertEquals("已抵扣￥2.00元", text(d, R.id.tv_jf_type));
        // The balance in fen drops by the 800 fen still owed. The coupon's ticketState becomes 1,
        // the user keeps 300 points after the 200 used, and the wallet order is marked paid.
        assertEquals(20000 - 800, balance());
        assertEquals(1, find("charge_coupons", "ticketCode", "CD2026001").get("ticketState").getAsInt());
        assertEquals(300, find("users", "id", TestSupport.USER_ID).get("integral").getAsLong());
        assertTrue(find("wallet_orders", "orderNo", "C3001").get("paid").getAsBoolean());
    }

    @Test
    public void C4_monthlyBill() {
        // The first two orders in the store are removed, so this month's bill covers only the 1200
        // fen order added next.
        store.list("charge_orders").remove(0);
        store.list("charge_orders").remove(0);
        unpaidOrder("C4001", 1200, DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        ChargeOrderActivity orders = fromMine(R.id.tv_my_order, ChargeOrderActivity.class);
        click(orders, R.id.right_btn);
        MonthlyBillActivity bill = follow(orders, MonthlyBillActivity.class);
        ListView rows = bill.findViewById(R.id.month_bill_listview);
        waitFor("this month", () -> count(rows) == 1);
        // 12.00 is the 1200 fen order in yuan, and it is the month's one charge.
        assertEquals("12.00", text(bill, R.id.tv_charge_price));
        assertEquals("1", text(bill, R.id.tv_charge_number));
        assertEquals("10.0", text(bill, R.id.tv_power_number));

        // another month, two years back (tap the top of the year wheel), has no charges: no rows left over
        click(bill, R.id.right_btn);
        // The month picker is a dialog; a down and up touch at the top of the year wheel moves the
        // year, and Submit applies the choice.
        View picker = dialog().getWindow().getDecorView();
        View year = picker.findViewById(com.bigkoo.pickerview.R.id.year);
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        click(picker, com.bigkoo.pickerview.R.id.btnSubmit);
        // The chosen month now differs from the current one, so the button no longer shows today's
        // yyyy-MM.
        assertFalse(text(bill, R.id.right_btn).equals(DateTimeUitl.getCurrentDate("yyyy-MM")));
        waitFor("the empty month", () -> text(bill, R.id.tv_charge_number).equals("0"));
        // The earlier month's row is cleared when the new month has no charges.
        assertEquals(0, count(rows));
    }

    @Test
    public void C5_validAndExpiredCoupons() {
        // Two valid coupons are listed, the first a 5-yuan one still unused.
        ChargeCouponActivity valid = fromMine(R.id.youhui_layout, ChargeCouponActivity.class);
        ListView list = valid.findViewById(R.id.coupon_listview);
        waitFor("the coupons", () -> count(list) == 2);
        assertEquals("5元充电券", text(row(list, 0), R.id.coupon_name_view));
        assertEquals("未使用", text(row(list, 0), R.id.status_view));

        // The expired screen also lists two coupons: row 0 expired and row 1 used.
        click(valid, R.id.tv_guoqi);
        ChargeExpiredCouponActivity expired = follow(valid, ChargeExpiredCouponActivity.class);
        ListView old = expired.findViewById(R.id.coupon_listview);
        waitFor("the expired coupons", () -> count(old) == 2);
        assertEquals("已失效", text(row(old, 0), R.id.status_view));
        assertEquals("已使用", text(row(old, 1), R.id.status_view));
    }

    @Test
    public void C6_pointsRecordsAndPicker() {
        IntegralCommercialCastleActivity mall = fromMine(R.id.jifen_layout, IntegralCommercialCastleActivity.class);
        ListView records = mall.findViewById(R.id.integral_listview);
        waitFor("the records", () -> count(records) == 2);
        // The mall shows the user's 500 points and two records, the first worth +200.
        assertEquals("500", text(mall, R.id.tv_integral));
        assertEquals("消费积分", text(row(records, 0), R.id.tv_title));
        assertEquals("+200", text(row(records, 0), R.id.tv_value));

        Intent intent = new Intent(app(), CheckJiFenActivity.class).putExtra("money", "12.00");
        CheckJiFenActivity picker = start(CheckJiFenActivity.class, intent);
        waitFor("the points rule", () -> !text(picker, R.id.tv_note).isEmpty());
        EditText input = picker.findViewById(R.id.ed_jifen);
        // The picker turns points into money as they are typed: 250 points give 2.50.
        input.setText("250");
        assertEquals("2.50", text(picker, R.id.ed_money));
        // A count above what the user holds is cut back to the 500 available, worth 5.00, which is
        // under the 12.00 passed in.
        input.setText("9999");
        assertEquals("500", input.getText().toString());
        assertEquals("5.00", text(picker, R.id.ed_money));
        click(picker, R.id.btn_sure);
        // Confirming returns the points as the int extra jifennumber.
        assertEquals(500, shadowOf(picker).getResultIntent().getIntExtra("jifennumber", 0));
    }

    @Test
    public void C7_chargeMessagesAndDetail() {
        ChargeMessageActivity messages = fromMine(R.id.tv_message, ChargeMessageActivity.class);
        waitFor("the messages", () -> count(list(messages)) == 2);
        // Row 1 is the charge-finished message; its detail shows the order number, the station, 30
        // minutes and 18.00.
        assertEquals("充电完成", text(row(list(messages), 1), R.id.tv_message_title));
        tapRow(list(messages), 1);
        ChargeNewsDetailNewActivity detail = follow(messages, ChargeNewsDetailNewActivity.class);
        waitFor("the detail", () -> !text(detail, R.id.tv_order_id).isEmpty());
        assertEquals("202611281830002", text(detail, R.id.tv_order_id));
        assertEquals("奥体中心充电站", text(detail, R.id.tv_station_name));
        assertEquals("30分钟", text(detail, R.id.tv_length));
        assertEquals("¥ 18.00", text(detail, R.id.tv_price));
    }

    @Test
    public void C8_carsAddEditDeleteAndPick() {
        CarListActivity cars = fromMine(R.id.car_list_layout, CarListActivity.class);
        ListView list = cars.findViewById(R.id.car_listview);
        // One car is in the store at first.
        waitFor("the cars", () -> count(list) == 1);

        click(cars, R.id.right_btn);
        CarAddActivity add = follow(cars, CarAddActivity.class);
        ((EditText) add.findViewById(R.id.ed_car_type)).setText("吉利 帝豪EV");
        ((EditText) add.findViewById(R.id.ed_car_number)).setText("鲁A88888");
        click(add, R.id.tv_save);
        // Saving without a production date is refused with a toast, and the screen stays open.
        assertEquals("请选择生产日期", toast());
        click(add, R.id.ed_car_birthday);
        // Submitting the date picker unchanged sets today's date, which is what productDate holds
        // after saving.
        click(dialog().getWindow().getDecorView(), com.bigkoo.pickerview.R.id.btnSubmit);
        ((EditText) add.findViewById(R.id.ed_car_recharge_mileage)).setText("350");
        // iv_defaul marks the new car as default; after saving it, the existing 鲁A12345 no longer
        // has the flag.
        click(add, R.id.iv_defaul);
        click(add, R.id.tv_save);
        waitFor("the saved car", () -> add.isFinishing());
        JsonObject added = find("charge_cars", "carNo", "鲁A88888");
        assertEquals(DateTimeUitl.getCurrentDate("yyyy-MM-dd"), added.get("productDate").getAsString());
        assertEquals(1, added.get("defaul").getAsInt());
        assertEquals(0, find("charge_cars", "carNo", "鲁A12345").get("defaul").getAsInt());

        // Pausing and resuming reloads the list, which then shows both cars with the new one in
        // row 1.
        controller(cars).pause().resume();
        waitFor("two cars", () -> count(list) == 2);
        View second = row(list, 1);
        assertEquals("车牌号码：鲁A88888", text(second, R.id.tv_car_number));
        // The row's edit button opens the same add screen in edit mode, titled for editing; the
        // mileage entered there is stored as the car's life field.
        second.findViewById(R.id.car_edit).performClick();
        CarAddActivity edit = follow(cars, CarAddActivity.class);
        assertEquals("修改爱车", text(edit, R.id.title_view));
        ((EditText) edit.findViewById(R.id.ed_car_recharge_mileage)).setText("360");
        click(edit, R.id.tv_save);
        waitFor("the edit", () -> find("charge_cars", "carNo", "鲁A88888").get("life").getAsString().equals("360"));

        // Deletion runs from an add screen started with the car in row 0 as its bean extra; the
        // right button asks for confirmation, and the positive button removes 鲁A12345 from the
        // store.
        CarAddActivity delete = start(CarAddActivity.class, new Intent(app(), CarAddActivity.class)
                .putExtra("bean", ((CarBean) list.getAdapter().getItem(0))));
        click(delete, R.id.right_btn);
        click(dialog().getWindow().getDecorView(), com.belmedor.base.R.id.btn_pos);
        waitFor("the deletion", () -> find("charge_cars", "carNo", "鲁A12345") == null);

        // Started here with no Intent built by the test, the car list acts as a picker: tapping a
        // row finishes it and returns that car as the bean extra.
        CarListActivity picker = start(CarListActivity.class);
        ListView choices = picker.findViewById(R.id.car_listview);
        waitFor("the cars to pick", () -> count(choices) == 1);
        tapRow(choices, 0);
        assertTrue(picker.isFinishing());
        assertEquals("鲁A88888", ((CarBean) shadowOf(picker).getResultIntent().getSerializableExtra("bean")).getCarNo());
    }

    @Test
    public void C9_discoverActivitiesAndNews() {
        MainActivity host = home();
        // Tab 1 of the home page shows the activities list first.
        tab(host, 1);
        ListView list = host.findViewById(R.id.advisory_listview);
        waitFor("the activities", () -> count(list) == 2);
        assertEquals("新用户充电有礼", text(row(list, 0), R.id.tv_title));
        tapRow(list, 1);
        // Row 1 has no page, so tapping it starts nothing.
        assertNull("an activity without a page opens nothing", shadowOf(host).getNextStartedActivity());
        tapRow(list, 0);
        // Row 0 opens a WebActivity whose url is built on the server named by the tmbus.server
        // system property, with the activity's ids, the user's accId and a token; the check stops
        // at token=.
        String url = nextStarted(host, WebActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(System.getProperty("tmbus.server")
                + "/marketing/activity.html?ticketConfigId=701&activityId=31&accId=10001&token="));

        ((RadioButton) host.findViewById(R.id.charge_find_advisory)).performClick();
        // Switching the radio to news refills the same list with three items; row 1 opens the
        // public page cn2 on the same server.
        waitFor("the news", () -> count(list) == 3 && text(row(list, 1), R.id.tv_title).equals("夜间充电服务费减半"));
        tapRow(list, 1);
        assertEquals(System.getProperty("tmbus.server") + "/user/public/page/cn2",
                nextStarted(host, WebActivity.class).getStringExtra("url"));
    }
}
