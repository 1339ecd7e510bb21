/*
 * Drives the user centre through Robolectric against the test's server. Each row is clicked, and
 * the activity it started is followed and checked. The about screen's cache size is compared with
 * files the test writes itself. The feedback form is filled, given two generated pictures through
 * a faked picker result, and submitted, after which the stored row is read back from the server.
 * The centre is reached in one of two ways: through MainActivity's fourth tab and its settings
 * button, or directly through SwitchUtils.toUserCenter from a bare activity.
 */
package com.dordatec.androidproject.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.activity.image.picker.ImagePickerActivity;
import com.dordatec.core.model.ImageItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** The user centre and its rows, about and clear cache, feedback. */
public class SettingsJobsTest extends AppTestCase {

    @Test
    public void eachRowOfTheUserCentreOpensItsScreen() {
        // User 1001 is the account whose name the centre must show, so this login decides the
        // first assertion.
        loginAs(1001);
        UserCenterActivity centre = userCentre();
        assertTrue(texts(centre).contains("小红"));
        // Agreement and privacy pages load from the server's h5/ path, and only the prefix up to
        // the sign parameter is compared, so the sign value itself is never pinned.
        String h5 = server.baseUrl() + "h5/";

        // Each open call clicks a row and takes the activity that click started, so every row is
        // checked against its own screen.
        WebViewIncludeBarActivity agreement = open(centre, R.id.ll_user_protocol);
        assertTrue(texts(agreement).contains("用户协议"));
        assertTrue(loaded(agreement).startsWith(h5 + "agreement.html?sign="));
        WebViewIncludeBarActivity privacy = open(centre, R.id.ll_privacy_statement);
        assertTrue(texts(privacy).contains("隐私声明"));
        assertTrue(loaded(privacy).startsWith(h5 + "privacy.html?sign="));

        // The shipping row's screen shows the stored address, and the like row must land on
        // LikeColorActivity itself.
        assertTrue(texts(open(centre, R.id.ll_shipping_addresse)).contains("上海市 徐汇区    漕溪北路1号"));
        assertTrue(open(centre, R.id.ll_my_like) instanceof LikeColorActivity);
        assertTrue(texts(open(centre, R.id.ll_comments)).contains("意见反馈"));

        // The rate row starts no app screen but a VIEW intent whose market URI carries the app's
        // own package name.
        click(centre.findViewById(R.id.ll_good));
        Intent market = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + centre.getPackageName(), market.getDataString());

