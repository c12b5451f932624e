/*
 * Drives the app's start under Robolectric: the launch entry, the five bottom tabs, the home
 * page's lists and entries, the help tab, InitService's property and token handling, logout on the
 * 我的 tab, the update prompt and a refused token on the scan tab. Each test runs a real
 * MainActivity or InitService against the data in StandInServer's store, which setUp resets first
 * and which some tests edit before the app starts. Data the app loads is checked only after
 * waitFor has seen a condition hold. Started screens, toasts and dialogs are read from
 * Robolectric's shadows. Tests that need a session call TestSupport.signIn before starting the
 * app.
 */
package com.belmedor.tmbus;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.frament.WebFrament;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.widget.NoScrollViewPager;
import com.belmedor.bus.activity.AllBusLinesActivity;
import com.belmedor.bus.activity.SearchPoiAndLineActivity;
import com.belmedor.bus.activity.TransferMainActivity;
import com.belmedor.bus.activity.WaitingForAttentionActivity;
import com.belmedor.charge.activity.ChargeStationListByMapActivity;
import com.belmedor.charge.fragment.FragmentChargeFind;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.custom.frament.FragmentCustomMade;
import com.belmedor.netcar.activity.ExpressBus.ExpressBusHomeActivity;
import com.belmedor.netcar.fragment.FragmentCarPool;
import com.belmedor.server.StandInServer;
import com.belmedor.tmbus.activity.ActivityAnnouncementActivity;
import com.belmedor.tmbus.activity.BusNewsListActivity;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyNewsListActivity;
import com.belmedor.tmbus.fragment.FragmenHome;
import com.belmedor.tmbus.fragment.FragmenMine;
import com.belmedor.tmbus.fragment.FragmentBoardingCode;
import com.belmedor.tmbus.fragment.FragmentConvenienceServices;
import com.belmedor.tmbus.service.InitService;
import com.belmedor.tmbus.utils.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A1-A4: the start, the five tabs, the home page, the help tab and the init service. */
@RunWith(AppTestRunner.class)
public class StartTest {
    /**
     * The application Robolectric created for the test; its shadow is read for screens started
     * from it, such as the login screen in A1 and the download in the update test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void setUp() {
        // Runs before each test, because several tests edit lists or objects in the store and
        // those edits must not carry over into the next test.
        StandInServer.get().store.reset();
    }

    /**
     * Opens the home screen and returns only once Contects.getServeList() is non-empty, so tests
     * that read home entries see the city's service list already applied.
     */
    private MainActivity start() {
        MainActivity activity = home();
        waitFor("the city config", () -> !Contects.getServeList().isEmpty());
        return activity;
    }

    /**
     * Fails unless position is the pager's current item and its fragment is added and marked
     * visible to the user, so it proves a tab switch really showed the page, not only that the
     * adapter has one.
     */
    private static Fragment page(MainActivity activity, int position) {
        NoScrollViewPager pager = activity.findViewById(R.id.car_viewPager);
        assertEquals(position, pager.getCurrentItem());
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        assertTrue(page.isAdded() && page.getUserVisibleHint());
        return page;
    }

    /**
     * Sends a whole Back press, down then up, so the activity gets the same pair of events a
     * hardware key gives, whichever of the two it acts on.
     */
    private static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Reads the grid titles in adapter order; the cast means every adapter item must be a String,
     * otherwise the test ends with a ClassCastException.
     */
    private static List<String> entries(MainActivity activity) {
        AdapterView<?> grid = activity.findViewById(R.id.home_entry_grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add((String) grid.getAdapter().getItem(i));
        }
        return titles;
    }

    /** Taps the home entry and returns the screen it opened (entries open from the activity or the app: one queue). */
    private static Intent openEntry(MainActivity activity, String title) {
        entry(activity, title);
        // Takes the oldest started intent not yet read; it is null when the tap started nothing,
        // so a caller that reads its component fails there.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the launcher component and the application class before any screen opens, then each
     * tab title by index, the page each tab shows, the logged-out header, the centre tab's login
     * prompt and the two-step Back exit.
     */
    @Test
    public void A1_startsOnHomeWithFiveTabs() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof AppContext);
        MainActivity activity = start();

