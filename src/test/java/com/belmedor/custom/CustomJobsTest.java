/*
 * Drives the custom-bus screens end to end under Robolectric against the in-process store, one
 * test per user job. Each test reaches its screen from the home page or the custom-bus grid, waits
 * for lists the store fills, taps rows and buttons, and checks the intents that follow and the
 * records the store keeps. Started screens don't run by themselves: the test picks up each intent,
 * starts the next activity with it, and hands activity results back by hand. The grid order
 * checked in U1 (survey, recruitment, opened lines, temporary lines, notices, chartered cars) is
 * what the later openGridEntry positions 0 to 5 rest on.
 */
package com.belmedor.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.JsOperator;
import com.belmedor.custom.activity.CharteredCarActivity;
import com.belmedor.custom.activity.CharteredCarDetailActivity;
import com.belmedor.custom.activity.CharteredCarOrderActivity;
import com.belmedor.custom.activity.CharteredCarOrderDetailActivity;
import com.belmedor.custom.activity.CustomNoticeListActivity;
import com.belmedor.custom.activity.ETicketActivity;
import com.belmedor.custom.activity.LineDetailsActivity;
import com.belmedor.custom.activity.LineRecruitmentActivity;
import com.belmedor.custom.activity.OpenLineActivity;
import com.belmedor.custom.activity.SelectStationActivity;
import com.belmedor.custom.activity.TemporaryLineActivity;
import com.belmedor.custom.activity.TravelSurveyActivity;
import com.belmedor.custom.frament.FragmentCustomMade;
import com.belmedor.custom.frament.FragmentLineRecruitmentAM;
import com.belmedor.custom.frament.FragmentLineRecruitmentPM;
import com.belmedor.custom.frament.FragmentNotice;
import com.belmedor.custom.frament.FragmentOpenLineAM;
import com.belmedor.custom.frament.FragmentOpenLinePM;
import com.belmedor.custom.frament.FragmentYKTLine;
import com.belmedor.custom.frament.FragmentZMZLine;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.CardDetailActivity;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;
import com.belmedor.tmbus.activity.VerifiedActivity;
import com.belmedor.tmbus.fragment.FragmentCustomOrder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import static com.belmedor.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1-U10: the custom-bus page on the home page, its line, survey, notice and chartered-car screens, the e-ticket. */
@RunWith(AppTestRunner.class)
public class CustomJobsTest extends CustomTestBase {

