/*
 * Shows PayTypeDialog in a bare Activity after caching a city configuration that allows payType
 * "1" for the charge module. It checks the amount label and which options are visible, and that
 * picking balance then confirming reports 3 to the listener and closes the dialog.
 */
package com.belmedor.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.base.R;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The pay dialog offers what the city allows for the module, and answers 1 Alipay / 2 WeChat / 3 balance. */
@RunWith(AppTestRunner.class)
public class PayTypeDialogTest {

    @Test
    public void offersTheModulesPayTypesAndAnswersBalanceAsThree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cached city model lists only "1" for charge, so the Alipay option shows and WeChat
        // stays hidden; the balance option comes from setShowBalancePay.
        CacheUtils.get(activity).put(Contects.CITY_MODEL_KEY, "[{\"type\":\"charge\",\"payType\":\"1\"}]");
        // A one-element array lets the anonymous listener write its result, since it can capture
        // only effectively final locals.
        final int[] chosen = {0};

        new PayTypeDialog(activity).builder().setPayMoney("12.50").setModuleType(Contects.charge)
                .setShowBalancePay("3.00")
                .getPayType(new PayTypeDialog.onClickPayTypeListener() {
                    @Override
                    public void onClickPayType(int payType) {
                        chosen[0] = payType;
                    }
                }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The amount passed as "12.50" is shown with a ¥ prefix.
        assertEquals("¥12.50", ((TextView) dialog.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rb_pay_alipay).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rb_pay_wechat).getVisibility());

        dialog.findViewById(R.id.rb_pay_balance).performClick();
        // The radio click only selects an option; the confirm button is what delivers the choice
        // and closes the dialog.
        dialog.findViewById(R.id.tv_pay_sure).performClick();
        assertEquals(3, chosen[0]);
        assertFalse(dialog.isShowing());
    }
}