        CommonTabLayout tabs = activity.findViewById(R.id.tl_3);
        // Titles in tab order, indices 0 to 4; index 2 is the centre tab, which is checked on its
        // own further down.
        String[] titles = {"首页", "发现", "充电", "帮助", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        assertTrue(page(activity, 0) instanceof FragmenHome);
        tab(activity, 1);
        assertTrue(page(activity, 1) instanceof FragmentChargeFind);
        tab(activity, 3);
        assertTrue(page(activity, 3) instanceof WebFrament);
        tab(activity, 4);
        Fragment mine = page(activity, 4);
        assertTrue(mine instanceof FragmenMine);
        assertEquals("您好！请登录", ((TextView) mine.getView().findViewById(R.id.tv_phone)).getText().toString());

        // the centre tab is the scan button: logged out it asks to log in and stays on the last tab
        tab(activity, 2);
        waitFor("the toast", () -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginByCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, tabs.getCurrentTab());
        assertTrue(page(activity, 4) instanceof FragmenMine);

        // Back asks once more, a second Back within 3 s stops the init service and exits
        back(activity);
        waitFor("the toast", () -> "再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Keeps the current manager so that the finally block can restore it and later tests run
        // without the exit trap.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only System.exit is blocked: checkExit throws
        // instead of ending the JVM and carries the status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This second Back must reach System.exit, which throws here; reaching fail means exit
            // was never called.
            back(activity);
            fail("the app did not exit");
        } catch (SecurityException e) {
            // Only status 0 passes; a call System.exit(1) would fail with the message exit 1.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception leaves the rest of the Back handling unrun, so finishing must already have
        // begun before exit was called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void A2_homeShowsNoticesAndNewsAndOpensEntries() {
        MainActivity activity = start();
        AdapterView<?> notices = activity.findViewById(R.id.home_notice_list);
        AdapterView<?> news = activity.findViewById(R.id.home_news_list);
        AdapterView<?> lines = activity.findViewById(R.id.home_line_list);
        // The store's data gives exactly two notices; news and nearby lines need only at least one
        // row each.
        waitFor("the notices, news and nearby lines", () -> notices.getAdapter().getCount() == 2 && news.getAdapter().getCount() > 0
                && lines.getAdapter().getCount() > 0);
        // Builds the first row from the adapter, the same view the list would show, to read its
        // title and to click it below.
        View notice = notices.getAdapter().getView(0, null, notices);
        assertEquals("K51路临时绕行公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        // Keeps the first charge_news item whose type is FragmenHome.NEWS_TYPE; the null check
        // stops later matches from replacing it, so this is the item the home list's first row
        // must show.
        JsonObject latest = null;
        for (JsonElement e : StandInServer.get().store.list("charge_news")) {
            if (latest == null && FragmenHome.NEWS_TYPE.equals(e.getAsJsonObject().get("type").getAsString())) {
                latest = e.getAsJsonObject();
            }
        }
        View first = news.getAdapter().getView(0, null, news);
        assertEquals(latest.get("title").getAsString(), ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // a notice and a news item open their pages
        notices.performItemClick(notice, 0, 0);
        // Both rows start a page screen whose url extra is UrlApi.url_base plus /user/public/page/
        // and the item's id; for the first notice that id is nt1.
        assertEquals(UrlApi.url_base + "/user/public/page/nt1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        news.performItemClick(first, 0, 0);
        assertEquals(UrlApi.url_base + "/user/public/page/" + latest.get("id").getAsString(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Each entry title with the activity its tap must start while logged out; 消息 leads to the
        // login screen until a user signs in, and is checked again after signIn.
        Object[][] screens = {
                {"公交查询", SearchPoiAndLineActivity.class}, {"换乘", TransferMainActivity.class},
                {"全部线路", AllBusLinesActivity.class}, {"我的关注", WaitingForAttentionActivity.class},
                {"充电地图", ChargeStationListByMapActivity.class}, {"大站快车", ExpressBusHomeActivity.class},
                {"公告", ActivityAnnouncementActivity.class}, {"消息", LoginByCodeActivity.class},
                {"公交资讯", BusNewsListActivity.class}};
        for (Object[] screen : screens) {
            Intent intent = openEntry(activity, (String) screen[0]);
            // The entry title is the assertion message, so a failure names the entry that opened
            // the wrong screen.
            assertEquals((String) screen[0], ((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
        }
        // The activity is not recreated after signing in, so 消息 must read the login state at the
        // moment it is tapped.
        TestSupport.signIn();
        assertEquals(MyNewsListActivity.class.getName(), openEntry(activity, "消息").getComponent().getClassName());
        Intent more = openEntry(activity, "公交资讯");
        assertEquals(FragmenHome.NEWS_TYPE, more.getStringExtra("type"));
        assertEquals("公交资讯", more.getStringExtra("title"));

        // the services that are pages open in the home page, and its tab 首页 brings the home back
        Fragment home = page(activity, 0);
        // Fully qualified because the imported CommonTabLayout is the app's own class with the
        // same simple name; this view is the library's tab layout.
        com.flyco.tablayout.CommonTabLayout serviceTabs = activity.findViewById(R.id.home_service_tabs);
        Object[][] pages = {{"乘车码", FragmentBoardingCode.class}, {"定制公交", FragmentCustomMade.class},
                {"拼车", FragmentCarPool.class}, {"便民服务", FragmentConvenienceServices.class}};
        for (Object[] service : pages) {
            openEntry(activity, (String) service[0]);
            // Waits for a visible child of the home fragment whose class is exactly the one
            // listed; the == comparison does not accept subclasses.
            waitFor((String) service[0], () -> home.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass() == service[1] && f.isVisible()));
            // While a service page shows, home_content is GONE; clicking the first service tab's
            // view, the title's parent, must make it VISIBLE again before the next service is
            // tried.
            assertEquals(View.GONE, activity.findViewById(R.id.home_content).getVisibility());
            ((View) serviceTabs.getTitleView(0).getParent()).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.home_content).getVisibility());
        }
    }

    @Test
    public void homeOffersOnlyTheServicesOfTheCity() {
        // Removing through the iterator edits the list while walking it; removing through the list
        // inside the loop would make the iterator throw ConcurrentModificationException.
        Iterator<JsonElement> services = StandInServer.get().store.list("start_serve_list").iterator();
        while (services.hasNext()) {
            String type = services.next().getAsJsonObject().get("type").getAsString();
            if (type.equals(Contects.carcode) || type.equals(Contects.charge) || type.equals(Contects.fastline)) {
                services.remove();
            }
        }
        // The app starts only after the edit, so the service list it loads no longer holds the
        // three types.
        MainActivity activity = start();
        List<String> entries = entries(activity);
        assertFalse(entries.contains("乘车码"));
        assertFalse(entries.contains("充电地图"));
        assertFalse(entries.contains("大站快车"));
        assertTrue(entries.contains("定制公交"));
        assertTrue(entries.contains("公交查询"));
    }

    @Test
    public void A3_helpTabShowsHelpCenter() {
        MainActivity activity = start();
        tab(activity, 3);
        // The id comes from the base module's R class, the same package tree as WebFrament.
        WebView web = page(activity, 3).getView().findViewById(com.belmedor.base.R.id.webView);
        // getLastLoadedUrl reports the URL given to the latest loadUrl call, not a finished page
        // load.
        assertEquals(HttpUrl.url_charge_help_center, shadowOf(web).getLastLoadedUrl());
        // the page is there for anyone, logged in or not
        assertTrue(fetch(HttpUrl.url_charge_help_center).contains("充电帮助中心"));
    }

    /**
     * A token must already be cached, as signIn leaves one; otherwise the parse yields no JSON
     * object and the call throws.
     */
    private static JsonObject token() {
        return JsonParser.parseString(AppCacheUtil.getLoginTokan()).getAsJsonObject();
    }

    /**
     * Sets expiresTime to now plus ms in the form yyyy-MM-dd HH:mm:ss and saves the token back, so
     * the next InitService sees that much time left; with ms = 30 * 1000, a token saved at
     * 10:00:00 expires at 10:00:30.
     */
    private static void expiresIn(JsonObject token, long ms) {
        token.addProperty("expiresTime", DateTimeUitl.long2String(System.currentTimeMillis() + ms, "yyyy-MM-dd HH:mm:ss"));
        AppCacheUtil.saveLoginToken(token.toString());
    }

    @Test
    public void A4_initServiceLoadsPropertiesAndRefreshesTheTokenBeforeItExpires() {
        TestSupport.signIn();
        JsonObject lasting = token();
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours, far more than the one-minute margin.
        expiresIn(lasting, 2 * 60 * 60 * 1000);
        // Only onCreate runs, so the property loading and the token check must both start from it
        // for the waits below to end.
        Robolectric.buildService(InitService.class).create();
        waitFor("the properties", () -> Contects.LINE_COUNT_MIN == 8 && Contects.LINE_COUNT_INDEX_RECOMMEND_THRESHOLD == 2);
        assertEquals(4, Contects.ORDER_TICKET_MAX_ONCE);
        assertEquals("1001", Contects.COMPANY_ID);
        assertEquals("0531-96111", Contects.OTHER_PHONE);
        assertEquals(lasting.get("accessToken"), token().get("accessToken"));

        // less than a minute left: the service refreshes at once and keeps the new pair
        JsonObject expiring = token();
        expiresIn(expiring, 30 * 1000);
        Robolectric.buildService(InitService.class).create();
        waitFor("the new token", () -> !token().get("accessToken").equals(expiring.get("accessToken")));
        JsonObject refreshed = token();
        assertNotEquals(expiring.get("refreshToken"), refreshed.get("refreshToken"));
        // The times are compared as strings: with fixed-width, zero-padded fields from year down
        // to second, string order equals time order (10:59:59 sorts before 11:00:00), so the new
        // token lasts over an hour.
        assertTrue(refreshed.get("expiresTime").getAsString().compareTo(DateTimeUitl.long2String(System.currentTimeMillis() + 60 * 60 * 1000, "yyyy-MM-dd HH:mm:ss")) > 0);
        assertEquals(TestSupport.USER_PHONE, AppCacheUtil.getUserPhone());
    }

    @Test
    public void refusedRefreshEndsTheSession() {
        TestSupport.signIn();
        JsonObject token = token();
        token.addProperty("refreshToken", "no-such-token");
        expiresIn(token, 30 * 1000);
        Robolectric.buildService(InitService.class).create();
        waitFor("the session to end", () -> AppCacheUtil.getLoginTokan().isEmpty());
        assertEquals("", AppCacheUtil.getUserPhone());
        assertNull(CacheUtils.get(app).getAsObject("user"));
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void mineForgetsTheCarOnLogout() {
        TestSupport.signIn();
        // The expected car is the one the store holds for the signed-in user in charge_cars.
        String carNo = StandInServer.get().store.find("charge_cars", "userId", TestSupport.USER_ID).get("carNo").getAsString();
        // Built through a controller rather than TestSupport.home so that the activity can be
        // paused and resumed after the logout.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tab(controller.get(), 4);
        View mine = page(controller.get(), 4).getView();
        TextView carView = mine.findViewById(R.id.tv_car_no);
        waitFor("the car", () -> carNo.equals(carView.getText().toString()));

        // Emptying the cached token logs the user out; the 我的 page only notices on resume, hence
        // the pause and resume.
        AppCacheUtil.saveLoginToken("");
        controller.pause().resume();
        assertEquals("--", carView.getText().toString());
        assertEquals("您好！请登录", ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void newerVersionAsksToUpdate() {
        // A versionCode of 99 in the store's start_version object must count as newer than the
        // installed app and bring up the prompt.
        StandInServer.get().store.object("start_version").addProperty("versionCode", 99);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the update dialog", () -> update() != null);
        Dialog dialog = update();
        dialog.findViewById(com.belmedor.base.R.id.btn_pos).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/user/public/versions/tmbus.apk"));
    }

    /**
     * Returns the first showing dialog whose txt_title starts with 发现新版本; dialogs without that
     * view or already dismissed are skipped, and null, meaning none is up yet, keeps waitFor
     * polling.
     */
    private static Dialog update() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(com.belmedor.base.R.id.txt_title);
            if (dialog.isShowing() && title != null && title.getText().toString().startsWith("发现新版本")) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void scanWithARefusedTokenClosesTheLoader() {
        TestSupport.signIn();
        JsonObject token = token();
        token.addProperty("accessToken", "no-such-token");
        AppCacheUtil.saveLoginToken(token.toString());
        MainActivity activity = start();
        tab(activity, 2);
        waitFor("the error", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
