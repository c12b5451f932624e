package com.belmedor.netcar.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static com.belmedor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Express-bus test steps: a fresh store with the city's services cached, screens opened from the intents the app builds. */
final class ExpressSteps {
    private ExpressSteps() {
    }

    static Store freshStore() {
        Store store = StandInServer.get().store;
        store.reset();
        CacheUtils.get(RuntimeEnvironment.getApplication()).put(Contects.CITY_MODEL_KEY, store.json("start_serve_list"));
        return store;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not opened here");
    }

    /** Closes the screens a test opened (the order page's refresh timer with them). */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Opens the screen that the activity started last. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitText(Activity a, int id, String expected) {
        waitFor(expected, () -> text(a, id).contains(expected));
    }

    static void waitToast(String expected) {
        waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row view of a list item, bound as the list shows it. */
    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    static void clickItem(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    /** A day from today as the calendars and the stand-in write it. */
    static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** The calendar's cell of the day (the calendar turned to its month with the screen's month buttons). */
    static TextView dayCell(Activity screen, String date) {
        KCalendar calendar = screen.findViewById(R.id.calendar);
        while (calendar.getCalendarYearAndMonth().compareTo(date.substring(0, 7)) < 0) {
            click(screen, R.id.next_month_btn);
        }
        while (calendar.getCalendarYearAndMonth().compareTo(date.substring(0, 7)) > 0) {
            click(screen, R.id.last_month_btn);
        }
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int col = 0; col < week.getChildCount(); col++) {
                if (date.equals(week.getChildAt(col).getTag())) {
                    return (TextView) week.getChildAt(col);
                }
            }
        }
        throw new AssertionError("no cell " + date);
    }

    static void clickDay(Activity screen, String date) {
        dayCell(screen, date).performClick();
    }

    /** Pays in the pay dialog from the balance, then waits for the order page the app opens 3 s later. */
    static Intent payFromBalance(Activity screen) {
        waitFor("pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rb_pay_balance) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_pay_balance).performClick();
        dialog.findViewById(R.id.tv_pay_sure).performClick();
        waitFor("paid", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * An express order of K101 (fs2 奥体中心 to fs4 泉城广场, the 07:00 shift) placed and paid from the balance
     * through the stand-in's own paths, as the ticket screen does (the signed-in user's token). Returns its id.
     */
    static String paidOrder(int riders, String... dates) {
        StringBuilder days = new StringBuilder();
        for (String d : dates) {
            days.append(days.length() == 0 ? "" : ",").append('"').append(d).append('"');
        }
        JsonObject order = call("POST", "/mobile/orders/fastline", "{\"lineId\":\"fl1\",\"flight\":\"07:00\",\"upStationId\":\"fs2\","
                + "\"downStationId\":\"fs4\",\"buyDate\":[" + days + "],\"count\":\"" + riders + "\",\"couponId\":\"\",\"useCoupon\":false}");
        String id = order.get("id").getAsString();
        call("POST", "/mobile/orders/pay", "{\"lineId\":\"\",\"orderId\":\"" + id + "\",\"type\":3}");
        return id;
    }

    private static JsonObject call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("tmbus.server") + path).openConnection();
            c.setRequestMethod(method);
            c.setDoOutput(true);
            String token = JsonParser.parseString(AppCacheUtil.getLoginTokan()).getAsJsonObject().get("accessToken").getAsString();
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(path, 200, c.getResponseCode());
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject signIn() {
        return TestSupport.signIn();
    }
}
