package com.belmedor.custom;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.Contects;
import com.belmedor.custom.frament.FragmentCustomMade;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.fragment.FragmenHome;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Custom-bus tests: the stand-in back at its seed, the home page's 定制公交 tab, helpers to drive screens. */
public abstract class CustomTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final Store store = StandInServer.get().store;
    private final Map<Field, Object> contects = new HashMap<>();
    MainActivity main;

    @Before
    public void resetStandIn() throws Exception {
        store.reset();
        // InitService writes the server's parameters into Contects' statics: put them back afterwards
        for (Field f : Contects.class.getFields()) {
            if (!Modifier.isFinal(f.getModifiers())) {
                contects.put(f, f.get(null));
            }
        }
    }

    @After
    public void restoreContects() throws Exception {
        for (Map.Entry<Field, Object> e : contects.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    /** Starts the app and taps the home entry 定制公交, which shows the custom-bus page in the home tab. */
    FragmentCustomMade openCustomHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> entries = main.findViewById(R.id.home_entry_grid);
        waitFor("the 定制公交 entry", () -> position(entries, "定制公交") >= 0);
        int position = position(entries, "定制公交");
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, position);
        idle();
        FragmentCustomMade home = child(main, FragmenHome.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentCustomMade).map(f -> (FragmentCustomMade) f).findFirst().orElse(null);
        assertNotNull("the custom-bus page is shown", home);
        return home;
    }

    /** Taps the custom-bus page's grid entry and starts the screen it opens. */
    <T extends Activity> T openGridEntry(int position, Class<T> type) {
        AdapterView<?> grid = openCustomHome().getView().findViewById(R.id.traffic_GridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return follow(main, type);
    }

    private static int position(AdapterView<?> grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

    static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent nextStarted(Application from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The activity the screen started last, started in its turn (as Android would). */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, nextStarted(from, type));
    }

    /** The list of a screen or fragment view (the ListView/GridView inside a pull-to-refresh view). */
    static AbsListView list(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof PullToRefreshBase ? (AbsListView) ((PullToRefreshBase<?>) v).getRefreshableView() : (AbsListView) v;
    }

    /** Rows of the list's data (header rows aside). */
    static int rows(AbsListView list) {
        return list.getAdapter().getCount() - (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
    }

    /** The row at the list position (header rows count, as the item click gets them). */
    static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void click(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
