package com.belmedor.custom;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.custom.frament.FragmentCustomMade;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.fragment.FragmenHome;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** Custom-bus tests: the stand-in back at its seed, the home page's 定制公交 tab, helpers to drive screens. */
public abstract class CustomTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final Store store = StandInServer.get().store;
    MainActivity main;

    @Before
    public void resetStandIn() {
        store.reset();
    }

    /** Starts the app and taps the home entry 定制公交, which shows the custom-bus page in the home tab. */
    FragmentCustomMade openCustomHome() {
        main = TestSupport.home();
        TestSupport.entry(main, "定制公交");
        FragmentCustomMade home = child(main, FragmenHome.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentCustomMade).map(f -> (FragmentCustomMade) f).findFirst().orElse(null);
        assertNotNull("the custom-bus page is shown", home);
        return home;
    }

    /** Taps the custom-bus page's grid entry and starts the screen it opens. */
    <T extends Activity> T openGridEntry(int position, Class<T> type) {
        AdapterView<?> grid = openCustomHome().getView().findViewById(R.id.traffic_GridView);
        grid.performItemClick(TestSupport.row(grid, position), position, position);
        return TestSupport.follow(main, type);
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



    /** The list of a screen or fragment view (the ListView/GridView inside a pull-to-refresh view). */
    static AbsListView list(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof PullToRefreshBase ? (AbsListView) ((PullToRefreshBase<?>) v).getRefreshableView() : (AbsListView) v;
    }

    /** Rows of the list's data (header rows aside). */
    static int rows(AbsListView list) {
        return list.getAdapter().getCount() - (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
    }

    static void click(AbsListView list, int position) {
        list.performItemClick(TestSupport.row(list, position), position, position);
        TestSupport.idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.idle();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
