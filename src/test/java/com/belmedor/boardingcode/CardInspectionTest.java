package com.belmedor.boardingcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.boardingcode.activity.NFCCardInspectionActivity;
import com.belmedor.boardingcode.activity.ToRechargeActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import standin.nfc.StandInCard;

import static com.belmedor.TestSupport.*;
import static com.belmedor.boardingcode.RideSteps.*;
import static com.belmedor.boardingcode.RideSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q7: the senior card's yearly inspection, with the face photo check and the fee. */
@RunWith(AppTestRunner.class)
@Config(shadows = RideSteps.CardShadow.class)
public class CardInspectionTest {
    /**
     * Read once per test from the device clock, so a card dated year + "0601" is due now; with
     * year 2025 it is "20250601", shown as "2025.06.01".
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void setUp() {
        store().reset();
        TestSupport.signIn();
        nfc(true, true);
    }

    /**
     * Taps the hub's inspection entry and builds the started screen as a card screen, with the
     * choreographer paused. It then hands the card's tag intent in through newIntent, as when the
     * card is held to the phone. The controller is returned so that a test can present the card
     * again.
     */
    private ActivityController<NFCCardInspectionActivity> read(MainActivity hub, StandInCard card) {
        tap(hub, R.id.card_inspection_layout);
        ActivityController<NFCCardInspectionActivity> screen = cardScreen(NFCCardInspectionActivity.class, started(hub, NFCCardInspectionActivity.class));
        screen.newIntent(card.intent());
        return screen;
    }

    @Test
    public void Q7_inspectSeniorCardWithFacePhotoAndFee() throws Exception {
        // Local application, senior number, card balance 300, due on 1 June of this year.
        StandInCard card = new StandInCard(StandInCard.AID_LOCAL, SENIOR_CARD, 300, year + "0601");
        NFCCardInspectionActivity screen = read(hub(), card).get();
        waitFor("the photo check", () -> dialog("完成年检需先进行用户身份及状态校验，请拍照上传用户头像进行验证！！！") != null);
        // The stored yyyyMMdd date is shown dotted.
        assertEquals(year + ".06.01", text(screen, R.id.effective_date_view));
        tapInDialog("确定");
        // forResult asserts that PhotoActivity was started next and keeps its request, so the
        // photo result can be routed back to it.
        ShadowActivity.IntentForResult photo = forResult(screen, PhotoActivity.class);
        File face = File.createTempFile("face", ".jpg");
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        // The photo comes back as a LocalMedia holding the temp file's path, under the "path"
        // extra.
        shadowOf(screen).receiveResult(photo.intent, Activity.RESULT_OK, new Intent().putExtra("path", new LocalMedia(face.getPath())));
        // The fee button becomes visible only once the photo step has been handled.
        waitFor("the fee button", () -> screen.findViewById(R.id.to_recharge_btn).getVisibility() == View.VISIBLE);

        tap(screen, R.id.to_recharge_btn);
        ShadowActivity.IntentForResult request = forResult(screen, ToRechargeActivity.class);
        ToRechargeActivity pay = start(ToRechargeActivity.class, request.intent);
        // The fee is filled in as 10.00, so paying from the account takes 1000 cents: 20000 →
        // 19000.
        assertEquals("10.00", text(pay, R.id.input_money_view));
        payFromBalance(pay);
        assertEquals(20000 - 1000, balance());
        shadowOf(screen).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        waitFor("the inspection", () -> "年检成功".equals(toast()));
        // The card's date moves on by exactly one year, e.g. 20250601 → 20260601.
        assertEquals((year + 1) + "0601", card.inspectionDate());
        assertEquals((year + 1) + ".06.01", text(screen, R.id.effective_date_view));
    }

    @Test
    public void cardNotDueOrNotSeniorIsNotInspected() {
        MainActivity hub = hub();
        // Dated next year, so not due: the notice names that date and nothing starts.
        read(hub, new StandInCard(StandInCard.AID_LOCAL, SENIOR_CARD, 300, (year + 1) + "0601"));
        waitFor("the notice", () -> dialog("年检有效期至" + (year + 1) + "0601，暂不需要年检") != null);
        // The transport application with an ordinary number is not a card that takes inspection at
        // all.
        read(hub, new StandInCard(StandInCard.AID_MOT, CARD, 300, year + "0601"));
        waitFor("the notice", () -> dialog("该卡无需年检") != null);
        // Neither read leaves an inspection record behind.
        assertEquals(0, store().list("ridecode_inspections").size());
    }

    @Test
    public void failedInspectionStepClosesItsLoader() {
        StandInCard card = new StandInCard(StandInCard.AID_LOCAL, SENIOR_CARD, 300, year + "0601");
        ActivityController<NFCCardInspectionActivity> screen = read(hub(), card);
        // The first read stores one inspection record before the photo step.
        waitFor("the photo check", () -> store().list("ridecode_inspections").size() == 1);
        // Marking the record as started makes the next read of the card offer to finish the
        // earlier inspection.
        store().list("ridecode_inspections").get(0).getAsJsonObject().addProperty("started", true);
        screen.newIntent(card.intent());
        waitFor("the unfinished inspection", () -> dialog("上次年检未完成，请将卡片保持在NFC感应区，完成年检") != null);
        // With the user's tokens revoked, the resumed step's request fails.
        store().revokeTokens(TestSupport.USER_ID);
        find(dialog("上次年检未完成，请将卡片保持在NFC感应区，完成年检").getWindow().getDecorView(), "确定").performClick();
        // the step shows its loader at once; its answer is heard only when the main looper runs
        assertNotNull(dialog("加载中..."));
        waitFor("the failed step's loader closed", () -> dialog("加载中...") == null);
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
