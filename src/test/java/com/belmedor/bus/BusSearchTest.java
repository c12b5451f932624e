/*
 * Robolectric tests drive the search screen opened from the home page's 公交查询 entry. search() types
 * a keyword and waits until a line, stop, place or no-result section becomes visible. Tests then
 * check how many results are shown and the "more" links, and that opening a line logs the search
 * and adds it to history. Others cover the no-match message, same-name stops on a map that list
 * their lines, and a place's detail handing over to the transfer-plans screen with the current
 * location as start.
 */
package com.belmedor.bus;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.activity.BusPoiDetailActivity;
import com.belmedor.bus.activity.BusSiteListDetailActivity;
import com.belmedor.bus.activity.SearchOneTypeActivity;
import com.belmedor.bus.activity.SearchPoiAndLineActivity;
import com.belmedor.bus.activity.TransferTypeActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1 search, B8 same-name stops on a map, B9 place detail and "go there". */
@RunWith(AppTestRunner.class)
public class BusSearchTest extends BusTestBase {

    /**
     * Each call builds a fresh home activity and follows its search entry, so every search starts
     * from a new screen.
     */
    SearchPoiAndLineActivity openSearch() {
        MainActivity main = home();
        entry(main, "公交查询");
        return follow(main, SearchPoiAndLineActivity.class);
    }

    SearchPoiAndLineActivity search(String key) {
        SearchPoiAndLineActivity a = openSearch();
        ((EditText) a.findViewById(R.id.keyword_view)).setText(key);
        // The no-result view is one of the four conditions, so a search with no matches also
        // returns instead of timing out.
        waitFor("results", () -> a.findViewById(R.id.search_line_layout).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.search_site_layout).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.search_poi_layout).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void B1_searchLinesStationsPlaces() {
        SearchPoiAndLineActivity a = search("路");
        // three of each kind at most, with "more" where there are more
        assertEquals(3, count(a, R.id.line_listview));
        assertEquals(3, count(a, R.id.site_listview));
        assertEquals(View.GONE, a.findViewById(R.id.tv_search_more_line).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_search_more_site).getVisibility());
        assertTrue(count(a, R.id.poi_listview) > 0);

        click(a, R.id.tv_search_more_site);
        SearchOneTypeActivity more = follow(a, SearchOneTypeActivity.class);
        assertEquals("站点", text(more.getWindow().getDecorView(), R.id.tv_search_title_name));
        // The full stop list for "路" has 12 rows.
        assertEquals(12, count(more, R.id.listview));

        ListView lines = a.findViewById(R.id.line_listview);
        // Line row 1 is K2; opening it passes both the line number and its display name.
        lines.performItemClick(null, 1, 1);
        Intent detail = nextStarted(a, BusLineDetailActivity.class);
        assertEquals("K2", detail.getStringExtra("lineNo"));
        assertEquals("K2路", detail.getStringExtra("name"));
        waitFor("the search logged", () -> store.list("bus_search_log").size() == 1);
        // The logged word is the opened line's name, not the typed keyword "路".
        assertEquals("K2路", store.list("bus_search_log").get(0).getAsJsonObject().get("word").getAsString());

        // clearing the box shows the history, newest first; its clear icon deletes one entry
        ((EditText) a.findViewById(R.id.keyword_view)).setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_history_layout).getVisibility());
        ListView history = a.findViewById(R.id.history_listview);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("K2路", text(row(history, 0), R.id.periphera_line_no));
        // Removing the only history entry leaves the history empty, so the empty layout shows.
        row(history, 0).findViewById(R.id.iv_clear_image).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void searchWithoutMatchShowsNoResult() {
        SearchPoiAndLineActivity a = search("不存在的地方");
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_result_data_view).getVisibility());
        assertEquals("没有找到合适的结果", text(a.getWindow().getDecorView(), R.id.tips_view));
    }

    @Test
    public void B8_sameNameStopsOnMap() {
        SearchPoiAndLineActivity a = search("二环东路");
        ((ListView) a.findViewById(R.id.site_listview)).performItemClick(null, 0, 0);
        BusSiteListDetailActivity site = follow(a, BusSiteListDetailActivity.class);
        com.amap.api.maps.MapView map = site.findViewById(R.id.map);
        // one stop per line direction, all named alike; the one searched for lists its line
        waitFor("the stops and their lines", () -> map.getMap().getMapScreenMarkers().size() == 4 && count(site, R.id.station_line_listview) == 1);
        ListView lines = site.findViewById(R.id.station_line_listview);
        assertEquals("K1路", text(row(lines, 0), R.id.tv_line_name));
        assertEquals("开往龙奥大厦", text(row(lines, 0), R.id.tv_line_to));

        // tapping another stop on the map lists the lines stopping there
        com.amap.api.maps.model.Marker other = map.getMap().getMapScreenMarkers().get(2);
        site.onMarkerClick(other);
        waitFor("the other stop's lines", () -> "K2路".equals(text(row(lines, 0), R.id.tv_line_name)));

        lines.performItemClick(null, 0, 0);
        Intent detail = nextStarted(site, BusLineDetailActivity.class);
        assertEquals("K2", detail.getStringExtra("lineNo"));
        // The line opened from that stop carries stop number 5, that stop's position on K2.
        assertEquals(5, detail.getIntExtra("labelNo", 0));

        // the stop is where we stand: "go there" hands over to walking navigation
        click(site, R.id.tv_go_ther);
        // With no external navigation app installed, the hand-off to walking navigation ends in
        // this toast.
        waitFor("walking hand-off", () -> "您尚未安装高德地图，无法进行导航".equals(toast()));
    }

    @Test
    public void B9_placeDetailAndGoThere() {
        SearchPoiAndLineActivity a = search("奥体中心体育场");
        ((ListView) a.findViewById(R.id.poi_listview)).performItemClick(null, 0, 0);
        BusPoiDetailActivity poi = follow(a, BusPoiDetailActivity.class);
        assertEquals("历下区经十路9777号", text(poi.getWindow().getDecorView(), R.id.tv_poi_address));
        com.amap.api.maps.MapView map = poi.findViewById(R.id.map);
        // A place shows exactly one marker, its own.
        assertEquals(1, map.getMap().getMapScreenMarkers().size());

        click(poi, R.id.tv_go_ther);
        // Waits until a start is queued, then checks it opens TransferTypeActivity with the place
        // as the end and "我的位置" as the start.
        waitFor("the plans screen", () -> shadowOf(poi).peekNextStartedActivity() != null);
        Intent plans = nextStarted(poi, TransferTypeActivity.class);
        SearchResultModel end = (SearchResultModel) plans.getSerializableExtra("endStationModel");
        assertEquals("奥体中心体育场", end.getName());
        assertEquals("我的位置", ((SearchResultModel) plans.getSerializableExtra("startStationModel")).getNickName());
    }
}
