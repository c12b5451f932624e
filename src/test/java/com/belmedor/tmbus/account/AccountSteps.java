package com.belmedor.tmbus.account;

import android.app.Activity;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.base.model.UserModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a user does on the account screens: opening them as the app does, typing, tapping, reading toasts. */
final class AccountSteps {
    private AccountSteps() {
    }

    /** The app as it starts (MainActivity), on its 我的 tab. */
    static ActivityController<MainActivity> mine() {
        MainActivity main = TestSupport.home();
        TestSupport.tab(main, 4);
        return TestSupport.controller(main);
    }

    /** The screen an item of the 我的 tab opens. */
    static <T extends Activity> ActivityController<T> fromMine(ActivityController<MainActivity> main, int item, Class<T> screen) {
        TestSupport.tap(main.get(), item);
        return next(main.get(), screen);
    }

    /** The login screen as the app opens it for a user not signed in: the header of the 我的 tab. */
    static <T extends Activity> T login(Class<T> screen) {
        return fromMine(mine(), R.id.head_user_layout, screen).get();
    }

    /** The next screen the activity opened (it must be of the class), started as Android would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        return TestSupport.controller(TestSupport.start(screen, TestSupport.nextStarted(from, screen)));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it leads to (after the stand-in answered, if it asked). */
    static String tapForToast(View view) {
        int shown = ShadowToast.shownToastCount();
        TestSupport.tap(view);
        TestSupport.waitFor("a toast", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static String tapForToast(Activity activity, int id) {
        return tapForToast(activity.findViewById(id));
    }

    static void waitFinished(Activity activity) {
        TestSupport.waitFor(activity.getClass().getSimpleName() + " to close", activity::isFinishing);
    }

    static UserModel cachedUser() {
        return (UserModel) CacheUtils.get(BaseApplication.getInstance()).getAsObject("user");
    }

    /** A picture on the phone, as the photo picker hands it back. */
    static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00});
        }
        return file;
    }

    /** Swipes a picker wheel by dy pixels (negative: up, to later items). */
    static void swipe(View wheel, float dy) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, dy, 0));
    }
}
