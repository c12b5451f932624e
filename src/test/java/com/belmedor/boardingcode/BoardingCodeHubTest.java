/*
 * Drives the home page's ride-code hub. Each test resets the server store, may sign in and set
 * user fields, taps a hub entry, and checks which screen starts or which toast or dialog appears.
 * The single-name import of RideSteps.waitFor takes precedence over the star imports, so this
 * waitFor is the one used.
 */
package com.belmedor.boardingcode;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.boardingcode.activity.NFCMainActivity;
import com.belmedor.boardingcode.activity.ScanCodeRideActivity;
import com.belmedor.server.RideCode;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.belmedor.tmbus.activity.VerifiedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.belmedor.TestSupport.*;
import static com.belmedor.boardingcode.RideSteps.*;
import static com.belmedor.boardingcode.RideSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Q1: the ride-code hub of the home page and the gates before its screens. */
@RunWith(AppTestRunner.class)
public class BoardingCodeHubTest {

    @Before
    public void setUp() {
        // The reset runs before every test so that user fields set by one test, such as balance or
        // identityState, do not carry into the next.
        store().reset();
    }

    @Test
    public void Q1_hubOpensTheRideCodeForASignedInUserWithBalance() {
        TestSupport.signIn();
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_boarding_layout);
        started(hub, ScanCodeRideActivity.class);

        // Read against the last test, the first flag is whether the device has NFC and the second
        // is whether it is switched on; both are true here.
        nfc(true, true);
        tap(hub, R.id.nfc_recharge_layout);
        started(hub, NFCMainActivity.class);
    }

    @Test
    public void signedOutAndUnverifiedUsersAreStopped() {
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_boarding_layout);
        assertEquals("请登录", toast());
        // A signed-out user gets the 请登录 toast and the login screen instead of the ride code.
        started(hub, LoginByCodeActivity.class);

        // identityState is set before signing in, so the signed-in user is unverified and the hub
        // asks for verification in a dialog.
        user().addProperty("identityState", 0);
        TestSupport.signIn();
        // The hub is rebuilt after signing in.
        hub = hub();
        tap(hub, R.id.nfc_recharge_layout);
        tapInDialog("一键认证");
        started(hub, VerifiedActivity.class);
    }

    @Test
    public void unpaidRideSendsTheUserToTheOrders() {
        TestSupport.signIn();
        String code = issueCode();
        user().addProperty("balance", 100);
        // This ride leaves an unpaid order. With balance 100 the notice expected is the
        // unpaid-order one, while the next test shows 500 is refused. So the unpaid check must
        // come before the balance check.
        RideCode.ride(store(), code, "K51");
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_boarding_layout);
        // The check answers over the network, so the test polls for the dialog.
        waitFor("the unpaid-order notice", () -> dialog("检测到您有未支付订单，请先处理未支付订单再进行操作") != null);
        tapInDialog("确定");
        Intent orders = started(hub, MyOrderListActivity.class);
        // The orders screen must be told it was opened from the ride code, as fromType "carcode".
        assertEquals("carcode", orders.getStringExtra("fromType"));
    }

    @Test
    public void balanceMustBeAboveTheLowestAmount() {
        TestSupport.signIn();
        // 500 is still refused, and the notice names a 5.00 minimum, so the balance must be
        // strictly above it.
        user().addProperty("balance", 500);
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_boarding_layout);
        waitFor("the balance notice", () -> dialog("充值") != null);
        Dialog notice = dialog("充值");
        assertEquals("因账户余额不满足最低限额5.00元，暂不能使用乘车码服务，请先去充值",
                ((TextView) notice.findViewById(com.belmedor.base.R.id.txt_msg)).getText().toString());
        tapInDialog("充值");
        started(hub, MyWalletActivity.class);
    }

    @Test
    public void nfcNeedsTheHardwareSwitchedOn() {
        TestSupport.signIn();
        MainActivity hub = hub();
        nfc(false, false);
        tap(hub, R.id.card_inspection_layout);
        assertEquals("该设备不支持NFC功能, 无法使用老年卡年检功能", toast());
        nfc(true, false);
        tap(hub, R.id.nfc_recharge_layout);
        assertEquals("请在系统设置中先启用NFC功能！", toast());
        // Neither refused tap may start a screen.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
