package com.belmedor.netcar.carpool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.Contects;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Carpool test steps: a fresh store with the city's services cached, screens opened from the intents the app builds. */
final class Steps {
    private Steps() {
    }

    static Store freshStore() {
        Store store = StandInServer.get().store;
        // The store is reset before anything is read, so the properties below come from freshly
        // seeded data rather than a previous test's edits. An empty "start_properties" list makes
        // get(0) throw.
        store.reset();
        TestSupport.cacheCityConfig();
        // the city's carpool parameters, as the app takes them from /mobile/public/properties at start
        JsonObject p = store.list("start_properties").get(0).getAsJsonObject();
        Contects.LINE_COUNT_MIN = p.get("LINE_COUNT_MIN").getAsInt();
        Contects.LINE_COUNT_MAX_NOTDISPATCH = p.get("LINE_COUNT_MAX_NOTDISPATCH").getAsInt();
        Contects.ORDER_TICKET_MAX_ONCE = p.get("ORDER_TICKET_MAX_ONCE").getAsInt();
        Contects.LINE_TIME_TOSTART = p.get("LINE_TIME_TOSTART").getAsInt();
        Contects.LINE_TIME_DISPATCH = p.get("LINE_TIME_DISPATCH").getAsInt();
        Contects.COMPANY_ID = p.get("companyId").getAsString();
        return store;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void clickItem(ListView list, int position) {
        list.performItemClick(TestSupport.row(list, position), position, list.getItemIdAtPosition(position));
    }

    /**
     * Follows child indexes level by level. For example, path (1, 0) gives the first child of
     * parent's second child. Every view on the way except the last must be a ViewGroup, or the
     * cast throws.
     */
    static View child(View parent, int... path) {
        View v = parent;
        for (int i : path) {
            v = ((ViewGroup) v).getChildAt(i);
        }
        return v;
    }

    /** A time from now, as the server keeps it. */
    static String inMinutes(long minutes) {
        // For example, at 09:50 inMinutes(15) gives today's date followed by 10:05:00.
        return LocalDateTime.now().plusMinutes(minutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static JsonObject find(Store store, String collection, String id) {
        return store.find(collection, "id", id);
    }

    /**
     * A missing field makes get return null, so the call throws and fails the test.
     */
    static int num(JsonObject o, String field) {
        return o.get(field).getAsInt();
    }
}
