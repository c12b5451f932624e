package com.belmedor.tmbus.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.MainActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the services tests: the app's home page and its entries, taps, lists, pictures picked. */
final class Steps {
    private Steps() {
    }

    static Store store() {
        return StandInServer.get().store;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app started (its home page), the city config arrived. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("the home entries", () -> position(main.findViewById(R.id.home_entry_grid), "消息") >= 0);
        return main;
    }

    /** Taps the home page's entry with that title. */
    static void entry(MainActivity main, String title) {
        AdapterView<?> grid = main.findViewById(R.id.home_entry_grid);
        int p = position(grid, title);
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        idle();
    }

    private static int position(AdapterView<?> grid, String title) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (title.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The city config as the app caches it at its start (for screens started on their own). */
    static void cacheCityConfig() {
        CacheUtils.get(BaseApplication.getInstance()).put(Contects.CITY_MODEL_KEY, store().json("start_serve_list"));
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The screen started last (by the activity or by the app), of that class. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        }
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitForToast(String toast) {
        try {
            TestSupport.waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the screen's loading dialog is closed (its request answered). */
    static void waitForLoading() {
        TestSupport.waitFor("the request", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a picture in the picker the activity opened last. */
    static void pick(Activity activity, String name) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Collections.singletonList(new LocalMedia(file.getPath()))));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
        idle();
    }

    /** The list inside a pull-to-refresh view (its row 0 is the pull header). */
    static ListView rows(View pullToRefresh) {
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    /** Taps the list's item (1 = the first item after the pull header). */
    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** A pull up at the list's end, as the finger does it: down, up past the strip's height, release. */
    static void pullUp(View pullToRefresh) {
        ListView list = rows(pullToRefresh);
        for (int i = 0; i < 3 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.setSelection(list.getCount() - 1);
            pullToRefresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pullToRefresh.layout(0, 0, 480, 800);
        }
        for (int i = 0, y = 700; i < 4; i++, y -= 200) {
            pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }
}
