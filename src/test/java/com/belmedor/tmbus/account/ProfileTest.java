/*
 * Drives the signed-in profile screen and the screens it opens under Robolectric. Each test checks
 * what the UI shows and what the Store's user record holds afterwards. signedIn resets the Store
 * and looks up that record before each test; the tests read it after each change, and T9 edits it
 * before opening the page, so they rely on it being the record the server side reads and writes.
 * profile() signs in, opens the page from Mine and waits out its first loads. backTo replays a
 * return to the page and waits for the reloaded text, and picked builds the result a photo request
 * is answered with.
 */
package com.belmedor.tmbus.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ChangePassActivity;
import com.belmedor.tmbus.activity.ChangePhoneNumberActivity;
import com.belmedor.tmbus.activity.ChangeUsernameActivity;
import com.belmedor.tmbus.activity.FaceservicesActivity;
import com.belmedor.tmbus.activity.PersonalInformationActivity;
import com.belmedor.tmbus.activity.VerifiedActivity;
import com.belmedor.tmbus.activity.VerifiedSuccessActivity;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static com.belmedor.TestSupport.USER_ID;
import static com.belmedor.TestSupport.USER_PHONE;
import static com.belmedor.tmbus.account.AccountSteps.cachedUser;
import static com.belmedor.tmbus.account.AccountSteps.fromMine;
import static com.belmedor.tmbus.account.AccountSteps.mine;
import static com.belmedor.tmbus.account.AccountSteps.next;
import static com.belmedor.tmbus.account.AccountSteps.picture;
import static com.belmedor.tmbus.account.AccountSteps.swipe;
import static com.belmedor.TestSupport.tap;
import static com.belmedor.tmbus.account.AccountSteps.tapForToast;
import static com.belmedor.TestSupport.text;
import static com.belmedor.tmbus.account.AccountSteps.type;
import static com.belmedor.tmbus.account.AccountSteps.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T5-T10: the profile and what hangs off it: nickname, phone, password, real name, face pay. */
@RunWith(AppTestRunner.class)
public class ProfileTest {
    /**
     * One Store, shared through StandInServer.get(); it is reset before each test so records
     * changed by one test do not carry into the next.
     */
    private final Store store = StandInServer.get().store;
    /**
     * The signed-in user's record, found by USER_ID after the reset; assertions read fields such
     * as nickname, mobile, identityState and faceState from it.
     */
    private JsonObject user;

    @Before
    public void signedIn() {
        // The reset comes first so the find below returns the user as reset for this test.
        store.reset();
        user = store.find("users", "id", USER_ID);
    }

    /**
     * Signs in and opens the profile by tapping head_user_layout on the Mine page; the nickname
     * check confirms the reset user is shown before a test changes anything.
     */
    private ActivityController<PersonalInformationActivity> profile() {
        // Sign-in happens here rather than in signedIn, so T9 can set identityState on the record
        // before the app signs in and opens the page.
        TestSupport.signIn();
        ActivityController<PersonalInformationActivity> profile = fromMine(mine(), R.id.head_user_layout, PersonalInformationActivity.class);
        // it shows the cached user at once: wait for the user its page and 我的 load, or a late answer overwrites a change
        TestSupport.waitForRequests();
        // 出行用户 is the reset user's nickname; T6 also expects it as the starting text of the edit
        // field.
        assertEquals("出行用户", text(profile.get(), R.id.tv_user_nickname));
        return profile;
    }

    /** Back on the profile from a screen it opened: it reloads the user. */
    private static void backTo(ActivityController<PersonalInformationActivity> profile, String shown, int id) {
        // Pausing and resuming the controller replays coming back to the page. The reload it
        // starts ends later, so the field is polled with waitFor rather than read at once.
        profile.pause().resume();
        TestSupport.waitFor(shown, () -> shown.equals(text(profile.get(), id)));
    }

    /**
     * The chosen file is wrapped in a LocalMedia under the extra key "path"; T5 and T10 both
     * deliver this through receiveResult as the photo screen's answer.
     */
    private static Intent picked(File picture) {
        return new Intent().putExtra("path", new LocalMedia(picture.getPath()));
    }

