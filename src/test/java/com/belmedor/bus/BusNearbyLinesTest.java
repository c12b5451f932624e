/*
 * One Robolectric test checks the home page's nearby-stop list against the store BusTestBase
 * resets. It waits for the adapter to fill, checks the stops are ordered by distance from our
 * position, and then follows two taps: a line row inside a stop opens that line's detail, and the
 * stop name opens the stop's detail.
 */
package com.belmedor.bus;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.activity.BusSiteListDetailActivity;
import com.belmedor.bus.adapter.PeripheralLineListAdapter;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page's nearby stops and lines (PeripheralLineListAdapter over /line/near), as the app's home page shows them. */
@RunWith(AppTestRunner.class)
public class BusNearbyLinesTest extends BusTestBase {

    @Test
    public void nearbyStopsSortedByDistanceOpenTheirLines() {
        MainActivity home = home();
        ListView list = home.findViewById(R.id.home_line_list);
        PeripheralLineListAdapter adapter = (PeripheralLineListAdapter) list.getAdapter();
        waitFor("the nearby stops", () -> adapter.getCount() > 0);
        // nearest first: where we stand, then 文化东路 (about 1 km north)
        assertEquals("经十路二环东路", adapter.getItem(0).getName());
        // Compares each adjacent pair, so distances must never decrease down the list.
        for (int i = 1; i < adapter.getCount(); i++) {
            assertEquals(true, adapter.getItem(i - 1).getDistance() <= adapter.getItem(i).getDistance());
        }
        View first = row(list, 0);
        // The stop serves four line directions, but its inner list shows only 2 rows, with "see
        // more" visible for the rest.
        assertEquals("K1 and K2, both directions", 4, adapter.getItem(0).getLines().size());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_see_more).getVisibility());
        ListView lines = first.findViewById(R.id.lv_line_no);
        assertEquals(2, lines.getAdapter().getCount());

        // Inner position 1 is K1 here; the started intent carries stop number 4, our own stop, as
        // labelNo.
        lines.performItemClick(null, 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("K1", detail.getStringExtra("lineNo"));
        assertEquals(4, detail.getIntExtra("labelNo", 0));

        first.findViewById(R.id.tv_site_name).performClick();
        // getNextStartedActivity removes the intent, so this reads the site screen's start and not
        // the detail's.
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(BusSiteListDetailActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("经十路二环东路", site.getStringExtra("name"));
    }
}
