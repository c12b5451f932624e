package com.belmedor.boardingcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.boardingcode.activity.ScanCodeRideActivity;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.server.RideCode;
import com.belmedor.tmbus.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.belmedor.TestSupport.*;
import static com.belmedor.boardingcode.RideSteps.*;
import static com.belmedor.boardingcode.RideSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Q2: the ride QR code, a batch from the stand-in shown one code a minute, a tap for the next. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeRideTest {

    @Before
    public void setUp() {
        // Each test starts from a reset store and a signed-in user.
        store().reset();
        TestSupport.signIn();
    }

    @Test
    public void Q2_rideCodeRotatesAndTheBusReaderTakesIt() throws Exception {
        MainActivity hub = hub();
        tap(hub, R.id.scan_code_boarding_layout);
        // Built from the intent the hub started, without pausing the choreographer.
        ActivityController<ScanCodeRideActivity> screen = Robolectric.buildActivity(ScanCodeRideActivity.class,
                started(hub, ScanCodeRideActivity.class)).setup();
        List<String> batch = shown(screen.get(), 0);
        // The first batch holds five codes, and code 0 is shown first.
        assertEquals(5, batch.size());

        // Tapping the code moves on to the next one in the batch.
        tap(screen.get(), R.id.iv_qr_code);
        assertEquals(batch.get(1), decode(screen.get()));

        // two minutes later (and the one code skipped) the fourth code is up
        CacheUtils.get(screen.get()).put("qrcodeTime", DateTimeUitl.long2String(System.currentTimeMillis() - 121000, "yyyy-MM-dd HH:mm:ss"));
        screen.pause().stop().destroy();
        ScanCodeRideActivity again = Robolectric.buildActivity(ScanCodeRideActivity.class).setup().get();
        tick();
        String shown = decode(again);
        assertEquals(batch.get(3), shown);

        // A bus reader taking the shown code stores a paid 200-cent ride: 20000 → 19800.
        JsonObject ride = RideCode.ride(store(), shown, "K51");
        assertEquals("已支付", ride.get("PAYSTATE").getAsString());
        assertEquals(20000 - 200, balance());
    }

    @Test
    public void usedUpBatchIsFetchedAgain() throws Exception {
        ScanCodeRideActivity screen = Robolectric.buildActivity(ScanCodeRideActivity.class).setup().get();
        List<String> first = shown(screen, 0);
        // Backdated 301 s, more than five minutes for a five-code batch, so the rebuilt screen
        // fetches a fresh batch.
        CacheUtils.get(screen).put("qrcodeTime", DateTimeUitl.long2String(System.currentTimeMillis() - 301000, "yyyy-MM-dd HH:mm:ss"));
        screen.finish();
        ScanCodeRideActivity later = Robolectric.buildActivity(ScanCodeRideActivity.class).setup().get();
        List<String> second = shown(later, 0);
        // The store now lists the new batch, whose first code differs from the old batch's and is
        // the one shown.
        assertNotEquals(first.get(0), second.get(0));
        assertEquals(second.get(0), decode(later));
    }

    @Test
    public void blockedAccountGetsNoCodeByTappingIt() {
        // Started with status "1", the screen draws nothing, even after a tap.
        ScanCodeRideActivity screen = Robolectric.buildActivity(ScanCodeRideActivity.class,
                new Intent().putExtra("status", "1")).setup().get();
        tap(screen, R.id.iv_qr_code);
        // Pending requests are let finish and the clock is moved on before the empty image is
        // checked.
        waitForRequests();
        tick();
        assertNull(((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    /** Waits for the screen's batch from the stand-in and returns it, checking that code `index` shows. */
    private static List<String> shown(ScanCodeRideActivity screen, int index) throws Exception {
        List<String> batch = new ArrayList<>();
        // Polls, a second of clock at a time, until a code image is set, then collects the codes
        // in store order.
        waitFor("the ride codes", () -> {
            tick();
            return ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable() != null;
        });
        for (JsonElement e : store().list("ridecode_qrcodes")) {
            batch.add(e.getAsJsonObject().get("code").getAsString());
        }
        // Fails unless the image decodes to the code at the given index.
        assertEquals(batch.get(index), decode(screen));
        return batch;
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** What a scanner reads off the code on the screen (read as a whole, unskewed code). */
    private static String decode(ScanCodeRideActivity screen) throws Exception {
        // The whole bitmap is copied out as ARGB ints, one per pixel, row by row.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // RGBLuminanceSource ignores alpha, so transparent pixels would read as dark. Any
            // pixel with alpha 0 is made opaque white first.
            if (pixels[i] >>> 24 == 0) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        // PURE_BARCODE tells the reader that the image is only the code, upright and unskewed.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
