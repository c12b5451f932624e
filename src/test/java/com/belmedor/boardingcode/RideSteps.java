package com.belmedor.boardingcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belmedor.TestSupport;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.boardingcode.activity.ToRechargeActivity;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.server.StandInServer;
import com.belmedor.server.Store;
import com.belmedor.tmbus.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.nfc.StandInCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ride-code test steps: the stand-in reset, the hub from the home page, dialogs, lists, the NFC card. */
final class RideSteps {
    static final String CARD = "3104000012345678", SENIOR_CARD = "3104000087654321", LOST_CARD = "3104000055550000";

    private RideSteps() {
    }

    static Store store() {
        return StandInServer.get().store;
    }

    static JsonObject user() {
        return store().find("users", "id", TestSupport.USER_ID);
    }

    static long balance() {
        return user().get("balance").getAsLong();
    }

    /** Moves the main looper's clock on until the condition holds (a card screen's frames run only so); 10 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** The ride-code hub: the app started, its home page's "乘车码" entry tapped. */
    static MainActivity hub() {
        MainActivity main = TestSupport.home();
        TestSupport.entry(main, "乘车码");
        assertNotNull(main.findViewById(R.id.scan_code_boarding_layout));
        return main;
    }

    static void nfc(boolean feature, boolean enabled) {
        BaseApplication app = BaseApplication.getInstance();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, feature);
    }

    /** The screen started last (by the activity or, through the router, by the app): all share one queue. */
    static Intent started(Activity from, Class<?> type) {
        waitFor("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen started last for a result, with its request. */
    static ShadowActivity.IntentForResult forResult(Activity from, Class<?> type) {
        started(from, type);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** A card screen: it swings its card picture for ever, so frames run only as the clock moves (see waitFor). */
    static <T extends Activity> ActivityController<T> cardScreen(Class<T> type, Intent intent) {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Pays on the top-up screen from the account balance (once the screen shows it). */
    static void payFromBalance(ToRechargeActivity pay) {
        waitFor("the balance", () -> TestSupport.text(pay, R.id.balance_pay_rb).contains("¥"));
        TestSupport.tap(pay, R.id.balance_pay_rb);
        TestSupport.tap(pay, R.id.pay_btn);
        waitFor("the payment", pay::isFinishing);
    }

    static String toast() {
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view that shows the text in the showing dialogs. */
    static void tapInDialog(String text) {
        TestSupport.idle();
        Dialog d = TestSupport.dialog(text);
        assertNotNull("no dialog with " + text, d);
        TestSupport.tap(TestSupport.find(d.getWindow().getDecorView(), text));
    }

    /** The list's own adapter (without the pull-to-refresh header). */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** A ride code issued to the signed-in user, as the ride-code screen fetches it. */
    static String issueCode() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(HttpUrl.url_get_qrcode_data).openConnection();
            String token = JsonParser.parseString(AppCacheUtil.getLoginTokan()).getAsJsonObject().get("accessToken").getAsString();
            c.setRequestProperty("Authorization", "Bearer " + token);
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonArray().get(0).getAsJsonObject().get("code").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Routes IsoDep to the stand-in card of its tag: Robolectric's own IsoDep answers only canned bytes. */
    @Implements(IsoDep.class)
    public static class CardShadow extends ShadowIsoDep {
        private Tag tag;

        @Implementation
        @Override
        protected void __constructor__(Tag tag) {
            this.tag = tag;
        }

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) throws IOException {
            if (!isConnected()) {
                throw new IOException("Call connect() first!");
            }
            return StandInCard.of(tag).transceive(data);
        }
    }
}
