package com.belmedor.bus;

import android.app.Activity;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** Bus tests: the stand-in reset to its seed with its bus clock frozen, a device id, helpers to drive screens. */
public abstract class BusTestBase {
    /** A frozen bus clock: a whole number of every line's loop, so each bus stands at a known stop. */
    static final long T0 = 1700006400L;
    static final String DEVICE = "bus-test-device";

    Store store;

    @Before
    public void resetStandIn() {
        store = StandInServer.get().store;
        store.reset();
        clock(T0);
        Settings.Secure.putString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // the app starts locating at its start; LocationUtil is one per process, so start it again for this app
        LocationUtil.getInstance(BaseApplication.getInstance()).disposeLoction();
        LocationUtil.getInstance(BaseApplication.getInstance()).startLoction();
        TestSupport.waitFor("a location fix", () -> !AppCacheUtil.getLocation().isEmpty());
    }

    void clock(long epochSeconds) {
        store.object("bus_clock").addProperty("now", epochSeconds);
    }

    static int count(Activity a, int listId) {
        ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Clicks and lets the main looper run (ButterKnife's debounced clicks enable again there). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject favor(Store store, int type) {
        for (com.google.gson.JsonElement e : store.list("bus_favors")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
