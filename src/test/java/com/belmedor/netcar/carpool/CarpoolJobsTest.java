package com.belmedor.netcar.carpool;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.RadioButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.belmedor.netcar.activity.CarPoolConfirmActivity;
import com.belmedor.netcar.activity.ChooseOnAndOffStationActivity;
import com.belmedor.netcar.activity.MyCouponDisableActivity;
import com.belmedor.netcar.activity.MyCouponEnableActivity;
import com.belmedor.netcar.activity.SecondActivity;
import com.belmedor.netcar.activity.SelectCouponActivity;
import com.belmedor.netcar.activity.StationLocationActivity;
import com.belmedor.netcar.activity.TradeDetailsActivity;
import com.belmedor.netcar.activity.TradeRefundDetailsActivity;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.google.gson.JsonObject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.util.StoreSearchPoiHistory;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.RecommendedLineListActivity;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.activity.SelectHomeAndCompanyActivity;
import com.belmedor.server.Store;
import com.belmedor.base.util.Contects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.belmedor.TestSupport.*;
import static com.belmedor.netcar.carpool.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N1-N10, N17, N18: the carpool jobs, driven from the screens the app opens against the stand-in. */
@RunWith(AppTestRunner.class)
public class CarpoolJobsTest {
    /**
     * Set anew in setUp for each test. Tests read records from it to check what the app's requests
     * changed.
     */
    private Store store;

    @Before
    public void setUp() {
        store = freshStore();
        // Every test here acts as a signed-in user, and the balance checks all read user 10001.
        signIn();
    }

    /**
     * Kept in a field because openCarpoolHome sets it and the tests then read views and started
     * intents from it.
     */
    private MainActivity home;

    /** The carpool home as the app shows it: the home page's 拼车 entry tapped. */
    private void openCarpoolHome() {
        home = home();
        entry(home, "拼车");
    }

