/*
 * Drives the bus trip planner, its plan tabs, a plan's detail with its map, and the all-lines
 * screen, entering through the home page as the app does. planner() opens the planner from the
 * home entry. planFromHomeEntry() then picks the destination and waits until the planner asks for
 * the plans screen, and hands back that Intent so a test can check it or start
 * TransferTypeActivity itself. tab() and planList() reach a plan tab's fragment and wait for its
 * list to settle, either with rows or with its no-result view. Each test asserts on text and
 * visibility read from the screens and on the Intents they start.
 */
package com.belmedor.bus;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.bus.activity.AllBusLinesActivity;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.activity.TransferDetailActivity;
import com.belmedor.bus.activity.TransferMainActivity;
import com.belmedor.bus.activity.TransferTypeActivity;
import com.belmedor.bus.frament.FragmentBusLine;
import com.belmedor.bus.frament.FragmentTransferType;
import com.belmedor.tmbus.activity.MainActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B10 trip planner, B11 trip plans by preference, B12 a plan on the map, B13 all lines by category. */
@RunWith(AppTestRunner.class)
public class BusTransferTest extends BusTestBase {

    /**
     * Destination used by the planner tests and as the home address; the history row and the plan
     * end are both checked against its name.
     */
    static final SearchResultModel STADIUM = place("奥体中心体育场", 36.6530, 117.1420);

    /** The trip planner as the home page's "换乘" entry opens it. */
    static TransferMainActivity planner() {
        MainActivity main = home();
        entry(main, "换乘");
        // Returns the planner that the home page started, typed as TransferMainActivity, so
        // callers act on it directly.
        return follow(main, TransferMainActivity.class);
    }

    /** B10 up to the plans screen, which it returns (not started yet). */
    Intent planFromHomeEntry(TransferMainActivity a) {
        // The start field is prefilled with the current location, so only the end has to be picked
        // here.
        assertTrue(text(a.getWindow().getDecorView(), R.id.start_poi_view).endsWith("(我的位置)"));
        click(a, R.id.end_poi_view);
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Tapping the end field opens the address picker; the test takes that Intent and answers
        // it itself, because the picker screen is not run in this test.
        assertEquals("com.belmedor.netcar.activity.SelectAddressActivity", pick.getComponent().getClassName());
        // The answer carries the place as a Serializable under "model" with the
        // choose-start-and-end result code, and the planner shows its name in the end field.
        shadowOf(a).receiveResult(pick, Contects.RESULT_CHOOSE_START_AND_END_STATION, new Intent().putExtra("model", STADIUM));
        assertEquals("奥体中心体育场", text(a.getWindow().getDecorView(), R.id.end_poi_view));
        // With both ends set the planner starts the plans screen on its own, so the test waits for
        // a started activity instead of tapping anything; peeking leaves it queued for nextStarted
        // to take.
        waitFor("the plans", () -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a, TransferTypeActivity.class);
    }

