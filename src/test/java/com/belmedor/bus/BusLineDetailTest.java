/*
 * Robolectric tests drive the bus-line detail screen and the screens it opens, against the store
 * and bus clock that BusTestBase resets to T0 before each test. open() starts the detail activity
 * with lineNo and name extras and waits for both the station list and the three-bus grid to fill;
 * adapter(), grid() and tap() then read and click inside them. Tests move the shared bus clock
 * with clock() and idle the main looper so the screen's periodic poll sees new bus positions.
 * Alarm tests fetch the HorizonService start the app queued, build that service by hand, and check
 * notifications, stored favors and broadcasts.
 */
package com.belmedor.bus;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.belmedor.AppTestRunner;
import com.belmedor.base.util.Contects;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.activity.BusLineMapActivity;
import com.belmedor.bus.activity.BusLineScheduleActivity;
import com.belmedor.bus.activity.StationLineListActivity;
import com.belmedor.bus.activity.WaitingForAttentionActivity;
import com.belmedor.bus.adapter.LastThreeBusAdapter;
import com.belmedor.bus.dialog.UpDownRemindActicityDialog;
import com.belmedor.bus.model.StationBusModel;
import com.belmedor.bus.adapter.LineInfoStationListAdapter;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.service.HorizonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2-B7 and B14: a line's detail, its alarms, voice, map, one bus, same-station lines, watched stations. */
@RunWith(AppTestRunner.class)
public class BusLineDetailTest extends BusTestBase {
    // At T0 the K1 up buses stand at stops 1, 3 and 5; we stand at stop 4 (经十路二环东路).
    BusLineDetailActivity a;
    /**
     * Must be assigned before adapter() is called, since adapter() reads its adapter; open() and
     * refreshWithNoStopChosenKeepsTheScreen both set it.
     */
    ListView stations;

