package com.belmedor.bus;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
        waitFor("a location fix", () -> !AppCacheUtil.getLocation().isEmpty());
    }

    void clock(long epochSeconds) {
        store.object("bus_clock").addProperty("now", epochSeconds);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, started in its turn (as Android would). */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    static Intent nextStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int listId) {
        ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** A row of the list as the list would draw it, to click its widgets. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks and lets the main looper run (ButterKnife's debounced clicks enable again there). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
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