    @Test
    public void N1_carpoolHome() {
        openCarpoolHome();
        View decor = home.getWindow().getDecorView();
        // The guides appear after the page loads, so the test waits for the first guide's text and
        // clicks its parent, the view that takes the tap.
        waitFor("first guide", () -> find(decor, "点击任意位置继续") != null);
        ((View) find(decor, "点击任意位置继续").getParent()).performClick();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The second guide is added as the last view of the content frame, so the frame must first
        // have more than one child.
        waitFor("second guide", () -> content.getChildCount() > 1);
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Passing both guides leaves a non-empty carpoolguide entry in the cache.
        assertFalse(CacheUtils.get(home).getAsString("carpoolguide").isEmpty());

        ListView lines = home.findViewById(R.id.recommended_line_listView);
        waitFor("recommended lines", () -> lines.getAdapter().getCount() == 3);
        assertEquals("奥体中心站", text(row(lines, 0), R.id.home_item_start_station_name));
        assertEquals("¥12.00", text(row(lines, 0), R.id.discount_price_view));
        ListView trips = home.findViewById(R.id.my_itinerary_listView);
        waitFor("my itinerary", () -> trips.getAdapter().getCount() == 1);
        assertEquals("待验票", text(row(trips, 0), R.id.status_view));

        // The banner's first child is the pager that holds the pages, and its first page is tapped
        // once it exists.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor("banner", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        waitFor("banner click counted", () -> num(find(store, "carpool_banners", "b1"), "clicks") == 1);

        // Tapping a line opens the join screen with that line's id, and tapping a trip opens the
        // order page with its order id.
        clickItem(lines, 0);
        Intent join = shadowOf(home).getNextStartedActivity();
        assertEquals(CarPoolJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("cp8001", join.getStringExtra("lineId"));
        clickItem(trips, 0);
        assertEquals("o9001", shadowOf(home).getNextStartedActivity().getStringExtra("orderId"));
    }

    /** N2 + N4: the destination picked by search completes the pair; the matching line opens to join. */
    @Test
    public void N2_choosePlace_N4_chooseMatchingLine() {
        openCarpoolHome();
        // The start is filled from the current location first, so picking the end completes the
        // pair and sets off the line search.
        waitFor("start at my location", () -> text(home, R.id.start_poi_view).contains("我的位置"));
        click(home, R.id.end_poi_view);
        SelectAddressActivity select = follow(home, SelectAddressActivity.class);
        ((EditText) select.findViewById(R.id.keyword_view)).setText("泉城");
        ListView results = select.findViewById(R.id.search_result_listView);
        waitFor("poi results", () -> results.getAdapter().getCount() == 1);
        clickItem(results, 0);
        // The picked place is also stored first in the search history.
        assertEquals("泉城广场", StoreSearchPoiHistory.getInstance().getSearchHistoryList(select).get(0).getName());

        // The select screen finishes once the lines are searched, and the list screen's intent is
        // then waiting to be followed.
        waitFor("lines searched", select::isFinishing);
        RecommendedLineListActivity list = follow(select, RecommendedLineListActivity.class);
        assertTrue(text(list, R.id.top_start_and_end_station_info).endsWith("泉城广场"));
        ListView lines = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // The adapter counts one row ahead of the data, so one matching line gives 1 + 1 and is
        // clicked at position 1.
        assertEquals(1 + 1, lines.getAdapter().getCount());
        clickItem(lines, 1);
        assertEquals("cp8001", shadowOf(list).getNextStartedActivity().getStringExtra("lineId"));
        // The bottom bar opens a new carpool launch with the same end place.
        click(list, R.id.bottom_layout);
        CarPoolActivity launch = follow(list, CarPoolActivity.class);
        assertEquals("泉城广场", text(launch, R.id.end_poi_view));
    }

    /** N3: home set through the place search, saved on the stand-in, then chosen as a place. */
    @Test
    public void N3_setHomeAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class);
        // The flag asks the select screen for a start station, which decides the result code
        // checked at the end.
        intent.putExtra("flag", Contects.CHOOSE_CARPOOL_START_STATION_FLAG);
        SelectAddressActivity select = start(SelectAddressActivity.class, intent);
        waitText(select, R.id.select_or_update_home_address_btn, "设置位置");
        click(select, R.id.select_or_update_home_address_btn);
        Intent setHome = shadowOf(select).getNextStartedActivity();
        // The intent recorded by the button is started by hand, and its result is passed back to
        // the select screen with receiveResult.
        SelectHomeAndCompanyActivity home = start(SelectHomeAndCompanyActivity.class, setHome);
        assertEquals("设置家庭地址", text(home, R.id.title_view));
        ((EditText) home.findViewById(R.id.keyword_view)).setText("奥体");
        ListView results = home.findViewById(R.id.search_result_listView);
        waitFor("poi results", () -> results.getAdapter().getCount() == 1);
        clickItem(results, 0);
        shadowOf(select).receiveResult(setHome, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());

