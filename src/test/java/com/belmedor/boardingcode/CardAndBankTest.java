/*
 * Every test starts from a reset store with the user signed in. Q8 goes from the hub through
 * ApplyCardActivity to the records list and checks the one record's type, status and recharge
 * link. Q10 opens ChangShaBankPayActivity twice with csBankType "03". The first time it asks to
 * open an account and requests the face web page with bussinessCode=01. The second time it goes
 * straight to bussinessCode=03. Q11 starts ShowDialogService, follows the activity it launches,
 * and checks that closing the dialog stops the service.
 */
package com.belmedor.boardingcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.boardingcode.activity.ActiveDialogActivity;
import com.belmedor.boardingcode.activity.ApplyCardRecordingListActivity;
import com.belmedor.boardingcode.activity.ChangShaBankPayActivity;
import com.belmedor.boardingcode.model.CardModel;
import com.belmedor.boardingcode.service.ShowDialogService;
import com.belmedor.tmbus.activity.ApplyCardActivity;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.cloudwalk.libproject.BaseFaceWebActivity;

import static com.belmedor.TestSupport.*;
import static com.belmedor.boardingcode.RideSteps.*;
import static com.belmedor.boardingcode.RideSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q8 card-application records, Q10 the Changsha bank account, Q11 the activity dialog. */
@RunWith(AppTestRunner.class)
public class CardAndBankTest {

    @Before
    public void setUp() {
        store().reset();
        TestSupport.signIn();
    }

    @Test
    public void Q8_cardApplicationRecords() {
        MainActivity hub = hub();
        tap(hub, R.id.apply_card_layout);
        // started returns the intent the hub launched, and start builds that activity from it, so
        // its extras reach the new screen as in the app.
        ApplyCardActivity apply = start(ApplyCardActivity.class, started(hub, ApplyCardActivity.class));
        tap(apply, R.id.right_btn);
        ApplyCardRecordingListActivity records = start(ApplyCardRecordingListActivity.class,
                started(apply, ApplyCardRecordingListActivity.class));
        ListView list = records.findViewById(R.id.listview);
        // The records load over the network; exactly one record is expected.
        waitFor("the records", () -> list.getAdapter().getCount() == 1);
        assertEquals("老年卡", ((CardModel) list.getAdapter().getItem(0)).getTYPENAME());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("审核通过", ((TextView) row.findViewById(R.id.tv_apply_status)).getText().toString());
        // An approved record shows the recharge link.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_to_recharge).getVisibility());
    }

    @Test
    public void Q10_openAChangshaBankAccountThenUseIt() {
        Intent intent = new Intent().putExtra("userId", TestSupport.USER_ID).putExtra("csBankType", "03");
        ChangShaBankPayActivity first = Robolectric.buildActivity(ChangShaBankPayActivity.class, intent).setup().get();
        waitFor("the account notice", () -> dialog("开户提醒") != null);
        tapInDialog("确定");
        // forResult returns the pending for-result start of the face page, whose URL carries the
        // business code.
        ShadowActivity.IntentForResult open = forResult(first, BaseFaceWebActivity.class);
        assertTrue(open.intent.getStringExtra("url").contains("bussinessCode=01"));
        // Even a cancelled return from the face page must finish the first screen with RESULT_OK.
        shadowOf(first).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        // The same intent now requests bussinessCode=03 without any dialog tap, so the first pass
        // changed state that outlives that activity.
        ChangShaBankPayActivity again = Robolectric.buildActivity(ChangShaBankPayActivity.class, intent).setup().get();
        assertTrue(forResult(again, BaseFaceWebActivity.class).intent.getStringExtra("url").contains("bussinessCode=03"));
    }

    @Test
    public void Q11_activityDialogShowsAndStopsItsService() {
        ShowDialogService service = Robolectric.buildService(ShowDialogService.class,
                new Intent().putExtra("imageUrl", "http://127.0.0.1:1/none.png").putExtra("content", "恭喜获得优惠券")).startCommand(0, 1).get();
        Intent shown = shadowOf(service).getNextStartedActivity();
        assertEquals(ActiveDialogActivity.class.getName(), shown.getComponent().getClassName());
        // A controller is kept so the dialog can be driven through its later lifecycle steps.
        ActivityController<ActiveDialogActivity> controller = Robolectric.buildActivity(ActiveDialogActivity.class, shown).setup();
        ActiveDialogActivity dialog = controller.get();
        assertEquals("恭喜获得优惠券", text(dialog, R.id.tv_num));
        tap(dialog, R.id.active_cancel);
        assertTrue(dialog.isFinishing());
        // The service stop is expected only once the dialog activity has been destroyed, so pause,
        // stop and destroy run before the check.
        controller.pause().stop().destroy();
        assertEquals(ShowDialogService.class.getName(), shadowOf(dialog).getNextStoppedService().getComponent().getClassName());
    }
}
