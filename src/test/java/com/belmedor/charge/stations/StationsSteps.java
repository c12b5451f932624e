package com.belmedor.charge.stations;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belmedor.TestSupport;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Station tests: the stand-in back at its seed; screens started as the app starts them. */
public abstract class StationsSteps {
    Store store;

    @Before
    public void resetStandIn() {
        store = StandInServer.get().store;
        store.reset();
    }

    /** The user comes back to the screen (onPause, onResume). */
    static void resume(Activity activity) {
        TestSupport.controller(activity).pause().resume();
    }

    /** A tap on a button: the looper runs first, as between two taps (ButterKnife drops a second tap in one frame). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The root view of the window shown last (a popup). */
    @SuppressWarnings("unchecked")
    static View topWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(instance);
            return roots.get(roots.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The gun of the seed data with that id. */
    JsonObject branch(String id) {
        for (JsonElement st : store.list("stations_stations")) {
            for (JsonElement b : st.getAsJsonObject().getAsJsonArray("branches")) {
                if (b.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return b.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no branch " + id);
    }
}