    @Test
    public void B10_tripPlannerWithHistory() {
        TransferMainActivity a = planner();
        // The history block is hidden while no trip has been planned.
        assertEquals(View.GONE, a.findViewById(R.id.history_main_view).getVisibility());
        Intent plans = planFromHomeEntry(a);
        // Planning from the home entry sends NO_SUBWAY as the transfer preference to the plans
        // screen.
        assertEquals("NO_SUBWAY", plans.getStringExtra("transferPreference"));

        // back on the planner, the trip is in the history; tapping it plans it again
        controller(a).pause().resume();
        // The history appears only after the pause and resume reload the planner; it holds one
        // row, ending at the stadium.
        assertEquals(View.VISIBLE, a.findViewById(R.id.history_main_view).getVisibility());
        ListView history = a.findViewById(R.id.search_history_listView);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("奥体中心体育场", text(row(history, 0), R.id.end_poi_view));
        // Clicking position 0 with no row view plans the stored trip again, and the plans screen
        // is started anew, which the next two lines wait for and take.
        history.performItemClick(null, 0, 0);
        waitFor("the plans again", () -> shadowOf(a).peekNextStartedActivity() != null);
        nextStarted(a, TransferTypeActivity.class);

        // Clearing the history hides the whole history block, not just its rows.
        click(a, R.id.clear_history_btn);
        assertEquals(View.GONE, a.findViewById(R.id.history_main_view).getVisibility());
        click(a, R.id.back_view);
        // Back finishes the planner.
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeAddressOfTheSignedInUserPlansTheTripHome() {
        // The planner is built directly rather than from the home page, after signing in so the
        // home and company address controls can be used.
        TestSupport.signIn();
        ActivityController<TransferMainActivity> controller = Robolectric.buildActivity(TransferMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferMainActivity.class)).setup();
        TransferMainActivity a = controller.get();
        click(a, R.id.select_or_update_home_address_btn);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("com.belmedor.netcar.activity.SelectHomeAndCompanyActivity", pick.getComponent().getClassName());
        // Unlike the destination picker, this result carries the place as a Gson JSON string under
        // "model", with the home-and-company result code.
        shadowOf(a).receiveResult(pick, Contects.RESULT_SET_HOMEA_AND_COMPANY, new Intent().putExtra("model", new Gson().toJson(STADIUM)));
        waitFor("home set", () -> "奥体中心体育场".equals(text(a.getWindow().getDecorView(), R.id.home_address_view)));
        // Once a home address is set, the button that set it is relabelled for changing it.
        assertEquals("修改位置", text(a.getWindow().getDecorView(), R.id.select_or_update_home_address_btn));

        // Tapping the home row plans a trip whose end, read back from the endStationModel extra,
        // is the home place.
        click(a, R.id.home_address_left_view);
        waitFor("the plans home", () -> shadowOf(a).peekNextStartedActivity() != null);
        SearchResultModel end = (SearchResultModel) nextStarted(a, TransferTypeActivity.class).getSerializableExtra("endStationModel");
        assertEquals("奥体中心体育场", end.getName());
        // the company is not set yet
        click(a, R.id.company_address_left_view);
        assertEquals("请设置公司的位置信息", toast());
    }

