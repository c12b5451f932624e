package com.belmedor.tmbus.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.TestSupport;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the services tests: lists, loading, pictures picked. */
final class Steps {
    private Steps() {
    }

    static Store store() {
        return StandInServer.get().store;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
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
        TestSupport.idle();
    }

    /** The list inside a pull-to-refresh view (its row 0 is the pull header). */
    static ListView rows(View pullToRefresh) {
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    /** Taps the list's item (1 = the first item after the pull header). */
    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSupport.idle();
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
        TestSupport.idle();
    }
}