    @Test
    public void T5_profileAvatarBirthdayArea() throws Exception {
        PersonalInformationActivity profile = profile().get();
        assertEquals("13800138000", text(profile, R.id.tv_user_phone));
        assertEquals("山东省济南市历下区", text(profile, R.id.tv_user_area));

        // the avatar comes from the photo sheet and is uploaded
        tap(profile, R.id.user_avatar_layout);
        // The avatar row starts PhotoActivity for a result; the request is taken from the shadow
        // so its own intent can be answered below.
        IntentForResult photo = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), photo.intent.getComponent().getClassName());
        // Toast count taken before the result is delivered; the upload finishes asynchronously, so
        // the wait below looks for a new toast instead of trusting the latest one, which could be
        // older.
        int shown = ShadowToast.shownToastCount();
        shadowOf(profile).receiveResult(photo.intent, Activity.RESULT_OK, picked(picture("head.jpg")));
        TestSupport.waitFor("the upload", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the end of the stored URL is checked: it must end with the uploaded file's name.
        assertTrue(user.get("imgUrl").getAsString().endsWith("/head.jpg"));

        // birthday: the year wheel swiped to its end (this year), month and day kept (1 January)
        tap(profile, R.id.user_birthday_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // A swipe far past the wheel's range leaves the year wheel on its last item; month and day
        // are not touched.
        swipe(picker.findViewById(R.id.year), -100000);
        tap(picker.findViewById(R.id.btnSubmit));
        // Built from the clock, so the expected text follows the year the test runs in: in year Y
        // it is Y-01-01, both on screen and in the record.
        String birthday = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
        TestSupport.waitFor("the birthday", () -> birthday.equals(text(profile, R.id.tv_user_birthday)));
        assertEquals(birthday, user.get("birthday").getAsString());

        // area: the city list loads, the second province with its first city and district
        tap(profile, R.id.user_area_layout);
        // The area dialog only gains its options1 wheel once the city list has loaded, so the wait
        // polls for that wheel rather than taking the latest dialog at once.
        TestSupport.waitFor("the area picker", () -> ShadowDialog.getLatestDialog().findViewById(R.id.options1) != null);
        // Index 1 is set on the province wheel only; the city and district wheels stay on their
        // first items, which gives the area text checked below.
        Dialog areas = ShadowDialog.getLatestDialog();
        ((WheelView) areas.findViewById(R.id.options1)).setCurrentItem(1);
        tap(areas.findViewById(R.id.btnSubmit));
        TestSupport.waitFor("the new area", () -> "湖南省长沙市芙蓉区".equals(text(profile, R.id.tv_user_area)));
        // The record keeps the city as its own field, apart from the combined text the page shows.
        assertEquals("长沙市", user.get("city").getAsString());
    }

    @Test
    public void T6_changeNickname() {
        ActivityController<PersonalInformationActivity> profile = profile();
        tap(profile.get(), R.id.user_nickname_layout);
        ChangeUsernameActivity edit = next(profile.get(), ChangeUsernameActivity.class).get();
        assertEquals("出行用户", text(edit, R.id.ed_user_name));
        // Three tries in order: empty, then eleven characters (over the 10-character limit), then
        // a valid name; tapForToast gives back the toast text each time.
        type(edit, R.id.ed_user_name, "");
        assertEquals("请输入昵称", tapForToast(edit, R.id.save_btn));
        type(edit, R.id.ed_user_name, "十一个字的昵称实在太长了");
        assertEquals("昵称长度不能超过10个字符", tapForToast(edit, R.id.save_btn));
        type(edit, R.id.ed_user_name, "小明");
        assertEquals("修改成功", tapForToast(edit, R.id.save_btn));
        assertTrue(edit.isFinishing());
        assertEquals("小明", user.get("nickname").getAsString());
        // cachedUser is the app's local copy of the user; both it and the server record must carry
        // the new nickname.
        assertEquals("小明", cachedUser().getNickname());
        backTo(profile, "小明", R.id.tv_user_nickname);
    }

    @Test
    public void T7_changePhone() {
        ActivityController<PersonalInformationActivity> profile = profile();
        tap(profile.get(), R.id.user_change_phone_layout);
        ChangePhoneNumberActivity change = next(profile.get(), ChangePhoneNumberActivity.class).get();
        assertEquals(USER_PHONE, text(change, R.id.tv_old_phone_num));
        // Ten digits, one short of a mobile number, so the code request is refused with a toast.
        type(change, R.id.ed_new_phone_num, "1391234567");
        assertEquals("请输入正确的手机号码！", tapForToast(change, R.id.verification_code_view));
        type(change, R.id.ed_new_phone_num, "13912345678");
        assertEquals("验证码发送成功", tapForToast(change, R.id.verification_code_view));
        // The Store keeps the last code it issued to each number, which lets the test type the
        // real one.
        String code = store.lastCode("13912345678");
        // The wrong code must differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(change, R.id.ed_phone_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码不正确", tapForToast(change, R.id.save_btn));
        type(change, R.id.ed_phone_code, code);
        assertEquals("修改成功", tapForToast(change, R.id.save_btn));
        assertTrue(change.isFinishing());
        assertEquals("13912345678", user.get("mobile").getAsString());
        backTo(profile, "13912345678", R.id.tv_user_phone);
    }

    @Test
    public void T8_changePassword() {
        ActivityController<PersonalInformationActivity> profile = profile();
        tap(profile.get(), R.id.tv_change_pass);
        ChangePassActivity change = next(profile.get(), ChangePassActivity.class).get();
        assertEquals(USER_PHONE, text(change, R.id.user_phone));
        assertEquals("验证码发送成功", tapForToast(change, R.id.tv_get_code));
        // The code here is the one issued to the current phone, USER_PHONE, not a new number.
        type(change, R.id.ed_code, store.lastCode(USER_PHONE));
        // Five characters is under the six-character minimum; the second try fills both password
        // fields with the same value.
        type(change, R.id.ed_new_password, "12345");
        assertEquals("密码长度不能少于6位", tapForToast(change, R.id.login_btn));
        type(change, R.id.ed_new_password, "secret9");
        type(change, R.id.ed_sure_password, "secret9");
        assertEquals("密码修改成功", tapForToast(change, R.id.login_btn));
        // it signs in again with the new password and closes
        waitFinished(change);
        // The record holds the new password as typed, and after the repeated sign-in a login token
        // is cached again.
        assertEquals("secret9", user.get("password").getAsString());
        assertNotEquals(null, AppCacheUtil.getLoginTokan());
    }

    @Test
    public void T9_realNameVerification() {
        // Set before profile() signs in, so the page loads an unverified user.
        user.addProperty("identityState", 0);
        ActivityController<PersonalInformationActivity> profile = profile();
        PersonalInformationActivity screen = profile.get();
        assertEquals("未认证", text(screen, R.id.tv_user_verified_type));
        // face pay needs the real name first
        assertEquals("未实名认证，不能开通人脸服务", tapForToast(screen, R.id.user_faceservices_layout));
        // The refused face-pay tap must not have started any screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(screen, R.id.user_verified_layout);
        VerifiedActivity verify = next(screen, VerifiedActivity.class).get();
        // Four refusals in order: a name in Latin letters, an ID number the form rejects, then a
        // missing sex, before the girl button is clicked and the save succeeds.
        type(verify, R.id.ed_user_name, "Li Si");
        assertEquals("请填写正确格式的姓名", tapForToast(verify, R.id.save_btn));
        type(verify, R.id.ed_user_name, "李四");
        type(verify, R.id.ed_user_id_card, "110105194912310021");
        assertEquals("请填写正确的身份证号", tapForToast(verify, R.id.save_btn));
        type(verify, R.id.ed_user_id_card, "11010519491231002X");
        assertEquals("请完善性别信息", tapForToast(verify, R.id.save_btn));
        ((RadioButton) verify.findViewById(R.id.rb_user_sex_girl)).performClick();
        assertEquals("实名认证开通成功", tapForToast(verify, R.id.save_btn));
        assertTrue(verify.isFinishing());
        assertEquals(1, user.get("identityState").getAsInt());
        assertEquals("李四", user.get("realName").getAsString());

        backTo(profile, "已开通", R.id.tv_user_verified_type);
        // The status text can change before the cached user does; the tap below waits until the
        // cache carries the real name.
        TestSupport.waitFor("the user reloaded", () -> "李四".equals(cachedUser().getRealName()));
        // With identityState now 1, the same row opens VerifiedSuccessActivity instead of
        // VerifiedActivity.
        tap(screen, R.id.user_verified_layout);
        VerifiedSuccessActivity done = next(screen, VerifiedSuccessActivity.class).get();
        assertEquals("李四", text(done, R.id.tv_user_name));
        assertEquals("11010519491231002X", text(done, R.id.tv_user_idcard));
        assertEquals("女", text(done, R.id.tv_user_sex));
    }

    @Test
    public void T10_faceServiceOpenClose() throws Exception {
        ActivityController<PersonalInformationActivity> profile = profile();
        // The reset user has the face service off.
        assertEquals("未开通", text(profile.get(), R.id.tv_user_face_services_type));
        tap(profile.get(), R.id.user_faceservices_layout);
        FaceservicesActivity face = next(profile.get(), FaceservicesActivity.class).get();
        // Updating the face photo is refused while the service is off.
        assertEquals("服务未开通，暂不能更新", tapForToast(face, R.id.tv_change_photo));
        tap(face, R.id.start_serivices_btn);
        IntentForResult photo = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), photo.intent.getComponent().getClassName());
        shadowOf(face).receiveResult(photo.intent, Activity.RESULT_OK, picked(picture("face.jpg")));
        // Delivering the picked face photo ends with the screen finishing, and the record's
        // faceState becomes 1.
        waitFinished(face);
        assertEquals(1, user.get("faceState").getAsInt());

        backTo(profile, "已开通", R.id.tv_user_face_services_type);
        tap(profile.get(), R.id.user_faceservices_layout);
        // Opened again with the service on, the same button reads 关闭服务, and tapping it sets
        // faceState back to 0.
        FaceservicesActivity again = next(profile.get(), FaceservicesActivity.class).get();
        assertEquals("关闭服务", text(again, R.id.start_serivices_btn));
        assertEquals("关闭服务成功", tapForToast(again, R.id.start_serivices_btn));
        assertEquals(0, user.get("faceState").getAsInt());
    }
}