    /**
     * Switches the plans pager to a 0-based position and returns that tab's fragment. Fragments
     * carry a 1-based "position" argument, so tab 0 is the fragment whose argument is 1; every
     * attached fragment is searched instead of relying on the manager's order. Waiting for more
     * than position fragments lets the pager attach the page first; with no match the test fails
     * with an AssertionError naming the tab.
     */
    FragmentTransferType tab(TransferTypeActivity plans, int position) {
        ((ViewPager) plans.findViewById(R.id.car_viewPager)).setCurrentItem(position);
        waitFor("the tab", () -> plans.getSupportFragmentManager().getFragments().size() > position);
        for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == position + 1) {
                return (FragmentTransferType) f;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /**
     * Returns a tab's plan list once it has settled, with at least one row or with the no-result
     * view shown, so it also serves a test where no plan exists and the list stays empty.
     */
    static ListView planList(FragmentTransferType tab) {
        ListView list = tab.getView().findViewById(R.id.transfer_listview);
        waitFor("the plans", () -> list.getAdapter().getCount() > 0
                || tab.getView().findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void B11_B12_comparePlansAndShowOneOnTheMap() {
        // The plans screen is started from the Intent the planner produced, so it gets the same
        // ends and preference as in B10.
        TransferTypeActivity plans = start(TransferTypeActivity.class, planFromHomeEntry(planner()));
        // computed from the lines: K1 direct, or K2 (either direction) to K1 at 经十路二环东路
        ListView fastest = planList(tab(plans, 0));
        // Three plans reach the stadium; the first tab is titled by travel time and its first plan
        // takes 9 minutes.
        assertEquals(3, fastest.getAdapter().getCount());
        assertEquals("时间短", ((ViewPager) plans.findViewById(R.id.car_viewPager)).getAdapter().getPageTitle(0));
        assertEquals("9分钟", text(row(fastest, 0), R.id.tv_transfer_need_time));
        // The second tab shows transfer counts: the direct plan in row 0 and a one-transfer plan
        // in row 2.
        ListView fewest = planList(tab(plans, 1));
        assertEquals("换乘0次", text(row(fewest, 0), R.id.tv_transfer_count));
        assertEquals("换乘1次", text(row(fewest, 2), R.id.tv_transfer_count));

        fastest.performItemClick(null, 0, 0);
        TransferDetailActivity detail = follow(plans, TransferDetailActivity.class);
        ListView legs = detail.findViewById(R.id.transfer_listview);
        // header, walk, K1 from 经十路二环东路 to 奥体中心, walk
        waitFor("the legs", () -> legs.getAdapter().getCount() == 4);
        // getView is called on the adapter itself, so the ride row is built even if the list has
        // not laid it out.
        View ride = legs.getAdapter().getView(2, null, legs);
        assertEquals("K1路", text(ride, R.id.tv_line_name));
        assertEquals("乘坐2站", text(ride, R.id.tv_station_number));
        assertEquals("经十路二环东路上车", text(ride, R.id.up_station_name));
        MapView map = detail.findViewById(R.id.map);
        // start, boarding, alighting and end
        assertEquals(4, map.getMap().getMapScreenMarkers().size());

        // Back on the plans screen finishes it.
        click(plans, R.id.back_view);
        assertTrue(plans.isFinishing());
    }

    @Test
    public void noLineNearTheEndsMeansNoPlan() {
        // The plans screen is started by hand with the four extras it reads: both ends as places,
        // a start time and the preference. The end lies well east of the start, away from the
        // lines near it, so no plan can be made.
        TransferTypeActivity plans = start(TransferTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TransferTypeActivity.class)
                .putExtra("startStationModel", place("我的位置", 36.6512, 117.1201))
                .putExtra("endStationModel", place("港沟", 36.6800, 117.3000))
                .putExtra("start", "8:00").putExtra("transferPreference", "NO_SUBWAY"));
        FragmentTransferType tab = tab(plans, 0);
        planList(tab);
        // An empty result is reported in the tab's tips view.
        assertEquals("没有找到合适的换乘方案", text(tab.getView(), R.id.tips_view));
    }

    @Test
    public void B13_allLinesByCategory() {
        MainActivity main = home();
        entry(main, "全部线路");
        AllBusLinesActivity a = follow(main, AllBusLinesActivity.class);
        RecyclerView titles = a.findViewById(R.id.recyclerView);
        // The wait also requires both title views to be laid out, so that getChildAt(1) below
        // exists.
        waitFor("the categories", () -> titles.getAdapter().getItemCount() == 2 && titles.getChildCount() == 2);
        ViewPager pages = a.findViewById(R.id.bus_viewpager);
        // Tapping the second category title moves the pager to page 1.
        titles.getChildAt(1).performClick();
        assertEquals(1, pages.getCurrentItem());
        waitFor("the page", () -> a.getSupportFragmentManager().getFragments().size() == 2);
        // Once two fragments exist, the one at index 1 is taken as the second category's page.
        FragmentBusLine brt = (FragmentBusLine) a.getSupportFragmentManager().getFragments().get(1);
        ListView lines = brt.getView().findViewById(R.id.bus_lines_listview);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("山大路—浆水泉路", text(row(lines, 0), R.id.tv_line_to));
        lines.performItemClick(null, 0, 0);
        // Tapping the single line opens its detail screen, with the line number passed as lineNo.
        assertEquals("BRT3", nextStarted(a, BusLineDetailActivity.class).getStringExtra("lineNo"));
    }
}
