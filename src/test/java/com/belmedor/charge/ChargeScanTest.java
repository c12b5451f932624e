/*
 * Drives MainActivity's scan tab through the chain that starts a charge, and checks each outcome
 * against the store. scanTab opens the tab with the camera permission already granted, and scan
 * waits for the scanner dialog and submits a pile code. Each test then checks the dialog, toast or
 * ChargingDetailsNewActivity that follows, and the rows the store now holds. The base class resets
 * the store and signs the user in before each test. A test that needs a second scenario calls
 * store.reset() and signedIn() itself, so its second half also starts from the seed.
 */
package com.belmedor.charge;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belmedor.AppTestRunner;
import com.belmedor.charge.activity.ChargeOrderActivity;
import com.belmedor.charge.activity.ChargingDetailsNewActivity;
import com.belmedor.chargenew.R;
import com.belmedor.tmbus.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** C1: MainActivity's 充电 tab scans a pile and starts charging; the gates and branches of that chain. */
@RunWith(AppTestRunner.class)
public class ChargeScanTest extends ChargeTestBase {

    /** MainActivity with the 充电 tab tapped (the camera allowed, as the user would). */
    MainActivity scanTab() {
        // Granting CAMERA before home() lets the tab's permission check pass without a prompt, so
        // the scanner dialog can open.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = home();
        tab(main, 2);
        return main;
    }

    /**
     * Waits until the latest dialog is showing and contains the given view, then returns it.
     * Matching on a view id stops a previous dialog that is still the latest, such as the scanner,
     * from being taken for the next one.
     */
    static Dialog showing(int id) {
        waitFor("a dialog with " + id, () -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null);
        return dialog();
    }

    /** Types the code into the scanner and confirms it. */
    static void scan(String code) {
        // Blocks until the scanner dialog appears, so scan only works after scanTab or another
        // step that opens it.
        Dialog scanner = showing(R.id.scan_code_input);
        // the balance the scan is checked against arrives beside the scanner
        waitForRequests();
        ((EditText) scanner.findViewById(R.id.scan_code_input)).setText(code);
        // Clicking through the base helper also idles the main looper, letting the submit run.
        click(scanner.getWindow().getDecorView(), R.id.scan_sure);
    }

    /**
     * Walks each station's "branches" array in "stations_stations" and returns the first branch
     * whose branchSno matches, or null when none does. Tests change the returned object in place
     * to alter what the app reads next.
     */
    JsonObject branch(String branchSno) {
        for (JsonElement s : store.list("stations_stations")) {
            for (JsonElement b : s.getAsJsonObject().getAsJsonArray("branches")) {
                if (branchSno.equals(b.getAsJsonObject().get("branchSno").getAsString())) {
                    return b.getAsJsonObject();
                }
            }
        }
        // A null here makes a test's later .get(...) fail with a NullPointerException rather than
        // an assertion message.
        return null;
    }

