/*
 * Exercises station and terminal details, reservations, favourites and the prepaid charge screen.
 * Each test signs in and opens a screen, either by intent extra (stationNo, branchId) or by
 * following the previous screen, then waits on shown text because loading runs asynchronously.
 * station and terminal return only once their name or number field is filled, and
 * activeReservations counts stored reservations with code 1. prepaid lays out the amount tiles so
 * that tile can click their view holders. Several tests change the store or the signed-in user
 * object mid-test (branch status, balance, cars) and then act again to see the app pick up the new
 * state.
 */
package com.belmedor.charge.stations;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.charge.activity.ChargeRechargeActivity;
import com.belmedor.charge.activity.ChargeReservationNewActivity;
import com.belmedor.charge.activity.ChargeStationDetailsNewActivity;
import com.belmedor.charge.activity.ChargeTerminalDetailActivity;
import com.belmedor.charge.activity.ChargingDetailsNewActivity;
import com.belmedor.charge.activity.CheckJiFenActivity;
import com.belmedor.charge.activity.HistoryReservationNewActivity;
import com.belmedor.charge.activity.MyChargeShationFavoriteListNewActivity;
import com.belmedor.charge.activity.MyReservationNewActivity;
import com.belmedor.charge.activity.PriceDetailActivity;
import com.belmedor.charge.model.ReservationNewModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C12 station and terminal detail, C13 reservations, C14 favourites, C16 prepaid charge, and the rules they rest on. */
@RunWith(AppTestRunner.class)
public class StationDetailTest extends StationsSteps {
    /**
     * Used to build intents, and in C16 its shadow is where the wallet screen's launch is found.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns only once the station name view is non-empty, which means the detail request has
     * answered.
     */
    private ChargeStationDetailsNewActivity station(String id) {
        ChargeStationDetailsNewActivity detail = start(ChargeStationDetailsNewActivity.class,
                new Intent(app, ChargeStationDetailsNewActivity.class).putExtra("stationNo", id));
        waitFor("the station", () -> !text(detail.getWindow().getDecorView(), R.id.tv_charging_station_name).isEmpty());
        return detail;
    }

    /**
     * Returns only once the terminal number is filled in from the terminal request.
     */
    private ChargeTerminalDetailActivity terminal(String branchId) {
        ChargeTerminalDetailActivity terminal = start(ChargeTerminalDetailActivity.class,
                new Intent(app, ChargeTerminalDetailActivity.class).putExtra("branchId", branchId));
        waitFor("the terminal", () -> !text(terminal.getWindow().getDecorView(), R.id.tv_branch_no).isEmpty());
        return terminal;
    }

