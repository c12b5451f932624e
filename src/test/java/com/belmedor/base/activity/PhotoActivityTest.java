/*
 * Writes a 40 by 20 JPEG into the public Pictures folder, then opens PhotoActivity and taps the
 * album entry. It builds the picture picker from the intent the sheet started, and hands the
 * picker's result back to the sheet by hand with receiveResult. It then checks that the sheet
 * finishes with RESULT_OK and a LocalMedia under "path" whose cut file is square. findGrid locates
 * the picker's grid in the view tree so one picture can be tapped.
 */
package com.belmedor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;

import com.belmedor.AppTestRunner;
import com.belmedor.base.R;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W2: the photo sheet opens the album, and the picked picture comes back as "path", cropped to its square. */
@RunWith(AppTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void W2_pickPhotoFromAlbumReturnsPath() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is 40 wide and 20 high, so a square crop can keep at most the shorter
            // side; the checks at the end expect 20 by 20.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("dimmedlayer", true);
        PhotoActivity sheet = Robolectric.buildActivity(PhotoActivity.class, start).setup().get();
        sheet.findViewById(R.id.tv_photoalbum).performClick();
        ShadowActivity.IntentForResult request = shadowOf(sheet).getNextStartedActivityForResult();
        // The album must be started for a result with code 188, and this same request is what
        // receiveResult matches later.
        assertEquals(188, request.requestCode);

        // the album: one tap on the picture returns it at once (single choice)
        Activity album = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        GridView grid = findGrid(album.getWindow().getDecorView());
        // Position 0 is expected to be face.jpg, the one picture this test writes.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(album.isFinishing());

        // Passing request.intent lets the shadow find the pending request, then deliver the
        // album's result code and intent to the sheet's onActivityResult.
        shadowOf(sheet).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        LocalMedia media = shadowOf(sheet).getResultIntent().getParcelableExtra("path");
        assertEquals(picture.getAbsolutePath(), media.getPath());
        assertTrue(media.isCut());
        // decodeFile gives null when the cut file is missing, so the size checks below would fail
        // with a NullPointerException rather than an assertion.
        Bitmap cut = BitmapFactory.decodeFile(media.getCutPath());
        assertEquals(20, cut.getWidth());
        assertEquals(20, cut.getHeight());
    }

    /**
     * Depth-first search in child order that returns the first GridView met, or null when the tree
     * has none.
     */
    private static GridView findGrid(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
