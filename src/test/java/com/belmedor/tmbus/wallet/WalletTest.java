package com.belmedor.tmbus.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.util.Contects;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.server.Wallet;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyMarginActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.belmedor.tmbus.activity.RechargeActivity;
import com.belmedor.tmbus.activity.TransactionRecordActivity;
import com.belmedor.tmbus.jinan.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.time.Duration;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T13-T16, T29: the wallet, recharge, service deposit, transaction records and the WeChat pay result. */
@RunWith(AppTestRunner.class)
public class WalletTest {
    private Store store;
    /**
     * The signed-in user's record. The server reads and updates this same object, so properties
     * the tests set show up in later responses. Its balance starts at 20000, as T14 checks.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        store = StandInServer.get().store;
        // Resetting before signing in means the sign-in happens in the fresh store, so each test
        // starts with the same user and balance.
        store.reset();
        user = TestSupport.signIn();
        // an installed app is signed (MyMarginActivity reads its signature)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        cacheCityConfig();
    }

    /** The first service of the city config (as the app caches it) that takes a deposit. */
    private static CityConfigModel depositService() {
        // Goes through services in the order the cached config lists them and returns the first
        // whose certified amount is above 0; an amount of 0 means that service takes no deposit.
        for (CityConfigModel service : Contects.getServeList()) {
            if (service.getCertifiedAmount() > 0) {
                return service;
            }
        }
        // Ends the test with a readable failure when the config has no service with a deposit,
        // since every caller needs one.
        throw new AssertionError("no service with a deposit in the city config");
    }

    /** The wallet as the 我的 tab's 钱包 row opens it, once it shows the balance. */
    private MyWalletActivity openWallet() {
        MainActivity main = home();
        // Tab index 4 is the 我的 tab, which has the wallet row.
        tab(main, 4);
        tap(main, R.id.tv_my_wallet);
        MyWalletActivity wallet = follow(main, MyWalletActivity.class);
        // The balance text is filled when the wallet's request is answered, so an empty text means
        // the data hasn't arrived yet.
        waitFor("the balance", () -> text(wallet, R.id.tv_my_balance).length() > 0);
        return wallet;
    }