    /**
     * Counts entries of "stations_reservations" whose code is 1; a cancelled reservation drops out
     * of this count.
     */
    private int activeReservations() {
        int count = 0;
        for (com.google.gson.JsonElement e : store.list("stations_reservations")) {
            count += e.getAsJsonObject().get("code").getAsInt() == 1 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void C12_stationDetailPricesAndTerminalPlugCheck() {
        TestSupport.signIn();
        ChargeStationDetailsNewActivity detail = station("s1");
        View screen = detail.getWindow().getDecorView();
        assertEquals("历下区政务中心充电站", text(screen, R.id.tv_charging_station_name));
        // The seeded station has one idle fast terminal out of two fast ones, and one idle slow
        // terminal.
        assertEquals("空闲1", text(screen, R.id.tv_detail_fast_idle_number));
        assertEquals("共2", text(screen, R.id.tv_detail_fast_all_number));
        assertEquals("空闲1", text(screen, R.id.tv_detail_flow_idle_number));

        // The price link exists only after the detail tab has loaded.
        waitFor("the price tab", () -> detail.findViewById(R.id.tv_money_detail) != null);
        detail.findViewById(R.id.tv_money_detail).performClick();
        ListView prices = follow(detail, PriceDetailActivity.class).findViewById(R.id.price_listview);
        // Five price rows come from the seed.
        assertEquals(5, prices.getAdapter().getCount());

        // Switching to the terminal tab loads the three seeded terminals.
        detail.findViewById(R.id.radio_charge_terminal).performClick();
        waitFor("the terminals", () -> detail.findViewById(R.id.pull_refresh_listView) != null);
        ListView guns = detail.findViewById(R.id.pull_refresh_listView);
        assertEquals(3, guns.getAdapter().getCount());
        // The first row is built straight from the adapter and its main layout clicked, so the
        // list needs no layout pass.
        guns.getAdapter().getView(0, null, guns).findViewById(R.id.main_layout).performClick();
        ChargeTerminalDetailActivity terminal = follow(detail, ChargeTerminalDetailActivity.class);
        waitFor("the terminal", () -> "1号快充枪".equals(text(terminal.getWindow().getDecorView(), R.id.tv_branch_name)));

        // Favouriting adds exactly one entry to "stations_favorites".
        terminal.findViewById(R.id.iv_favorite).performClick();
        waitForToast("收藏成功");
        assertEquals(1, store.list("stations_favorites").size());

        // tv_info carries clickable spans: the first checks the plug, the second opens the help
        // page.
        TextView info = terminal.findViewById(R.id.tv_info);
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class);
        TextView start = terminal.findViewById(R.id.login_btn);
        // With b101 in its seeded state no plug is found, and the start button stays disabled.
        links[0].onClick(info);
        waitForToast("未检测到插枪，请插好充电枪后重试");
        assertFalse(start.isEnabled());
        // With this branch status in the store, the next check reports the gun plugged in and
        // enables start.
        branch("b101").addProperty("branchStatus", 1);
        links[0].onClick(info);
        waitFor("the plug found", () -> "已插枪，启动充电".equals(start.getText().toString()));
        assertTrue(start.isEnabled());

        links[1].onClick(info);
        Intent help = shadowOf(terminal).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // Help opens WebActivity with the charge help-centre URL from HttpUrl.
        assertEquals(HttpUrl.url_charge_help_center_new, help.getStringExtra("url"));

        // no car: the charge starts all the same, filled up (the charge type dialog's first choice)
        while (store.list("charge_cars").size() > 0) {
            store.list("charge_cars").remove(0);
        }
        // This click idles the main looper, so the charge type dialog can appear.
        click(start);
        waitFor("the charge type dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn).performClick();
        waitFor("the charge under way", () -> {
            Intent next = shadowOf(terminal).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ChargingDetailsNewActivity.class.getName());
        });
        // b101 is the terminal whose sno is 3701020001, the same pile ChargeScanTest uses.
        assertEquals("3701020001", shadowOf(terminal).getNextStartedActivity().getStringExtra("branchSno"));
        // Without a car, carNo is stored as an empty string rather than left out.
        assertEquals("", store.list("charge_charges").get(0).getAsJsonObject().get("carNo").getAsString());
    }

    @Test
    public void C13_reserveATerminalThenCancelAndSeeHistory() {
        TestSupport.signIn();
        // b103 is the terminal whose position text ends in 3号慢充枪, as checked below.
        ChargeTerminalDetailActivity terminal = terminal("b103");
        terminal.findViewById(R.id.tv_yuyue).performClick();
        ChargeReservationNewActivity reserve = follow(terminal, ChargeReservationNewActivity.class);
        // Saving with the screen's default time succeeds and leaves one active reservation.
        reserve.findViewById(R.id.btn_save).performClick();
        waitForToast("预约成功");
        assertEquals(1, activeReservations());

        // A successful reservation leads on to the user's reservation screen.
        MyReservationNewActivity mine = follow(reserve, MyReservationNewActivity.class);
        waitFor("my reservation", () -> "历下区政务中心充电站".equals(text(mine.getWindow().getDecorView(), R.id.tv_station_name)));
        assertTrue(text(mine.getWindow().getDecorView(), R.id.tv_reservation_position).endsWith("3号慢充枪"));
        // Cancelling brings the active count back to 0.
        mine.findViewById(R.id.btn_cancel_reservation).performClick();
        waitForToast("取消预约成功");
        assertEquals(0, activeReservations());

        // A freshly started screen finds no active reservation and shows the empty tip.
        MyReservationNewActivity none = start(MyReservationNewActivity.class, new Intent(app, MyReservationNewActivity.class));
        waitFor("no reservation", () -> "暂无任何预约".equals(text(none.getWindow().getDecorView(), R.id.tips_view)));
        // right_btn opens the history, which still holds the cancelled reservation as its single
        // row.
        none.findViewById(R.id.right_btn).performClick();
        ListView history = follow(none, HistoryReservationNewActivity.class).findViewById(R.id.pull_refresh_listView);
        waitFor("the history", () -> history.getAdapter().getCount() == 1);
        assertEquals("已取消", ((ReservationNewModel) history.getAdapter().getItem(0)).getStatus().getName());
    }

    @Test
    public void reservationIsWithin30MinutesAndOneAtATime() {
        TestSupport.signIn();
        ChargeTerminalDetailActivity terminal = terminal("b103");
        terminal.findViewById(R.id.tv_yuyue).performClick();
        ChargeReservationNewActivity reserve = follow(terminal, ChargeReservationNewActivity.class);
        TextView time = reserve.findViewById(R.id.tv_reservation_time);
        // 40 minutes ahead is beyond the 30-minute limit. The toast is read right after the click
        // with no wait, so this check happens on the screen before any request.
        time.setText(DateTimeUitl.long2String(System.currentTimeMillis() + 40 * 60000, "yyyy-MM-dd HH:mm"));
        reserve.findViewById(R.id.btn_save).performClick();
        assertEquals("预约时间必须在30分钟以内", ShadowToast.getTextOfLatestToast());
        // 10 minutes ahead lies within the limit; this click idles the looper so the save goes
        // through.
        time.setText(DateTimeUitl.long2String(System.currentTimeMillis() + 10 * 60000, "yyyy-MM-dd HH:mm"));
        click(reserve.findViewById(R.id.btn_save));
        waitForToast("预约成功");

        // A second terminal is reserved while one reservation is active; this is refused and the
        // count stays at 1.
        ChargeTerminalDetailActivity other = terminal("b201");
        other.findViewById(R.id.tv_yuyue).performClick();
        follow(other, ChargeReservationNewActivity.class).findViewById(R.id.btn_save).performClick();
        waitForToast("您已有一个预约，请先取消");
        assertEquals(1, activeReservations());
    }

    @Test
    public void C14_favouriteStationsListedByTab() {
        TestSupport.signIn();
        // The s2 station is favourited from its detail screen.
        station("s2").findViewById(R.id.iv_favorite).performClick();
        waitForToast("收藏成功");

        MainActivity main = home();
        entry(main, "充电收藏");
        MyChargeShationFavoriteListNewActivity favourites = follow(main, MyChargeShationFavoriteListNewActivity.class);
        View screen = favourites.getWindow().getDecorView();
        // The station tab title shows the count in brackets.
        waitFor("the favourite station", () -> "充电站(1)".equals(text(screen, R.id.charge_find_activity)));
        ListView stations = favourites.findViewById(R.id.shation_listview);
        assertEquals(View.VISIBLE, stations.getVisibility());

        // The other tab lists terminal favourites, of which there are none.
        favourites.findViewById(R.id.charge_find_advisory).performClick();
        waitFor("no favourite terminal", () -> "暂无终端收藏".equals(text(screen, R.id.tips_view)));
        // Returning to the station tab hides the empty view and shows the list again.
        favourites.findViewById(R.id.charge_find_activity).performClick();
        assertEquals(View.GONE, favourites.findViewById(R.id.no_result_data_view).getVisibility());
        assertEquals(View.VISIBLE, stations.getVisibility());

        // main_layot is the row layout's id as the app spells it; the row opens details with
        // stationNo s2.
        stations.getAdapter().getView(0, null, stations).findViewById(R.id.main_layot).performClick();
        assertEquals("s2", shadowOf(favourites).getNextStartedActivity().getStringExtra("stationNo"));
    }

    /**
     * Waits for the balance, then measures the RecyclerView at 1080 px wide and up to 1920 px high
     * and lays it out. findViewHolderForAdapterPosition returns null until a layout has bound view
     * holders.
     */
    private static ChargeRechargeActivity prepaid(ChargeRechargeActivity recharge) {
        waitFor("the balance", () -> !text(recharge.getWindow().getDecorView(), R.id.tv_my_money).isEmpty());
        RecyclerView tiles = recharge.findViewById(R.id.recyclerView);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        return recharge;
    }

    /**
     * Works only after prepaid has laid out the tiles; otherwise the view holder is null.
     */
    private static void tile(ChargeRechargeActivity recharge, int position) {
        ((RecyclerView) recharge.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void C16_prepaidChargeWhenTheBalanceIsLow() {
        // 800 fen is 8.00 yuan, below the 10.00 floor the screen hints at, so start leads to the
        // prepaid screen instead of charging.
        JsonObject user = TestSupport.signIn();
        user.addProperty("balance", 800);
        ChargeTerminalDetailActivity terminal = terminal("b103");
        terminal.findViewById(R.id.login_btn).performClick();
        waitFor("the prepaid screen", () -> shadowOf(terminal).peekNextStartedActivity() != null);
        ChargeRechargeActivity recharge = prepaid(follow(terminal, ChargeRechargeActivity.class));
        assertEquals("不低于10.00", ((TextView) recharge.findViewById(R.id.et_recharge_input_money)).getHint().toString());
        // The first tile's amount is refused with 余额不足, and pay stays disabled.
        tile(recharge, 0);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.findViewById(R.id.pay_btn).isEnabled());

        // The top-up link opens the wallet; that start is recorded on the application's shadow.
        recharge.findViewById(R.id.tv_charge).performClick();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Raising the balance to 20000 fen and resuming reloads it, shown as ￥200.00元.
        user.addProperty("balance", 20000);
        resume(recharge);
        waitFor("the topped-up balance", () -> "￥200.00元".equals(text(recharge.getWindow().getDecorView(), R.id.tv_my_money)));
        // The second tile pays ￥20.00元, which is stored as 2000 fen below.
        tile(recharge, 1);
        assertEquals("￥20.00元", text(recharge.getWindow().getDecorView(), R.id.tv_true_pay_money));

        // The points screen receives the chosen amount as the text "20.00".
        recharge.findViewById(R.id.jf_layout).performClick();
        Intent points = shadowOf(recharge).getNextStartedActivity();
        assertEquals(CheckJiFenActivity.class.getName(), points.getComponent().getClassName());
        assertEquals("20.00", points.getStringExtra("money"));

        // The click idles the looper; the charge row is created with type 3 and 2000 fen.
        click(recharge.findViewById(R.id.pay_btn));
        waitFor("the charge of 20 yuan", () -> store.list("charge_charges").size() == 1);
        JsonObject charge = store.list("charge_charges").get(0).getAsJsonObject();
        assertEquals(3, charge.get("type").getAsInt());
        assertEquals(2000, charge.get("value").getAsInt());
        // Advances the main looper's clock by 5 seconds so that delayed work before the details
        // screen can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the charge under way", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        assertEquals(ChargingDetailsNewActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prepaidAmountMustFitBalanceAndMinimum() {
        // 1500 fen is 15.00 yuan. lowmoney and branchSno are passed directly, as the terminal
        // screen would pass them.
        TestSupport.signIn().addProperty("balance", 1500);
        ChargeRechargeActivity recharge = prepaid(start(ChargeRechargeActivity.class, new Intent(app, ChargeRechargeActivity.class)
                .putExtra("lowmoney", 1000L).putExtra("branchSno", "3701020001")));
        // The second tile is 20.00 (as in C16), more than the 15.00 balance, so it is refused.
        tile(recharge, 1);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.findViewById(R.id.pay_btn).isEnabled());
        ((TextView) recharge.findViewById(R.id.et_recharge_input_money)).setText("5");
        assertFalse(recharge.findViewById(R.id.pay_btn).isEnabled());
        ((TextView) recharge.findViewById(R.id.et_recharge_input_money)).setText("12");
        assertTrue(recharge.findViewById(R.id.pay_btn).isEnabled());
    }

    @Test
    public void discoverActivityOpensForAUserWhoSignedInAfterwards() {
        // The tab loads while signed out; signing in then resuming makes the screen reload for the
        // signed-in user.
        MainActivity main = home();
        tab(main, 1);
        waitForRequests();
        TestSupport.signIn();
        resume(main);
        ListView list = main.findViewById(R.id.advisory_listview);
        // Two activities come from the seed.
        waitFor("the activities", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        clickRow(list, 0);
        String url = nextStarted(main, WebActivity.class).getStringExtra("url");
        // The URL carries the signed-in account id and a token, so it is built from the session
        // present at tap time.
        assertTrue(url, url.contains("&accId=10001&token="));
    }
}