    @Test
    public void C1_scanAPileAndStartCharging() {
        MainActivity main = scanTab();
        scan(PILE);
        // The charge type dialog is recognised by its pay button.
        Dialog types = showing(R.id.pay_btn);
        // The balance is shown in yuan with two decimals.
        assertEquals("200.00", text(types.getWindow().getDecorView(), R.id.tv_account_balance));
        com.flyco.tablayout.CommonTabLayout tabs = types.findViewById(R.id.tl_3);
        ((View) tabs.getTitleView(3).getParent()).performClick();
        assertEquals("元", text(types.getWindow().getDecorView(), R.id.tv_unit));
        ((EditText) types.findViewById(R.id.et_input)).setText("3");
        click(types.getWindow().getDecorView(), R.id.pay_btn);

        // The details screen starts only after the start request answers, so the test waits
        // instead of checking at once.
        waitFor("the charging details", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = nextStarted(main, ChargingDetailsNewActivity.class);
        assertEquals(PILE, details.getStringExtra("branchSno"));
        // The orderNo passed to the details screen is the key of the new row in "charge_charges".
        JsonObject charge = find("charge_charges", "orderNo", details.getStringExtra("orderNo"));
        assertEquals(4, charge.get("status").getAsInt());
        assertEquals(3, charge.get("type").getAsInt());
        assertEquals(300, charge.get("value").getAsInt());
        assertEquals("鲁A12345", charge.get("carNo").getAsString());
        // The pile's status in the store changes once the charge starts.
        assertEquals(2, branch(PILE).get("branchStatus").getAsInt());
    }

    @Test
    public void anUnpaidOrderOrARunningChargeComesFirst() {
        // An unpaid order of 900 fen, present in both "charge_orders" and "wallet_orders", must
        // block the tab before the scanner opens.
        unpaidOrder("S1001", 900, "2026-12-01 08:00:00");
        MainActivity main = scanTab();
        // The gate dialog's views come from the base module's R, not the charge module's.
        Dialog gate = showing(com.belmedor.base.R.id.btn_pos);
        assertEquals("检测到您有未支付订单，请先处理未支付订单再进行操作", text(gate.getWindow().getDecorView(), com.belmedor.base.R.id.txt_msg));
        click(gate.getWindow().getDecorView(), com.belmedor.base.R.id.btn_pos);
        // Confirming the gate opens the order list instead of the scanner.
        nextStarted(main, ChargeOrderActivity.class);

        // Starting from the seed again removes the unpaid order, so only the running charge acts
        // as the gate below.
        store.reset();
        signedIn();
        // A charge row for the signed-in user on PILE, with the same status a started charge gets
        // in C1.
        JsonObject running = new JsonObject();
        running.addProperty("orderNo", "S1002");
        running.addProperty("userId", "10001");
        running.addProperty("branchSno", PILE);
        running.addProperty("status", 4);
        store.list("charge_charges").add(running);
        MainActivity again = scanTab();
        // No scan call here: the details screen opens on entering the tab.
        waitFor("the charging details", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("S1002", nextStarted(again, ChargingDetailsNewActivity.class).getStringExtra("orderNo"));
    }

    @Test
    public void aLowBalanceChargesWithAllOfItOnlyAbove100Fen() {
        // 500 fen is 5.00 yuan. The balance is changed on the signed-in user before the tab opens,
        // so the balance fetched beside the scanner is 500.
        user.addProperty("balance", 500);
        MainActivity main = scanTab();
        scan(PILE);
        // No charge type dialog appears at this balance; the charge starts at once.
        waitFor("the charging details", () -> shadowOf(main).peekNextStartedActivity() != null);
        JsonObject charge = find("charge_charges", "orderNo", nextStarted(main, ChargingDetailsNewActivity.class).getStringExtra("orderNo"));
        assertEquals(3, charge.get("type").getAsInt());
        // The value is the whole balance, 500 fen.
        assertEquals(500, charge.get("value").getAsInt());

        store.reset();
        signedIn();
        // At exactly 100 fen the scan is refused, so only balances above 100 take this path.
        user.addProperty("balance", 100);
        scanTab();
        scan(PILE);
        waitFor("the refusal", () -> "余额不足,请充值".equals(toast()));
        // The refusal creates no charge row.
        assertEquals(0, store.list("charge_charges").size());
    }

    @Test
    public void anUnknownOrFaultyPileIsReported() {
        scanTab();
        // A code that matches no terminal gets the not-found toast, and no dialog follows.
        scan("no-such-pile");
        waitFor("the error", () -> "未找到该充电终端，请确认二维码".equals(toast()));

        // The status is set on PILE in the store; the scan still reaches the charge type dialog,
        // but the start then fails.
        branch(PILE).addProperty("branchStatus", 7);
        scanTab();
        scan(PILE);
        Dialog types = showing(R.id.pay_btn);
        // Pay is pressed without choosing a tab, so the dialog's preselected choice is used.
        click(types.getWindow().getDecorView(), R.id.pay_btn);
        waitFor("the failed start", () -> "启动失败".equals(toast()));
        // A charge row exists, yet no "charge_orders" entry carries its orderNo. get(0) takes that
        // row as the only one, since the unknown code created none.
        assertNull(find("charge_orders", "id", store.list("charge_charges").get(0).getAsJsonObject().get("orderNo").getAsString()));
    }
}
