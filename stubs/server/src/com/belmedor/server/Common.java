package com.belmedor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (see StandInServer): the small helpers its modules share (fields of the stored
 * JSON, money in fen shown as yuan, times, distances, pages of a list, the plain HTML pages).
 */
class Common {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** A field as text, "" when the object or the field is absent or null. */
    static String str(JsonObject o, String field) {
        return o == null || o.get(field) == null || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** A number from text, 0 when it is none. */
    static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in ms, or the fallback when the text is none. */
    static long millis(String text, long fallback) {
        try {
            return new SimpleDateFormat(TIME).parse(text).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    /** The base URL the app reaches the stand-in at. */
    static String base() {
        return System.getProperty("tmbus.server");
    }

    static String html(String title, String... paragraphs) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>");
        for (String p : paragraphs) {
            html.append("<p>").append(p).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** Metres between two points (haversine, as the app's LocationUtil). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.sin(Math.toRadians(lat1 - lat2) / 2), b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(a * a + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * b * b));
    }

    /** Metres between a {lat, lng} and a point. */
    static double distance(JsonObject a, double lat, double lng) {
        return distance(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), lat, lng);
    }

    static double distance(JsonObject a, JsonObject b) {
        return distance(a, b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
    }

    static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }

    static List<JsonObject> filter(Iterable<? extends JsonElement> array, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<JsonObject> objects(Iterable<? extends JsonElement> array) {
        return filter(array, o -> true);
    }

    /** The texts of a JSON array (none when it is no array). */
    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** Page number (from 1) of the items, size a page. */
    static JsonArray page(List<? extends JsonElement> items, int number, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (number - 1) * size); i < Math.min(items.size(), number * size); i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
