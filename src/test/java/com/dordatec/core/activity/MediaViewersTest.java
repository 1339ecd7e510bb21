/*
 * Drives three flows through the app's screens. The first opens a note's banner image and pages
 * the photo viewer. The second replaces the avatar with a photo the test writes to DCIM and
 * registers with DeviceMedia, taking it through the picker, preview and crop screens. The third
 * starts a shop good's video in VideoActivity. Results of finished screens go back to their
 * callers through back, which passes them through a Parcel. Taps climb to the nearest view that
 * has a click listener. The avatar flow ends by checking the test server's user row and decoding
 * the uploaded picture.
 */
package com.dordatec.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.integral.IntegralMallActivity;
import com.dordatec.androidproject.activity.me.MyInfoActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.testing.DeviceMedia;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.activity.image.picker.ImageCropActivity;
import com.dordatec.core.activity.image.picker.ImagePickerActivity;
import com.dordatec.core.activity.image.picker.ImagePreviewActivity;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.ScreenUtils;
import com.youth.banner.Banner;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/** The photo viewer, "choose from album" through the image picker, and the video page. */
public class MediaViewersTest extends AppTestCase {

    @Test
    public void photoViewerPagesThroughTheImagesOfANote() {
        loginAs(1001);
        MainActivity main = launch();
        tap(withText(main, "秋冬口红 秋冬必备的两支红棕色，黄皮也显白"));
        Activity note = follow(main);
        Banner banner = find(note.getWindow().getDecorView(), Banner.class);
        // The Banner's first child is cast to its ViewPager, and the first page of that pager gets
        // the tap.
        tap(((ViewPager) banner.getChildAt(0)).getChildAt(0));

        PhotoDetailActivity viewer = follow(note);
        TextView number = viewer.findViewById(R.id.number);
        // The counter reads position/total, so the first of two images shows 1/2.
        assertEquals("1/2", number.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        // Index 1 is the second image, so the counter must now read 2/2.
        assertEquals("2/2", number.getText().toString());
    }

    @Test
    public void albumPicksCropsAndReplacesTheAvatar() throws IOException {
        loginAs(1001);
        // Grants these permissions before any screen opens, so permission checks in the avatar and
        // picker screens find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Red is stamped as added at 1 s and blue at 2 s; picture multiplies by 1000 because
        // setLastModified takes milliseconds.
        final File[] photos = {picture(dcim, "IMG_1.png", Color.RED, 1), picture(dcim, "IMG_2.png", Color.BLUE, 2)};
        DeviceMedia media = DeviceMedia.install();
        // Adds blue (photos[1]) before red (photos[0]), which is the order the grid checks expect
        // at positions 1 and 2. 300 by 400 matches the bitmap that picture writes.
        for (int i = photos.length - 1; i >= 0; i--) {
            media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos[i], "image/png", 300, 400);
        }

        // A bare Activity gives SwitchUtils a screen to start MyInfoActivity from.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchUtils.toMyInfo(me);
        MyInfoActivity info = follow(me);
        click(info.findViewById(R.id.image_parent));
        PhotoDetailActivity avatar = follow(info);
        assertTrue(texts(avatar).contains("个人头像"));
        click(avatar.findViewById(R.id.tv_go));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView album = sheet.getContentView().findViewById(R.id.tv_one);
        assertEquals("从相册选择", album.getText().toString());
        click(album);

        ImagePickerActivity picker = follow(avatar);
        GridView grid = picker.findViewById(R.id.grid);
        // Two photos give three cells here, and the photos are expected at positions 1 and 2.
        waitFor(() -> grid.getCount() == 3);
        assertEquals(photos[1].getPath(), ((ImageItem) grid.getAdapter().getItem(1)).path);
        assertEquals(photos[0].getPath(), ((ImageItem) grid.getAdapter().getItem(2)).path);
        // Position 2 holds the red photo, whose colour is checked again after the upload.
        click(grid.getChildAt(2).findViewById(R.id.image_parent));

        ImagePreviewActivity preview = follow(picker);
        // The red photo is the second of two, hence 2/2.
        assertTrue(texts(preview).contains("2/2"));
        assertTrue(texts(preview).contains("完成(1/1)"));
        click(preview.findViewById(R.id.tv_ok));
        // The preview's result goes to the picker, and the next screen followed from the picker is
        // the crop screen.
        back(preview, picker);

        ImageCropActivity crop = follow(picker);
        click(crop.findViewById(R.id.ok));
        // The crop result is read only once the crop screen is finishing.
        waitFor(crop::isFinishing);
        // Results then go back up the chain one screen at a time: crop to picker, picker to
        // avatar, avatar to info.
        back(crop, picker);
        assertTrue(picker.isFinishing());
        back(picker, avatar);
        assertTrue(avatar.isFinishing());
        back(avatar, info);
        settle();

        // The server keeps the path with an {origin} placeholder, and the saved user holds it
        // expanded. For example, {origin}/files/a.png becomes baseUrl() + "files/a.png", since
        // baseUrl ends in a slash (compare the video URL below).
        String image = server.row("users", 1001).get("userImage").getAsString();
        assertTrue(image, image.startsWith("{origin}/files/"));
        assertEquals(image.replace("{origin}/", server.baseUrl()), SharedUtils.getUser(info).userImage);
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(SharedUtils.getUser(info).userImage).openStream());
        // Integer division comes first: a 325-pixel-wide screen gives 325 / 10 = 32, then 32 * 7 =
        // 224.
        assertEquals(ScreenUtils.getScreenWidth(info) / 10 * 7, uploaded.getWidth());
        int middle = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
        // A red centre shows that the picked red photo was uploaded rather than the blue one. On
        // failure the hex value of the pixel is reported.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.blue(middle) < 50);
    }

    @Test
    public void videoPagePlaysTheUrlOfTheGood() {
        // The seeded good carries this absolute URL, so the player's data source can be compared
        // with it exactly.
        String video = server.baseUrl() + "files/gift-box.mp4";
        server.seed("{\"shopGoods\": [{\"goodsId\": 2821, \"shopType\": 1, \"productId\": 1401, \"goodsName\": \"试色礼盒\", \"goodsPrice\": 199,"
                + " \"integral\": 800, \"inventory\": 3, \"posterCover\": \"{origin}/img/c8102e.png\", \"posterImageList\": [\"{origin}/img/c8102e.png\"],"
                + " \"posterVideo\": \"" + video + "\", \"goodsDetail\": \"视频介绍\"}]}");
        loginAs(1001);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchUtils.tonIntegralMall(me, 500);
        IntegralMallActivity mall = follow(me);
        View row = (View) withText(mall, "试色礼盒").getParent();
        click(row.findViewById(R.id.image));
        Activity good = follow(mall);
        ViewPager pages = find(good.findViewById(R.id.banner), ViewPager.class);
        tap(pages.getChildAt(0));

        VideoActivity page = follow(good);
        JZVideoPlayerStandard player = page.findViewById(R.id.video);
        click(player.startButton);
        // If pressing start opens an alert dialog, its positive button is pressed so the start
        // goes ahead; when there is no dialog, or it is already closed, this step is skipped.
        Dialog mobileData = ShadowDialog.getLatestDialog();
        if (mobileData != null && mobileData.isShowing()) {
            click(((android.app.AlertDialog) mobileData).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        }
        assertEquals(video, JZMediaManager.getCurrentDataSource());
        // Preparing means the source has been handed to the media manager and playback is still
        // being set up.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    /** Taps the view as a finger would: the nearest view that handles clicks gets it. */
    private void tap(View view) {
        // The view itself or one of its ancestors must have a click listener for this climb to
        // stop at a view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Hands the result the finished screen set back to the screen that started it, through a Parcel as a device does. */
    private static void back(Activity finished, Activity caller) {
        // Writing and rereading the result through a Parcel gives the caller a separate Intent, so
        // extras that cannot be parceled fail here. The finished screen must have set a result
        // intent.
        Parcel parcel = Parcel.obtain();
        shadowOf(finished).getResultIntent().writeToParcel(parcel, 0);
        // Rewinds the Parcel so that createFromParcel reads from the start of what was just
        // written.
        parcel.setDataPosition(0);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /**
     * Depth-first and in child order, it checks the view itself first, returns the first match,
     * and gives null when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File picture(File dir, String name, int color, long added) throws IOException {
        // DCIM may not exist yet in the test environment, so it is created before writing.
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes a solid 300 by 400 PNG, the same size that is registered with DeviceMedia.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(added * 1000);
        return file;
    }
}
