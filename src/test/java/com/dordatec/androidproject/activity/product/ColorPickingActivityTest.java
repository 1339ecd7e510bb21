/*
 * Checks lip-colour picking from the publish selector. Without a licence, the colour button only
 * shows a toast, so the photo is handed over as if the system picker had returned it. By default
 * no face is found and a dialog refuses the photo. The second test swaps in FaceFound and
 * LipPoints, which report one face and a fixed set of points. The product grid must then list five
 * products nearest to the photo's colour, and a card opens the lipstick detail.
 */
package com.dordatec.androidproject.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.news.ReleaseSelectorActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import sensetime.senseme.com.effects.glutils.STUtils;

/**
 * Both tests feed the same one-colour photo; only the shadows in the second test change the
 * detection result.
 */
public class ColorPickingActivityTest extends AppTestCase {

    /** 取色 in the publish selector; the photo picked goes to ColorPickingActivity, which finds no face and says so. */
    @Test
    public void aPhotoWithoutAFaceIsRefused() throws IOException {
        ReleaseSelectorActivity selector = openSelector();
        // Permissions are granted after the selector opens, so only the licence check can stop the
        // colour button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(selector.findViewById(R.id.ll_get_color));
        assertEquals("请检查License授权！", ShadowToast.getTextOfLatestToast());

        ColorPickingActivity picking = pick(selector, 0xc94f5b);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测不到面部，请重新上传图片!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the no-face dialog finishes the colour screen, so nothing more can be done
        // with that photo.
        dialog.dismiss();
        settle();
        assertTrue(picking.isFinishing());
    }

    /** With a face found (the detector stand-in never finds one), the lip colour's nearest products show; one opens its detail. */
    @Test
    @Config(shadows = {FaceFound.class, LipPoints.class}, instrumentedPackages = {"com.sensetime.stmobile", "sensetime.senseme.com.effects.glutils"})
    public void aFaceFoundShowsTheProductsNearestToTheLipColour() throws IOException {
        ColorPickingActivity picking = pick(openSelector(), 0xc94f5b);
        GridView grid = picking.findViewById(R.id.grid);
        // Five products must be listed, and the nearest comes first, with id 1407.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(1407L, ((Product) grid.getAdapter().getItem(0)).productId.longValue());
        assertTrue(texts(picking).contains("V02 玫瑰豆沙 水光唇釉"));

        // The card opens LipstickDetailsActivity, which is checked through the next started
        // intent.
        click(picking.findViewById(R.id.card));
        assertEquals(LipstickDetailsActivity.class.getName(), shadowOf(picking).getNextStartedActivity().getComponent().getClassName());
    }

    private ReleaseSelectorActivity openSelector() {
        loginAs(1001);
        MainActivity main = launch();
        // as the 发布 tab opens it (the screenshot behind it left out)
        SwitchUtils.toReleaseSelector(main, "", (String) null);
        return follow(main);
    }

    /** Hands the selector a photo of one colour as the system picker would (the licence check keeps the picker shut). */
    private ColorPickingActivity pick(ReleaseSelectorActivity selector, int rgb) throws IOException {
        // The channels come from a 24-bit value; for 0x102030, red is 0x10 = 16, green is 0x20 =
        // 32 and blue is 0x30 = 48.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(rgb >> 16, rgb >> 8 & 0xff, rgb & 0xff));
        // The same lips.png in the cache directory is overwritten on every call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lips.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered under request code 100 with the file's URI as data, which is
        // what the selector's result handling reads.
        shadowOf(selector).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return follow(selector);
    }

    /**
     * Replaces humanActionDetect so every call reports one face, whatever the image.
     */
    @Implements(STMobileHumanActionNative.class)
    public static class FaceFound {
        @Implementation
        protected STHumanAction humanActionDetect(byte[] data, int format, long config, int rotate, int width, int height) {
            // Only faceCount is set; every other field stays at its default.
            STHumanAction action = new STHumanAction();
            action.faceCount = 1;
            return action;
        }
    }

    /**
     * Replaces getTestExtraPoints with 240 values, all 10f, whatever the action or size; the photo
     * is one colour, so any place sampled gives that colour.
     */
    @Implements(STUtils.class)
    public static class LipPoints {
        @Implementation
        protected static float[] getTestExtraPoints(STHumanAction action, int face, int width, int height) {
            float[] points = new float[240];
            Arrays.fill(points, 10f);
            return points;
        }
    }
}
