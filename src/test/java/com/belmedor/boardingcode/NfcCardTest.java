package com.belmedor.boardingcode;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.boardingcode.activity.NFCMainActivity;
import com.belmedor.boardingcode.activity.NFCRechargeRecordActivity;
import com.belmedor.boardingcode.activity.ToRechargeActivity;
import com.belmedor.boardingcode.model.CardRecordModel;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.nfc.StandInCard;

import static com.belmedor.TestSupport.*;
import static com.belmedor.boardingcode.RideSteps.*;
import static com.belmedor.boardingcode.RideSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q5 NFC card top-up, Q6 the card's history, Q9 top-up by scanning the card's code. */
@RunWith(AppTestRunner.class)
@Config(shadows = RideSteps.CardShadow.class)
public class NfcCardTest {

    @Before
    public void setUp() {
        // Every test starts from the reset store, a signed-in user, and NFC present and enabled.
        store().reset();
        TestSupport.signIn();
        nfc(true, true);
    }

    /** The NFC top-up screen from the hub, with the card held to the phone and read. */
    private static ActivityController<NFCMainActivity> readCard(MainActivity hub, StandInCard card) {
        tap(hub, R.id.nfc_recharge_layout);
        ActivityController<NFCMainActivity> nfc = cardScreen(NFCMainActivity.class, started(hub, NFCMainActivity.class));
        // The card's tag arrives as a new intent, just as when a card is held to a screen that is
        // already open.
        nfc.newIntent(card.intent());
        // Both conditions are needed: the info panel is visible and the card type is filled in, so
        // the read has finished.
        waitFor("the card read", () -> nfc.get().findViewById(R.id.basic_info_main_view).getVisibility() == View.VISIBLE
                && !text(nfc.get(), R.id.card_type_view).isEmpty());
        return nfc;
    }

    @Test
    public void Q5_topUpTheCardFromTheBalance() {
        // the card's own application is the second the city lists: the first select answers 6A82
        StandInCard card = new StandInCard(StandInCard.AID_LOCAL, CARD, 1000, "20300101");
        ActivityController<NFCMainActivity> nfc = readCard(hub(), card);
        assertEquals(CARD, text(nfc.get(), R.id.card_no_view));
        assertEquals("10.00元", text(nfc.get(), R.id.amount_balance_view));
        assertEquals("普通卡", text(nfc.get(), R.id.card_type_view));

        tap(nfc.get(), R.id.to_recharge_btn);
        ShadowActivity.IntentForResult request = forResult(nfc.get(), ToRechargeActivity.class);
        // The NFC screen asks for payment with fromType 3.
        assertEquals(3, request.intent.getIntExtra("fromType", 0));
        ToRechargeActivity pay = start(ToRechargeActivity.class, request.intent);
        payFromBalance(pay);
        // The top-up takes 2000 cents from the account: 20000 → 18000.
        assertEquals(20000 - 2000, balance());
        shadowOf(nfc.get()).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        // The card is written only after the payment result is handed back to the NFC screen.
        waitFor("the card written", () -> text(nfc.get(), R.id.recharge_status_view).equals("充值成功"));
        // The card's balance grows by the amount paid: 1000 + 2000 = 3000, which matches the
        // before, amount and after views.
        assertEquals(3000, card.balance());
        assertEquals("10.00元", text(nfc.get(), R.id.recharge_balance_before_view));
        assertEquals("20.00元", text(nfc.get(), R.id.recharge_money_view));
        assertEquals("30.00元", text(nfc.get(), R.id.recharge_balance_after_view));
        // The stored card order is flagged as written once the card has been updated.
        assertTrue(store().list("ridecode_card_orders").get(0).getAsJsonObject().get("written").getAsBoolean());
    }

