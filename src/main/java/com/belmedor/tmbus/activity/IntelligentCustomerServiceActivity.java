/*
 * Runs a chat-style help screen filled from server lookups. On create it fetches a list of common
 * questions and, once that arrives, a list of phone numbers, each shown as one message through
 * ChatMsgViewAdapter. Typing text and pressing send asks the server for matching answers and
 * echoes the text. Tapping a listed question posts its title and content, and tapping a number
 * opens a dialog that can pass it to the dialer. Every message goes through addMsg, which hands
 * the adapter one entity at a time and scrolls to the bottom.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.ChatMsgViewAdapter;
import com.belmedor.tmbus.model.ChatMsgEntity;
import com.belmedor.tmbus.model.PhoneModel;
import com.belmedor.tmbus.model.QuestionModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IntelligentCustomerServiceActivity extends BaseActivity
        implements ChatMsgViewAdapter.ItemClick {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.et_sendmessage)
    EditText etSendmessage;
    private ChatMsgViewAdapter mAdapter;
    /**
     * Used as a one-item carrier: addMsg clears it and puts in only the entity being handed to the
     * adapter.
     */
    List<ChatMsgEntity> chatMsgEntityList = new ArrayList<ChatMsgEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_customer_service);
        ButterKnife.bind(this);
        // Lets the layout adjust for the soft keyboard so the input field stays visible.
        mImmersionBar.keyboardEnable(true).init();
        titleView.setText("智能客服");
        // The activity is the adapter's ItemClick, so taps on questions and phone numbers come
        // back to questionOnClisk and phoneOnClisk.
        mAdapter = new ChatMsgViewAdapter(this);
        mAdapter.setItemClick(this);
        listview.setAdapter(mAdapter);
        getQuestionList();
    }

    private void send(String content, boolean isSelf) {
        // Type 2 is a plain text message. Elsewhere this class uses 0 for the question list, 1 for
        // the phone list and 3 for an answer list. isSelf is false for what the user typed or
        // chose, and true for replies and server data.
        ChatMsgEntity entity = new ChatMsgEntity(2, content,
                isSelf);
        addMsg(entity);
        etSendmessage.setText("");
    }

    private void addMsg(ChatMsgEntity entity) {
        chatMsgEntityList.clear();
        chatMsgEntityList.add(entity);
        mAdapter.addList(chatMsgEntityList);
        // getCount() - 1 is the newest row; with 3 rows it selects index 2.
        listview.setSelection(listview.getCount() - 1);
    }

    @OnClick({R.id.btn_send, 2131296564})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                if (StringUtils.isEmpty(etSendmessage.getText().toString())) {
                    ToastUtils.showCSToast("请输入内容");
                    return;
                }
                // The answer request starts before the echo, but it is asynchronous, so the echo
                // normally appears first. Both read the text before send clears the field.
                getAnswerList(etSendmessage.getText().toString());
                send(etSendmessage.getText().toString(), false);
                break;
            default:

                break;
        }
    }

    @Override
    public void questionOnClisk(QuestionModel questionModel) {
        // The title goes on the user's side and the content as the reply, so a tap plays out as a
        // question and its answer with no server call.
        send(questionModel.getTitle(), false);
        send(questionModel.getContent(), true);
    }

    @Override
    public void phoneOnClisk(PhoneModel phoneModel) {
        showDialog2btn(phoneModel.getPhone());
    }

    private void showDialog2btn(String message) {
        new AlertDialog(this).builder()
                .setMsg(message)
                .setPositiveButton("拨打", getResources().getColor(R.color.title_bar_color),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone(message);
                            }
                        }).setNegativeButton("取消", getResources().getColor(R.color.color_333333),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user,
        // so no call is placed directly.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    private void getQuestionList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getQuestion(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Type listType = new TypeToken<ArrayList<QuestionModel>>() {
                }.getType();
                List list = new Gson().fromJson(result, listType);
                // The question list is added before getPhoneList is requested, so the phone list
                // always follows it; if this request fails, the phone list is never fetched.
                ChatMsgEntity entity = new ChatMsgEntity(0, list, null, true);
                addMsg(entity);
                getPhoneList();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void getPhoneList() {
        // This request opens no loading bar of its own.
        HttpUtils.getSington().get(ServerAppURL.getPhoneList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Type listType = new TypeToken<ArrayList<PhoneModel>>() {
                }.getType();
                List list = new Gson().fromJson(result, listType);
                ChatMsgEntity entity = new ChatMsgEntity(1, null, list, true);
                addMsg(entity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void getAnswerList(String question) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getAnswerList(question), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Type listType = new TypeToken<ArrayList<QuestionModel>>() {
                }.getType();
                List list = new Gson().fromJson(result, listType);
                // Gson yields null for an empty body, so both null and an empty list fall through
                // to the fixed no-match text.
                if (list != null && list.size() > 0) {
                    ChatMsgEntity entity = new ChatMsgEntity(3, list, null, true);
                    addMsg(entity);
                } else {
                    ChatMsgEntity entity = new ChatMsgEntity(2, "未匹配到答案", true);
                    addMsg(entity);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }
}
