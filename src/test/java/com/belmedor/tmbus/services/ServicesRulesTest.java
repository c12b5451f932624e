package com.belmedor.tmbus.services;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ApplyCardActivity;
import com.belmedor.tmbus.activity.ChargeNewsDetailActivity;
import com.belmedor.tmbus.activity.IntelligentCustomerServiceActivity;
import com.belmedor.tmbus.activity.MyNewsListActivity;
import com.belmedor.tmbus.fragment.FragmentNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.belmedor.TestSupport.*;
import static com.belmedor.tmbus.services.Steps.*;
import static org.junit.Assert.assertEquals;

/** The rules the services jobs rest on: sign-in and ownership of messages, retry after errors, the forms' checks. */
@RunWith(AppTestRunner.class)
public class ServicesRulesTest {

    @Before
    public void setUp() {
        store().reset();
        cacheCityConfig();
    }

    @Test
    public void messagesNeedTheOwnerAndRetryAfterAnError() {
        // signed out: the list and the detail show the server's error and a working refresh button
        MyNewsListActivity list = start(MyNewsListActivity.class, new Intent(BaseApplication.getInstance(), MyNewsListActivity.class));
        // Starts as null; the loop keeps the view of the last FragmentNews whose SERVICEID
        // argument is "carcode". If no fragment matches, it stays null and the first findViewById
        // on page fails with a NullPointerException.
        View carcode = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentNews && "carcode".equals(f.getArguments().getString(FragmentNews.SERVICEID))) {
                carcode = f.getView();
            }
        }
        // Copied into a local that is never reassigned, because the lambdas given to waitFor can't
        // capture carcode, which the loop assigns.
        View page = carcode;
        // No one is signed in yet, so the page must show the server's expired-sign-in text.
        // waitFor polls because the request is answered asynchronously.
        waitFor("the error", () -> "登录已失效，请重新登录".equals(text(page.findViewById(R.id.tips_view))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.refresh_btn).getVisibility());
        ChargeNewsDetailActivity detail = start(ChargeNewsDetailActivity.class,
                new Intent(BaseApplication.getInstance(), ChargeNewsDetailActivity.class).putExtra("id", "sm2"));
        waitFor("the error", () -> "登录已失效，请重新登录".equals(text(detail, R.id.tips_view)));
        // While the detail shows the error its data layout stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.data_layout).getVisibility());

        // Signing in only after both screens are open checks that their refresh buttons send a new
        // request with the new session, without starting the screens again.
        TestSupport.signIn();
        tap(page.findViewById(R.id.refresh_btn));
        ListView rows = rows(page.findViewById(R.id.pull_refresh_listView));
        // Row 0 of the refreshable list is the pull header, so a count of 3 means two message
        // rows.
        waitFor("the messages", () -> rows.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pull_refresh_listView).getVisibility());
        // Refreshes the detail of message sm2, which was also refused while signed out.
        tap(detail, R.id.refresh_btn);
        waitFor("the detail", () -> detail.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.no_result_data_view).getVisibility());

        // another user's message is not shown
        ChargeNewsDetailActivity other = start(ChargeNewsDetailActivity.class,
                new Intent(BaseApplication.getInstance(), ChargeNewsDetailActivity.class).putExtra("id", "sm4"));
        // The test's comment describes sm4 as another user's message. The detail must end on the
        // not-found text instead of showing its data.
        waitFor("the refusal", () -> "消息不存在".equals(text(other, R.id.tips_view)));
    }

    @Test
    public void cardApplicationChecksTheFormInOrder() {
        // Each tap on save_btn stops at the first field still missing and shows its toast, so the
        // steps below fill the form one field at a time in that order.
        TestSupport.signIn();
        ApplyCardActivity apply = start(ApplyCardActivity.class, new Intent(BaseApplication.getInstance(), ApplyCardActivity.class));
        // Tapping the front-picture picker before a card type is chosen is refused with a toast
        // asking for the card type.
        tap(apply, R.id.tv_face_check);
        waitForToast("请先选择卡类型");
        // The type selector can't open before the types have loaded, so the tap is repeated inside
        // the poll until the selector's tv_finish button exists.
        waitFor("the card types", () -> {
            tap(apply, R.id.tv_card_type);
            return apply.findViewById(R.id.tv_finish) != null;
        });
        tap(apply, R.id.tv_finish);
        // A type is chosen but no ID number has been entered, so save stops at the ID number.
        tap(apply, R.id.save_btn);
        waitForToast("请输入身份证号或其它证件号码");
        ((EditText) apply.findViewById(R.id.ed_user_card)).setText("370102195501015678");
        tap(apply, R.id.save_btn);
        // With the ID number entered, save moves on to the first certificate picture.
        waitForToast("请上传证件图片1");
        tap(apply, R.id.tv_face_check);
        // pick answers the picker that the tap just opened with a small PNG. waitForLoading then
        // waits until the upload's loading dialog closes before the next tap opens another picker.
        pick(apply, "front.jpg");
        waitForLoading();
        tap(apply, R.id.tv_national_emblem_check);
        pick(apply, "back.jpg");
        waitForLoading();
        ((EditText) apply.findViewById(R.id.ed_user_name)).setText("李四");
        tap(apply, R.id.save_btn);
        // Both certificate pictures and the name are set, so save now stops at the one-inch photo.
        waitForToast("请上传一寸照片");
        // The store's ridecode_card_applications list must hold exactly one entry after these
        // refused saves.
        assertEquals(1, store().list("ridecode_card_applications").size());
    }

    @Test
    public void customerServiceAnswersOnlyWhatMatches() {
        IntelligentCustomerServiceActivity service = start(IntelligentCustomerServiceActivity.class,
                new Intent(BaseApplication.getInstance(), IntelligentCustomerServiceActivity.class));
        ListView chat = service.findViewById(R.id.listview);
        // The label given to waitFor describes the chat's two starting rows: the questions and the
        // phone numbers.
        waitFor("the questions and phones", () -> chat.getAdapter().getCount() == 2);
        // The input is still empty, so sending is refused with a toast and adds no row.
        tap(service, R.id.btn_send);
        waitForToast("请输入内容");
        ((EditText) service.findViewById(R.id.et_sendmessage)).setText("天气怎么样");
        tap(service, R.id.btn_send);
        // A question that matches nothing adds two rows, the question and the reply, which takes
        // the count from 2 to 4, so the reply is row 3.
        waitFor("the reply", () -> chat.getAdapter().getCount() == 4);
        assertEquals("未匹配到答案", text(chat.getAdapter().getView(3, null, chat).findViewById(R.id.tv_chatcontent)));
        // The input box is cleared once the message is sent.
        assertEquals("", text(service, R.id.et_sendmessage));
    }
}
