package com.belmedor.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belmedor.TestSupport;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Charging tests: the stand-in back at its seed, the seeded user signed in, helpers to drive the screens. */
public abstract class ChargeTestBase {
    /** A terminal of the stations' seed (历下区政务中心充电站), idle. */
    static final String PILE = "3701020001";

    Store store;
    JsonObject user;

    @Before
    public void signedIn() {
        store = StandInServer.get().store;
        store.reset();
        user = TestSupport.signIn();
        // the city's service config, as MainActivity caches it at start (charge offers Alipay, WeChat, balance)
        TestSupport.cacheCityConfig();
    }

    static android.app.Application app() {
        return BaseApplication.getInstance();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return TestSupport.start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(BaseApplication.getInstance(), type));
    }

    /** The app started, its 我的 tab tapped, then the row: the screen the row opens. */
    static <T extends Activity> T fromMine(int row, Class<T> type) {
        MainActivity main = TestSupport.home();
        TestSupport.tab(main, 4);
        TestSupport.tap(main, row);
        return TestSupport.follow(main, type);
    }

    /** Clicks and lets the main looper run (ButterKnife's debounced clicks enable again there). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.idle();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static int count(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Taps the list's row as the user would. */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(TestSupport.row(list, position), position, position);
        TestSupport.idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    JsonObject find(String collection, String field, String value) {
        return store.find(collection, field, value);
    }

    /** The user's stored balance in fen. */
    long balance() {
        return store.find("users", "id", TestSupport.USER_ID).get("balance").getAsLong();
    }

    /** An unpaid charge order of the user, as the stand-in makes one when a charge ends. */
    JsonObject unpaidOrder(String id, long price, String insTime) {
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("userId", TestSupport.USER_ID);
        order.addProperty("stationName", "历下区政务中心充电站");
        order.addProperty("chargerName", "1号快充枪");
        order.addProperty("branchName", "1号快充枪");
        order.addProperty("insTime", insTime);
        order.addProperty("chargeValue", 10.0);
        order.addProperty("length", "20");
        order.addProperty("price", price);
        order.addProperty("jfAmount", 0);
        order.addProperty("status", 0);
        order.add("payLogDeduction", new com.google.gson.JsonArray());
        store.list("charge_orders").add(order);
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("orderNo", id);
        unpaid.addProperty("userId", TestSupport.USER_ID);
        unpaid.addProperty("tradeType", 2);
        unpaid.addProperty("serviceType", "charge");
        unpaid.addProperty("amount", price);
        unpaid.addProperty("paid", false);
        store.list("wallet_orders").add(unpaid);
        return order;
    }

    int countOf(String collection, String field, String value) {
        int n = 0;
        for (JsonElement e : store.list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }
}
