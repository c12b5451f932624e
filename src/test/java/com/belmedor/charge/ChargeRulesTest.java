/*
 * Checks the rules and error paths under the charging jobs. These cover payments refused for a
 * short balance or a failed Alipay call, the older order list paying in fen, a charge stopping at
 * its preset amount, and reloading messages after the sign-in is revoked. They also cover a car
 * number added twice, a preset below the minimum, and the amount the points picker gets when
 * reopened. Each test starts the screen directly with the extras it reads, sets up records through
 * unpaidOrder(), user or store, and checks both the screen and the store afterward.
 */
package com.belmedor.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.charge.activity.CarAddActivity;
import com.belmedor.charge.activity.ChargeMessageActivity;
import com.belmedor.charge.activity.ChargeNewsDetailNewActivity;
import com.belmedor.charge.activity.ChargeOrderDetailActivity;
import com.belmedor.charge.activity.ChargeRechargeActivity;
import com.belmedor.charge.activity.ChargingDetailsNewActivity;
import com.belmedor.charge.activity.CheckJiFenActivity;
import com.belmedor.charge.fragment.FragmentChargeOrder;
import com.belmedor.chargenew.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the charging jobs rest on. */
@RunWith(AppTestRunner.class)
public class ChargeRulesTest extends ChargeTestBase {

