/*
 * Publishes an image note and a video note from the publish tab and checks a draft kept after a
 * failed upload. Before each test, permissions are granted and DeviceMedia is installed, so files
 * written to external storage show up as album entries. openChooser sets the selector field, which
 * pick and later follow calls rely on, so it must run before them. The video path writes an
 * 8-second file, waits for the background copy, registers its first frame, then publishes. The
 * failure test first points the upload endpoint at a closed port.
 */
package com.dordatec.androidproject.activity.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.DeviceMedia;
import com.dordatec.core.activity.VideoActivity;
import com.dordatec.core.model.ImageItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import okio.Okio;

/** 从“发布”发图片笔记、视频笔记（后台上传到对象存储替身），草稿。 */
public class PublishTest extends NotesTestCase {

    /**
     * Holds the publish selector screen; openChooser sets it, and pick and the tests start from
     * it.
     */
    Activity selector;

    DeviceMedia media;

    @Before
    public void deviceWithMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A fresh DeviceMedia is installed for each test, so albums start empty.
        media = DeviceMedia.install();
    }

    /** 本机相册里的一个文件（写进外部存储，登记到媒体库） */
    File file(Uri kind, String name, byte[] content) throws IOException {
        // Files go under DCIM/Camera on external storage. Each is registered as 60x80 with a mime
        // type chosen by the .mp4 extension, so pickers find it.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        media.add(kind, file, name.endsWith(".mp4") ? "video/mp4" : "image/png", 60, 80);
        return file;
    }

    /** 从“发布”标签进发布选择页，点“视频”进选图片、视频页（它先打开图片选择页）。 */
    Activity openChooser(final MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Switching to the publish tab starts the selector asynchronously, so the test waits for
        // the start before following it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        selector = follow(main);
        click(selector.findViewById(R.id.video));
        return follow(selector);
    }

    /** 选择页里选第一个（首格是拍摄；图片点勾、视频点图）再完成，结果经选图片、视频页回到发布选择页。 */
    void pick(Activity picker, Activity chooser, int viewId) {
        final ViewGroup grid = picker.findViewById(R.id.grid);
        // Cell 0 of the grid is the camera cell, so the first album entry is cell 1, and the wait
        // lasts until it is loaded.
        waitFor(() -> grid.getChildCount() > 1);
        click(grid.getChildAt(1).findViewById(viewId));
        click(picker.findViewById(R.id.tv_ok));
        back(picker, chooser);
        // The result goes back twice, from picker to chooser and from chooser to selector, which
        // then starts the edit screen.
        back(chooser, selector);
    }

    @Test
    public void imageNotePickedTaggedWithTopicIsPublishedToMyNotesAndTheFeed() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60x80 PNG matches the size registered for the album entry.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        file(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_0001.png", png.toByteArray());
        loginAs(1001);
        MainActivity main = launch();
        Activity chooser = openChooser(main);
        // The chooser opens the image picker first, and check_parent ticks the photo instead of
        // previewing it.
        pick(follow(chooser), chooser, R.id.check_parent);

        Activity edit = follow(selector);
        click(edit.findViewById(R.id.tv_related_products));
        Activity select = follow(edit);
        pickProduct(select, "烈艳蓝金", "888 火焰橘红");
        click(select.findViewById(R.id.tv_ok));
        back(select, edit);
        click(edit.findViewById(R.id.tv_topic));
        Activity topics = follow(edit);
        // Topic position 1 is the one whose name the edit screen must then show.
        click(item(topics.findViewById(R.id.topic_rv_list), 1));
        back(topics, edit);
        assertTrue(texts(edit).contains("黄皮显白"));

        click(edit.findViewById(R.id.tv_ok));
        Activity release = follow(edit);
        // 发布页上再从相册加一张：新图排在前面，标好的商品仍在原来那张上
        file(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_0002.png", png.toByteArray());
        // Item 1 of the image list opens a popup whose tv_two entry starts the album.
        click(item(release.findViewById(R.id.imageRecycler), 1).findViewById(R.id.card));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_two));
        Activity album = follow(release);
        ViewGroup grid = album.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() > 1);
        click(grid.getChildAt(1).findViewById(R.id.check_parent));
        click(album.findViewById(R.id.tv_ok));
        back(album, release);
        ((EditText) release.findViewById(R.id.content)).setText("新入手的火焰橘红");
        click(release.findViewById(R.id.tv_ok));
        // Five notes exist beforehand, so waiting for six means the upload finished and index 5 is
        // the new note.
        waitFor(() -> server.rows("news").size() == 6);
        JsonObject note = server.rows("news").get(5);
        assertEquals("黄皮显白", note.get("newsTopic").getAsString());
        // The new image comes first without labels, while the original carries the label placed on
        // it with product 1402 at x 0.1, y 0.3.
        assertEquals("[]", note.getAsJsonArray("images").get(0).getAsJsonObject().get("labels").toString());
        assertEquals("[{\"x\":0.1,\"y\":0.3,\"productId\":1402}]", note.getAsJsonArray("images").get(1).getAsJsonObject().get("labels").toString());
        // Settling delivers the success toast that the assertion after it reads.
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        toMain(release, main);
        // The screen MainActivity starts shows the topic and text run together, while a fresh feed
        // shows them separated by a space.
        assertTrue(texts(follow(main)).contains("黄皮显白新入手的火焰橘红"));
        assertTrue(texts(launch()).contains("黄皮显白 新入手的火焰橘红"));
    }

    /** 发布页里的内容：正文、话题、所标商品数、视频文件名 */
    static String draftShown(Activity release) {
        // Reads the list the release screen was started with. Item 1 is taken as the video, so the
        // list must have at least two entries. The result is text, topic, product count and file
        // name joined by spaces.
        Bundle data = release.getIntent().getBundleExtra("data");
        ArrayList<ImageItem> files = data.getParcelableArrayList("image_item_list");
        return ((EditText) release.findViewById(R.id.content)).getText() + " " + ((TextView) release.findViewById(R.id.tv_topic)).getText()
                + " " + ((RecyclerView) release.findViewById(R.id.product_Recycler)).getAdapter().getItemCount() + " " + files.get(1).name;
    }

    /**
     * 相册里一段 8 秒的视频（300 KB，分两片上传）经选择、剪辑页（整段，交出一份副本）到发布页，配话题、两件商品、正文后发布：
     * 存草稿、回首页后台上传。返回相册里的视频。
     */
    File publishVideoNote(MainActivity main) throws Exception {
        byte[] content = new byte[300 * 1024];
        // Seed 16 makes the 300 KB content the same on every run, so the download can be compared
        // byte for byte.
        new Random(16).nextBytes(content);
        File video = file(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "VID_0001.mp4", content);
        // An 8000 ms duration is registered for the path so the edit screen can show an
        // eight-second range.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Activity chooser = openChooser(main);
        // follow consumes the image picker the chooser opened first; clicking the video tab then
        // starts the video picker.
        follow(chooser);
        click(withText(chooser, "视频"));
        // 先点开预览（没有封面，预览页从视频取一帧），再选它
        Activity picker = follow(chooser);
        ViewGroup grid = picker.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() > 1);
        // Clicking the image area opens the VideoActivity preview rather than selecting, and
        // following it consumes that start.
        click(grid.getChildAt(1).findViewById(R.id.image_parent));
        assertTrue(follow(picker) instanceof VideoActivity);
        pick(picker, chooser, R.id.image);
        Activity edit = follow(selector);
        assertTrue(texts(edit).contains("00:00 - 00:08  共8秒"));
        // “完成”在后台复制视频；副本的首帧（封面）登记好之后主线程才接着走
        edit.findViewById(R.id.tv_ok).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 seconds until a copy exists at full length, which marks
        // the copy as finished.
        while ((copy(edit) == null || copy(edit).length() < content.length) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The frame is registered at time 0 for the copy's path, since the copy is what the app
        // reads its cover from.
        ShadowMediaMetadataRetriever.addFrame(copy(edit).getAbsolutePath(), 0, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        settle();

        Activity release = follow(edit);
        click(release.findViewById(R.id.rl_topic));
        Activity topics = follow(release);
        click(item(topics.findViewById(R.id.topic_rv_list), 0));
        back(topics, release);
        click(release.findViewById(R.id.rl_product));
        Activity select = follow(release);
        // Picking 999 and then 888 gives two products, stored later as [1401,1402].
        pickProduct(select, "烈艳蓝金", "999 正红");
        pickProduct(select, "烈艳蓝金", "888 火焰橘红");
        click(select.findViewById(R.id.tv_ok));
        back(select, release);
        ((EditText) release.findViewById(R.id.content)).setText("上嘴视频");
        click(release.findViewById(R.id.tv_ok));
        // The release screen starts MainActivity later, and toMain delivers that start to the
        // existing main screen while the upload runs on.
        toMain(release, main);
        return video;
    }

    /** 剪辑页交出的视频副本（缓存目录里的 VID_*，还没有时为 null）。 */
    static File copy(Activity activity) {
        // Returns the first VID_ file in the external cache; listFiles can give null, and then the
        // result is null as well.
        File[] files = activity.getExternalCacheDir().listFiles((dir, name) -> name.startsWith("VID_"));
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void videoNoteIsUploadedToObjectStorageAndPublishedKeepingTheAlbumVideo() throws Exception {
        loginAs(1001);
        MainActivity main = launch();
        File video = publishVideoNote(main);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, server.rows("news").size());
        JsonObject note = server.rows("news").get(5);
        assertEquals("秋冬口红", note.get("newsTopic").getAsString());
        assertEquals("[1401,1402]", note.get("productIds").toString());
        URL url = new URL(note.get("newsVideo").getAsString().replace("{origin}/", server.baseUrl()));
        try (InputStream in = url.openStream()) {
            // The downloaded object must equal the album file byte for byte, which shows the
            // upload used a full copy and left the album video as it was.
            assertArrayEquals(Files.readAllBytes(video.toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }
        // The upload bar in MainActivity is hidden again once the upload succeeds.
        assertEquals(View.GONE, main.findViewById(R.id.ll_upload).getVisibility());
        assertTrue(texts(launch()).toString(), texts(launch()).contains("秋冬口红 上嘴视频"));
    }

    @Test
    public void videoNoteWhoseUploadFailsShowsRetryAndTheSavedDraftReopens() throws Exception {
        loginAs(1001);
        final MainActivity main = launch();
        // Port 0 gets a free port, and the socket closes when the block ends, so
        // lipstick.ossEndpoint names a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("lipstick.ossEndpoint", "http://127.0.0.1:" + closed.getLocalPort());
        }
        publishVideoNote(main);
        // 对象存储连不上：重试条与提示，后台没有新笔记
        waitFor(() -> texts(main).contains("上传失败请重试"));
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
        // Still five notes, so a failed upload must not create a note.
        assertEquals(5, server.rows("news").size());

        // 点重试，草稿回到发布页；改了正文返回时保存草稿，再从“发布”进来，是存下的这份草稿
        click(view(main, R.id.iv_again));
        Activity draft = follow(main);
        String copy = copy(draft).getName();
        // The draft shows the topic between # marks, two products, and the cached copy's name, not
        // the album file's.
        assertEquals("上嘴视频 # 秋冬口红 # 2 " + copy, draftShown(draft));
        ((EditText) draft.findViewById(R.id.content)).setText("上嘴视频，黄皮友好");
        click(draft.findViewById(R.id.ib_back));
        // Going back with changed text opens a popup whose tv_one entry is the save button.
        TextView save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_one);
        assertEquals("保存", save.getText().toString());
        click(save);
        assertTrue(draft.isFinishing());
        Activity again = openChooser(main);
        // With a saved draft, the publish tab leads straight to ReleaseVideoNewsActivity holding
        // the edited text.
        assertTrue(again instanceof ReleaseVideoNewsActivity);
        assertEquals("上嘴视频，黄皮友好 # 秋冬口红 # 2 " + copy, draftShown(again));
    }
}
