/*
 * Walks the home page's service entries under Robolectric: card application and card detail, the
 * message tabs, announcements, bus news, the customer service chat, the convenience services grid
 * and sharing. setUp resets the Store and signs in; each test then opens home, taps an entry, and
 * hands the Intent that nextStarted captured to start to get the next screen. Results are checked
 * on screen and in the Store's lists. Most checks poll with waitFor, since the screens fill from
 * asynchronous replies. The private helpers find the message fragment for a type, wait for its
 * rows, poll for a started Intent, and find the banner's pager.
 */
package com.belmedor.tmbus.services;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ActivityAnnouncementActivity;
import com.belmedor.tmbus.activity.ActivityAnnouncementDetailActivity;
import com.belmedor.tmbus.activity.ApplyCardActivity;
import com.belmedor.tmbus.activity.BusNewsListActivity;
import com.belmedor.tmbus.activity.CarcodeNewsDetailConsumptionActivity;
import com.belmedor.tmbus.activity.CarcodeNewsDetailRechargeActivity;
import com.belmedor.tmbus.activity.CardDetailActivity;
import com.belmedor.tmbus.activity.ChargeNewsDetailActivity;
import com.belmedor.tmbus.activity.CivilizedServiceActivity;
import com.belmedor.tmbus.activity.IntelligentCustomerServiceActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyNewsListActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.belmedor.tmbus.activity.TransactionRecordActivity;
import com.belmedor.tmbus.activity.WashCarServiceActivity;
import com.belmedor.tmbus.fragment.FragmentNews;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.belmedor.TestSupport.*;
import static com.belmedor.tmbus.services.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T19-T27: card application and detail, messages, announcements, bus news, customer service, convenience services, share. */
@RunWith(AppTestRunner.class)
public class ServicesJobsTest {

    @Before
    public void setUp() {
        store().reset();
        TestSupport.signIn();
    }

    @Test
    public void T19_applyForCard() {
        MainActivity main = home();
        entry(main, "乘车码");
        tap(main, R.id.apply_card_layout);
        ApplyCardActivity apply = start(ApplyCardActivity.class, nextStarted(main, ApplyCardActivity.class));
        assertEquals(TestSupport.USER_PHONE, text(apply, R.id.ed_user_phone));

        // The card types come from a reply, so the tap is repeated inside the wait until the
        // picker with its finish button exists.
        waitFor("the card types", () -> {
            tap(apply, R.id.tv_card_type);
            return apply.findViewById(R.id.tv_finish) != null;
        });
        // Finishing at once keeps the first type, 老年卡, which the stored application holds as
        // TYPENO 05.
        tap(apply, R.id.tv_finish);
        assertEquals("老年卡", text(apply, R.id.tv_card_type));
        ((EditText) apply.findViewById(R.id.ed_user_card)).setText("370102195501015678");
        // Each photo slot is filled the same way: tap it, answer the pick with a named file, then
        // wait for loading to end before the next slot.
        tap(apply, R.id.tv_face_check);
        pick(apply, "front.jpg");
        waitForLoading();
        tap(apply, R.id.tv_national_emblem_check);
        pick(apply, "back.jpg");
        waitForLoading();
        RecyclerView photos = apply.findViewById(R.id.recycler);
        // The first cell of the recycler is the slot for the portrait photo.
        tap(photos.getChildAt(0).findViewById(R.id.fiv));
        pick(apply, "portrait.jpg");
        waitForLoading();
        ((EditText) apply.findViewById(R.id.ed_user_name)).setText("李四");

        tap(apply, R.id.save_btn);
        waitForToast("申请信息上传成功");
        assertTrue(apply.isFinishing());
        JsonArray applications = store().list("ridecode_card_applications");
        // The newest application is the last item of the list.
        JsonObject last = applications.get(applications.size() - 1).getAsJsonObject();
        assertEquals("李四", last.get("ONAME").getAsString());
        assertEquals("05", last.get("TYPENO").getAsString());
        assertEquals("370102195501015678", last.get("sidNo").getAsString());
    }