    BusLineDetailActivity open(String lineNo, String name) {
        // as the search results, the nearby lines and the watched stations open it
        a = start(BusLineDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class)
                .putExtra("lineNo", lineNo).putExtra("name", name));
        // Looked up before the wait because the wait condition goes through adapter(), which
        // dereferences this field.
        stations = a.findViewById(R.id.lv_line_info_station);
        // The wait needs stations, exactly three grid entries and a non-null first entry. Every
        // test then starts with both the stop list and the bus data loaded, not just the station
        // rows.
        waitFor("stations and buses", () -> adapter().getCount() > 0 && grid().getCount() == 3 && grid().getItem(0) != null);
        return a;
    }

    LineInfoStationListAdapter adapter() {
        // The cast fails with ClassCastException if the list holds another adapter type.
        return (LineInfoStationListAdapter) stations.getAdapter();
    }

    LastThreeBusAdapter grid() {
        // The grid is found again on each call, so the adapter is read from the current activity
        // in a.
        return (LastThreeBusAdapter) ((android.widget.GridView) a.findViewById(R.id.last_three_grid_view)).getAdapter();
    }

    /** The start of HorizonService, among the services the app started. */
    static Intent horizonService() {
        Intent service;
        // getNextStartedService removes each intent it returns. Non-HorizonService starts before
        // the match are thrown away, and a later call only sees starts queued after this one.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (HorizonService.class.getName().equals(service.getComponent().getClassName())) {
                return service;
            }
        }
        // Reached when the queue runs dry without a HorizonService start, so call this only after
        // the app has had time to start it.
        throw new AssertionError("HorizonService not started");
    }

    void tap(int position, int id) {
        // Positions are zero-based, so tap(3, ...) hits stop 4, the stop where we stand.
        row(stations, position).findViewById(id).performClick();
    }

    @Test
    public void B2_lineDetailWithLiveBusesDirectionAndNearestStation() {
        open("K1", "K1路");
        assertEquals("K1路", text(a.getWindow().getDecorView(), R.id.title_view));
        assertEquals("历山路口-龙奥大厦", text(a.getWindow().getDecorView(), R.id.tv_line_info_start_end_site));
        assertEquals(7, adapter().getCount());
        assertEquals("the stop nearest to us is chosen", 4, adapter().getShowLabelNo());
        // The grid's bus distances follow the T0 layout: the bus at stop 3 is 4 − 3 = 1 stop from
        // us, and the bus at stop 1 is 4 − 1 = 3 stops away.
        assertEquals("1站", grid().getItem(0).getMsg());
        assertEquals("3站", grid().getItem(1).getMsg());
        assertEquals("4", grid().getItem(2).getCode());
        // Row 2 is stop 3, which has one bus standing at it at T0.
        assertEquals(1, adapter().getItem(2).getOnStationBusList().size());

        // a minute later the bus has left stop 3; the next poll (every 10 s) shows it coming in
        clock(T0 + 60);
        // The bus clock and the looper clock are separate. Moving only the bus clock would not
        // fire the 10-second poll, and moving only the looper would poll unchanged positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("the next poll", () -> "2".equals(grid().getItem(0).getCode()));
        assertEquals("即将进站", grid().getItem(0).getMsg());
        // After the poll, stop 3's row lists the bus among those that have left it rather than
        // among those standing there.
        assertEquals(1, adapter().getItem(2).getOutStationBusList().size());

        click(a, R.id.image_line_info_up_down);
        // The wait checks both that the first row is the other terminus and that the bus grid is
        // filled again, so the direction change is complete.
        waitFor("the other direction", () -> "龙奥大厦".equals(adapter().getItem(0).getStationName()) && grid().getItem(0) != null);
        assertEquals("龙奥大厦-历山路口", text(a.getWindow().getDecorView(), R.id.tv_line_info_start_end_site));
        // Stop 4 is chosen again in the reverse direction, because the nearest stop is chosen by
        // distance, not by row order.
        assertEquals(4, adapter().getShowLabelNo());
    }

    @Test
    public void refreshWithNoStopChosenKeepsTheScreen() {
        // a watched stop's number that the line no longer has: no stop gets chosen
        a = start(BusLineDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class)
                .putExtra("lineNo", "K1").putExtra("name", "K1路").putExtra("labelNo", 99));
        stations = a.findViewById(R.id.lv_line_info_station);
        waitFor("the stations", () -> adapter().getCount() == 7);
        // Lets outstanding requests finish, so the refresh click acts on a settled screen rather
        // than racing the first load.
        waitForRequests();
        click(a, R.id.image_refresh);
        // With no stop chosen, the refresh must neither close the activity nor drop the station
        // rows.
        assertFalse(a.isFinishing());
        assertEquals(7, adapter().getCount());
    }

    @Test
    public void B3_boardingAlarmDeliveredByHorizonService() {
        open("K1", "K1路");
        tap(3, R.id.tv_geton);
        waitFor("the alarm set", () -> "设置成功".equals(toast()));
        // Boarding alarms are stored as bus_favors of type 0; alighting alarms use type 1 and
        // watched stops type 2 in these tests.
        assertNotNull(favor(store, 0));
        waitFor("the flag shown", () -> adapter().getItem(3).getStationType() != null && adapter().getItem(3).getStationType().isUpClockStatus());

        Application app = RuntimeEnvironment.getApplication();
        // Must come after the alarm is set, since setting it is what queues the HorizonService
        // start.
        Intent service = horizonService();
        // create() runs only the service's onCreate with the captured intent, so its own polling
        // does the work from here.
        ServiceController<HorizonService> controller = Robolectric.buildService(HorizonService.class, service).create();
        // no bus is coming in yet: nothing is delivered
        waitFor("a first poll", () -> true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At T0 the nearest bus is still at stop 3, so no bus is coming in to stop 4 and nothing
        // is notified.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        clock(T0 + 60);
        // The 60-second clock step brings a bus in to stop 4, and 15 s of looper time covers at
        // least one service poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor("the reminder", () -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals("上车提醒", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        // The type-0 favor is gone after delivery, which is what keeps the reminder from firing
        // twice.
        assertNull("a reminder is delivered once", favor(store, 0));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Contects.REFRESHUPDOWNTYPE.equals(i.getAction())));
        // the line detail hears it and shows the alarm gone
        waitFor("the flag cleared", () -> !adapter().getItem(3).getStationType().isUpClockStatus());
        // Destroying the service stops its polling so it does not carry into the next test.
        controller.destroy();
    }

    @Test
    public void inTheBackgroundTheReminderOpensTheAlarmDialogWithTheLatestMessage() {
        open("K1", "K1路");
        Application app = RuntimeEnvironment.getApplication();
        // A process entry with cached importance makes the app appear to be in the background, so
        // the reminder starts UpDownRemindActicityDialog.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
        tap(3, R.id.tv_geton);
        // set once the app has the answer (it starts HorizonService then)
        waitFor("the alarm set", () -> adapter().getItem(3).getStationType() != null && adapter().getItem(3).getStationType().isUpClockStatus());
        clock(T0 + 60);
        // Built only after the clock has moved, so the service's first poll already sees the bus
        // coming in.
        Robolectric.buildService(HorizonService.class, horizonService()).create();
        waitFor("the dialog", () -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<UpDownRemindActicityDialog> dialog = Robolectric.buildActivity(UpDownRemindActicityDialog.class,
                nextStarted(a, UpDownRemindActicityDialog.class)).setup();
        assertEquals("K1路公交车即将到达经十路二环东路\n请做好上车准备", text(dialog.get().getWindow().getDecorView(), R.id.txt_msg));

        // a later reminder reaches the open dialog
        tap(3, R.id.tv_getoff);
        waitFor("the alarm set", () -> favor(store, 1) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor("the second reminder", () -> shadowOf(app).peekNextStartedActivity() != null);
        // newIntent hands the second start to the dialog that is already open, which must replace
        // its text with the alighting message.
        dialog.newIntent(nextStarted(a, UpDownRemindActicityDialog.class));
        assertEquals("您即将到达经十路二环东路\n请做好下车准备", text(dialog.get().getWindow().getDecorView(), R.id.txt_msg));
        dialog.get().findViewById(R.id.btn_neg).performClick();
        // The negative button must close the dialog activity.
        assertTrue(dialog.get().isFinishing());
    }

    @Test
    public void alightingAlarmOnlyNearTheStopAndNoPollingAfterDestroy() {
        open("K1", "K1路");
        // alighting alarms at the far end of the line and at stop 4, where we stand
        tap(6, R.id.station_name);
        // Tapping a stop name selects that stop; here row 6 is stop 7, the far end.
        waitFor("stop 7 chosen", () -> adapter().getShowLabelNo() == 7);
        tap(6, R.id.tv_getoff);
        // the app selects the stop again once the alarm is set: wait for that before choosing another
        waitFor("the alarm set", () -> adapter().getItem(6).getStationType() != null && adapter().getItem(6).getStationType().isDownClockStatus());
        tap(3, R.id.station_name);
        waitFor("stop 4 chosen", () -> adapter().getShowLabelNo() == 4);
        tap(3, R.id.tv_getoff);
        // Two favors: alighting at stop 7 and alighting at stop 4.
        waitFor("the alarm set", () -> store.list("bus_favors").size() == 2);

        ServiceController<HorizonService> controller = Robolectric.buildService(HorizonService.class, horizonService()).create();
        // Only stop 4's alarm is delivered, because a bus nears us there, so one favor is left.
        waitFor("the reminder near us", () -> store.list("bus_favors").size() == 1);
        // The favor left is the far stop's, showing that delivery depends on a bus nearing the
        // alarm's stop.
        assertEquals(7, favor(store, 1).get("labelNo").getAsInt());

        // once the service is gone it polls no more
        controller.destroy();
        // Moves the remaining favor to stop 4, so any poll still running would deliver it and
        // remove it.
        favor(store, 1).addProperty("labelNo", 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Besides 30 s of looper time, half a second of real time passes for work off the main
        // looper; the favor must still be there afterwards.
        long end = System.currentTimeMillis() + 500;
        waitFor("a while", () -> System.currentTimeMillis() > end);
        assertNotNull(favor(store, 1));
    }

    @Test
    public void alarmAlreadySetIsDeletedAfterConfirming() {
        open("K1", "K1路");
        tap(3, R.id.tv_geton);
        waitFor("the flag shown", () -> adapter().getItem(3).getStationType() != null && adapter().getItem(3).getStationType().isUpClockStatus());
        // A second tap on a stop that already has a boarding alarm asks to delete it instead of
        // setting another.
        tap(3, R.id.tv_geton);
        Dialog dialog = dialog("提示");
        assertEquals("是否要删除此闹钟", text(dialog.getWindow().getDecorView(), R.id.txt_msg));
        dialog.findViewById(R.id.btn_pos).performClick();
        // Confirming removes the type-0 favor and clears the row's boarding flag.
        waitFor("the alarm deleted", () -> favor(store, 0) == null && !adapter().getItem(3).getStationType().isUpClockStatus());
    }

    @Test
    public void B4_voiceAnnouncesTheNextBuses() {
        // Clears earlier logs so the first SpeechSynthesizer entry read below comes from this
        // test.
        ShadowLog.clear();
        open("K1", "K1路");
        tap(3, R.id.station_no);
        waitFor("spoken", () -> ShadowLog.getLogsForTag("SpeechSynthesizer").size() > 0);
        String spoken = ShadowLog.getLogsForTag("SpeechSynthesizer").get(0).msg;
        // The spoken text gives the same 1-stop and 3-stop distances as the grid, then the third
        // bus's departure time.
        assertTrue(spoken, spoken.contains("第1班车距离当前站点还有1站第2班车距离当前站点还有3站第3班车的发车时间为"));
    }

    @Test
    public void B5_lineOnMapWithLiveBuses() {
        BusLineMapActivity map = k1OnTheMap();
        assertEquals("K1路", text(map.getWindow().getDecorView(), R.id.title_view));
    }

    /** K1's map once its 7 stops and 3 buses are on it. */
    private BusLineMapActivity k1OnTheMap() {
        open("K1", "K1路");
        click(a, R.id.image_map_show);
        BusLineMapActivity map = follow(a, BusLineMapActivity.class);
        MapView view = map.findViewById(R.id.map);
        // Ten markers means the 7 stops plus the 3 buses.
        waitFor("the buses", () -> view.getMap().getMapScreenMarkers().size() == 10);
        return map;
    }

    @Test
    public void tappingABusOnTheMapKeepsTheStops() {
        BusLineMapActivity map = k1OnTheMap();
        MapView view = map.findViewById(R.id.map);
        // Bus markers are told from stop markers by their attached StationBusModel; get() throws
        // if no bus marker exists.
        Marker bus = view.getMap().getMapScreenMarkers().stream().filter(m -> m.getObject() instanceof StationBusModel).findFirst().get();
        // onMarkerClick returns true for a bus marker, marking the tap as handled.
        assertTrue(map.onMarkerClick(bus));
        idle();
        // Still ten markers after the tap, so showing one bus does not clear the stop markers.
        assertEquals(10, view.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void B6_oneBusProgress() {
        open("K1", "K1路");
        View row = row(stations, 2);
        // RecyclerView creates its child views only during layout. Measuring and laying out the
        // row at 1080 px wide is what makes getChildAt(0) non-null.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        // Row 2 is stop 3, whose one standing bus is the one opened here.
        RecyclerView buses = row.findViewById(R.id.bus_on_sttaion_mainlayout);
        buses.getChildAt(0).performClick();
        BusLineScheduleActivity schedule = follow(a, BusLineScheduleActivity.class);
        waitFor("the bus's stops", () -> count(schedule, R.id.schedule_listView) == 7);
        assertEquals("车牌号：鲁A·K002", text(schedule.getWindow().getDecorView(), R.id.bus_no_view));
        ListView list = schedule.findViewById(R.id.schedule_listView);
        assertEquals("已过站", text(row(list, 0), R.id.time_view));
        // For this bus at stop 3, stop 1 is passed and stop 4 (row 3) is 4 − 3 = 1 stop ahead.
        assertEquals("还有1站", text(row(list, 3), R.id.distance_view));
    }

    @Test
    public void B7_linesAtTheSameStation() {
        open("K1", "K1路");
        tap(3, R.id.tv_line);
        StationLineListActivity same = follow(a, StationLineListActivity.class);
        ListView list = ((PullToRefreshListView) same.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // K1 and K2, both directions; the list's first row is its header
        waitFor("the lines", () -> list.getAdapter().getCount() == 5);
        // Position 0 is the header row, so position 3 lands on a K2 entry among the four line
        // rows.
        list.performItemClick(null, 3, 3);
        Intent detail = nextStarted(same, BusLineDetailActivity.class);
        assertEquals("K2", detail.getStringExtra("lineNo"));
    }

    @Test
    public void sameStationLinesOfAnUnknownStationShowTheError() {
        StationLineListActivity same = start(StationLineListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StationLineListActivity.class).putExtra("stationId", "999"));
        // Station 999 is not in the store, so the request fails and the screen shows its error
        // view instead of the list.
        waitFor("the error", () -> same.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("网络提示，请检查网络", text(same.getWindow().getDecorView(), R.id.tips_view));
        assertEquals(View.GONE, same.findViewById(R.id.listview_view).getVisibility());
    }

    @Test
    public void detourStationsAreMarkedAndExplained() {
        open("K2", "K2路");
        // Opening a line with detour stops shows a hint toast straight away.
        assertEquals("点击绕行站点查看绕行信息", toast());
        // Row 1 (stop 2) carries the partial-detour mark; row 3, without a detour, hides the mark
        // view.
        assertEquals("(部分绕行)", text(row(stations, 1), R.id.view_offset_helper));
        assertEquals(View.GONE, row(stations, 3).findViewById(R.id.view_offset_helper).getVisibility());
        // Tapping a detour stop's name opens a dialog with that stop's detour notice instead of
        // just selecting it.
        tap(1, R.id.station_name);
        assertEquals("华龙路道路施工，K2路上行华龙路至解放东路段临时绕行二环东路辅路。",
                text(dialog("绕行提示").getWindow().getDecorView(), R.id.txt_msg));
    }

    @Test
    public void B14_watchedStationsWithDelete() {
        open("K1", "K1路");
        tap(3, R.id.tv_collect);
        // Watching stop 4 stores a type-2 favor.
        waitFor("watched", () -> favor(store, 2) != null);

        MainActivity main = home();
        entry(main, "我的关注");
        WaitingForAttentionActivity watched = follow(main, WaitingForAttentionActivity.class);
        ListView list = watched.findViewById(R.id.attention_listview);
        waitFor("the watched stop", () -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("K1路", text(row, R.id.tv_bus_name));
        assertEquals("经十路二环东路", text(row, R.id.tv_attention_name));
        row.findViewById(R.id.waiting_for_attention_layout).performClick();
        // Opening a watched stop passes its stop number, 4, so the detail screen selects that
        // stop.
        assertEquals(4, nextStarted(watched, BusLineDetailActivity.class).getIntExtra("labelNo", 0));

        row.findViewById(R.id.tv_delete).performClick();
        waitFor("deleted", () -> "删除成功".equals(toast()) && watched.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无关注的线路", text(watched.getWindow().getDecorView(), R.id.tips_view));
        assertNull(favor(store, 2));
        // deleting what is gone already tells so
        row.findViewById(R.id.tv_delete).performClick();
        waitFor("the error", () -> "关注的站点不存在".equals(toast()));
        // The list must stay hidden after the failed delete.
        assertFalse(list.getVisibility() == View.VISIBLE);
    }
}