        // The share row opens a dialog whose grid must offer exactly four platforms.
        click(centre.findViewById(R.id.ll_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView platforms = sheet.findViewById(R.id.grid);
        assertEquals(4, platforms.getCount());
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        // Settling runs the work the first platform's click queued, so the error toast exists and
        // the sheet has closed before they are checked.
        settle();
        assertEquals("分享异常", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void aboutShowsTheRealCacheSizeAndClearsTheCache() throws IOException {
        // Marks external storage as mounted so an external cache directory exists for the app to
        // count and clear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs(1001);
        UserCenterActivity centre = centre();
        File cache = centre.getCacheDir();
        File external = centre.getExternalCacheDir();
        // The 30 KB file sits in a subdirectory, so the about screen's figure only matches if
        // nested files are counted too.
        write(new File(cache, "http/page.bin"), 30 * 1024);
        write(new File(external, "video.bin"), 6 * 1024);

        AboutAppActivity about = open(centre, R.id.ll_about);
        TextView size = about.findViewById(R.id.tv_size);
        // The expected text is the measured total of both trees in KB with two decimals, and
        // Locale.ROOT keeps a dot as the decimal mark. If these two files were all there was,
        // 30720 + 6144 = 36864 bytes would give 36.00KB; the trees are measured because they may
        // hold more.
        assertEquals(String.format(Locale.ROOT, "%.2fKB", (sizeOf(cache) + sizeOf(external)) / 1024.0), size.getText().toString());
        // Proves the nested file is part of the measured total rather than missing from it.
        assertTrue(sizeOf(cache) >= 30 * 1024);

        click(about.findViewById(R.id.ll_clear_cache));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定清除缓存吗?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog must both reset the label to 0KB and leave both cache directories
        // with no entries at all.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("0KB", size.getText().toString());
        assertEquals(0, cache.list().length);
        assertEquals(0, external.list().length);
    }

    @Test
    public void feedbackSendsItsTextAndPicturesAndRefusesAnEmptyText() throws IOException {
        // Submitting before any text is typed must be refused with a toast, which checks that the
        // form validates first.
        loginAs(1002);
        CommentsActivity feedback = open(centre(), R.id.ll_comments);
        assertTrue(texts(feedback).contains("意见反馈"));
        click(feedback.findViewById(R.id.rl_submit));
        assertEquals("请简单概括您的问题！", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_problem_content)).setText("发布按钮找不到");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) feedback.findViewById(R.id.et_problem_description)).setText("首页底部的发布按钮点了没有反应，换了网络也一样");
        // The first cell of the image list is the add card; clicking it starts ImagePickerActivity
        // for a result, with a limit of 9 passed in its data bundle.
        RecyclerView images = feedback.findViewById(R.id.imageRecycler);
        click(images.getChildAt(0).findViewById(R.id.card));
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(9, picker.getBundleExtra("data").getInt("max"));
        // The picker's answer is built by hand: a bundle under data holding image_item_list with
        // two 60x60 PNGs, one red and one blue.
        ArrayList<ImageItem> picked = new ArrayList<>(Arrays.asList(picture(feedback, "a.png", Color.RED), picture(feedback, "b.png", Color.BLUE)));
        Bundle result = new Bundle();
        result.putParcelableArrayList("image_item_list", picked);
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", result));
        settle();
        // Three items remain after two pictures arrive: the two pictures and the add cell.
        assertEquals(3, images.getAdapter().getItemCount());

        click(feedback.findViewById(R.id.rl_submit));
        // Submitting uploads in the background, so the test polls until the activity finishes
        // instead of checking at once.
        waitFor(feedback::isFinishing);
        assertEquals("感谢亲的反馈，我们收到后会在第一时间处理～", ShadowToast.getTextOfLatestToast());
        // The first stored question must carry the logged-in user, the three typed texts, and one
        // image URL per picture.
        JsonObject question = server.rows("questions").get(0);
        assertEquals(1002, question.get("userId").getAsLong());
        assertEquals("发布按钮找不到", question.get("title").getAsString());
        assertEquals("13800000002", question.get("phone").getAsString());
        assertEquals("首页底部的发布按钮点了没有反应，换了网络也一样", question.get("remark").getAsString());
        assertEquals(2, question.getAsJsonArray("images").size());
        for (JsonElement url : question.getAsJsonArray("images")) {
            // Stored URLs begin with an {origin}/ placeholder, which is replaced by the server's
            // base URL before downloading. A decoded width of 60 shows the upload is the generated
            // picture.
            Bitmap uploaded = BitmapFactory.decodeStream(new URL(url.getAsString().replace("{origin}/", server.baseUrl())).openStream());
            assertEquals(60, uploaded.getWidth());
        }
    }

    /** The user centre from the Intent the "me" tab builds. */
    private UserCenterActivity centre() {
        // A bare activity is enough as the starting point; SwitchUtils.toUserCenter starts the
        // centre from it, and follow takes that started screen.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchUtils.toUserCenter(me);
        return follow(me);
    }

    /**
     * Creates missing parent directories, then writes the given number of zero bytes, so the
     * file's length is exactly that count.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Sums file lengths recursively. A plain file returns its own length, and a directory returns
     * the total of its children, which is 0 when it is empty.
     */
    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Writes a 60x60 PNG filled with one colour into the app's external DCIM files directory. It
     * then builds the ImageItem from that file's name, absolute path, length and modified time, so
     * the item matches the real file.
     */
    private static ImageItem picture(Activity activity, String name, int color) throws IOException {
        File file = new File(activity.getExternalFilesDir("DCIM"), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ImageItem(name, file.getAbsolutePath(), file.length(), 60, 60, "image/png", file.lastModified());
    }

    /** The app's start, the "me" tab, then its settings button. */
    private UserCenterActivity userCentre() {
        // Tab 4 is the "me" tab, and settling lets its fragment attach before tv_set is looked up
        // in it.
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        click(view(main, R.id.tv_set));
        return follow(main);
    }

    /**
     * Clicks the view with the given id and returns the activity that click started; the caller's
     * variable fixes the returned type.
     */
    private <T extends Activity> T open(Activity from, int rowId) {
        click(from.findViewById(rowId));
        return follow(from);
    }

    /**
     * Reads the last URL handed to the WebView with id webView through its shadow, so nothing is
     * fetched over the network.
     */
    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