    @Test
    public void T20_cardDetail() {
        MainActivity main = home();
        entry(main, "电子乘车卡");
        CardDetailActivity card = start(CardDetailActivity.class, nextStarted(main, CardDetailActivity.class));
        // The reset user's balance is shown as ¥200.00 once it loads.
        waitFor("the balance", () -> "¥200.00".equals(text(card, R.id.tv_my_balance)));
        // Each of the three taps only checks which activity was requested; none of them is
        // started.
        tap(card, R.id.tv_my_balance);
        nextStarted(card, MyWalletActivity.class);
        tap(card, R.id.recharge_layout);
        nextStarted(card, TransactionRecordActivity.class);
        tap(card, R.id.order_layout);
        nextStarted(card, MyOrderListActivity.class);
    }

    /**
     * Picks the fragment whose SERVICEID argument equals type, and fails the test if the fragment
     * manager holds none.
     */
    private static FragmentNews news(MyNewsListActivity list, String type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentNews && type.equals(f.getArguments().getString(FragmentNews.SERVICEID))) {
                return (FragmentNews) f;
            }
        }
        throw new AssertionError("no " + type + " messages");
    }

    /**
     * The adapter counts one row more than the messages; the tests click messages from position 1,
     * so position 0 holds none.
     */
    private static ListView messages(MyNewsListActivity list, String type, int count) {
        ListView rows = rows(news(list, type).getView().findViewById(R.id.pull_refresh_listView));
        waitFor(type + " messages", () -> rows.getAdapter().getCount() == count + 1);
        return rows;
    }

    @Test
    public void T21_messagesAndTheirDetails() {
        MainActivity main = home();
        entry(main, "消息");
        MyNewsListActivity list = start(MyNewsListActivity.class, nextStarted(main, MyNewsListActivity.class));
        ViewPager pager = list.findViewById(R.id.car_viewPager);
        // Four tabs, the first of them ride code.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("乘车码", pager.getAdapter().getPageTitle(0));

        // ride code: the newest first, the detail by its type (2 a ride, 1 a top-up)
        ListView carcode = messages(list, "carcode", 2);
        // This detail is started after a reply, so waitStarted polls for it. Position 1, the
        // newest, is a ride; position 2 is a top-up.
        click(carcode, 1);
        CarcodeNewsDetailConsumptionActivity ride = start(CarcodeNewsDetailConsumptionActivity.class,
                waitStarted(list, CarcodeNewsDetailConsumptionActivity.class));
        assertEquals("¥2.00", text(ride, R.id.tv_pay_money));
        assertEquals("R20240601073015", text(ride, R.id.tv_acquire_flow));
        click(carcode, 2);
        CarcodeNewsDetailRechargeActivity topUp = start(CarcodeNewsDetailRechargeActivity.class,
                waitStarted(list, CarcodeNewsDetailRechargeActivity.class));
        assertEquals("支付宝充值", text(topUp, R.id.tv_pay_type));
        assertEquals("¥50.00", text(topUp, R.id.tv_pay_money));

        // The charge detail fills after it opens, so its station name is polled before the other
        // fields are read.
        click(messages(list, "charge", 1), 1);
        ChargeNewsDetailActivity charge = start(ChargeNewsDetailActivity.class, nextStarted(list, ChargeNewsDetailActivity.class));
        waitFor("the charge detail", () -> "奥体中心充电站".equals(text(charge, R.id.tv_station_name)));
        assertEquals("30分钟", text(charge, R.id.tv_length));
        assertEquals("¥ 18.00", text(charge, R.id.tv_price));

        click(messages(list, "carpooling", 1), 1);
        // A carpooling message opens the order status screen with the order's id.
        assertEquals("o9001", nextStarted(list, OrderStatusActivity.class).getStringExtra("orderId"));

        // The fastline tab has no messages, so its empty view must become visible with the
        // no-messages text.
        View none = news(list, "fastline").getView();
        waitFor("no fastline messages", () -> none.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(none.findViewById(R.id.tips_view)));
    }

    /**
     * getNextStartedActivity takes the Intent off the shadow's queue, so the lambda stores the one
     * that ended the wait in a one-element array for the class check and the return.
     */
    private static Intent waitStarted(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void T22_announcementsAndDetail() {
        MainActivity main = home();
        entry(main, "公告");
        ActivityAnnouncementActivity list = start(ActivityAnnouncementActivity.class, nextStarted(main, ActivityAnnouncementActivity.class));
        View pull = list.findViewById(R.id.pull_refresh_listView);
        ListView rows = rows(pull);
        // 11 rows is ten announcements plus the extra row; the second page adds one (12), and a
        // third pull only toasts that there is no more.
        waitFor("the first page", () -> rows.getAdapter().getCount() == 11);
        pullUp(pull);
        waitFor("the second page", () -> rows.getAdapter().getCount() == 12);
        pullUp(pull);
        waitForToast("没有更多数据");
        assertEquals(12, rows.getAdapter().getCount());

        click(rows, 1);
        ActivityAnnouncementDetailActivity detail = start(ActivityAnnouncementDetailActivity.class,
                nextStarted(list, ActivityAnnouncementDetailActivity.class));
        assertEquals("春节期间公交线路调整", text(detail, R.id.notice_title));
        assertEquals("发布时间:2026-01-20 09:00:00", text(detail, R.id.notice_time));
        // The notice body is loaded into the WebView as data, so its text is read from the last
        // loadDataWithBaseURL call.
        ShadowWebView web = shadowOf((android.webkit.WebView) detail.findViewById(R.id.notice_webview));
        waitFor("the notice text", () -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("详情请以现场公告为准"));
    }

    @Test
    public void T23_busNews() {
        MainActivity main = home();
        entry(main, "公交资讯");
        BusNewsListActivity list = start(BusNewsListActivity.class, nextStarted(main, BusNewsListActivity.class));
        assertEquals("公交资讯", text(list, R.id.title_view));
        ListView rows = rows(list.findViewById(R.id.pull_refresh_listView));
        waitFor("the news", () -> rows.getAdapter().getCount() > 1);
        click(rows, 1);
        Intent web = nextStarted(list, WebActivity.class);
        // The first row shows the first charge_news record; its URL is the tmbus.server property,
        // then /user/public/page/ and the record's id.
        JsonObject first = store().list("charge_news").get(0).getAsJsonObject();
        assertEquals(first.get("title").getAsString(), web.getStringExtra("title"));
        assertEquals(System.getProperty("tmbus.server") + "/user/public/page/" + first.get("id").getAsString(), web.getStringExtra("url"));
    }

    @Test
    public void T24_customerServiceChat() {
        MainActivity main = home();
        entry(main, "智能客服");
        IntelligentCustomerServiceActivity service = start(IntelligentCustomerServiceActivity.class,
                nextStarted(main, IntelligentCustomerServiceActivity.class));
        ListView chat = service.findViewById(R.id.listview);
        // Two rows: row 0 holds the question grid, row 1 the phone list.
        waitFor("the questions and phones", () -> chat.getAdapter().getCount() == 2);

        // nine questions: seven and "更多问题>", which shows them all
        AdapterView<?> questions = row(chat, 0).findViewById(R.id.question_gridview);
        // Eight cells: seven questions and the more cell at position 7. Clicking it redraws row 0
        // with all nine, so the grid is looked up again before counting.
        assertEquals(8, questions.getAdapter().getCount());
        questions.performItemClick(null, 7, 7);
        questions = row(chat, 0).findViewById(R.id.question_gridview);
        assertEquals(9, questions.getAdapter().getCount());
        // Clicking the first question appends it as row 2 and its answer as row 3.
        questions.performItemClick(null, 0, 0);
        assertEquals("如何充值余额", text(row(chat, 2).findViewById(R.id.tv_chatcontent)));
        assertTrue(text(row(chat, 3).findViewById(R.id.tv_chatcontent)).contains("我的钱包"));

        // a typed question is answered from the stored questions by keyword
        ((EditText) service.findViewById(R.id.et_sendmessage)).setText("怎么退保证金");
        // A typed question adds row 4 (the question) and row 5 (matching stored questions, one
        // here); clicking that match adds its title as row 6.
        tap(service, R.id.btn_send);
        waitFor("the answer", () -> chat.getAdapter().getCount() == 6);
        assertEquals("怎么退保证金", text(row(chat, 4).findViewById(R.id.tv_chatcontent)));
        AdapterView<?> answers = row(chat, 5).findViewById(R.id.phone_listview);
        assertEquals(1, answers.getAdapter().getCount());
        answers.performItemClick(null, 0, 0);
        assertEquals("保证金如何退还", text(row(chat, 6).findViewById(R.id.tv_chatcontent)));

        // a phone asks, then dials
        AdapterView<?> phones = row(chat, 1).findViewById(R.id.phone_listview);
        // Tapping the first phone shows a confirm dialog; its positive button starts ACTION_DIAL
        // with the number as a tel: URI.
        phones.performItemClick(null, 0, 0);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos);
        assertEquals("拨打", text(dialog));
        tap(dialog);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-96166", dial.getDataString());
    }

    /** The home page's convenience services tab: its banner and its grid of services. */
    private static AdapterView<?> convenienceServices(MainActivity main) {
        entry(main, "便民服务");
        ViewPager banner = findPager(main.findViewById(R.id.banner));
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
        return main.findViewById(R.id.traffic_GridView);
    }

    /**
     * Searches only the banner's direct children, casting the banner to ViewGroup; fails the test
     * if no ViewPager is among them.
     */
    private static ViewPager findPager(View view) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof ViewPager) {
                return (ViewPager) ((ViewGroup) view).getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the banner");
    }

    @Test
    public void T25_civilizedServiceReport() {
        MainActivity main = home();
        AdapterView<?> grid = convenienceServices(main);
        // Grid position 0 opens the civilized service report.
        grid.performItemClick(null, 0, 0);
        CivilizedServiceActivity report = start(CivilizedServiceActivity.class, nextStarted(main, CivilizedServiceActivity.class));
        waitFor("the notice", () -> "文明服务须知".equals(text(report, R.id.tv_data_title)));

        tap(report, R.id.tv_type);
        // The type is picked by its text in the dialog; 投诉 is stored as type "1".
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投诉"));
        assertEquals("投诉", text(report, R.id.tv_type));
        RecyclerView photos = report.findViewById(R.id.recycler);
        tap(photos.getChildAt(0).findViewById(R.id.fiv));
        pick(report, "scene.jpg");
        ((EditText) report.findViewById(R.id.et_line_number)).setText("K51");
        ((EditText) report.findViewById(R.id.et_car_number)).setText("鲁A12345");
        ((EditText) report.findViewById(R.id.et_info)).setText("司机未等乘客坐稳就起步");
        // The counter shows the eleven characters typed, out of 50.
        assertEquals("11/50", text(report, R.id.tv_info_number));
        ((EditText) report.findViewById(R.id.et_user_name)).setText("王五");
        ((EditText) report.findViewById(R.id.et_user_phone)).setText("13900000000");

        tap(report, R.id.tv_save);
        waitForToast("提交成功");
        assertTrue(report.isFinishing());
        JsonObject stored = store().list("services_civilization_reports").get(0).getAsJsonObject();
        assertEquals("1", stored.get("type").getAsString());
        assertEquals("鲁A12345", stored.get("carNumber").getAsString());
        // The stored file is the name of the picture picked for the first slot.
        assertEquals("scene.jpg", stored.get("file").getAsString());
    }

    @Test
    public void T26_washCarService() {
        MainActivity main = home();
        AdapterView<?> grid = convenienceServices(main);
        // Position 2 only toasts that the feature is not ready; position 1 opens the car wash.
        grid.performItemClick(null, 2, 2);
        waitForToast("功能开发中...");
        grid.performItemClick(null, 1, 1);
        WashCarServiceActivity wash = start(WashCarServiceActivity.class, nextStarted(main, WashCarServiceActivity.class));
        waitFor("the car wash", () -> wash.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE);
        assertEquals("济南市历下区经十路公交停车场", text(wash, R.id.tv_address));

        // Play shows the video view and hides the image layout.
        tap(wash, R.id.iv_start_play);
        assertEquals(View.VISIBLE, wash.findViewById(R.id.mVideoView).getVisibility());
        assertEquals(View.GONE, wash.findViewById(R.id.image_layout).getVisibility());
        // Navigation needs a map app that is not installed, so it only toasts.
        tap(wash, R.id.iv_go_these);
        waitForToast("您尚未安装高德地图，无法进行导航");
    }

    @Test
    public void T27_shareTheApp() {
        MainActivity main = home();
        // Tab 4 holds the share entry.
        tab(main, 4);
        tap(main, R.id.tv_share_app);
        // With the package it checks for missing, sharing is refused.
        waitForToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");

        // Registering a package named com.tencent.mm with the shadow PackageManager lets the
        // second tap pass that check and open the platform popup.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        tap(main, R.id.tv_share_app);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> platforms = popup.getContentView().findViewById(R.id.city_gridview);
        // Two platforms are offered; picking the first closes the popup and toasts that sharing
        // goes on in the background.
        assertEquals(2, platforms.getAdapter().getCount());
        platforms.performItemClick(null, 0, 0);
        assertTrue(!popup.isShowing());
        waitForToast("分享操作正在后台操作...");
    }
}
