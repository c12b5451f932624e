package com.belmedor.boardingcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.activity.CarcodeOderDetailActivity;
import com.belmedor.boardingcode.activity.OpenAndCloseServiceActivity;
import com.belmedor.boardingcode.fragment.FragmentCarcodeOrder;
import com.belmedor.boardingcode.service.ShowDialogService;
import com.belmedor.charge.model.CarcodeOrderBean;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.server.RideCode;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyMarginActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.belmedor.TestSupport.*;
import static com.belmedor.boardingcode.RideSteps.*;
import static com.belmedor.boardingcode.RideSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q3 the ride service with its deposit and notes, Q4 the ride and monthly-fee orders. */
@RunWith(AppTestRunner.class)
public class RideServiceTest {

    @Before
    public void setUp() {
        // Each test starts from a reset store and a signed-in user; NFC plays no part here.
        store().reset();
        TestSupport.signIn();
    }

    @Test
    public void Q3_openServicePayDepositReadNotesAndClose() {
        // The carcode service requires a 2000-cent deposit, which the screen shows as 20.00.
        store().find("start_serve_list", "type", "carcode").addProperty("certifiedAmount", 2000);
        // the hub offers to open the service when the ride code is asked for without a deposit
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_boarding_layout);
        waitFor("the open-service offer", () -> dialog("开通乘车码乘车服务") != null);
        tapInDialog("开通乘车码乘车服务");
        OpenAndCloseServiceActivity screen = start(OpenAndCloseServiceActivity.class, started(hub, OpenAndCloseServiceActivity.class));
        waitFor("the deposit", () -> text(screen, R.id.tv_money).equals("需缴纳20.00元保证金"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_open_service).getVisibility());

        // Opening the service sends the user to MyMarginActivity for a result, with the deposit
        // request code and serviceType "carcode".
        tap(screen, R.id.btn_open_service);
        ShadowActivity.IntentForResult margin = forResult(screen, MyMarginActivity.class);
        assertEquals(Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA, margin.requestCode);
        assertEquals("carcode", margin.intent.getStringExtra("serviceType"));
        // the deposit paid there
        JsonObject deposit = new JsonObject();
        deposit.addProperty("userId", TestSupport.USER_ID);
        deposit.addProperty("serviceType", "carcode");
        deposit.addProperty("amount", 2000);
        // The deposit is recorded both as a wallet entry and on the user, then RESULT_OK is
        // returned with no data.
        store().list("wallet_deposits").add(deposit);
        user().addProperty("deposit", 2000);
        shadowOf(screen).receiveResult(margin.intent, Activity.RESULT_OK, null);
        // After the result, the screen checks again and shows the service as open.
        waitFor("the open service", () -> text(screen, R.id.details_info_view).equals("服务已开通"));

        // The right button's menu opens the notes in WebByStrActivity, with a title and the notes
        // text as extras.
        tap(screen, R.id.right_btn);
        tapInDialog("使用说明");
        Intent notes = started(screen, WebByStrActivity.class);
        assertEquals("使用说明", notes.getStringExtra("title"));
        assertTrue(notes.getStringExtra("str").contains("扫码器"));

        // Closing is confirmed, MyMarginActivity is started once more, and the deposit record is
        // removed and refunded to the account: 20000 + 2000.
        tap(screen, R.id.btn_close_service);
        tapInDialog("确定");
        forResult(screen, MyMarginActivity.class);
        assertEquals(0, store().list("wallet_deposits").size());
        assertEquals(20000 + 2000, balance());
    }

    @Test
    public void Q4_payAnUnpaidRideAndSeeOrderDetails() {
        // The code is fetched over HTTP with the stored access token, the same way the ride-code
        // screen fetches it.
        String code = issueCode();
        // With only 100 cents in the account the 200-cent ride cannot be paid, so it is stored
        // unpaid. The balance is raised to 5000 afterwards so that it can be paid from the list.
        user().addProperty("balance", 100);
        JsonObject ride = RideCode.ride(store(), code, "K51");
        user().addProperty("balance", 5000);
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_boarding_layout);
        waitFor("the unpaid-order notice", () -> dialog("检测到您有未支付订单，请先处理未支付订单再进行操作") != null);
        tapInDialog("确定");
        MyOrderListActivity orders = start(MyOrderListActivity.class, started(hub, MyOrderListActivity.class));
        FragmentCarcodeOrder page = null;
        // The ride-code order page is picked out among the list's fragments.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCarcodeOrder) {
                page = (FragmentCarcodeOrder) f;
            }
        }
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // Three orders; row 0 is the ride that was just taken.
        waitFor("the orders", () -> rows(list) != null && rows(list).getCount() == 3);
        assertEquals(ride.get("ID").getAsString(), ((CarcodeOrderBean) rows(list).getItem(0)).getID());

        // List positions count the pull-to-refresh header, so position 1 is row 0, the unpaid
        // ride.
        list.performItemClick(null, 1, 1);
        waitFor("the pay dialog", () -> dialog("¥2.00") != null);
        // The pay dialog is found by its amount text; the balance option is picked, then
        // confirmed.
        dialog("¥2.00").findViewById(com.belmedor.base.R.id.rb_pay_balance).performClick();
        dialog("¥2.00").findViewById(com.belmedor.base.R.id.tv_pay_sure).performClick();
        // the screen reloads its orders a few seconds after the payment
        waitFor("the payment", () -> {
            // Each poll moves the clock on a second, which lets the delayed reload run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "订单支付成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // The 200-cent ride is taken from the 5000 balance.
        assertEquals(5000 - 200, balance());
        // the paid trade is reported to marketing: the ride-code activity's coupon is won, and its dialog is started
        waitFor("the activity dialog", () -> shadowOf(orders).getAllStartedServices().stream().anyMatch(i ->
                i.getComponent().getClassName().equals(ShowDialogService.class.getName()) && "恭喜您获得2元乘车券".equals(i.getStringExtra("content"))));
        // The coupon is stored against the paid trade's ID.
        assertEquals("2元乘车券", store().find("charge_coupons", "tradeId", ride.get("ID").getAsString()).get("displayContent").getAsString());
        waitFor("the paid row", () -> "已支付".equals(((CarcodeOrderBean) rows(list).getItem(0)).getPAYSTATE()));

        // Position 3 is row 2, a bus ride with its boarding line; position 2 is row 1, the monthly
        // fee, which hides the line.
        list.performItemClick(null, 3, 3);
        CarcodeOderDetailActivity detail = start(CarcodeOderDetailActivity.class, started(orders, CarcodeOderDetailActivity.class));
        assertEquals("¥2.00", text(detail, R.id.pay_money));
        assertEquals("公交乘车", text(detail, R.id.pay_status));
        assertEquals("K51", text(detail, R.id.get_on_line));
        list.performItemClick(null, 2, 2);
        CarcodeOderDetailActivity fee = start(CarcodeOderDetailActivity.class, started(orders, CarcodeOderDetailActivity.class));
        assertEquals("¥10.00", text(fee, R.id.pay_money));
        assertEquals("月费扣款", text(fee, R.id.pay_status));
        assertEquals(View.GONE, fee.findViewById(R.id.layout_get_on_line).getVisibility());
    }
}
