package com.belmedor.tmbus.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.belmedor.AppTestRunner;
import com.belmedor.base.util.Contects;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.AuthorizationActivity;
import com.belmedor.tmbus.activity.IntroduceActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MainWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.belmedor.tmbus.account.AccountSteps.clicksEnabled;
import static com.belmedor.tmbus.account.AccountSteps.next;
import static com.belmedor.tmbus.account.AccountSteps.tap;
import static com.belmedor.tmbus.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T28 the first run: the agreement, the start page, the introduction, then the home page. */
@RunWith(AppTestRunner.class)
public class FirstRunTest {
    @Before
    public void ready() throws Exception {
        clicksEnabled();
    }

    private static MainWebActivity startPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class)
                .putExtra("url", "file:///android_asset/start.html").putExtra("title", "城市出行").putExtra("tomain", true);
        return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
    }

    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void T28_firstRunAgreementIntroductionHome() {
        AuthorizationActivity agreement = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        assertEquals("城市出行向你申请以下权限", text(agreement, R.id.tv_title));
        back(agreement);
        assertFalse(agreement.isFinishing());
        tap(agreement, R.id.tv_again);
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        assertEquals(Boolean.TRUE, CacheUtils.get(BaseApplication.getInstance()).getAsObject(Contects.IS_AGREEMENT));

        // Back on the start page first goes back in the page, then on to the introduction (first run)
        MainWebActivity start = startPage();
        ShadowWebView page = shadowOf((WebView) start.findViewById(R.id.webView));
        page.setCanGoBack(true);
        back(start);
        assertFalse(start.isFinishing());
        page.setCanGoBack(false);
        back(start);
        assertTrue(start.isFinishing());
        IntroduceActivity introduce = next(start, IntroduceActivity.class).get();
        tap(introduce, R.id.tv_start);
        assertTrue(introduce.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());

        // once the home page has run, the start page leads straight to it
        CacheUtils.get(BaseApplication.getInstance()).put(Contects.ISFIRSTLOAD, false);
        MainWebActivity again = startPage();
        tap(again, R.id.back_view);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