    /**
     * Starts the activity that `from` started last, for screens that the tests open with
     * performClick instead of tap.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, nextStarted(from, type));
    }

    @Test
    public void T13_walletShowsBalanceAndDepositInYuanAndOpensItsPages() {
        // Set before the wallet opens so its first response carries them: 12345 shows as ¥123.45
        // and 5 shows as ¥0.05.
        user.addProperty("balance", 12345);
        user.addProperty("deposit", 5);
        MyWalletActivity wallet = openWallet();
        assertEquals("¥123.45", text(wallet, R.id.tv_my_balance));
        assertEquals("¥0.05", text(wallet, R.id.tv_my_margin));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.margin_layout).getVisibility());

        // getNextStartedActivity takes the recorded intent off the queue, so each check below
        // reads the intent from the click just before it.
        wallet.findViewById(R.id.tv_my_balance).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        idle();
        wallet.findViewById(R.id.right_btn).performClick();
        assertEquals(TransactionRecordActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        idle();
        wallet.findViewById(R.id.tv_my_margin).performClick();
        Intent margin = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyMarginActivity.class.getName(), margin.getComponent().getClassName());
        // The deposit page receives the services as a serializable "list" extra, and its first
        // element must be the service depositService finds.
        assertEquals(depositService().getType(), ((List<CityConfigModel>) margin.getSerializableExtra("list")).get(0).getType());
    }

    private RechargeActivity openRecharge() {
        MyWalletActivity wallet = openWallet();
        tap(wallet, R.id.tv_my_balance);
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        // Waits for the rules in the adapter and also for laid-out child views, because the tests
        // read presets with getChildAt, which returns null before layout.
        waitFor("the recharge rules", () -> amounts.getAdapter().getItemCount() > 0 && amounts.getChildCount() > 0);
        return recharge;
    }

    @Test
    public void T14_rechargeCreatesAnOrderAndAlipayEndsNotPaid() {
        RechargeActivity recharge = openRecharge();
        assertEquals("输入其他金额 (不低于10元)", ((EditText) recharge.findViewById(R.id.et_recharge_input_money)).getHint().toString());
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        // a typed amount below the minimum is refused
        ((EditText) recharge.findViewById(R.id.et_recharge_input_money)).setText("5");
        // Typing an amount takes away any preset's selection, so the first preset is not selected.
        idle();
        assertFalse(amounts.getChildAt(0).findViewById(R.id.tv_money).isSelected());
        recharge.findViewById(R.id.pay_type_alipay_rb).performClick();
        recharge.findViewById(R.id.pay_btn).performClick();
        waitForToast("充值金额不能低于10.00元");
        // The amount is refused before any request is sent, so no wallet order is stored.
        assertEquals(0, store.list("wallet_orders").size());

        TextView twenty = amounts.getChildAt(1).findViewById(R.id.tv_money);
        assertEquals("20元", twenty.getText().toString());
        // Choosing the 20-yuan preset selects it and deselects the first preset.
        amounts.getChildAt(1).performClick();
        idle();
        assertTrue(amounts.getChildAt(1).findViewById(R.id.tv_money).isSelected());
        assertFalse(amounts.getChildAt(0).findViewById(R.id.tv_money).isSelected());

        recharge.findViewById(R.id.pay_type_alipay_rb).performClick();
        recharge.findViewById(R.id.pay_btn).performClick();
        // The Alipay attempt ends on this toast; the checks below show the order was still stored.
        waitForToast("重复请求");

        JsonObject order = store.list("wallet_orders").get(0).getAsJsonObject();
        // The 20 yuan is stored as 2000 hundredths. tradeType is 1 for this order, and paid stays
        // false.
        assertEquals(2000, order.get("amount").getAsLong());
        assertEquals(1, order.get("tradeType").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        // The order isn't paid, so the balance stays at its starting 20000 and the recharge screen
        // stays open.
        assertEquals(20000, user.get("balance").getAsLong());
        assertFalse(recharge.isFinishing());
    }

    private MyMarginActivity openMargin() {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_my_margin).performClick();
        MyMarginActivity margin = next(wallet, MyMarginActivity.class);
        // The title view is checked for null before its text is read, because it may not exist
        // until the deposit data has been shown.
        waitFor("the deposit", () -> margin.findViewById(R.id.tv_title_type) != null
                && text(margin, R.id.tv_title_type).length() > 0);
        return margin;
    }

    private Dialog payDialog(MyMarginActivity margin) {
        // Returns the pay dialog with the balance option chosen but not confirmed, so the caller
        // decides when tv_pay_sure is tapped.
        margin.findViewById(R.id.recharge_btn).performClick();
        Dialog dialog = TestSupport.payDialog();
        View balance = dialog.findViewById(com.belmedor.base.R.id.rb_pay_balance);
        assertEquals(View.VISIBLE, balance.getVisibility());
        balance.performClick();
        return dialog;
    }

    @Test
    public void T15_payTheDepositFromTheBalanceThenGetItBack() {
        CityConfigModel service = depositService();
        long amount = service.getCertifiedAmount();
        MyMarginActivity margin = openMargin();
        assertEquals("缴纳保证金", text(margin, R.id.tv_title_type));
        // The amount is shown with two decimals: an amount of 2000 would show as "20.00".
        // String.format uses the default locale.
        assertEquals(String.format("%.2f", amount / 100.0), text(margin, R.id.tv_charging_pile_money));

        // the balance spent meanwhile is too low: nothing is paid
        Dialog dialog = payDialog(margin);
        // The balance is lowered after the dialog opened, so it is checked when the payment is
        // confirmed: the payment is refused and balance, deposit and button text stay as they
        // were.
        user.addProperty("balance", 1);
        dialog.findViewById(com.belmedor.base.R.id.tv_pay_sure).performClick();
        waitForToast("账户余额不足，请先充值");
        assertEquals(1, user.get("balance").getAsLong());
        assertEquals(0, user.get("deposit").getAsLong());
        assertEquals("缴纳保证金", text(margin, R.id.recharge_btn));

        // With 20000 in the balance the payment goes through. The deposit's amount moves from
        // balance to deposit: an amount of 2000 would leave a balance of 18000.
        user.addProperty("balance", 20000);
        payDialog(margin).findViewById(com.belmedor.base.R.id.tv_pay_sure).performClick();
        waitForToast("缴纳保证金成功");
        waitFor("the paid deposit", () -> "解冻保证金".equals(text(margin, R.id.recharge_btn)));
        assertEquals("我的保证金", text(margin, R.id.tv_title_type));
        assertEquals(20000 - amount, user.get("balance").getAsLong());
        assertEquals(amount, user.get("deposit").getAsLong());

        // Once a deposit is paid the same button asks for the deposit back, first through a
        // confirm dialog that shows the service's deposit-back note.
        margin.findViewById(R.id.recharge_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(service.getDepositBackNote(),
                ((TextView) confirm.findViewById(com.belmedor.base.R.id.txt_msg)).getText().toString());
        confirm.findViewById(com.belmedor.base.R.id.btn_pos).performClick();
        waitForToast("保证金已退回账户余额");
        waitFor("the unpaid deposit", () -> "缴纳保证金".equals(text(margin, R.id.recharge_btn)));
        // Getting the deposit back returns the whole amount to the balance.
        assertEquals(20000, user.get("balance").getAsLong());
        assertEquals(0, user.get("deposit").getAsLong());
    }

    @Test
    public void T16_recordsOfTheMonthWithTotalsAndATypeFilter() {
        // Stores an income of 10000 and an expense of -2000, which the screen totals as ¥100.00
        // income and ¥20.00 spent.
        Wallet.record(store, user, Wallet.RECHARGE, 10000, "支付宝充值");
        Wallet.record(store, user, Wallet.DEPOSIT, -2000, "乘车码保证金");
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.right_btn).performClick();
        TransactionRecordActivity records = next(wallet, TransactionRecordActivity.class);
        ListView list = ((com.belmedor.pulltorefresh.library.PullToRefreshListView) records.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // the list's first row is the pull-to-refresh header
        waitFor("the records", () -> list.getAdapter().getCount() == 3 && text(records, R.id.tv_out).length() > 0);
        assertEquals("支出：¥20.00", text(records, R.id.tv_out));
        assertEquals("收入：¥100.00", text(records, R.id.tv_in));
        // Row 1 is the newest record, the deposit, which was stored second. Its type text comes
        // from its record type, not from the note, and -2000 shows as -20.00.
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("缴纳保证金", ((TextView) newest.findViewById(R.id.tv_record_type)).getText().toString());
        assertEquals("-20.00", ((TextView) newest.findViewById(R.id.tv_record_amount)).getText().toString());

        // the filter offers the record types the screen loads
        waitForRequests();
        // Opens the type filter popup. Waiting for requests first means the record types it offers
        // have loaded.
        records.findViewById(R.id.cb_transaction_record).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content gets no layout on its own here, so it is measured and laid out by
        // hand to give the GridView children for getChildAt to return.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        GridView types = content.findViewById(R.id.pop_gv);
        assertEquals("充值", ((TextView) types.getChildAt(0).findViewById(R.id.tv_filter_name)).getText().toString());
        types.getChildAt(0).performClick();
        content.findViewById(R.id.tv_sure).performClick();
        // With only recharges shown, spending drops to ¥0.00 and the list holds the header plus
        // one record.
        waitFor("the recharges", () -> "支出：¥0.00".equals(text(records, R.id.tv_out)) && list.getAdapter().getCount() == 2);
        assertEquals("收入：¥100.00", text(records, R.id.tv_in));
        // A positive amount is shown with a plus sign: 10000 shows as +100.00.
        assertEquals("+100.00", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_record_amount)).getText().toString());
    }

    @Test
    public void T16_aRecordOfZeroShowsNoSign() {
        // Stores a record of 0, which must show with neither a plus nor a minus sign.
        Wallet.record(store, user, Wallet.PAY, 0, "优惠券抵扣乘车");
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.right_btn).performClick();
        TransactionRecordActivity records = next(wallet, TransactionRecordActivity.class);
        ListView list = ((com.belmedor.pulltorefresh.library.PullToRefreshListView) records.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // The header plus the single record.
        waitFor("the record", () -> list.getAdapter().getCount() == 2);
        assertEquals("0.00", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_record_amount)).getText().toString());
    }

    private Intent fromWeChat(int errCode) {
        // Builds the result intent for WXPayEntryActivity: the PayResp with the given errCode is
        // written into the extras, and the message extras are added beside it. The test below
        // passes -2 for a cancelled payment and 0 for a paid one.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }

    @Test
    public void T29_weChatPayResultReachesThePayingScreen() throws Exception {
        // WeChat opens <app package>.wxapi.WXPayEntryActivity from outside the app
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName("com.belmedor.tmbus", "com.belmedor.tmbus.wxapi.WXPayEntryActivity"), 0);
        // The package's wxapi entry name is an alias for the class in the jinan.wxapi package, and
        // it must be exported because WeChat opens it from outside the app.
        assertEquals(WXPayEntryActivity.class.getName(), entry.targetActivity);
        assertTrue(entry.exported);

        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.pay_type_weChat_rb).performClick();
        recharge.findViewById(R.id.pay_btn).performClick();
        // No WeChat client is installed under the test, so the recharge screen shows this toast.
        // It stays open to receive the broadcast later.
        waitForToast("我们检测到您尚未安装微信客户端，无法进行支付操作");

        // WeChat answers cancelled: a toast, no recharge
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(-2)).setup().get();
        // A cancelled result closes the entry screen right away and only shows a toast.
        assertTrue(cancelled.isFinishing());
        assertEquals("支付已取消！", ShadowToast.getTextOfLatestToast());

        // paid (set by the test; the stand-in never pays): the recharge screen hears the broadcast
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(0)).setup().get();
        // A paid result closes the entry screen and sends a broadcast with the
        // Contects.WECHATPAYTYPE action.
        assertTrue(paid.isFinishing());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Contects.WECHATPAYTYPE.equals(i.getAction())).findFirst().orElse(null));
        // Runs main-looper work posted up to three seconds ahead, letting the recharge screen
        // handle the broadcast, show its success toast and finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
    }
}
