/*
 * Covers the settings page, closing the account through the help web page, and the feedback form,
 * each reached from the Mine page after signedIn resets the Store and signs in. Tests check toasts
 * and alerts on screen, login values in AppCacheUtil, and what the Store holds afterwards.
 * settings and feedback open a new screen on each call. dialogSaying waits for an alert carrying a
 * given message, because these alerts follow replies that come in later.
 */
package com.belmedor.tmbus.account;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.JsOperator;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.AboutUsActivity;
import com.belmedor.tmbus.activity.FeedBackActivity;
import com.belmedor.tmbus.activity.SettingActivity;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.belmedor.TestSupport.USER_ID;
import static com.belmedor.tmbus.account.AccountSteps.cachedUser;
import static com.belmedor.tmbus.account.AccountSteps.fromMine;
import static com.belmedor.tmbus.account.AccountSteps.mine;
import static com.belmedor.tmbus.account.AccountSteps.next;
import static com.belmedor.TestSupport.tap;
import static com.belmedor.tmbus.account.AccountSteps.tapForToast;
import static com.belmedor.TestSupport.text;
import static com.belmedor.tmbus.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T11 settings (log out, About, closing the account from the help page) and T12 feedback. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    /**
     * Shared Store, reset before each test; tests read and edit the users and account_feedbacks
     * records in it.
     */
    private final Store store = StandInServer.get().store;

    @Before
    public void signedIn() {
        store.reset();
        TestSupport.signIn();
    }

    private static SettingActivity settings() {
        return fromMine(mine(), R.id.tv_setting, SettingActivity.class).get();
    }

    /** The feedback page as Settings opens it, once its question types are loaded. */
    private static FeedBackActivity feedback() {
        SettingActivity setting = settings();
        tap(setting, R.id.tv_feed_back);
        // Settings starts the feedback page only once the question types have arrived, so the wait
        // is on a started activity, not on the tap.
        TestSupport.waitFor("the feedback types", () -> shadowOf(setting).peekNextStartedActivity() != null);
        return next(setting, FeedBackActivity.class).get();
    }

    /** The alert the page brings up, once it shows the message. */
    private static Dialog dialogSaying(String message) {
        // Polled because the alert follows a reply; once found it is looked up again to return it.
        TestSupport.waitFor(message, () -> TestSupport.dialog(message) != null);
        return TestSupport.dialog(message);
    }

    @Test
    public void T11_settingsAboutAndLogOut() {
        SettingActivity setting = settings();
        tap(setting, R.id.tv_about_us);
        AboutUsActivity about = next(setting, AboutUsActivity.class).get();
        assertEquals("城市出行", text(about, R.id.tv_app_name));
        assertEquals("版本号 V1.0", text(about, R.id.tv_version));

        // Logging out is tapped on the settings page left open under About; it must clear the
        // token, the stored phone and the cached user.
        assertEquals("退出登录成功", tapForToast(setting, R.id.out_login_btn));
        assertTrue(setting.isFinishing());
        assertTrue(TextUtils.isEmpty(AppCacheUtil.getLoginTokan()));
        assertTrue(TextUtils.isEmpty(AppCacheUtil.getUserPhone()));
        assertNull(cachedUser());
        // A new settings page opened while logged out hides the log-out button.
        assertEquals(View.GONE, settings().findViewById(R.id.out_login_btn).getVisibility());
    }

    /** The help page (Mine's 客服) offers closing the account; its script calls JsInteraction.logOff(). */
    @Test
    public void accountClosesFromTheHelpPageOnlyWithNoMoneyLeft() {
        WebActivity page = fromMine(mine(), R.id.tv_kefu, WebActivity.class).get();
        assertEquals(HttpUrl.url_help_service, page.getIntent().getStringExtra("url"));
        assertTrue(TestSupport.fetch(HttpUrl.url_help_service).contains("href=\"javascript:window.JsInteraction.logOff()\""));
        // The object registered as JsInteraction is taken from the shadow WebView, so logOff is
        // called directly instead of through the page's script.
        JsOperator js = (JsOperator) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("JsInteraction");

        // money left on the account: it can't be closed
        js.logOff();
        // The negative button closes the refusal alert before the next try.
        tap(dialogSaying("该账户不符合注销条件,\n请仔细查看注销账户的说明").findViewById(R.id.btn_neg));

        JsonObject user = store.find("users", "id", USER_ID);
        // With the record's balance set to 0, the same call brings up the confirming alert
        // instead.
        user.addProperty("balance", 0);
        js.logOff();
        Dialog confirm = dialogSaying("该账户满足注销条件,\n确认注销该账户吗？");
        assertEquals("用户注销成功", tapForToast(confirm.findViewById(R.id.btn_pos)));
        // Confirming removes the user record from the Store and clears the login token.
        assertNull(store.find("users", "id", USER_ID));
        assertTrue(TextUtils.isEmpty(AppCacheUtil.getLoginTokan()));

        // A third call, now logged out, only toasts.
        js.logOff();
        TestSupport.waitFor("the toast", () -> "当前未登录，无法注销账户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void T12_feedback() {
        FeedBackActivity feedback = feedback();
        assertEquals("请选择问题点", tapForToast(feedback, R.id.sure_btn));

        // Opening the type picker; below, index 1 of its wheel is 支付问题, which the stored record
        // holds as type "2".
        tap(feedback, R.id.tv_check_question_type);
        ((WheelView) feedback.findViewById(R.id.options1)).setCurrentItem(1);
        tap(feedback, R.id.tv_finish);
        assertEquals("支付问题", text(feedback, R.id.tv_check_question_type));

        type(feedback, R.id.info_content_view, "付款失败");
        // The counter shows typed characters out of 240: four characters gives 4/240, and under
        // ten is refused.
        assertEquals("4/240", text(feedback, R.id.info_length_view));
        assertEquals("请输入不少于10字的描述", tapForToast(feedback, R.id.sure_btn));
        type(feedback, R.id.info_content_view, "余额支付后订单仍显示未支付，请尽快处理。");
        assertEquals("提交成功", tapForToast(feedback, R.id.sure_btn));
        assertTrue(feedback.isFinishing());
        // The list was reset before the test, so the first record is the one just sent.
        JsonObject sent = store.list("account_feedbacks").get(0).getAsJsonObject();
        assertEquals("2", sent.get("type").getAsString());
        assertEquals(USER_ID, sent.get("userId").getAsString());
        assertEquals("余额支付后订单仍显示未支付，请尽快处理。", sent.get("content").getAsString());
    }

    @Test
    public void T12_feedbackOfOnlySpacesIsNotSent() {
        FeedBackActivity feedback = feedback();
        tap(feedback, R.id.tv_check_question_type);
        // Finishing the picker at once keeps the first type, so only the content can be at fault.
        tap(feedback, R.id.tv_finish);
        // Ten spaces get the empty-content toast, not the too-short one, and nothing is stored.
        type(feedback, R.id.info_content_view, "          ");
        assertEquals("请填写反馈内容", tapForToast(feedback, R.id.sure_btn));
        assertTrue(store.list("account_feedbacks").isEmpty());
    }
}
