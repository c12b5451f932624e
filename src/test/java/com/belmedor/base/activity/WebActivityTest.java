/*
 * Opens WebActivity the way a user does, from the home screen's tab 4 and its tv_kefu row, and
 * drives the WebView through Robolectric's ShadowWebView. The first test calls the JS bridge
 * directly and feeds tel: and alipays: URLs to the page's WebViewClient, checking the confirm
 * dialog, the dial intent and the view intent. The second checks that the back key steps back in
 * page history while it can and only then finishes. The third checks that the bridge is withdrawn
 * for a foreign page and restored on return to the help page.
 */
package com.belmedor.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.R;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.JsOperator;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W1: an H5 page in WebActivity, its JS bridge and the links it hands to other apps. */
@RunWith(AppTestRunner.class)
public class WebActivityTest {
    /** The help page as the 我的 tab's 客服 row opens it. */
    private WebActivity open() {
        MainActivity main = TestSupport.home();
        // The tab must be shown before its row can be tapped, so these steps keep this order.
        TestSupport.tab(main, 4);
        TestSupport.tap(main, R.id.tv_kefu);
        return TestSupport.follow(main, WebActivity.class);
    }

    @Test
    public void W1_webPageWithJsBridgeTelAndAlipayLinks() {
        WebActivity activity = open();
        assertEquals("客服中心", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(HttpUrl.url_help_service, shadowWebView.getLastLoadedUrl());

        // the page calls JsInteraction.goBackToList(): the custom-bus list hears DZGJGOBACKCLOSE
        ((JsOperator) shadowWebView.getJavascriptInterface("JsInteraction")).goBackToList();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, so broadcasts sent earlier, for example during
        // startup, do not affect the result.
        assertEquals(Contects.DZGJGOBACKCLOSE, broadcasts.get(broadcasts.size() - 1).getAction());

        // a tel: link asks first, then opens the dialler
        assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0731-12345"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("0731-12345", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        TextView call = dialog.findViewById(R.id.btn_pos);
        assertEquals("拨打", call.getText().toString());
        call.performClick();
        // The positive button must close the dialog as well as start the dialler.
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so the alipays check below sees
        // only the intent started after it.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0731-12345"), dial.getData());

        // an alipays: link goes to the Alipay app, not into the page
        String alipay = "alipays://platformapi/startApp?appId=20000067";
        assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, alipay));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(alipay), view.getData());
        // Handing the link to another app must leave the page open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackInThePageBeforeClosing() {
        WebActivity activity = open();
        ShadowWebView shadowWebView = shadowOf((WebView) activity.findViewById(R.id.webView));

        // With canGoBack true, one back press must turn into exactly one goBack call and must not
        // finish the activity.
        shadowWebView.setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowWebView.setCanGoBack(false);
        // The same press with no history left falls through to finishing.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheJsBridge() {
        WebActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadowWebView = shadowOf(webView);
        String other = "https://example.com/news.html";
        // The history is built by hand: the help page first, then the foreign page. The
        // shouldOverrideUrlLoading call between them is where the activity reacts to the new URL
        // and removes the bridge.
        shadowWebView.pushEntryToHistory(HttpUrl.url_help_service);
        shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, other);
        shadowWebView.pushEntryToHistory(other);
        assertNull(shadowWebView.getJavascriptInterface("JsInteraction"));

        // back on the help page, its bridge is there again
        pressBack(activity);
        assertTrue(shadowWebView.getJavascriptInterface("JsInteraction") instanceof JsOperator);
    }

    private static void pressBack(WebActivity activity) {
        // A full press, down then up, is sent so that handling tied to either event runs, as it
        // would for a real key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
