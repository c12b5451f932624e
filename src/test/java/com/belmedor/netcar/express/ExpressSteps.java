package com.belmedor.netcar.express;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.netcar.R;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/** Express-bus test steps: a fresh store with the city's services cached, screens opened from the intents the app builds. */
final class ExpressSteps {
    private ExpressSteps() {
    }

    static Store freshStore() {
        Store store = StandInServer.get().store;
        store.reset();
        TestSupport.cacheCityConfig();
        return store;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void clickItem(ListView list, int position) {
        list.performItemClick(TestSupport.row(list, position), position, list.getItemIdAtPosition(position));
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

}