    @Test
    public void U1_customHomeWithGridAndTwoLineTabs() {
        // openCustomHome also sets the main field, which the grid loop at the end of this test
        // uses to read each started screen.
        FragmentCustomMade home = openCustomHome();
        View page = home.getView();
        // Both line tabs are child fragments of the custom page; the YKT tab is shown first and
        // the ZMZ tab stays hidden until its radio button is tapped.
        FragmentYKTLine ykt = child(home, FragmentYKTLine.class);
        FragmentZMZLine zmz = child(home, FragmentZMZLine.class);
        assertFalse(ykt.isHidden());
        assertTrue(zmz.isHidden());
        AbsListView yktList = list(ykt.getView(), R.id.pull_refresh_listView);
        // The rows arrive after the fragment's load from the store, so the test waits for all
        // three seeded trips instead of reading the list at once.
        waitFor("the opened trips", () -> rows(yktList) == 3);
        assertEquals("燕山立交", text(row(yktList, 0), R.id.start_station_view));
        // One text line joins departure time, booked seats, remaining seats and plate; a change to
        // that format fails here.
        assertEquals("发车时间:07:30 已预订:30 余座:15 车牌号:鲁A·D1001", text(row(yktList, 0), R.id.start_time_view));
        assertEquals("¥5.0", text(row(yktList, 0), R.id.price_view));

        ((RadioButton) page.findViewById(R.id.radio_zmz)).performClick();
        // Running the looper lets the tab switch finish before the hidden flags are read.
        idle();
        assertTrue(ykt.isHidden());
        assertFalse(zmz.isHidden());
        AbsListView zmzList = list(zmz.getView(), R.id.pull_refresh_listView);
        waitFor("the recruiting trips", () -> rows(zmzList) == 3);
        // Row 1 of the ZMZ tab has no seats left (余座:0); U2 taps that same row to get the no-seat
        // toast.
        assertEquals("发车时间:07:40 已预订:40 余座:0 车牌号:鲁A·D2002", text(row(zmzList, 1), R.id.start_time_view));

        // the six grid entries open their screens
        AbsListView grid = list(page, R.id.traffic_GridView);
        Class<?>[] screens = {TravelSurveyActivity.class, LineRecruitmentActivity.class, OpenLineActivity.class,
                TemporaryLineActivity.class, CustomNoticeListActivity.class, CharteredCarActivity.class};
        // The count must match the array exactly, so an added or dropped grid entry fails here
        // instead of shifting the later tests' positions unnoticed.
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each entry's intent is checked right after its own tap, so a wrong mapping fails at
            // the position where it occurs.
            click(grid, i);
            nextStarted(main, screens[i]);
        }
    }

    @Test
    public void U2_buySeatAfterLoginVerificationAndSeatCheck() {
        FragmentCustomMade home = openCustomHome();
        ((RadioButton) home.getView().findViewById(R.id.radio_zmz)).performClick();
        AbsListView trips = list(child(home, FragmentZMZLine.class).getView(), R.id.pull_refresh_listView);
        waitFor("the recruiting trips", () -> rows(trips) == 3);

        // Not signed in yet, so the tap only toasts and routes to login; that screen is started
        // from the application context, hence the check on app rather than main.
        click(trips, 0);
        waitForToast("请登录");
        nextStarted(app, LoginByCodeActivity.class);

        TestSupport.signIn();
        CacheUtils cache = CacheUtils.get(app);
        UserModel user = (UserModel) cache.getAsObject("user");
        // Setting identity state 0 on the cached user and writing it back makes the app see a
        // signed-in but unverified user, which sends the tap to the verification screen.
        user.setIdentityState(0);
        cache.put("user", user);
        click(trips, 0);
        waitForToast("未实名认证");
        nextStarted(app, VerifiedActivity.class);

        // Signing in again puts back a verified user, so the next taps pass both the login and the
        // verification checks.
        TestSupport.signIn();
        // Row 1 is the full trip, so the seat check refuses it before any screen is started.
        click(trips, 1);
        waitForToast("该线路已无余座, 请订阅其他线路");
        assertNull(shadowOf(main).getNextStartedActivity());

        click(trips, 0);
        Intent buy = nextStarted(main, WebActivity.class);
        // The query carries the trip's lineOpenId 301 and the signed-in user's id 10001, the same
        // id the booked order records below.
        assertEquals(HttpUrl.url_line_buy + "?lineOpenId=301&id=10001", buy.getStringExtra("url"));
        assertEquals("购买", buy.getStringExtra("title"));
        // the page the web view loads books the seat as an unpaid order
        assertTrue(fetch(buy.getStringExtra("url")).contains("支付宝支付"));
        JsonObject order = store.find("custom_orders", "lineOpenId", "301");
        assertEquals("10001", order.get("userId").getAsString());
        // Status 0 is an order not yet paid.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void U3_travelSurveyWithStationPick() {
        TravelSurveyActivity survey = openGridEntry(0, TravelSurveyActivity.class);
        assertEquals("出行调查", text(survey.getWindow().getDecorView(), R.id.title_view));
        View form = survey.getWindow().getDecorView();
        // Street index 0 becomes list position 1 inside pickStation; the last argument turns the
        // station wheel within that street.
        pickStation(survey, form, R.id.start_address_view, 0, 0);
        pickStation(survey, form, R.id.end_address_view, 1, 0);
        assertEquals("泉城广场", text(form, R.id.start_address_view));
        assertEquals("齐鲁软件园", text(form, R.id.end_address_view));

        // Each choice opens the shared wheel picker, turns it to the index and confirms; index 1
        // of the start times gives 8:00.
        choose(survey, R.id.tv_start_time, 1);
        choose(survey, R.id.tv_end_time, 2);
        choose(survey, R.id.tv_travel_type, 1);
        assertEquals("8:00", text(form, R.id.tv_start_time));
        assertEquals("出租", text(form, R.id.tv_travel_type));
        type(form, R.id.ed_people_number, "3");
        type(form, R.id.ed_user_name, "张三");
        type(form, R.id.ed_user_phone, "13800138000");
        click(form, R.id.save_btn);
        waitForToast("提交成功，感谢您参与线路征集");
        // After the success toast the survey screen finishes itself.
        assertTrue(survey.isFinishing());
        // The first stored survey is this submission, so the seed holds none before it.
        JsonObject sent = store.list("custom_surveys").get(0).getAsJsonObject();
        assertEquals("泉城广场", sent.get("startAddress").getAsString());
        // The end-time field is sent as backTime; wheel index 2 gave 5:30.
        assertEquals("5:30", sent.get("backTime").getAsString());
        assertEquals("3", sent.get("pcount").getAsString());
        assertEquals("出租", sent.get("travelType").getAsString());
    }

    /** Taps the address field, picks street and station on the station screen and hands the result back. */
    private void pickStation(TravelSurveyActivity survey, View form, int field, int street, int station) {
        // The field click starts the station screen for a result; the test takes that request and
        // starts the screen itself with the same intent.
        click(form, field);
        ShadowActivity.IntentForResult request = shadowOf(survey).getNextStartedActivityForResult();
        SelectStationActivity select = start(SelectStationActivity.class, request.intent);
        AbsListView streets = list(select.getWindow().getDecorView(), R.id.pull_refresh_listView);
        waitFor("the streets", () -> rows(streets) == 3);
        // The +1 skips the list's header row, so street 0 is the first street row.
        click(streets, street + 1);
        ((com.contrarywind.view.WheelView) select.findViewById(R.id.options1)).setCurrentItem(station);
        // Confirming the wheel finishes the station screen with its result.
        click(select.getWindow().getDecorView(), R.id.tv_finish);
        assertTrue(select.isFinishing());
        // Handing the result back with the original request intent makes the survey's
        // onActivityResult fill the address field.
        shadowOf(survey).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * The time and travel-type fields all open one picker whose wheel is R.id.options1; this turns
     * it and confirms with tv_finish.
     */
    private void choose(Activity screen, int field, int index) {
        click(screen.getWindow().getDecorView(), field);
        ((com.contrarywind.view.WheelView) screen.findViewById(R.id.options1)).setCurrentItem(index);
        click(screen.getWindow().getDecorView(), R.id.tv_finish);
    }

    @Test
    public void U4_lineRecruitmentAmPmAndDetails() {
        // Signed in first, so the later tap on a bookable trip goes straight to purchase instead
        // of the login redirect.
        TestSupport.signIn();
        LineRecruitmentActivity screen = openGridEntry(1, LineRecruitmentActivity.class);
        assertEquals("新线招募", text(screen.getWindow().getDecorView(), R.id.title_view));
        // Running the looper lets the pager attach its fragments before child() looks them up.
        idle();
        AbsListView am = list(child(screen, FragmentLineRecruitmentAM.class).getView(), R.id.pull_refresh_listView);
        waitFor("the morning lines", () -> rows(am) == 1);
        // rows counts one line yet position 1 is read: position 0 is the list's header row.
        assertEquals("发车时间:07:10", text(row(am, 1), R.id.start_time_view));
        ((ViewPager) screen.findViewById(R.id.car_viewPager)).setCurrentItem(1);
        // Switching to page 1 creates or shows the afternoon fragment, which needs the looper to
        // run before it is looked up.
        idle();
        AbsListView pm = list(child(screen, FragmentLineRecruitmentPM.class).getView(), R.id.pull_refresh_listView);
        waitFor("the afternoon lines", () -> rows(pm) == 1);
        assertEquals("泉城广场", text(row(pm, 1), R.id.start_station_view));

        click(am, 1);
        Intent detail = nextStarted(screen, LineDetailsActivity.class);
        assertEquals("3", detail.getStringExtra("lineId"));
        // A recruiting line carries status 0; the opened line in U5 carries status 1.
        assertEquals("0", detail.getStringExtra("status"));
        LineDetailsActivity details = start(LineDetailsActivity.class, detail);
        AbsListView trips = list(details.getWindow().getDecorView(), R.id.pull_refresh_listView);
        waitFor("the line's trips", () -> rows(trips) == 2);
        // The trip at position 2 is full, so the same seat check as on the home tab refuses it.
        click(trips, 2);
        waitForToast("该线路已无余座, 请订阅其他线路");
        assertNull(shadowOf(details).getNextStartedActivity());
        click(trips, 1);
        // The bookable trip leads to the same buy URL as in U2: lineOpenId 301 with user 10001.
        assertEquals(HttpUrl.url_line_buy + "?lineOpenId=301&id=10001", nextStarted(details, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void U5_openedLinesAmPmAndDetails() {
        TestSupport.signIn();
        OpenLineActivity screen = openGridEntry(2, OpenLineActivity.class);
        assertEquals("已开线路", text(screen.getWindow().getDecorView(), R.id.title_view));
        idle();
        AbsListView am = list(child(screen, FragmentOpenLineAM.class).getView(), R.id.pull_refresh_listView);
        waitFor("the morning lines", () -> rows(am) == 1);
        ((ViewPager) screen.findViewById(R.id.car_viewPager)).setCurrentItem(1);
        idle();
        AbsListView pm = list(child(screen, FragmentOpenLinePM.class).getView(), R.id.pull_refresh_listView);
        waitFor("the afternoon lines", () -> rows(pm) == 1);
        assertEquals("发车时间:17:30", text(row(pm, 1), R.id.start_time_view));

        click(am, 1);
        Intent detail = nextStarted(screen, LineDetailsActivity.class);
        assertEquals("1", detail.getStringExtra("lineId"));
        assertEquals("1", detail.getStringExtra("status"));
        LineDetailsActivity details = start(LineDetailsActivity.class, detail);
        AbsListView trips = list(details.getWindow().getDecorView(), R.id.pull_refresh_listView);
        waitFor("the line's trips", () -> rows(trips) == 2);
        // On an opened line's trip row the status field shows the price.
        assertEquals("¥5.0", text(row(trips, 2), R.id.status_view));
        // an opened line's trip is bought without the seat check
        click(trips, 2);
        assertEquals(HttpUrl.url_line_buy + "?lineOpenId=102&id=10001", nextStarted(details, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void U6_temporaryLines() {
        TemporaryLineActivity screen = openGridEntry(3, TemporaryLineActivity.class);
        AbsListView lines = list(screen.getWindow().getDecorView(), R.id.pull_refresh_listView);
        waitFor("the temporary lines", () -> rows(lines) == 2);
        assertEquals("济南国际园博园", text(row(lines, 2), R.id.start_station_view));
        click(lines, 2);
        Intent web = nextStarted(screen, WebActivity.class);
        // The line's id 2 is appended to the details URL.
        assertEquals(HttpUrl.url_temp_line_details + "?id=2", web.getStringExtra("url"));
        assertEquals("线路详情", web.getStringExtra("title"));
    }

    @Test
    public void U7_noticesByType() {
        CustomNoticeListActivity screen = openGridEntry(4, CustomNoticeListActivity.class);
        idle();
        // Fragment 0 is the service-notice list and fragment 1 the general notices; the check
        // below confirms the first one is a FragmentNotice.
        AbsListView service = list(screen.getSupportFragmentManager().getFragments().get(0).getView(), R.id.pull_refresh_listView);
        waitFor("the service notices", () -> rows(service) == 2);
        assertEquals("定制公交购票须知", text(row(service, 1), R.id.title_view));
        AbsListView notices = list(screen.getSupportFragmentManager().getFragments().get(1).getView(), R.id.pull_refresh_listView);
        waitFor("the notices", () -> rows(notices) == 1);
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof FragmentNotice);

        // Position 2 is the second service notice; its HTML body goes to WebByStrActivity as a
        // string, not as a URL.
        click(service, 2);
        Intent open = nextStarted(screen, WebByStrActivity.class);
        assertEquals("公告信息", open.getStringExtra("title"));
        assertEquals("<p>上车时请出示订单中的电子票二维码，司机核验后乘车。</p>", open.getStringExtra("str"));
    }

    @Test
    public void U8_charterVehicleBookAndCall() {
        CharteredCarActivity cars = openGridEntry(5, CharteredCarActivity.class);
        AbsListView grid = list(cars.getWindow().getDecorView(), R.id.pull_refresh_gridView);
        waitFor("the vehicles", () -> rows(grid) == 3);
        // Position 1 is the 49-seat vehicle, the one booked below.
        assertEquals("49座", text(row(grid, 1), R.id.tv_car_number));
        // Not signed in yet, so the tap routes to login through the application context.
        click(grid, 1);
        waitForToast("请登录");
        nextStarted(app, LoginByCodeActivity.class);

        TestSupport.signIn();
        click(grid, 1);
        CharteredCarDetailActivity detail = follow(cars, CharteredCarDetailActivity.class);
        View form = detail.getWindow().getDecorView();
        assertEquals("宇通大巴", text(form, R.id.tv_car_type));
        assertEquals("0531-88880004", text(form, R.id.tv_customer_phone));
        // Tapping the phone row shows a confirm dialog; its positive button starts a dial intent
        // with a tel: URI instead of placing a call.
        click(form, R.id.tv_customer_phone_main_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-88880004", dial.getDataString());

        type(form, R.id.ed_company_name, "济南出行科技有限公司");
        type(form, R.id.ed_contact_person, "张三");
        type(form, R.id.ed_contact_phone, "13800138000");
        // Both dates are confirmed as today, so start equals end and the app's start-after-end
        // check passes.
        pickDate(form, R.id.tv_start_time);
        pickDate(form, R.id.tv_end_time);
        type(form, R.id.ed_start_address, "泉城广场");
        type(form, R.id.ed_end_address, "泰山景区");
        click(form, R.id.save_btn);
        waitForToast("预定信息提交成功，客服将尽快与您联系");
        assertTrue(detail.isFinishing());
        // Index 1 because the seed holds one charter order before this booking; CustomRulesTest
        // checks that count stays at 1 when a booking is refused.
        JsonObject booked = store.list("custom_charter_orders").get(1).getAsJsonObject();
        // userName carries the signed-in user's id 10001.
        assertEquals("10001", booked.get("userName").getAsString());
        assertEquals("宇通大巴", booked.get("busName").getAsString());
        assertEquals("泰山景区", booked.get("realEnd").getAsString());
        assertEquals(0, booked.get("status").getAsInt());
    }

    /** Opens the date picker dialog and confirms its date (today). */
    private static void pickDate(View form, int field) {
        // The field click shows the pickerview date dialog; btnSubmit confirms the date it shows,
        // today when untouched.
        click(form, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        idle();
        // Non-empty text shows the picker wrote its date back into the field.
        assertFalse(((android.widget.TextView) form.findViewById(field)).getText().toString().isEmpty());
    }

    @Test
    public void U9_charteredCarOrdersAndDetail() {
        TestSupport.signIn();
        CharteredCarActivity cars = openGridEntry(5, CharteredCarActivity.class);
        assertEquals("包车订单", text(cars.getWindow().getDecorView(), R.id.right_btn));
        // The title bar's right button, labelled 包车订单, opens the charter order list.
        click(cars.getWindow().getDecorView(), R.id.right_btn);
        CharteredCarOrderActivity orders = follow(cars, CharteredCarOrderActivity.class);
        AbsListView list = list(orders.getWindow().getDecorView(), R.id.pull_refresh_listView);
        waitFor("the orders", () -> rows(list) == 1);
        assertEquals("已经受理", text(row(list, 1), R.id.tv_state));
        assertEquals("2024-09-01 10:20:30", text(row(list, 1), R.id.tv_time));
        click(list, 1);
        CharteredCarOrderDetailActivity detail = follow(orders, CharteredCarOrderDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // The detail screen loads the order again, so the test waits until the state field is
        // filled before reading the other fields.
        waitFor("the order detail", () -> "已经受理".equals(text(page, R.id.tv_state_view)));
        assertEquals("济南出行科技有限公司", text(page, R.id.tv_company_name));
        assertEquals("泰山景区", text(page, R.id.tv_end_address));
    }

    @Test
    public void U10_eTicketFromCustomOrdersAndRefund() {
        TestSupport.signIn();
        // my orders, as the home page's 电子乘车卡 entry leads to them (the card's 订单 row)
        main = home();
        entry(main, "电子乘车卡");
        CardDetailActivity card = follow(main, CardDetailActivity.class);
        tap(card, R.id.order_layout);
        MyOrderListActivity orders = follow(card, MyOrderListActivity.class);
        idle();
        FragmentCustomOrder tab = child(orders, FragmentCustomOrder.class);
        AbsListView list = list(tab.getView(), R.id.pull_refresh_listView);
        waitFor("the custom orders", () -> rows(list) == 2);
        // Position 1 is the first data row after the header, a paid order.
        View paid = row(list, 1);
        assertEquals("已付款", text(paid, R.id.tv_order_type));
        // The e-ticket button inside the row starts the ticket screen for a result, which the list
        // uses afterwards to reload.
        paid.findViewById(R.id.tv_e_ticket).performClick();
        ShadowActivity.IntentForResult request = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(ETicketActivity.class.getName(), request.intent.getComponent().getClassName());
        ETicketActivity ticket = start(ETicketActivity.class, request.intent);
        View page = ticket.getWindow().getDecorView();
        assertEquals("燕山立交", text(page, R.id.tv_start_address));
        assertEquals("鲁A·D1001", text(page, R.id.tv_plate_number));
        ImageView qr = ticket.findViewById(R.id.iv_qr_code);
        // The QR image is set only after the ticket's load, so the test waits for a drawable.
        waitFor("the QR code", () -> qr.getDrawable() != null);

        click(page, R.id.tv_refund_des);
        assertEquals(HttpUrl.url_refund_des, nextStarted(ticket, WebActivity.class).getStringExtra("url"));
        click(page, R.id.tv_refund);
        Intent refund = nextStarted(ticket, WebActivity.class);
        // The refund URL ends with the order id 9001.
        assertEquals(HttpUrl.url_get_dzgj_order_refund + "9001", refund.getStringExtra("url"));
        // the refund page: its confirm link asks the refund, then the page calls the app back to the list
        assertTrue(fetch(refund.getStringExtra("url") + "&confirm=1").contains("JsInteraction.goBackToList()"));
        WebActivity web = start(WebActivity.class, refund);
        // Calling goBackToList on a JsOperator bound to the web screen does what that script
        // would; it finishes the e-ticket with RESULT_OK.
        new JsOperator(web).goBackToList();
        waitFor("the e-ticket to close", ticket::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ticket).getResultCode());
        // Passing the ticket's result back by hand runs the list's onActivityResult, which reloads
        // until the row shows 申请退款.
        shadowOf(orders).receiveResult(request.intent, shadowOf(ticket).getResultCode(), shadowOf(ticket).getResultIntent());
        waitFor("the refund asked", () -> "申请退款".equals(text(row(list, 1), R.id.tv_order_type)));
    }
}