    @Test
    public void anOrderStaysUnpaidWhenTheBalanceIsShortOrAlipayDoesNotPay() {
        unpaidOrder("R1001", 1500, "2026-12-01 08:00:00");
        // The order needs 1500 fen but the user holds 1000, so the balance payment below is
        // refused with a toast.
        user.addProperty("balance", 1000);
        ChargeOrderDetailActivity d = start(ChargeOrderDetailActivity.class,
                new Intent(app(), ChargeOrderDetailActivity.class).putExtra("orderNo", "R1001"));
        waitFor("the detail", () -> text(d, R.id.tv_true_pay_money).equals("￥15.00元"));

        click(d, R.id.tv_pay);
        Dialog pay = payDialog();
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.rb_pay_balance);
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.tv_pay_sure);
        assertEquals("当前余额无法完成支付", toast());

        // Reopening the pay dialog and choosing Alipay brings back a failure shown as a toast;
        // afterwards the order is still status 0, the balance still 1000 and the wallet order
        // unpaid.
        click(d, R.id.tv_pay);
        pay = payDialog();
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.rb_pay_alipay);
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.tv_pay_sure);
        waitFor("Alipay's answer", () -> "重复请求".equals(toast()));
        assertEquals(0, find("charge_orders", "id", "R1001").get("status").getAsInt());
        assertEquals(1000, balance());
        assertFalse(find("wallet_orders", "orderNo", "R1001").get("paid").getAsBoolean());
    }

    @Test
    public void theOldOrderListShowsYuanAndPaysFromTheBalanceInFen() {
        unpaidOrder("R2001", 1250, "2026-12-02 08:00:00");
        // The older order list is a fragment, hosted here in a bare FragmentActivity and committed
        // with commitNow so its views exist before the list is read.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentChargeOrder()).commitNow();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        waitFor("the orders", () -> count(list) == 4);
        // The 1250 fen order shows as 12.50 yuan.
        assertEquals("12.50", text(row(list, 1), R.id.tv_order_money));
        // Tapping an unpaid row goes straight to the pay dialog.
        tapRow(list, 1);
        Dialog pay = payDialog();
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.rb_pay_balance);
        click(pay.getWindow().getDecorView(), com.belmedor.base.R.id.tv_pay_sure);
        waitFor("the payment", () -> find("charge_orders", "id", "R2001").get("status").getAsInt() == 1);
        // Paying from the balance takes 1250 fen off 20000.
        assertEquals(20000 - 1250, balance());
    }

    @Test
    public void aChargeStopsItselfAtTheChosenAmount() {
        // A charge of type 3 with value 300 is put in the store directly, with no start time.
        JsonObject c = new JsonObject();
        c.addProperty("orderNo", "R3001");
        c.addProperty("userId", TestSupport.USER_ID);
        c.addProperty("branchSno", PILE);
        c.addProperty("branchName", "1号快充枪");
        c.addProperty("type", 3);
        c.addProperty("value", 300);
        c.addProperty("status", 4);
        c.addProperty("kwh", 0.0);
        c.addProperty("minutes", 0);
        c.addProperty("soc", 20);
        store.list("charge_charges").add(c);
        ChargingDetailsNewActivity a = start(ChargingDetailsNewActivity.class, new Intent(app(), ChargingDetailsNewActivity.class)
                .putExtra("branchSno", PILE).putExtra("orderNo", "R3001"));
        waitFor("a reading", () -> !text(a, R.id.tv_charge_type).isEmpty());
        // On its first reading the screen shows the charge stopped and disables the stop button,
        // and the stored charge's status is 2.
        assertEquals("停止充电", text(a, R.id.tv_charge_type));
        assertFalse(a.findViewById(R.id.tv_stop_charge).isEnabled());
        assertEquals(2, c.get("status").getAsInt());
    }

    @Test
    public void messagesCanBeReloadedAfterAnError() {
        // Revoking the user's tokens makes the first load fail, so the screen shows the sign-in
        // error and its refresh button.
        store.revokeTokens(TestSupport.USER_ID);
        ChargeMessageActivity messages = start(ChargeMessageActivity.class);
        View refresh = messages.findViewById(R.id.refresh_btn);
        waitFor("the error", () -> text(messages, R.id.tips_view).equals("登录已失效，请重新登录"));
        assertEquals(View.VISIBLE, refresh.getVisibility());
        TestSupport.signIn();
        // After signing in again, refresh loads the two messages and shows the list.
        click(messages, R.id.refresh_btn);
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        waitFor("the messages", () -> count(list) == 2 && list.getVisibility() == View.VISIBLE);

        store.revokeTokens(TestSupport.USER_ID);
        // The detail screen recovers the same way, reloading message m9001 and showing its data
        // layout.
        ChargeNewsDetailNewActivity detail = start(ChargeNewsDetailNewActivity.class,
                new Intent(app(), ChargeNewsDetailNewActivity.class).putExtra("id", "m9001"));
        waitFor("the error", () -> text(detail, R.id.tips_view).equals("登录已失效，请重新登录"));
        TestSupport.signIn();
        click(detail, R.id.refresh_btn);
        waitFor("the detail", () -> text(detail, R.id.tv_order_id).equals("202611281830002"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.data_layout).getVisibility());
    }

    @Test
    public void aCarNumberIsAddedOnce() {
        // 鲁A12345 is already in the store; the date field is filled as plain text instead of
        // through the picker.
        CarAddActivity add = start(CarAddActivity.class);
        ((EditText) add.findViewById(R.id.ed_car_type)).setText("比亚迪 汉");
        ((EditText) add.findViewById(R.id.ed_car_number)).setText("鲁A12345");
        ((android.widget.TextView) add.findViewById(R.id.ed_car_birthday)).setText("2022-01-01");
        ((EditText) add.findViewById(R.id.ed_car_recharge_mileage)).setText("500");
        click(add, R.id.tv_save);
        // The duplicate is refused with a toast, the screen stays open and the store still holds
        // one car.
        waitFor("the refusal", () -> "该车牌已添加".equals(toast()));
        assertFalse(add.isFinishing());
        assertEquals(1, store.list("charge_cars").size());
    }

    @Test
    public void aPresetBelowTheMinimumCannotBePaid() {
        // A minimum of 3000 is passed as lowmoney; the screen's requests are answered and the
        // looper idled before tile 1 is tapped.
        ChargeRechargeActivity recharge = start(ChargeRechargeActivity.class,
                new Intent(app(), ChargeRechargeActivity.class).putExtra("lowmoney", 3000L).putExtra("branchSno", PILE));
        waitForRequests();
        idle();
        RecyclerView tiles = recharge.findViewById(R.id.recyclerView);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // The chosen preset is below that minimum, so pay is disabled and the amount due reads
        // 0.00.
        assertFalse(recharge.findViewById(R.id.pay_btn).isEnabled());
        assertEquals("￥0.00元", text(recharge, R.id.tv_true_pay_money));
    }

    @Test
    public void thePointsPickerReopensWithTheAmountBeforeThePoints() {
        unpaidOrder("R3001", 1500, "2026-12-03 08:00:00");
        ChargeOrderDetailActivity d = start(ChargeOrderDetailActivity.class,
                new Intent(app(), ChargeOrderDetailActivity.class).putExtra("orderNo", "R3001"));
        waitFor("the detail", () -> text(d, R.id.tv_true_pay_money).equals("￥15.00元"));
        click(d, R.id.jf_layout);
        Intent pickPoints = nextStarted(d, CheckJiFenActivity.class);
        CheckJiFenActivity points = start(CheckJiFenActivity.class, pickPoints);
        waitFor("the points rule", () -> !text(points, R.id.tv_note).isEmpty());
        ((EditText) points.findViewById(R.id.ed_jifen)).setText("200");
        click(points, R.id.btn_sure);
        shadowOf(d).receiveResult(pickPoints, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        // 200 points take 2.00 off 15.00, leaving 13.00.
        assertEquals("￥13.00元", text(d, R.id.tv_true_pay_money));

        click(d, R.id.jf_layout);
        // Reopening the picker passes 15.00, the amount before the points, not the 13.00 now
        // shown.
        assertEquals("15.00", nextStarted(d, CheckJiFenActivity.class).getStringExtra("money"));
    }
}
