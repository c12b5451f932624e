/*
 * Checks the first run under Robolectric: with the agreement flag removed from the cache,
 * MainActivity asks for AuthorizationActivity for a result, and agreeing or refusing decides
 * whether the app goes on. Agreeing leads to IntroduceActivity and from there to the home screen,
 * while the start web page leads to the introduction or straight home. Each screen is built from
 * the intent the previous one started, and results go back by hand through receiveResult, since
 * separately built activities do not exchange them. The last test checks which URLs get the
 * JsInteraction bridge in the start page's WebView.
 */
package com.belmedor.tmbus.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.belmedor.AppTestRunner;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.JsOperator;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.AuthorizationActivity;
import com.belmedor.tmbus.activity.IntroduceActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MainWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.belmedor.tmbus.account.AccountSteps.next;
import static com.belmedor.TestSupport.tap;
import static com.belmedor.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T28 the first run from the app's start: the agreement, the introduction, then the home page. */
@RunWith(AppTestRunner.class)
public class FirstRunTest {
    /**
     * Opens the page as the app would: the bundled start.html, its title, and tomain set so that
     * leaving it goes on into the app.
     */
    private static MainWebActivity startPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class)
                .putExtra("url", "file:///android_asset/start.html").putExtra("title", "城市出行").putExtra("tomain", true);
        return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
    }

    /**
     * Calls onKeyDown directly with a single down event, reaching the screen's own Back handling
     * without going through dispatch.
     */
    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void T28_firstRunAgreementIntroductionHome() {
        CacheUtils cache = CacheUtils.get(BaseApplication.getInstance());
        cache.remove(Contects.IS_AGREEMENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity must have started the agreement for a result; its intent is reused both to
        // build the screen and to route the result back.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AuthorizationActivity.class.getName(), asked.getComponent().getClassName());
        AuthorizationActivity agreement = Robolectric.buildActivity(AuthorizationActivity.class, asked).setup().get();
        assertEquals("城市出行向你申请以下权限", text(agreement, R.id.tv_title));
        back(agreement);
        // Back is ignored here; only a choice closes the agreement screen.
        assertFalse(agreement.isFinishing());
        tap(agreement, R.id.tv_again);
        assertTrue(agreement.isFinishing());
        assertEquals(Boolean.TRUE, cache.getAsObject(Contects.IS_AGREEMENT));

        // agreed: the introduction, then the home page
        shadowOf(main).receiveResult(asked, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        // The result handed back lets MainActivity start the introduction; next fails if it
        // started any other screen.
        IntroduceActivity introduce = next(main, IntroduceActivity.class).get();
        tap(introduce, R.id.tv_start);
        assertTrue(introduce.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());

        // the next start asks no more
        shadowOf(main).clearNextStartedActivities();
        // Started intents sit in one shared queue, so after clearing it through main, again can
        // only report what it starts itself, and with the flag saved that is nothing.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        CacheUtils.get(BaseApplication.getInstance()).remove(Contects.IS_AGREEMENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AuthorizationActivity agreement = Robolectric.buildActivity(AuthorizationActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Refusing finishes both the agreement and MainActivity and writes no flag.
        tap(agreement, R.id.tv_out);
        assertTrue(agreement.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(CacheUtils.get(BaseApplication.getInstance()).getAsObject(Contects.IS_AGREEMENT));
    }

    /** The web page that goes on to the app ("tomain"): back goes back in the page first, then on to the introduction (first run) or the home page. */
    @Test
    public void startPageGoesOnToIntroductionOrHome() {
        MainWebActivity start = startPage();
        ShadowWebView page = shadowOf((WebView) start.findViewById(R.id.webView));
        // setCanGoBack picks the branch: while the page has history Back stays in it; without
        // history Back closes the screen and, on a first run, next must find the introduction.
        page.setCanGoBack(true);
        back(start);
        assertFalse(start.isFinishing());
        page.setCanGoBack(false);
        back(start);
        assertTrue(start.isFinishing());
        next(start, IntroduceActivity.class);

        // once the home page has run, the start page leads straight to it
        CacheUtils.get(BaseApplication.getInstance()).put(Contects.ISFIRSTLOAD, false);
        // With ISFIRSTLOAD false the same page leads to MainActivity; tapping back_view leaves it
        // this time.
        MainWebActivity again = startPage();
        tap(again, R.id.back_view);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The start page is not the app's server's: neither it nor a link it follows gets the JS bridge; the server's pages do. */
    @Test
    public void onlyTheServersPagesGetTheJsBridge() {
        MainWebActivity start = startPage();
        WebView webView = start.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertNull(page.getJavascriptInterface("JsInteraction"));
        // The client is called directly, so this checks its decision per URL: the server's help
        // URL adds a JsOperator under JsInteraction and an outside URL removes it again.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, HttpUrl.url_help_service);
        assertTrue(page.getJavascriptInterface("JsInteraction") instanceof JsOperator);
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.com/");
        assertNull(page.getJavascriptInterface("JsInteraction"));
    }
}
