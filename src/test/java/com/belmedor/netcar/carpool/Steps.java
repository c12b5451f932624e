package com.belmedor.netcar.carpool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.time.format.DateTimeFormatter;

import static com.belmedor.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Carpool test steps: a fresh store with the city's services cached, screens opened from the intents the app builds. */
final class Steps {
    private Steps() {
    }

    static Store freshStore() {
        Store store = StandInServer.get().store;
        store.reset();
        CacheUtils.get(RuntimeEnvironment.getApplication()).put(Contects.CITY_MODEL_KEY, store.json("start_serve_list"));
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

    static JsonObject signIn() {
        return TestSupport.signIn();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens a test opened, which stops their refresh timers. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Opens the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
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

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup.getContentView();
    }

    static View child(View parent, int... path) {
        View v = parent;
        for (int i : path) {
            v = ((ViewGroup) v).getChildAt(i);
        }
        return v;
    }

    /** A time from now, as the server keeps it. */
    static String inMinutes(long minutes) {
        return LocalDateTime.now().plusMinutes(minutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static JsonObject find(Store store, String collection, String id) {
        return store.find(collection, "id", id);
    }

    static int num(JsonObject o, String field) {
        return o.get(field).getAsInt();
    }
}