        waitText(select, R.id.home_address_view, "奥体中心");
        assertEquals("修改位置", text(select, R.id.select_or_update_home_address_btn));
        assertEquals("奥体中心", store.list("carpool_mypoi").get(0).getAsJsonObject().get("name").getAsString());
        click(select, R.id.home_address_view);
        // Tapping the saved home picks it as the place and ends the select screen with
        // RESULT_CHOOSE_START_AND_END_STATION.
        assertEquals(Contects.RESULT_CHOOSE_START_AND_END_STATION, shadowOf(select).getResultCode());
    }

    /**
     * Builds the intent that opens CarPoolActivity with start and end places, each made by place
     * from a name, a latitude and a longitude.
     */
    static Intent launchIntent(String startName, double startLat, double startLng, String endName, double endLat, double endLng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPoolActivity.class);
        intent.putExtra("start", place(startName, startLat, startLng));
        intent.putExtra("end", place(endName, endLat, endLng));
        return intent;
    }

    /**
     * Opens the join screen for one line id; CarpoolRulesTest uses it too, as it does order below.
     */
    static Intent line(String lineId) {
        return new Intent(RuntimeEnvironment.getApplication(), CarPoolJoinActivity.class).putExtra("lineId", lineId);
    }

    static Intent order(String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class).putExtra("orderId", orderId);
    }

    /** N5: a new carpool: time and riders chosen, a quote with the best coupon, the boarding stop changed on the map, paid. */
    @Test
    public void N5_launchCarpool() {
        CarPoolActivity launch = start(CarPoolActivity.class, launchIntent("奥体中心", 36.6512, 117.1201, "泉城广场", 36.6615, 117.0215));
        assertEquals("泉城广场", text(launch, R.id.end_poi_view));
        click(launch, R.id.select_time_btn);
        // The time picker shows as a popup. Confirming it keeps its default time and fills the
        // button's text.
        waitFor("time picker", () -> popup() != null);
        popup().findViewById(R.id.sure_btn).performClick();
        assertFalse(text(launch, R.id.select_time_btn).isEmpty());
        // One tap on plus raises the riders from 1 to 2, as the confirm screen shows.
        click(launch, R.id.plus_btn);
        click(launch, R.id.sure_btn);
        // The quote request is asynchronous and its reply opens the confirm screen, so the test
        // waits for a recorded intent.
        waitFor("quote", () -> shadowOf(launch).peekNextStartedActivity() != null);
        CarPoolConfirmActivity confirm = follow(launch, CarPoolConfirmActivity.class);
        assertEquals("2", text(confirm, R.id.ride_counts_view));
        assertEquals("5元拼车券", text(confirm, R.id.select_yhq_view));
        assertEquals("奥体中心站", text(confirm, R.id.start_station_view));

        click(confirm, R.id.start_station_right_view);
        Intent choose = shadowOf(confirm).getNextStartedActivity();
        ChooseOnAndOffStationActivity stops = start(ChooseOnAndOffStationActivity.class, choose);
        AMap map = ((MapView) stops.findViewById(R.id.map)).getMap();
        // Stop markers appear only after the stops load. marker returns null until s9 is drawn, so
        // waitFor keeps polling.
        waitFor("stops on the map", () -> marker(map, "s9") != null);
        // onMarkerClick is called directly with the found marker, as a tap on it would do.
        stops.onMarkerClick(marker(map, "s9"));
        waitText(stops, R.id.station_name_view, "燕山新居站");
        click(stops, R.id.bottom_layout);
        // The chosen stop goes back to the confirm screen as the result of the intent it started.
        shadowOf(confirm).receiveResult(choose, shadowOf(stops).getResultCode(), shadowOf(stops).getResultIntent());
        waitText(confirm, R.id.start_station_view, "燕山新居站");

        click(confirm, R.id.bottom_layout);
        Intent status = payFromBalance(confirm, OrderStatusActivity.class);
        // The order and its line are read back through the order id that the pay step passes to
        // the order status screen.
        JsonObject order = store.find("carpool_orders", "id", status.getStringExtra("orderId"));
        JsonObject line = store.find("carpool_lines", "id", order.get("lineId").getAsString());
        assertEquals(3, num(order, "status"));
        assertEquals(1, num(line, "status"));
        assertEquals(2, num(line, "people"));
        // The changed boarding stop s9 is stored as the line's first station.
        assertEquals("s9", line.getAsJsonArray("stations").get(0).getAsJsonObject().getAsJsonObject("station").get("id").getAsString());
        assertEquals(1, num(find(store, "carpool_coupons", "c1"), "used"));
        // Amounts are in hundredths. The balance starts at 20000 and loses exactly payAmount, and
        // the shown total is payAmount divided by 100 with two decimals, so 1900 shows as ¥19.00.
        assertEquals(20000 - num(order, "payAmount"), num(find(store, "users", "10001"), "balance"));
        assertTrue(text(confirm, R.id.total_price_view).equals("¥" + String.format("%.2f", num(order, "payAmount") / 100.0)));
    }

    /**
     * Scans the on-screen markers for one whose attached object is a StationIdBean with the given
     * id. It returns null when none matches, so callers can poll until the marker is drawn.
     */
    private static Marker marker(AMap map, String stationId) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof ResponseLaunchCarpoolModel.StationBean.StationIdBean
                    && stationId.equals(((ResponseLaunchCarpoolModel.StationBean.StationIdBean) m.getObject()).getId())) {
                return m;
            }
        }
        return null;
    }

    /** N6: joining an open carpool with the two seats it lacks; sharing reaches the share SDK; the group forms when paid. */
    @Test
    public void N6_joinCarpool() {
        CarPoolJoinActivity join = start(CarPoolJoinActivity.class, line("cp8001"));
        waitText(join, R.id.start_station_view, "奥体中心站");
        assertEquals("加入拼车", text(join, R.id.title_view));
        // the countdown's tips are shown as HTML, tags not shown
        assertTrue(text(join, R.id.csv).startsWith("需要" + Contects.LINE_COUNT_MIN + "人成团,还差2人,剩余拼车时间:"));
        // One seat at ¥12 less the 5元 coupon is ¥7.00. A second seat makes 2 × 12 − 5 = ¥19.00.
        waitText(join, R.id.total_price_view, "¥7.00");
        click(join, R.id.ride_plus_btn);
        waitText(join, R.id.total_price_view, "¥19.00");
        assertEquals("2", text(join, R.id.ride_counts_view));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is installed in the shadow package manager before the share button is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(join, R.id.share_btn);
        GridView platforms = popup().findViewById(R.id.city_gridview);
        // Tapping the first platform in the grid starts sharing, which reports through a toast
        // that it runs in the background.
        platforms.performItemClick(platforms.getAdapter().getView(0, null, platforms), 0, 0);
        waitForToast("分享操作正在后台操作...");

        click(join, R.id.join_btn);
        payFromBalance(join, OrderStatusActivity.class);
        JsonObject line = find(store, "carpool_lines", "cp8001");
        // Paying for the two missing seats fills the line to LINE_COUNT_MIN and moves it to status
        // 10. The balance loses the ¥19.00 total, that is 1900.
        assertEquals(Contects.LINE_COUNT_MIN, num(line, "people"));
        assertEquals(10, num(line, "status"));
        assertEquals(20000 - 1900, num(find(store, "users", "10001"), "balance"));
    }

    /** N7: the coupon the stand-in chose is checked; another one is picked and the price follows. */
    @Test
    public void N7_chooseCoupon() {
        CarPoolJoinActivity join = start(CarPoolJoinActivity.class, line("cp8001"));
        waitText(join, R.id.start_station_view, "奥体中心站");
        waitText(join, R.id.select_yhq_view, "5元拼车券");
        click(join, R.id.select_yhq_view);
        Intent pick = shadowOf(join).getNextStartedActivity();
        SelectCouponActivity coupons = start(SelectCouponActivity.class, pick);
        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        waitFor("coupons", () -> list.getAdapter().getCount() == 1 + 2);
        assertTrue(((RadioButton) row(list, 1).findViewById(R.id.rb_Male)).isChecked());
        assertEquals("3元拼车券", text(row(list, 2), R.id.coupon_name_view));
        clickItem(list, 2);
        click(coupons, R.id.bottom_layout);
        shadowOf(join).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitText(join, R.id.select_yhq_view, "3元拼车券");
        // With the 3元 coupon instead, one seat costs 12 − 3 = ¥9.00.
        waitText(join, R.id.total_price_view, "¥9.00");
    }

    /** N8: a stop shown on the map with the way there in the map app. */
    @Test
    public void N8_stopOnMap() {
        CarPoolJoinActivity join = start(CarPoolJoinActivity.class, line("cp8001"));
        waitText(join, R.id.start_station_view, "奥体中心站");
        click(join, R.id.start_station_right_view);
        StationLocationActivity stop = follow(join, StationLocationActivity.class);
        assertEquals("奥体中心站", text(stop, R.id.station_name_view));
        // The stop screen shows a single marker, for the stop itself.
        assertEquals(1, ((MapView) stop.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // With the map app's package installed, the bottom bar opens a route-planning URI whose
        // destination latitude starts with 36.652.
        click(stop, R.id.bottom_layout);
        Intent nav = shadowOf(stop).getNextStartedActivity();
        assertTrue(nav.getDataString().startsWith("amapuri://route/plan/"));
        assertTrue(nav.getDataString().contains("dlat=36.652"));
    }

    /** N9: an order's page: the ride voucher, then one of two tickets refunded to the balance. */
    @Test
    public void N9_followOrder() {
        OrderStatusActivity status = start(OrderStatusActivity.class, order("o9001"));
        // The departure time in the title shows the order has loaded.
        waitText(status, R.id.title_view, "07:30发车");
        assertEquals("鲁A12345", text(status, R.id.bus_char_no_view));
        assertEquals("乘车凭证", text(status, R.id.button_btn_view));
        // The voucher popup shows both riders and the plate.
        click(status, R.id.join_btn);
        waitFor("voucher", () -> popup() != null);
        assertEquals("2人乘车", text(popup(), R.id.people_view));
        assertEquals("鲁A12345", text(popup(), R.id.bus_char_no_view));

        click(status, R.id.select_yhq_view);
        waitFor("refund popup", () -> popup() != null && popup().findViewById(R.id.refund_btn) != null);
        View refund = popup();
        // The refund popup starts with both tickets at ¥40.00, and minus leaves one at ¥20.00.
        // That 2000 goes back to the balance: 20000 + 2000 = 22000.
        assertEquals("¥40.00", text(refund, R.id.total_pay_view));
        refund.findViewById(R.id.minus_btn).performClick();
        waitFor("one ticket", () -> text(refund, R.id.total_pay_view).equals("¥20.00"));
        refund.findViewById(R.id.refund_btn).performClick();
        waitForToast("退票成功");
        waitText(status, R.id.message_title_view, "已退1人");
        JsonObject order = find(store, "carpool_orders", "o9001");
        assertEquals(1, num(order, "currentCount"));
        assertEquals(4, num(order, "status"));
        assertEquals(22000, num(find(store, "users", "10001"), "balance"));
    }

    /** N10: a refunded order's trade details and refund records; booking the trip again. */
    @Test
    public void N10_tradeDetails() {
        OrderStatusActivity status = start(OrderStatusActivity.class, order("o9002"));
        waitText(status, R.id.title_view, "行程已退款");
        assertEquals("交易详情", text(status, R.id.select_yhq_view));
        click(status, R.id.select_yhq_view);
        TradeDetailsActivity trade = follow(status, TradeDetailsActivity.class);
        waitText(trade, R.id.status_value_view, "已退款");
        // One ticket refunded for ¥14.40, shown in the trade details and again in the refund
        // records list, where row 1 is the first record.
        assertEquals("退1张票,退14.40元", text(trade, R.id.refund_tickets_value_view));
        assertEquals("¥14.40元", text(trade, R.id.payamount_value_view));
        click(trade, R.id.refund_record_main_view);
        TradeRefundDetailsActivity refunds = follow(trade, TradeRefundDetailsActivity.class);
        ListView list = ((PullToRefreshListView) refunds.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        assertEquals("退款成功", text(row(list, 1), R.id.item_tv_refund_type));
        assertEquals("¥14.40元", text(row(list, 1), R.id.item_tv_refund_money));

        // Booking again from the order page opens a launch screen that keeps the order's end
        // station.
        click(status, R.id.join_btn);
        CarPoolActivity again = follow(status, CarPoolActivity.class);
        assertEquals("济南站", text(again, R.id.end_poi_view));
    }

    /** N17: my coupons from the wallet: valid ones (one used), then the expired one. */
    @Test
    public void N17_myCoupons() {
        MainActivity main = home();
        // Tab 4 holds the wallet entry, whose views use the tmbus R ids.
        tab(main, 4);
        tap(main, com.belmedor.tmbus.R.id.tv_my_wallet);
        MyWalletActivity wallet = follow(main, MyWalletActivity.class);
        // The more link becomes visible once the wallet's coupons have loaded.
        waitFor("wallet coupons", () -> wallet.findViewById(com.belmedor.tmbus.R.id.tv_more_couponenable).getVisibility() == View.VISIBLE);
        click(wallet, com.belmedor.tmbus.R.id.tv_more_couponenable);
        MyCouponEnableActivity valid = follow(wallet, MyCouponEnableActivity.class);
        ListView list = ((PullToRefreshListView) valid.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // Three valid coupons follow the leading row, and the last one is used. The expired list
        // then holds one coupon.
        waitFor("valid coupons", () -> list.getAdapter().getCount() == 1 + 3);
        assertEquals("已使用", text(row(list, 3), R.id.status_view));
        click(valid, R.id.bottom_layout);
        MyCouponDisableActivity expired = follow(valid, MyCouponDisableActivity.class);
        ListView old = ((PullToRefreshListView) expired.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        waitFor("expired coupons", () -> old.getAdapter().getCount() == 1 + 1);
        assertEquals("8元拼车券", text(row(old, 1), R.id.coupon_name_view));
        assertEquals("已过期", text(row(old, 1), R.id.status_view));
    }

    /** N18: the test page jumps to launching a carpool. */
    @Test
    public void N18_secondActivity() {
        SecondActivity second = start(SecondActivity.class, new Intent().putExtra("name", "拼车"));
        click(second, R.id.jump_btn);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(CarPoolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("拼车", next.getStringExtra("name"));
        // FLAG_ACTIVITY_CLEAR_TOP must be among the intent's flags, checked by masking.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
