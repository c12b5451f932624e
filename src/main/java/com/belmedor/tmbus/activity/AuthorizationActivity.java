/*
 * Shows a permission and agreement prompt and records the user's choice. Agreeing stores a flag in
 * the inherited cache and returns RESULT_OK to the caller, while declining exits the app through
 * AppManager. onCreate puts the app name into three text views. It then styles the second and
 * third texts with bold ranges, a colour, and two clickable ranges that open WebActivity with a
 * URL and a page title. A single back press is consumed, so it does not dismiss the screen.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.tmbus.R;

public class AuthorizationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_out)
    TextView tvOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        ButterKnife.bind(this);

        // The title and the first and third texts build in the app name from resources, so they
        // follow whatever R.string.app_name holds.
        tvTitle.setText(getString(R.string.app_name)+"向你申请以下权限");
        tvContent1.setText("同时," + getString(R.string.app_name) + "采用采用严格的数据安全措施保护您的个人信息安全");
        tvContent3.setText("您也可以选择[退出并关闭APP]，" + getString(R.string.app_name) + "将无法为你提供产品或服务");
        // The span offsets below are fixed character positions in the layout's text for
        // tv_content2. setSpan throws if that text is shorter than 36 characters, and the
        // clickable ranges move out of place if the wording changes.
        SpannableStringBuilder style = new SpannableStringBuilder(tvContent2.getText().toString());
        style.setSpan(new StyleSpan(Typeface.BOLD), 4, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The colour span covers the whole text. The two clickable spans then set the title bar
        // colour on their own ranges through updateDrawState.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_090504)), 0, tvContent2.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the agreement URL under the extra "url" and the page title under "title";
                // the second span below does the same with the privacy policy URL.
                Intent intent = new Intent(AuthorizationActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_agree_index);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set and super is not called, so the underline that
                // ClickableSpan draws by default is not applied.
                ds.setColor(getResources().getColor(R.color.title_bar_color));
            }
        };
        style.setSpan(clickableSpan, 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AuthorizationActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_privacy_policy_service);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.title_bar_color));
            }
        };
        style.setSpan(clickableSpan1, 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends touches to the ClickableSpans. The transparent
        // highlight hides the colour a link would otherwise show while pressed.
        tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent2.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvContent2.setText(style);


        SpannableStringBuilder style1 = new SpannableStringBuilder(tvContent3.getText().toString());
        // The text was set just above, so characters 7 to 15 are the bracketed part of the fixed
        // leading phrase, before the app name.
        style1.setSpan(new StyleSpan(Typeface.BOLD), 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent3.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent3.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvContent3.setText(style1);

    }


    @OnClick({R.id.tv_again, R.id.tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_again:
                // Saves the agreement flag under Contects.IS_AGREEMENT, then returns RESULT_OK
                // with an empty intent and closes the screen.
                mCache.put(Contects.IS_AGREEMENT, true);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_out:
                // Declining sets no result; the app is closed through AppManager instead.
                AppManager.getAppManager(this).AppExit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the activity never starts tracking the back
        // key, so a first back press does not run the normal back handling. Only auto-repeat
        // events reach the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
