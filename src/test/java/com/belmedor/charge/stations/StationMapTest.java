/*
 * Checks the station map, the station list and city selection against the seeded stations. openMap
 * goes home, taps the 充电地图 entry and waits until three markers show. markers and rows read station
 * names back from the map's on-screen markers and from the list adapter. Filter popups are driven
 * through topWindow and clickRow. Results are compared as ordered name lists, so the order the app
 * produces matters. A city picked in CitySelectActivity changes what the map and list load on
 * their next resume or open.
 */
package com.belmedor.charge.stations;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.belmedor.AppTestRunner;
import com.belmedor.charge.activity.ChargeStationDetailsNewActivity;
import com.belmedor.charge.activity.ChargeStationListByMapActivity;
import com.belmedor.charge.activity.ChargeStationListNewActivity;
import com.belmedor.charge.activity.CitySelectActivity;
import com.belmedor.charge.fragment.FragmentChargeNew;
import com.belmedor.charge.model.ChargeAreaBean;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.chargenew.R;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C10 station map, C11 station list, C15 city select: what the stations near the user look like and how they filter. */
@RunWith(AppTestRunner.class)
public class StationMapTest extends StationsSteps {
    /**
     * Names as seeded, used to compare marker and row order.
     */
    static final String LIXIA = "历下区政务中心充电站", AOTI = "历城区奥体中心充电站", WANDA = "市中区万达广场充电站",
            XIKEZHAN = "槐荫区西客站充电站", QINGDAO = "青岛五四广场充电站";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the station bean each marker carries as its object, in the order the map returns the
     * on-screen markers; a marker with any other object would fail the cast.
     */
    private static List<String> markers(MapView map) {
        List<String> names = new ArrayList<>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            names.add(((ChargeStationNewBean) marker.getObject()).getStationName());
        }
        return names;
    }

    /**
     * Station names in adapter order, one per row.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ChargeStationNewBean) list.getAdapter().getItem(i)).getStationName());
        }
        return names;
    }

    /** The station map as the home page's "充电地图" entry opens it, once it shows the stations within 10 km. */
    private ChargeStationListByMapActivity openMap() {
        MainActivity main = home();
        entry(main, "充电地图");
        ChargeStationListByMapActivity map = follow(main, ChargeStationListByMapActivity.class);
        // Three of the city's four stations (see C11) lie within range of the user.
        waitFor("the stations within 10 km", () -> markers(map.findViewById(R.id.map)).size() == 3);
        return map;
    }

    @Test
    public void C10_mapShowsNearbyStationsFiltersAndNavigates() {
        ChargeStationListByMapActivity map = openMap();
        MapView mapView = map.findViewById(R.id.map);
        // Markers come in distance order, nearest first.
        assertEquals(Arrays.asList(LIXIA, AOTI, WANDA), markers(mapView));

        // the filters offer what the screen loads besides the stations
        waitForRequests();
        // The first row of this popup keeps only fast-charging stations: two remain.
        map.findViewById(R.id.shation_list_rb3).performClick();
        clickRow(topWindow().findViewById(R.id.distance_listview), 0);
        waitFor("the fast-charging stations", () -> markers(mapView).equals(Arrays.asList(LIXIA, AOTI)));

        FragmentChargeNew fragment = (FragmentChargeNew) map.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Calling onMarkerClick directly selects the first marker's station (s1), so the map's
        // left and middle buttons act on it.
        fragment.onMarkerClick(mapView.getMap().getMapScreenMarkers().get(0));
        // Installing a package under the navigation app's name makes left_view start a route
        // intent whose data carries the station's coordinates.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        mapView.findViewById(R.id.left_view).performClick();
        String route = shadowOf(map).getNextStartedActivity().getDataString();
        assertTrue(route, route.contains("dlat=36.657") && route.contains("dlon=117.131"));
        // The middle button opens the selected station's details.
        mapView.findViewById(R.id.middle_view).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(ChargeStationDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s1", detail.getStringExtra("stationNo"));

        // fast and WeChat: only the station 20 km away, so the map empties
        map.findViewById(R.id.shation_list_rb1).performClick();
        // The third row of this popup is the WeChat option mentioned above.
        clickRow(topWindow().findViewById(R.id.distance_listview), 2);
        waitFor("no station in range", () -> markers(mapView).isEmpty());
    }

    @Test
    public void C11_listSortsByDistanceAndFiltersByKeywordAndArea() {
        ChargeStationListByMapActivity map = openMap();
        map.findViewById(R.id.id_charge_list).performClick();
        ChargeStationListNewActivity list = follow(map, ChargeStationListNewActivity.class);
        ListView rows = list.findViewById(R.id.shation_listview);
        // The list shows every station of the city sorted by distance, including XIKEZHAN, which
        // the map leaves out.
        waitFor("every station of the city", () -> rows.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList(LIXIA, AOTI, WANDA, XIKEZHAN), rows(rows));

        EditText keyword = list.findViewById(R.id.keyword_view);
        // The keyword filters rows on the fly; clearing it brings back all four.
        keyword.setText("万达");
        waitFor("the keyword's station", () -> rows(rows).equals(Arrays.asList(WANDA)));
        keyword.setText("");
        waitFor("every station again", () -> rows.getAdapter().getCount() == 4);

        // The area popup's cities load with the screen, so requests must finish before it opens.
        waitForRequests();
        list.findViewById(R.id.shation_list_rb4).performClick();
        View pop = topWindow();
        // The second city, then its first area, saved: only the Qingdao station is left.
        clickRow(pop.findViewById(R.id.city_listview), 1);
        ListView areas = pop.findViewById(R.id.area_listview);
        clickRow(areas, 0);
        pop.findViewById(R.id.tv_save).performClick();
        waitFor("the station of the picked area", () -> rows(rows).equals(Arrays.asList(QINGDAO)));

        // opened again, the popup still shows the picked city's areas
        list.findViewById(R.id.shation_list_rb4).performClick();
        // The reopened popup keeps the picked city's areas and marks 市南区 as selected.
        ChargeAreaBean area = (ChargeAreaBean) ((ListView) topWindow().findViewById(R.id.area_listview)).getAdapter().getItem(0);
        assertEquals("市南区", area.getName());
        assertTrue(area.isSelect());
    }

    @Test
    public void C15_pickedCityFeedsMapAndList() {
        ChargeStationListByMapActivity map = openMap();
        map.findViewById(R.id.tv_city_name).performClick();
        CitySelectActivity cities = follow(map, CitySelectActivity.class);
        RecyclerView list = cities.findViewById(R.id.cp_city_recyclerview);
        // Three cities are offered; typing 青 narrows the list to one.
        waitFor("the cities", () -> list.getAdapter().getItemCount() == 3);
        ((EditText) cities.findViewById(R.id.keyword_view)).setText("青");
        assertEquals(1, list.getAdapter().getItemCount());
        // A layout pass is needed before findViewHolderForAdapterPosition can return the row to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a city finishes the screen.
        assertTrue(cities.isFinishing());

        // On resume the map reads the picked city; its only station is out of range, so the
        // previous markers are cleared.
        resume(map);
        waitFor("Qingdao's station is out of range: the old markers go", () -> markers(map.findViewById(R.id.map)).isEmpty());
        map.findViewById(R.id.id_charge_list).performClick();
        // The list for the picked city holds its single station.
        ListView rows = follow(map, ChargeStationListNewActivity.class).findViewById(R.id.shation_listview);
        waitFor("the picked city's station", () -> rows.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(QINGDAO), rows(rows));
    }

    @Test
    public void aReusedRowShowsTheDefaultPictureForAStationWithoutPictures() {
        ChargeStationListByMapActivity map = openMap();
        map.findViewById(R.id.id_charge_list).performClick();
        ListView rows = follow(map, ChargeStationListNewActivity.class).findViewById(R.id.shation_listview);
        waitFor("every station of the city", () -> rows.getAdapter().getCount() == 4);
        // A row built without a view to reuse gives the default picture as the reference.
        View fresh = rows.getAdapter().getView(1, null, rows).findViewById(R.id.shation_image);
        // Row 0 is built, then given a red background to play the previous station's picture.
        View row = rows.getAdapter().getView(0, null, rows);
        // the picture that the station shown before in this row had
        row.findViewById(R.id.shation_image).setBackground(new ColorDrawable(Color.RED));
        // Reusing that row for the station at position 1 must reset the picture to the default.
        // Constant states are compared because each call creates its own drawable instance.
        View reused = rows.getAdapter().getView(1, row, rows).findViewById(R.id.shation_image);
        assertSame(fresh.getBackground().getConstantState(), reused.getBackground().getConstantState());
    }
}