    @Test
    public void Q6_cardHistory() {
        StandInCard card = new StandInCard(StandInCard.AID_MOT, CARD, 1000, "20300101");
        MainActivity hub = hub();
        tap(hub, R.id.nfc_recharge_layout);
        NFCMainActivity nfc = cardScreen(NFCMainActivity.class, started(hub, NFCMainActivity.class)).get();
        // right_btn opens the history screen, which reads the card through its own new intent.
        tap(nfc, R.id.right_btn);
        ActivityController<NFCRechargeRecordActivity> history = cardScreen(NFCRechargeRecordActivity.class, started(nfc, NFCRechargeRecordActivity.class));
        history.newIntent(card.intent());
        // The pull-to-refresh view wraps a plain ListView; rows() strips the header adapter it
        // adds.
        ListView list = ((PullToRefreshListView) history.get().findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        waitFor("the trades", () -> rows(list) != null && rows(list).getCount() == 2);
        // Row 0 is the latest trade, an NFC top-up.
        CardRecordModel.CardRecordBean latest = (CardRecordModel.CardRecordBean) rows(list).getItem(0);
        assertEquals("NFC充值", latest.getTRADETYPE());
        assertEquals("读取交易记录成功", toast());
    }

    @Test
    public void Q9_scanTheCardsCodeToTopUpThenWriteItByNfc() {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_recharge_layout);
        Dialog scan = dialog("扫码充值");
        ((EditText) scan.findViewById(com.belmedor.chargenew.R.id.scan_code_input)).setText(CARD);
        scan.findViewById(com.belmedor.chargenew.R.id.scan_sure).performClick();
        ToRechargeActivity pay = start(ToRechargeActivity.class, started(hub, ToRechargeActivity.class));
        // The pay screen opened from the hub carries the card number.
        assertEquals("卡号：" + CARD, text(pay, R.id.card_no_view));
        payFromBalance(pay);
        assertEquals("支付成功", toast());

        // The payment is already stored, so reading the card offers to write it, and confirming
        // the offer does so: 500 + 2000 = 2500.
        StandInCard card = new StandInCard(StandInCard.AID_MOT, CARD, 500, "20300101");
        ActivityController<NFCMainActivity> nfc = readCard(hub, card);
        tapInDialog("确定");
        waitFor("the card written", () -> text(nfc.get(), R.id.recharge_status_view).equals("充值成功"));
        assertEquals(2500, card.balance());
    }

    @Test
    public void aLoneDecimalPointIsNoAmount() {
        // Opened the way the NFC screen opens it: fromType 3 and the card number.
        ToRechargeActivity pay = start(ToRechargeActivity.class, new Intent().putExtra("fromType", 3).putExtra("cardNo", CARD));
        EditText amount = pay.findViewById(R.id.input_money_view);
        amount.requestFocus();
        // "." alone does not count as an amount: a toast shows and the screen stays open.
        amount.setText(".");
        tap(pay, R.id.pay_btn);
        assertEquals("请输入正确的金额", toast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void lostCardIsNotToppedUpAndTooLowBalanceIsRefused() {
        MainActivity hub = hub();
        tap(hub, R.id.nfc_recharge_layout);
        ActivityController<NFCMainActivity> nfc = cardScreen(NFCMainActivity.class, started(hub, NFCMainActivity.class));
        // A lost card's number gets only a toast and no top-up.
        nfc.newIntent(new StandInCard(StandInCard.AID_MOT, LOST_CARD, 800, "20300101").intent());
        waitFor("the card check", () -> "挂失卡".equals(toast()));

        // With 1000 cents in the account, paying from the balance is refused before any card order
        // is stored.
        user().addProperty("balance", 1000);
        ToRechargeActivity pay = start(ToRechargeActivity.class, new Intent().putExtra("fromType", 3).putExtra("cardNo", CARD));
        waitFor("the balance", () -> text(pay, R.id.balance_pay_rb).contains("¥"));
        tap(pay, R.id.balance_pay_rb);
        tap(pay, R.id.pay_btn);
        assertEquals("余额不足！", toast());
        assertFalse(pay.isFinishing());
        assertEquals(0, store().list("ridecode_card_orders").size());
    }
}
