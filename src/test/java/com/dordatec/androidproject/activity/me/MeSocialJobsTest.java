/*
 * Runs the Me-tab screens of the app against the test server, mostly as user 1001. Before each
 * test, gallery() grants permissions and places one solid-colour 64×48 PNG in the device's image
 * store. pickAndCrop then picks and crops that PNG when the avatar or background is changed, and
 * assertPhoto checks the upload by its square shape and centre colour. Many screens hand results
 * back through onActivityResult, so intentFrom captures each started Intent before follow() takes
 * the new screen. returnResult then passes each result back by hand, innermost screen first. Other
 * helpers read server rows (follows, addresses, users) or find list rows by their text.
 */
package com.dordatec.androidproject.activity.me;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.testing.DeviceMedia;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.activity.PhotoDetailActivity;
import com.dordatec.core.activity.image.picker.ImageCropActivity;
import com.dordatec.core.activity.image.picker.ImagePickerActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The Me tab, profile, QR card, other users, messages, addresses, style preferences. */
public class MeSocialJobsTest extends AppTestCase {

    @Before
    public void gallery() throws Exception {
        // Grants every permission named in SplashActivity.PERMISSION_LIST, so any permission check
        // in the picker or upload screens succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSION_LIST);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/IMG_1.png");
        photo.getParentFile().mkdirs();
        // TYPE_INT_RGB has no alpha. Every pixel gets 0xc8102e, so any crop of the image has a red
        // channel of 0xc8, which is what assertPhoto checks.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0xc8102e);
            }
        }
        ImageIO.write(image, "png", photo);
        // Registers the file in the images content provider with its MIME type and its 64×48 size,
        // so the image picker lists it.
        DeviceMedia.install().add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo, "image/png", 64, 48);
    }

    @Test
    public void meTabShowsProfileAndTabsAndTakesANewBackground() throws IOException {
        MainActivity main = meTab(1001);
        // The counts "2" and "1" sit beside the follows and fans labels; the last text is the
        // first published note.
        assertShows(main, "小红", "2", "关注", "1", "粉丝", "发布", "单品", "日常妆容 平价蜜桃粉，上班也能涂");

        ViewPager pager = view(main, R.id.pager);
        // Page 1 of the pager holds the single products; settle() lets it load before the texts
        // are read.
        pager.setCurrentItem(1);
        settle();
        assertShows(main, "999 正红\n经典正红，显白");

        click(view(main, R.id.background_image));
        pickAndCrop(main);
        String url = SharedUtils.getUser(main).backgroundImage;
        // Both the cached user and the server row must point at the same new URL once the upload
        // answers.
        assertEquals(url, stored("backgroundImage"));
        assertPhoto(url);
        ImageView shown = view(main, R.id.background_image);
        // The decoded bitmap is as wide as the view, so the image is scaled to the view's width.
        assertEquals(shown.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void editProfileTakesANewAvatarAndNickname() throws IOException {
        MainActivity main = meTab(1001);
        click(view(main, R.id.image));
        MyInfoActivity info = follow(main);
        assertEquals("小红", ((TextView) info.findViewById(R.id.nickname)).getText().toString());

        click(info.findViewById(R.id.image_parent));
        pickAndCrop(info);
        String url = SharedUtils.getUser(info).userImage;
        assertEquals(url, stored("userImage"));
        assertPhoto(url);

        click(info.findViewById(R.id.nickname_parent));
        UpdateNickNameActivity edit = follow(info);
        EditText content = edit.findViewById(R.id.content);
        // A nickname of only spaces is refused, and the server row keeps "小红".
        content.setText("  ");
        click(edit.findViewById(R.id.tv_ok));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", server.row("users", 1001).get("userNickname").getAsString());

        content.setText("小红红");
        click(edit.findViewById(R.id.tv_ok));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the editor.
        assertTrue(edit.isFinishing());
        assertEquals("小红红", server.row("users", 1001).get("userNickname").getAsString());

        // The Me tab shows the new name without being relaunched, and a reopened info screen reads
        // the same name and avatar.
        assertTrue(texts(main).contains("小红红"));
        click(view(main, R.id.image));
        MyInfoActivity reloaded = follow(main);
        assertEquals("小红红", ((TextView) reloaded.findViewById(R.id.nickname)).getText().toString());
        assertEquals(url, SharedUtils.getUser(reloaded).userImage);
    }

    @Test
    public void myQrCardDecodesToTheUserId() throws Exception {
        MainActivity main = meTab(1001);
        click(view(main, R.id.iv_my_qr_code));
        MyQRCodeActivity card = follow(main);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the QR bitmap into an ARGB int array row by row (stride w), which is the form
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it;
        // a failed decode throws and fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals("dordatec#1001", text);

        // the card's share sheet has a copy-link cell with no platform; a tap on it only closes the sheet
        click(card.findViewById(R.id.message));
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.grid);
        // The item view is built straight from the adapter, so the click does not depend on the
        // grid having laid out its children.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void otherUserPageShowsNotesAndLikesAndFollowsAndFans() {
        MainActivity main = meTab(1001);
        User other = new User();
        // Only the id is set; the page loads the rest of user 1002 itself.
        other.userId = 1002L;
        SwitchUtils.toUser(main, other, SwitchUtils.REQUEST_CODE_USER);
        UserActivity page = follow(main);
        assertShows(page, "口红控", "方管1号上嘴视频");
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        assertShows(page, "秋冬口红 秋冬必备的两支红棕色，黄皮也显白");

        TextView fans = page.findViewById(R.id.tv_fansnum);
        // The fans counter tracks the follow button: it starts at 0, goes to 1 after following and
        // back to 0 after the second tap, and the follows rows change with it.
        assertEquals("0", fans.getText().toString());
        click(page.findViewById(R.id.tv_btn_attention));
        assertEquals("已关注", ((TextView) page.findViewById(R.id.tv_btn_attention)).getText().toString());
        assertEquals("1", fans.getText().toString());
        assertTrue(following(1001, 1002));

        click(page.findViewById(R.id.ll_fansnum));
        UserListActivity fansList = follow(page);
        assertShows(fansList, "Ta的粉丝", "小红");
        // The user page stays usable after the fans list opens, so its follows counter is clicked
        // directly.
        click(page.findViewById(R.id.ll_carenum));
        UserListActivity followsList = follow(page);
        assertShows(followsList, "Ta的关注", "美妆达人", "已关注");

        click(page.findViewById(R.id.tv_btn_attention));
        assertEquals("0", fans.getText().toString());
        assertFalse(following(1001, 1002));
    }

    @Test
    public void messagesShowUnreadCountersAndEachList() {
        MainActivity main = meTab(1001);
        click(view(main, R.id.rl_my_message));
        MyMessageActivity messages = follow(main);
        // All three dots start visible and the notification counter reads "2", because 1001 has
        // unread items in each list.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_comment_dot).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_received_dot).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_fans_dot).getVisibility());
        assertEquals("2", ((TextView) messages.findViewById(R.id.v_n_dot)).getText().toString());
        assertShows(messages, "试色大赛开始啦");

        click(messages.findViewById(R.id.ll_comment_on_me));
        assertShows(follow(messages), "求链接", "回复 @ 小红: 对，黄皮也能驾驭");
        click(messages.findViewById(R.id.ll_received_praise));
        assertShows(follow(messages), "美妆达人");
        click(messages.findViewById(R.id.rl_n_m));
        MyNotificationActivity notices = follow(messages);
        assertShows(notices, "积分商城上新");
        ((RecyclerView) notices.findViewById(R.id.recyclerView)).scrollToPosition(1);
        settle();
        assertShows(notices, "社区公约");
        click(messages.findViewById(R.id.ll_add_fans));
        assertShows(follow(messages), "新增粉丝", "美妆达人");

        // Opening each list marks it read, so a fresh messages screen hides every dot and the
        // notification counter.
        click(view(main, R.id.rl_my_message));
        MyMessageActivity reread = follow(main);
        assertEquals(View.GONE, reread.findViewById(R.id.v_comment_dot).getVisibility());
        assertEquals(View.GONE, reread.findViewById(R.id.v_received_dot).getVisibility());
        assertEquals(View.GONE, reread.findViewById(R.id.v_fans_dot).getVisibility());
        assertEquals(View.GONE, reread.findViewById(R.id.rl_v_n_dot).getVisibility());
    }

    @Test
    public void addressBookAddsMakesDefaultAndDeletes() {
        MainActivity main = meTab(1001);
        click(view(main, R.id.tv_set));
        UserCenterActivity center = follow(main);
        click(center.findViewById(R.id.ll_shipping_addresse));
        AddressActivity book = follow(center);
        assertShows(book, "上海市 徐汇区    漕溪北路1号");

        // The Intent is kept so the insert screen's result can be handed back to the book later.
        Intent toInsert = intentFrom(book, R.id.rl__shipping_address);
        InsertAddressActivity insert = follow(book);
        ((EditText) insert.findViewById(R.id.person)).setText("小红");
        ((EditText) insert.findViewById(R.id.phone)).setText("13800000009");
        click(insert.findViewById(R.id.area));
        // Confirming the area picker's dialog with its preset choice fills an area starting with
        // "上海".
        confirm();
        String area = ((EditText) insert.findViewById(R.id.area)).getText().toString();
        assertTrue(area, area.startsWith("上海"));
        click(insert.findViewById(R.id.rl_add_shipping_address));
        // Without a detailed address the save is refused with a toast, and the server still holds
        // one address for 1001.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses().size());

        ((EditText) insert.findViewById(R.id.address)).setText("南京西路2号");
        click(insert.findViewById(R.id.rl_add_shipping_address));
        assertTrue(insert.isFinishing());
        // The new row appears in the book only after its result is handed back.
        returnResult(book, toInsert, insert);
        assertEquals(2, addresses().size());
        // Rows join the area and the street with four spaces, the same pattern as the existing
        // row.
        assertShows(book, area + "    南京西路2号");

        ViewGroup list = book.findViewById(R.id.list);
        click(row(list, "上海市 徐汇区    漕溪北路1号").findViewById(R.id.switch_parent));
        confirm();
        // Switching the old address to default and confirming sets addressFlag to 1 on server row
        // 2901.
        assertEquals(1, server.row("addresses", 2901).get("addressFlag").getAsInt());

        // A long press on a row's switch, then confirming, deletes that address.
        row(list, "南京西路2号").findViewById(R.id.switch_parent).performLongClick();
        confirm();
        assertEquals(1, addresses().size());
        assertFalse(texts(book).toString().contains("南京西路2号"));
    }

    @Test
    public void stylePreferencesAreSavedAndReadBack() {
        MainActivity main = meTab(1001);
        click(view(main, R.id.tv_set));
        UserCenterActivity center = follow(main);
        click(center.findViewById(R.id.ll_my_like));
        LikeColorActivity color = follow(center);
        click(withText(color, "豆沙色"));
        Intent toBrand = intentFrom(color, R.id.next);
        LikeBrandActivity brand = follow(color);
        click(withText(brand, "圣罗兰"));
        Intent toGloss = intentFrom(brand, R.id.next);
        LikeGlossActivity gloss = follow(brand);
        click(withText(gloss, "哑光"));
        click(gloss.findViewById(R.id.next));
        assertTrue(gloss.isFinishing());
        // Results go back innermost first: gloss to brand, then brand to color. Each call requires
        // the screen it hands back from to be finishing, so the chain closes only in this order.
        returnResult(brand, toGloss, gloss);
        returnResult(color, toBrand, brand);
        assertTrue(color.isFinishing());

        click(center.findViewById(R.id.ll_my_like));
        LikeColorActivity again = follow(center);
        // A saved choice is drawn in the accent colour and an unsaved one is not, which is how the
        // test reads the preferences back.
        int accent = again.getResources().getColor(R.color.accent);
        assertEquals(accent, ((TextView) withText(again, "豆沙色")).getCurrentTextColor());
        assertNotEquals(accent, ((TextView) withText(again, "正红色")).getCurrentTextColor());
        click(again.findViewById(R.id.next));
        LikeBrandActivity brandAgain = follow(again);
        assertEquals(accent, ((TextView) withText(brandAgain, "圣罗兰")).getCurrentTextColor());
    }

    // ---- helpers ----

    private static void assertShows(Activity activity, String... wanted) {
        List<String> shown = texts(activity);
        assertTrue(activity.getClass().getSimpleName() + " shows " + shown, shown.containsAll(asList(wanted)));
    }

    /** Presses the positive button of the dialog on top. */
    private void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    private MainActivity meTab(long userId) {
        loginAs(userId);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        return main;
    }

    /** Clicks a view and hands back the Intent it started (left queued for follow()). */
    private Intent intentFrom(Activity activity, int viewId) {
        click(activity.findViewById(viewId));
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        // Passes the finished screen's result code and data to the caller for the started Intent,
        // then settles so the caller's handling and any requests it makes finish.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /**
     * From a photo viewer just opened on {@code caller} (avatar or background): "更换" → "从相册选择",
     * tick the gallery photo, 完成, crop, and hand the results back down to the caller.
     * Waits for the upload's answer.
     */
    private void pickAndCrop(Activity caller) {
        // Each started Intent is peeked before follow() takes its screen, because every step's
        // result must later be handed back with that Intent.
        Intent toPhoto = shadowOf(caller).peekNextStartedActivity();
        PhotoDetailActivity photo = follow(caller);
        click(photo.findViewById(R.id.tv_go));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.tv_one));
        Intent toPicker = shadowOf(photo).peekNextStartedActivity();
        ImagePickerActivity picker = follow(photo);
        final GridView grid = picker.findViewById(R.id.grid);
        // The grid must hold two cells and have laid out two children; the gallery photo is
        // expected at index 1.
        waitFor(() -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
        click(grid.getChildAt(1).findViewById(R.id.check_parent));
        Intent toCrop = intentFrom(picker, R.id.tv_ok);
        ImageCropActivity crop = follow(picker);
        click(crop.findViewById(R.id.ok));
        // Cropping finishes the crop screen only after its work is done, so the test waits for
        // that instead of settling once.
        waitFor(crop::isFinishing);
        returnResult(picker, toCrop, crop);
        returnResult(photo, toPicker, picker);
        // Joining both image fields lets one wait serve both the avatar and the background:
        // whichever field the upload changes breaks the equality. Two nulls give "nullnull", which
        // still compares correctly.
        String before = SharedUtils.getUser(caller).userImage + SharedUtils.getUser(caller).backgroundImage;
        returnResult(caller, toPhoto, photo);
        waitFor(() -> !before.equals(SharedUtils.getUser(caller).userImage + SharedUtils.getUser(caller).backgroundImage));
        settle();
    }

    /** The server serves the picked photo (red, cropped square) at the address. */
    private static void assertPhoto(String url) throws IOException {
        BufferedImage image = ImageIO.read(new URL(url));
        assertEquals(image.getWidth(), image.getHeight());
        // >> binds tighter than &, so this takes the red byte of the centre pixel; the ints widen
        // to doubles, so 8 is a tolerance that accepts 0xc8 give or take 8.
        assertEquals(0xc8, image.getRGB(image.getWidth() / 2, image.getHeight() / 2) >> 16 & 0xff, 8);
    }

    /** A field of user 1001 as the server holds it, with the server's address filled in. */
    private String stored(String field) {
        // The server stores image addresses with an {origin}/ prefix, and the prefix is replaced
        // by the server's base URL so the value can equal the URL the client holds.
        return server.row("users", 1001).get(field).getAsString().replace("{origin}/", server.baseUrl());
    }

    /**
     * True as soon as any follows row has the given follower and target.
     */
    private boolean following(long userId, long targetId) {
        for (JsonObject row : server.rows("follows")) {
            if (row.get("userId").getAsLong() == userId && row.get("targetId").getAsLong() == targetId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects only user 1001's rows, so other users' addresses in the table do not change the
     * counts checked above.
     */
    private List<JsonObject> addresses() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : server.rows("addresses")) {
            if (row.get("userId").getAsLong() == 1001) {
                out.add(row);
            }
        }
        return out;
    }

    /** The row of a list that shows a text. */
    private static View row(ViewGroup list, String text) {
        // Returns the first child whose view tree has a TextView containing the text; substring
        // matching lets "南京西路2号" find the row that also shows the area.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Throws AssertionError rather than returning null, so a missing row fails the test and
        // names the text.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text contains the given string.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a plain View skips the loop and
        // returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
