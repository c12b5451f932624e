package com.belmedor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.server.StandInServer;
import com.google.gson.Gson;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.utils.CommonTabLayout;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's asynchronous work (xUtils requests answer on the main looper); signs the seeded user in;
 * starts the app on its home page; finds what the screens show (texts, dialogs, popups, toasts).
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The stand-in's seeded user. */
    public static final String USER_ID = "10001";
    public static final String USER_PHONE = "13800138000";

    /**
     * Signs the seeded user in the way the login screens leave the app: the token JSON saved through
     * AppCacheUtil, the phone saved, and the user cached as "user". Returns the stand-in's user record.
     */
    public static JsonObject signIn() {
        StandInServer server = StandInServer.get();
        JsonObject token = server.store.issueToken(USER_ID, 7200000);
        token.addProperty("expiresTime", DateTimeUitl.long2String(System.currentTimeMillis() + 7200000, "yyyy-MM-dd HH:mm:ss"));
        AppCacheUtil.saveLoginToken(token.toString());
        AppCacheUtil.saveUserPhone(USER_PHONE);
        JsonObject user = server.store.find("users", "id", USER_ID);
        CacheUtils.get(BaseApplication.getInstance()).put("user", new Gson().fromJson(user, UserModel.class));
        return user;
    }

    /** The user agreed to the terms (AuthorizationActivity) on an earlier run, so the app starts on its home page. */
    public static void agreed() {
        CacheUtils.get(BaseApplication.getInstance()).put(com.belmedor.base.util.Contects.IS_AGREEMENT, true);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the latest toast says the text; fails after 10 s. */
    public static void waitForToast(String toast) {
        try {
            waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The app's requests (xUtils runs them on these pools); none running nor waiting when done. */
    private static List<ThreadPoolExecutor> requestPools() {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        for (String name : new String[]{"HTTP_EXECUTOR", "CACHE_EXECUTOR"}) {
            try {
                Field f = HttpTask.class.getDeclaredField(name);
                f.setAccessible(true);
                pools.add(((PriorityExecutor) f.get(null)).getThreadPoolExecutor());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return pools;
    }

    static boolean requestsDone() {
        for (ThreadPoolExecutor pool : requestPools()) {
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Idles the main looper until every request the app made has answered and its answer has run (a screen
     * that first shows what it has cached is loaded only then); fails after 10 s.
     */
    public static void waitForRequests() {
        waitFor("the app's requests", () -> {
            if (!requestsDone()) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return requestsDone();
        });
    }

    /** A place as the app hands one on (LocationUtil's destination of a trip). */
    public static SearchResultModel place(String name, double lat, double lng) {
        return LocationUtil.getInstance(RuntimeEnvironment.getApplication()).getEndLocation(name, lat, lng);
    }

    /** The body of a page or answer of the stand-in, which must answer 200. */
    public static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(url, 200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The city's services as the app caches them at its start (for screens started on their own). */
    public static void cacheCityConfig() {
        CacheUtils.get(BaseApplication.getInstance()).put(Contects.CITY_MODEL_KEY, StandInServer.get().store.json("start_serve_list"));
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the screen as Android does; AppTestRunner closes it after the test, which stops its timers. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /** The controller of a screen that start started, to take it through its life (pause, resume). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return (ActivityController<T>) screen;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " was not started by TestSupport.start");
    }

    /**
     * Closes the screens that start started. The code screens' countdowns run on a Timer that their closing leaves
     * going; it is cancelled here, or its ticks would reach the next test's main looper.
     */
    static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                for (Class<?> c = screen.get().getClass(); c != Activity.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (f.getType() == Timer.class) {
                            f.setAccessible(true);
                            Timer timer = (Timer) f.get(screen.get());
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }
                }
                screen.close();
            } catch (RuntimeException | IllegalAccessException e) {
                // the test left it where it can't go on from
            }
        }
        screens.clear();
    }

    /** The app started on its home page. */
    public static MainActivity home() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Taps the home page's entry with that title, once the city's entries are shown and the app's start requests
     * have answered (the city's services arriving rebuild the home page and bring it back to its 首页 tab).
     */
    public static void entry(MainActivity main, String title) {
        waitForRequests();
        AdapterView<?> grid = main.findViewById(R.id.home_entry_grid);
        int[] position = {-1};
        waitFor("the entry " + title, () -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (title.equals(grid.getAdapter().getItem(i))) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        grid.performItemClick(grid.getAdapter().getView(position[0], null, grid), position[0], position[0]);
        idle();
    }

    /** Taps the app's tab (0 首页, 1 发现, 2 the scan button, 3 帮助, 4 我的). */
    public static void tab(MainActivity main, int position) {
        CommonTabLayout tabs = main.findViewById(R.id.tl_3);
        idle();
        ((View) tabs.getTitleView(position).getParent()).performClick();
        idle();
    }

    /** A tap, with the main looper run before and after as between two real taps. */
    public static void tap(View view) {
        idle();
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The screen started last (by the activity or the app: they share one queue), which must be of that class. */
    public static Intent nextStarted(ContextWrapper from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the activity started last, started in its turn as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, nextStarted(from, type));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Idles the main looper until the view with the id shows the text (among others). */
    public static void waitText(Activity screen, int id, String expected) {
        waitFor(expected, () -> text(screen, id).contains(expected));
    }

    /** The row view of a list's item, bound as the list shows it (to tap its widgets). */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The shown view under the root that shows the text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog (the newest first) with a view that shows the text, or null. */
    public static Dialog dialog(String text) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** The pay dialog (PayTypeDialog), once it shows. */
    public static Dialog payDialog() {
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.belmedor.base.R.id.rb_pay_balance) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Pays from the balance in the pay dialog; returns the screen the paying screen then opens (after its 3 s notice). */
    public static Intent payFromBalance(Activity screen, Class<?> next) {
        Dialog dialog = payDialog();
        dialog.findViewById(com.belmedor.base.R.id.rb_pay_balance).performClick();
        dialog.findViewById(com.belmedor.base.R.id.tv_pay_sure).performClick();
        waitFor("paid", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return nextStarted(screen, next);
    }

    /** What the popup window shown last shows, or null when none was shown. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }
}
