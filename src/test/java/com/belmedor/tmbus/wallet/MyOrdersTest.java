/*
 * Tests the my-orders screen as a signed-in user reaches it from the home page through the
 * electronic ride card's detail. The first test checks that the pager's tab titles, one per
 * service of the cached city config, come in a fixed order, and it reads the carpool and
 * business-charter rows. The second test opens a charter order's detail and reads its stations and
 * cars. Before each test setUp resets the store, signs in and caches the config. openOrders
 * performs the navigation, and rows waits until a tab's list holds more than its pull header.
 */
package com.belmedor.tmbus.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.adapter.MyPagerAdapter;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.server.StandInServer;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.BusinessCharterOrderDetailActivity;
import com.belmedor.tmbus.activity.CardDetailActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static com.belmedor.TestSupport.text;
import static com.belmedor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** T17 my orders, one tab per service of the city; T18 a business-charter order's detail. */
@RunWith(AppTestRunner.class)
public class MyOrdersTest {

    @Before
    public void setUp() {
        // Resets the store first, so the orders every tab lists are the store's starting orders.
        // Signing in and caching the city config, which decides the tabs, come after it.
        StandInServer.get().store.reset();
        TestSupport.signIn();
        TestSupport.cacheCityConfig();
    }

    /** My orders as the home page's 电子乘车卡 entry leads to them (the card's 订单 row). */
    private MyOrderListActivity openOrders() {
        // Goes through the app's own navigation instead of starting the orders screen directly:
        // home entry, card detail, then its 订单 row.
        MainActivity main = TestSupport.home();
        TestSupport.entry(main, "电子乘车卡");
        CardDetailActivity card = TestSupport.follow(main, CardDetailActivity.class);
        TestSupport.tap(card, R.id.order_layout);
        return TestSupport.follow(card, MyOrderListActivity.class);
    }

    /** The order rows of a tab once loaded (its list's first row is the pull-to-refresh header). */
    private static ListView rows(MyOrderListActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.car_viewPager);
        // getItem(tab) returns the fragment for that page position, and its view holds that tab's
        // pull-to-refresh list.
        Fragment page = ((MyPagerAdapter) pager.getAdapter()).getItem(tab);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // A count above 1 means at least one order below the pull header. A tab with no orders
        // never passes this wait.
        waitFor("the orders of tab " + tab, () -> list.getAdapter().getCount() > 1);
        return list;
    }

    @Test
    public void T17_aTabPerServiceOfTheCityWithItsOrders() {
        MyOrderListActivity orders = openOrders();
        ViewPager pager = orders.findViewById(R.id.car_viewPager);
        List<String> titles = new ArrayList<>();
        // Collects the titles in adapter order, which is the order the tabs appear in.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // The indexes used below depend on this order: 0 for ride code, 1 for charging, 2 for
        // carpool and 5 for charter.
        assertEquals("[乘车码, 充电, 拼车, 定制公交, 大站快车, 包车]", titles.toString());

        // the ride-code and charging tabs list the orders their parts serve
        rows(orders, 0);
        // The ride-code and charging tabs are only checked to load some orders; their rows aren't
        // read.
        rows(orders, 1);
        // carpool: the latest order first, from its line's first to last station, paid amount in yuan
        ListView carpool = rows(orders, 2);
        // Position 1 is the first order because position 0 is the pull header. The test's comment
        // calls it the latest carpool order.
        View row = carpool.getAdapter().getView(1, null, carpool);
        // The paid amount is shown with a yuan sign and two decimals, and this order's status is
        // the refunded one.
        assertEquals("¥14.40", text(row, R.id.discount_price_view));
        assertEquals("已退票", text(row, R.id.status_view));

        ListView charter = rows(orders, 5);
        // A count of 2 is the pull header plus a single charter order, and that order starts at
        // 济南西站.
        assertEquals(2, charter.getAdapter().getCount());
        assertEquals("济南西站", text(charter.getAdapter().getView(1, null, charter), R.id.tv_start_address));
    }

    @Test
    public void T18_aBusinessCharterOrderOpensItsDetail() {
        MyOrderListActivity orders = openOrders();
        ListView charter = rows(orders, 5);
        // Clicks the single charter order, which sits at position 1 below the header. nextStarted
        // takes the intent the click started, and start launches that activity so its views can be
        // read.
        charter.performItemClick(charter.getAdapter().getView(1, null, charter), 1, 1);
        BusinessCharterOrderDetailActivity detail = TestSupport.start(BusinessCharterOrderDetailActivity.class,
                TestSupport.nextStarted(orders, BusinessCharterOrderDetailActivity.class));

        assertEquals("订单详情", ((TextView) detail.findViewById(R.id.title_view)).getText().toString());
        assertEquals("济南西站", ((TextView) detail.findViewById(R.id.start_poi_view)).getText().toString());
        assertEquals("趵突泉", ((TextView) detail.findViewById(R.id.end_poi_view)).getText().toString());
        // The header reports 3 cars in total, while the car list has only two rows, so a row can
        // stand for several cars of one type.
        assertEquals("已选择3辆车", ((TextView) detail.findViewById(R.id.tv_car_type)).getText().toString());
        ListView cars = detail.findViewById(R.id.car_listview);
        assertEquals(2, cars.getAdapter().getCount());
        // Row 0 is the type with 2 cars. Its price text is the two amounts joined by a slash, each
        // with two decimals.
        View bus = cars.getAdapter().getView(0, null, cars);
        assertEquals("中巴", text(bus, R.id.tv_car_name));
        assertEquals("*2辆", text(bus, R.id.ride_counts_view));
        assertEquals("300.00/20.00", text(bus, R.id.tv_car_start));
    }
}
