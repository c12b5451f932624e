package com.belmedor.charge.stations;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.Contects;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Station tests: the stand-in back at its seed; screens started as the app starts them and destroyed after. */
public abstract class StationsSteps {
    Store store;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private final Map<Field, Object> contects = new HashMap<>();

    @Before
    public void resetStandIn() throws ReflectiveOperationException {
        store = StandInServer.get().store;
        store.reset();
        // ButterKnife drops taps until its re-enabling post runs; a test ends before a last one runs
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // the app's start (InitService) writes the server's parameters into Contects' statics
        for (Field f : Contects.class.getFields()) {
            if (!Modifier.isFinal(f.getModifiers())) {
                contects.put(f, f.get(null));
            }
        }
    }

    @After
    public void closeScreens() throws IllegalAccessException {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        for (Map.Entry<Field, Object> e : contects.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /** The user comes back to the screen (onPause, onResume). */
    void resume(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().resume();
            }
        }
    }

    /** The screen that from started last, started in its turn as Android would. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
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
