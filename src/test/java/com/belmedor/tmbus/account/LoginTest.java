/*
 * Drives the account screens under Robolectric: the SMS-code login opened from the 我的 tab,
 * password login, registration and password reset, with the toast for each rejected input and what
 * each success leaves behind. Codes the app asks for are read back from StandInServer's store with
 * lastCode. Success is judged by looking up the cached access token's owner in the store and by
 * the cached user model. Screens opened for a result are built from the intent their parent
 * started, and each result is passed back with receiveResult so the parent can finish in turn. The
 * last test follows the push alias across a logout and a second user.
 */
package com.belmedor.tmbus.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ForgetPassActivity;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.LoginByPassActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.RegisteredActivity;
import com.belmedor.tmbus.activity.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cn.jpush.android.api.JPushInterface;

import static com.belmedor.TestSupport.USER_ID;
import static com.belmedor.TestSupport.USER_PHONE;
import static com.belmedor.tmbus.account.AccountSteps.cachedUser;
import static com.belmedor.tmbus.account.AccountSteps.fromMine;
import static com.belmedor.tmbus.account.AccountSteps.login;
import static com.belmedor.tmbus.account.AccountSteps.mine;
import static com.belmedor.TestSupport.start;
import static com.belmedor.TestSupport.tap;
import static com.belmedor.tmbus.account.AccountSteps.tapForToast;
import static com.belmedor.TestSupport.text;
import static com.belmedor.tmbus.account.AccountSteps.type;
import static com.belmedor.tmbus.account.AccountSteps.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1-T4 and T30: signing in by SMS code or password, registering, resetting the password, the push alias. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * A number with no user in the store after reset; registration and the second user in T30 both
     * rely on that.
     */
    private static final String NEW_PHONE = "13912345678";
    private final Store store = StandInServer.get().store;

    @Before
    public void resetStore() {
        // Runs before each test, because registration, the password reset and T30 change the users
        // list.
        store.reset();
    }

    /** Asks for a code on the login screen and types what the SMS says. */
    private void enterCode(LoginByCodeActivity login, String phone) {
        // The code goes into the password field, which on this screen takes the SMS code.
        type(login, R.id.user_name, phone);
        assertEquals("验证码发送成功", tapForToast(login, R.id.verification_code_view));
        // lastCode gives the latest code the store issued for that number.
        type(login, R.id.password, store.lastCode(phone));
    }

    private void signInByCode(String phone) {
        signInByCode(login(LoginByCodeActivity.class), phone);
    }

    private void signInByCode(LoginByCodeActivity login, String phone) {
        enterCode(login, phone);
        ((CheckBox) login.findViewById(R.id.ckb_ok)).setChecked(true);
        // The agreement box is ticked first; without it the screen answers with a toast and never
        // finishes.
        tap(login, R.id.login_btn);
        waitFinished(login);
        // A successful login ends the screen with RESULT_LOGIN_TO_OTHER_PAGE, not RESULT_OK.
        assertEquals(Contects.RESULT_LOGIN_TO_OTHER_PAGE, shadowOf(login).getResultCode());
    }

    /** The user the stored token belongs to on the stand-in. */
    private JsonObject tokenUser() {
        // expiresTime must be set in the cached token; its access token is then looked up in the
        // store to find the owner.
        AssessTokenAndRefreshTokenModel token = new Gson().fromJson(AppCacheUtil.getLoginTokan(), AssessTokenAndRefreshTokenModel.class);
        assertNotNull(token.getExpiresTime());
        return store.userOfToken(token.getAccessToken());
    }

    private static String pushAlias() {
        // The alias is read from the application's shared preferences; null means no alias was
        // set.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void T1_loginBySmsCode() {
        ActivityController<MainActivity> main = mine();
        assertEquals("您好！请登录", text(main.get(), R.id.tv_phone));
        signInByCode(fromMine(main, R.id.head_user_layout, LoginByCodeActivity.class).get(), USER_PHONE);
        assertEquals(USER_ID, tokenUser().get("id").getAsString());
        assertEquals(USER_PHONE, AppCacheUtil.getUserPhone());
        assertEquals("出行用户", cachedUser().getNickname());
        // back on 我的, the header greets the user
        main.pause().resume();
        // The header changes only after the pause and resume, which make the 我的 page read the new
        // session.
        TestSupport.waitFor("the header", () -> "出行用户".equals(text(main.get(), R.id.tv_phone)));
    }

    @Test
    public void loginChecksThePhoneTheCodeAndTheAgreement() {
        LoginByCodeActivity login = login(LoginByCodeActivity.class);
        // A ten-digit number fails the phone check, and no code is issued for it.
        type(login, R.id.user_name, "1380013800");
        assertEquals("请输入正确的手机号码！", tapForToast(login, R.id.verification_code_view));
        assertNull(store.lastCode("1380013800"));
        type(login, R.id.user_name, "13900000009");
        assertEquals("该手机号未注册，请先注册", tapForToast(login, R.id.verification_code_view));

        enterCode(login, USER_PHONE);
        // Once a code has been sent, the send button stays disabled.
        assertFalse(login.findViewById(R.id.verification_code_view).isEnabled());
        assertEquals("抱歉！未勾选同意协议，暂不能登录", tapForToast(login, R.id.login_btn));
        ((CheckBox) login.findViewById(R.id.ckb_ok)).setChecked(true);
        String code = store.lastCode(USER_PHONE);
        // Chooses a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(login, R.id.password, code.equals("000000") ? "111111" : "000000");
        assertEquals("密码或验证码不正确", tapForToast(login, R.id.login_btn));
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(AppCacheUtil.getLoginTokan()));
    }

    @Test
    public void T2_loginByPassword() {
        LoginByCodeActivity login = login(LoginByCodeActivity.class);
        tap(login, R.id.tv_login_by_password);
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        LoginByPassActivity byPass = start(LoginByPassActivity.class, request.intent);
        type(byPass, R.id.user_name, USER_PHONE);
        // Five characters get 密码错误, a wrong six-character password gets 账号或密码错误, and 123456 is the
        // password that signs the user in.
        type(byPass, R.id.password, "12345");
        assertEquals("密码错误", tapForToast(byPass, R.id.login_btn));
        type(byPass, R.id.password, "654321");
        assertEquals("账号或密码错误", tapForToast(byPass, R.id.login_btn));
        type(byPass, R.id.password, "123456");
        tap(byPass, R.id.login_btn);
        waitFinished(byPass);
        assertEquals(Activity.RESULT_OK, shadowOf(byPass).getResultCode());

        // The password screen's OK result must make the login screen finish with the session
        // stored.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(byPass).getResultIntent());
        waitFinished(login);
        assertEquals(USER_ID, tokenUser().get("id").getAsString());
        assertEquals(USER_ID, cachedUser().getId());
    }

    @Test
    public void T3_register() {
        LoginByCodeActivity login = login(LoginByCodeActivity.class);
        tap(login, R.id.tv_registered);
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        RegisteredActivity register = start(RegisteredActivity.class, request.intent);
        type(register, R.id.user_name, USER_PHONE);
        // The code request checks the number first: one that is already registered is refused.
        assertEquals("该手机号已注册", tapForToast(register, R.id.tv_get_code));
        type(register, R.id.user_name, NEW_PHONE);
        assertEquals("验证码发送成功", tapForToast(register, R.id.tv_get_code));
        type(register, R.id.ed_code, store.lastCode(NEW_PHONE));
        type(register, R.id.ed_new_password, "abc123");
        type(register, R.id.ed_sure_password, "abc124");
        assertEquals("两次密码输入不一致！", tapForToast(register, R.id.login_btn));
        type(register, R.id.ed_sure_password, "abc123");
        assertEquals("抱歉！未勾选同意协议，暂不能注册", tapForToast(register, R.id.login_btn));
        ((CheckBox) register.findViewById(R.id.ckb_ok)).setChecked(true);
        tap(register, R.id.login_btn);
        waitFinished(register);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The new user is stored with the typed password and identityState 0.
        JsonObject created = store.find("users", "mobile", NEW_PHONE);
        assertEquals("abc123", created.get("password").getAsString());
        assertEquals(0, created.get("identityState").getAsInt());

        // back on the login screen, the new user is loaded and signed in
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        // Once the result is passed back, the login screen must load the new user and sign in
        // before it closes.
        waitFinished(login);
        assertEquals(NEW_PHONE, cachedUser().getMobile());
        assertEquals(created.get("id").getAsString(), tokenUser().get("id").getAsString());
    }

    @Test
    public void T4_resetForgottenPassword() {
        // Builds the chain login, password login, forgotten password, each one from the intent its
        // parent started for a result.
        LoginByCodeActivity login = login(LoginByCodeActivity.class);
        tap(login, R.id.tv_login_by_password);
        IntentForResult toPass = shadowOf(login).getNextStartedActivityForResult();
        LoginByPassActivity byPass = start(LoginByPassActivity.class, toPass.intent);
        tap(byPass, R.id.tv_forget_password);
        IntentForResult toForget = shadowOf(byPass).getNextStartedActivityForResult();
        ForgetPassActivity forget = start(ForgetPassActivity.class, toForget.intent);

        type(forget, R.id.user_name, USER_PHONE);
        assertEquals("验证码发送成功", tapForToast(forget, R.id.tv_get_code));
        String code = store.lastCode(USER_PHONE);
        // Same choice of a surely wrong code as in the login check.
        type(forget, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.ed_new_password, "new123");
        type(forget, R.id.ed_sure_password, "new123");
        assertEquals("验证码不正确", tapForToast(forget, R.id.login_btn));
        type(forget, R.id.ed_code, code);
        tap(forget, R.id.login_btn);
        waitFinished(forget);
        assertEquals("new123", store.find("users", "id", USER_ID).get("password").getAsString());

        // the password screen and the login screen close behind it, signed in
        shadowOf(byPass).receiveResult(toForget.intent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        // The password screen finishes at once when it gets the result; the login screen finishes
        // only after its own result arrives.
        assertTrue(byPass.isFinishing());
        shadowOf(login).receiveResult(toPass.intent, Activity.RESULT_OK, shadowOf(byPass).getResultIntent());
        waitFinished(login);
        assertEquals(USER_ID, tokenUser().get("id").getAsString());
    }

    @Test
    public void T30_pushAliasFollowsTheSignedInUser() {
        signInByCode(USER_PHONE);
        // Signing in sets the push alias to the user's id and pushes are running.
        assertEquals(USER_ID, pushAlias());
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));

        // logging out in the settings stops the pushes
        SettingActivity setting = fromMine(mine(), R.id.tv_setting, SettingActivity.class).get();
        tap(setting, R.id.out_login_btn);
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));

        // the next user to sign in on this phone gets them under their own id
        JsonObject other = store.find("users", "id", USER_ID).deepCopy();
        other.addProperty("id", "20002");
        other.addProperty("mobile", NEW_PHONE);
        store.list("users").add(other);
        // Signing in after the logout must restart pushes and move the alias to the new id.
        signInByCode(NEW_PHONE);
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertEquals("20002", pushAlias());
    }
}
