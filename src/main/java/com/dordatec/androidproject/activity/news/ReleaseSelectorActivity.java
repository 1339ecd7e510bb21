/*
 * Lets the user choose what to create from one screen: an image or video post, a try-on of
 * colours, a colour table, or a colour pick from a gallery photo. A tap on an action stores its
 * kind in checkType and then runs the permission check. The chosen action runs either at once or,
 * after the system permission dialog, from onRequestPermissionsResult, which reads the same
 * checkType. Picker results come back through onActivityResult, keyed by request code, and go on
 * to the image, video or colour-picking screens, carrying the shared mTopic. The video path first
 * looks for a saved draft and can rebuild an image or video post from ACache JSON.
 */
package com.dordatec.androidproject.activity.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.product.ColorPickingActivity;
import com.dordatec.androidproject.app.UAppUtils;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.ACache;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.SystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.blurlibrary.EasyBlur;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sensetime.senseme.com.effects.utils.STLicenseUtils;

/**
 * 发帖界面。
 */

public class ReleaseSelectorActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    public static final int IMAGE_MAX = 9;

    SmartRefreshLayout mRefreshView;
    /**
     * Path of the image named by the "image" extra; it is only used to build the blurred
     * background in init, and the local path variables in onActivityResult shadow it.
     */
    String path;
    private TextView text_one_topic, text_two_topic, text_three_topic, text_four_topic, text_fives_topic, text_six_topic, text_more_topic;
    private EditText edit_topic;
    /**
     * Topics shown as chips: index i here matches textViews[i], and setGetTextTopic reads a topic
     * back by that same position.
     */
    List<Topic> mTopicList = new ArrayList<Topic>();
    /**
     * Six chip slots. bindData writes textViews[i] for every list index, so mTopicList must hold
     * at most six topics or the loop throws ArrayIndexOutOfBoundsException.
     */
    TextView[] textViews = new TextView[6];
    RelativeLayout rl_bg;
    /**
     * Topic handed to every editing and release screen. It starts empty and is replaced by the
     * launch extra, a chip tap or the topic picker result.
     */
    Topic mTopic = new Topic();

    /**
     * The whole list is checked and requested as one group, so a single missing permission sends
     * the user through the request or settings path.
     */
    private static final String[] PERMISSION_LIST =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            };

    /**
     * Pending action: 1 opens the colour try-on, 2 starts a post, 3 picks a photo for colour
     * picking. It is set in onClick before checkPermission and read again after the asynchronous
     * permission result.
     */
    private int checkType = 1;


    @Override
    protected int getContentView() {
        return R.layout.activity_release_selector;
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void init(Bundle savedInstanceState) {
        // Entry animation; every close path pairs finish with R.anim.activity_exit.
        overridePendingTransition(R.anim.activity_enter, 0);
        // 设置 状态栏 字体颜色 为黑色。
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        SystemUtils.setStatusBar(getWindow());
        findViewById(R.id.image).setOnClickListener(this);
        findViewById(R.id.video).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ll_get_color).setOnClickListener(this);
        findViewById(R.id.ll_color_table).setOnClickListener(this);
        rl_bg = findViewById(R.id.rl_bg);
        mRefreshView = findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setEnableLoadMore(false);
        // The launch intent must carry a "data" bundle: getBundleExtra returns null without one,
        // and the getString call on it would then throw NullPointerException.
        String taptopic = getIntent().getBundleExtra("data").getString("topic");
        path = getIntent().getBundleExtra("data").getString("image");
        // The background is blurred only when a path was passed and the file exists; otherwise
        // rl_bg keeps its layout background.
        if (path != null) {
            if (new File(path).exists()) {
                Bitmap overlay = BitmapFactory.decodeFile(path);
                Bitmap blurBitmap = EasyBlur.with(this)
                        .bitmap(overlay) //要处理的bitmap
                        .radius(15)//模糊半径
                        .scale(8)//缩小图片倍数
                        .blur();//处理
                rl_bg.setBackground(new BitmapDrawable(getResources(), blurBitmap));
            }
        }

        // Only a non-empty topic is copied, so a missing or blank extra leaves mTopic as the empty
        // default.
        if (taptopic != null && taptopic.length() > 0) {
            mTopic.topicContent = taptopic;
        }
    }

    /**
     * With isRefresh true the old topics are cleared first; otherwise the new ones are appended.
     * The loop always rebinds from index 0, so 4 existing topics plus 3 appended ones reach index
     * 6 and overflow textViews.
     */
    private void bindData(boolean isRefresh, List<Topic> list) {
        if (isRefresh) {
            // Stops the pull-to-refresh indicator and shows the list again, undoing showNoData.
            mRefreshView.finishRefresh();
            mRefreshView.setVisibility(View.VISIBLE);
            mTopicList.clear();
        }
        mTopicList.addAll(list);
        for (int i = 0; i < mTopicList.size(); i++) {
            Log.e("test", "刷新数据");
            textViews[i].setText("# " + mTopicList.get(i).topicContent + " #");
            textViews[i].setVisibility(View.VISIBLE);
            textViews[i].setOnClickListener(this);
        }
    }

    /**
     * Hides the whole refresh area; a later refreshing bindData makes it visible again.
     */
    protected void showNoData() {
        mRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                /**
                 * 点击图片、视频窗口的确定按钮 跳到图片、视频页面 imageVideoReleaseActivity 返回的 是
                 * requestCode 为1000 的请求码
                 *
                 */
                if (resultCode == RESULT_OK) {
                    // The picker returns a "data" bundle whose "type" selects the branch: 1 for
                    // images, 2 for video.
                    Bundle pBundles = data.getBundleExtra("data");
                    int type = pBundles.getInt("type");
                    switch (type) {
                        case 1:
                            /**
                             * 图片类型
                             */
                            ArrayList<ImageItem> fileNames = pBundles.getParcelableArrayList("image_item_list");
                            // Builds one empty tag list and one empty product list per picked
                            // image so that index i lines up with fileNames; for example, 3 images
                            // give 3 empty lists in each.
                            ArrayList<List<TagGroup>> Tag = new ArrayList<List<TagGroup>>();
                            ArrayList<List<Product>> products = new ArrayList<List<Product>>();
                            for (ImageItem imageItem : fileNames) {
                                Tag.add(new ArrayList<TagGroup>());
                                products.add(new ArrayList<Product>());
                            }
                            // 跳到图片编辑页面
                            SwitchUtils.toEditImage(this, 1, 0, fileNames, Tag, products, mTopic, 0);
                            break;

                        case 2:
                            /**
                             * 视频类型
                             */
                            String path = pBundles.getString("video");
                            // Video duration is read as an int and passed on unchanged with the
                            // path and current topic.
                            int time = pBundles.getInt("video_time");
                            SwitchUtils.toEditVideo(this, path, mTopic, time);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Result of the gallery pick started in toPhotoPicker; the chosen Uri opens
            // ColorPickingActivity in mode 2 with index -1, and any exception is only printed.
            case 100:
                if (resultCode == RESULT_OK) {
                    try {
                        startColorPicking(2, -1, data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The topic picker returns a Parcelable "topic" that replaces mTopic; the cursor is
            // then placed after its text.
            case SwitchUtils.REQUEST_CODE_TOPIC:
                if (resultCode == RESULT_OK) {
                    mTopic = data.getBundleExtra("data").getParcelable("topic");
                    edit_topic.setText(mTopic.topicContent);
                    edit_topic.setSelection(mTopic.topicContent.length());
                }
                break;
            // Handled the same way as the type 2 branch of request 1000: the returned video and
            // duration go straight to video editing.
            case SwitchUtils.REQUEST_CODE_PL_VIDEO:
                if (resultCode == RESULT_OK) {
                    Bundle pBundles = data.getBundleExtra("data");
                    String path = pBundles.getString("video");
                    int time = pBundles.getInt("video_time");
                    SwitchUtils.toEditVideo(this, path, mTopic, time);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void load(boolean isRefresh) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load(false);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before any handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.video:
                // Each action records its kind in checkType before checkPermission, because the
                // permission result may arrive later in onRequestPermissionsResult.
                checkType = 2;
                checkPermission();
                break;
            case R.id.image:
                checkType = 1;
                // The page start and end events bracket only the permission check and whatever it
                // starts at once.
                UAppUtils.onPageStart("试色");
                checkPermission();
                UAppUtils.onPageEnd("试色");
                break;
            case R.id.close:
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
                break;

            case R.id.ll_color_table:
                SwitchUtils.toColorList(this);
                break;

            case R.id.ll_get_color:
                checkType = 3;
                checkPermission();
                break;
            //获取话题
            case R.id.text_one_topic: {
                int position = 0;
                setGetTextTopic(text_one_topic, position);
                break;
            }
            case R.id.text_two_topic: {
                int position = 1;
                setGetTextTopic(text_two_topic, position);
                break;
            }
            case R.id.text_three_topic: {
                int position = 2;
                setGetTextTopic(text_three_topic, position);
                break;
            }
            case R.id.text_four_topic: {
                int position = 3;
                setGetTextTopic(text_four_topic, position);
                break;
            }
            case R.id.text_fives_topic: {
                int position = 4;
                setGetTextTopic(text_fives_topic, position);
                break;
            }
            case R.id.text_six_topic: {
                int position = 5;
                setGetTextTopic(text_six_topic, position);
                break;
            }
            // Opens the full topic list; its choice comes back under REQUEST_CODE_TOPIC in
            // onActivityResult.
            case R.id.text_more_topic:
                SwitchUtils.toTopic(this, SwitchUtils.REQUEST_CODE_TOPIC);
                break;
            default:
                break;
        }
    }


    /**
     * If STLicenseUtils.checkLicense fails, a toast is shown and nothing opens. Otherwise a system
     * image pick starts with request code 100, which onActivityResult passes on to
     * startColorPicking.
     */
    private void toPhotoPicker() {

        if (!STLicenseUtils.checkLicense(this)) {
            Toast toast = Toast.makeText(this, "请检查License授权！", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        this.startActivityForResult(photoPickerIntent, 100);
    }

    /**
     * Passes mode and drawableIndex inside an extra named "bundle" and the Uri as "imageUri". It
     * then sets this activity's own result to RESULT_OK with its launch intent, which its caller
     * receives once it finishes.
     */
    private void startColorPicking(int mode, int index, Uri uri) {
        Intent intent = new Intent(ReleaseSelectorActivity.this, ColorPickingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putInt("drawableIndex", index);
        intent.putExtra("bundle", bundle);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        setResult(RESULT_OK,getIntent());
    }

    /**
     * Empty chip text is ignored. The text shown in the editor is the chip label with '#'
     * stripped, but mTopic is taken from mTopicList by position rather than from that text.
     */
    private void setGetTextTopic(TextView textView, int position) {

        String getText = textView.getText().toString();

        if (getText.isEmpty()) {
            return;
        }
        // For "# abc #" the '#' at each end is removed and the spaces stay, so the editor gets "
        // abc ".
        getText = trimFirstAndLastChar(getText, '#');
        edit_topic.setText(getText);
        edit_topic.setSelection(getText.length());
        mTopic = mTopicList.get(position);
    }

    /**
     * Removes element from both ends again and again until neither end holds it. For "##a#", pass
     * one keeps "#a" and pass two keeps "a". The input needs a character other than element: "#"
     * gives begin 1 past end 0, and substring throws StringIndexOutOfBoundsException.
     */
    public String trimFirstAndLastChar(String source, char element) {
        boolean beginIndexFlag = true;
        boolean endIndexFlag = true;
        do {
            int beginIndex = source.indexOf(element) == 0 ? 1 : 0;
            // The end is cut only when the last occurrence is the final character; otherwise the
            // full length is kept.
            int endIndex = source.lastIndexOf(element) + 1 == source.length()
                    ? source.lastIndexOf(element) : source.length();
            source = source.substring(beginIndex, endIndex);
            beginIndexFlag = (source.indexOf(element) == 0);
            endIndexFlag = (source.lastIndexOf(element) + 1 == source.length());
        } while (beginIndexFlag || endIndexFlag);
        return source;
    }

    /**
     * 检查权限是否允许
     */
    private void checkPermission() {
        // GRANTED runs the pending action at once. DENIED asks the system, and the answer comes
        // back in onRequestPermissionsResult. DENIED_TOO means the user blocked the dialog, so
        // only the settings prompt can help.
        switch (PermissionUtils.checkPermissionList(this, PERMISSION_LIST)) {
            case GRANTED: // 已有权限，执行操作
                if (checkType == 1) {
                    SwitchUtils.toTestColor(this, new ArrayList<Product>(), 1);

                } else if (checkType == 2) {
                    UAppUtils.onPageStart("发布笔记界面");
                    go();
                    UAppUtils.onPageEnd("发布笔记界面");
                } else if (checkType == 3) {
                    try {
                        toPhotoPicker();
                    } catch (Exception e) {
                        // Exceptions from the picker launch are logged and swallowed, so the tap
                        // simply does nothing.
                        Log.e("HomeFragment Exception", "e:" + e.toString());
                    }
                }
                break;
            case DENIED: // 未有对应权限，请求权限
                ActivityCompat.requestPermissions(this, PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO: // 用户禁止弹窗了，告知需手动设置。
                toSetting();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's permission request code is handled. A refusal there leads to the
        // settings dialog instead of repeating the request.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                if (checkType == 1) {
                    SwitchUtils.toTestColor(this, new ArrayList<Product>(), false);

                } else if (checkType == 2) {
                    UAppUtils.onPageStart("发布笔记界面");
                    go();
                    UAppUtils.onPageEnd("发布笔记界面");
                } else if (checkType == 3) {
                    try {
                        toPhotoPicker();
                    } catch (Exception e) {
                        Log.e("HomeFragment Exception", "e:" + e.toString());
                    }
                }
            } else {
                toSetting();
            }
        }
    }

    /**
     * 跳转去相册录像
     * <p>
     */
    private void go() {
        // While SharedUtils reports an upload in progress, a centred toast is shown and no new
        // post can start.
        if (SharedUtils.getIsFileUpload(this)) {
            Toast toast = Toasty.success(this, "您已经有了正在上传的内容，请等发布完成后再试～", Toast.LENGTH_SHORT, false);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        // The draft flag picks the route: 0 opens the image/video picker, 1 resumes a saved image
        // post, 2 resumes a saved video post, and any other value does nothing.
        switch (SharedUtils.getDraft(this)) {
            case 0:
                STLicenseUtils.checkLicense(this);
                UAppUtils.onPageStart("发布界面");
                // Request code 1000 is the one handled by the first case of onActivityResult.
                SwitchUtils.toImageVideoReleaseActivity(this, false, true, false, 9, 1000, 1);
                UAppUtils.onPageEnd("发布界面");
                break;
            case 1:
                toImageRelease();
                break;
            case 2:
                toVideoRelease();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds an image draft from ACache JSON. The cached file, product and tag lists are copied
     * with new ArrayList, so a parse that yields null throws NullPointerException.
     */
    private void toImageRelease() {
        ACache aCache = ACache.get(this);
        List<Product> productList = JSON.parseArray(aCache.getAsString("mProductList"), Product.class);
        List<ImageItem> imgList = JSON.parseArray(aCache.getAsString("mFileList"), ImageItem.class);
        ArrayList<ImageItem> fileNames = new ArrayList<>(imgList);

        List<TagGroup> tagGroupList = JSON.parseArray(aCache.getAsString("taggroup"), TagGroup.class);

        ArrayList<List<TagGroup>> listArrayList = new ArrayList<List<TagGroup>>();
        ArrayList<List<Product>> pListArrayList = new ArrayList<List<Product>>();
        String textContent = aCache.getAsString("content");
        // All saved tags and products attach to the first image and the rest get empty lists; for
        // example, 3 images give tag lists [saved, empty, empty].
        for (int i = 0; i < imgList.size(); i++) {
            ArrayList<TagGroup> tagGroups = new ArrayList<>();
            ArrayList<Product> products = new ArrayList<>();
            if (i == 0) {
                tagGroups = new ArrayList<>(tagGroupList);
                products = new ArrayList<>(productList);
                listArrayList.add(tagGroups);
                pListArrayList.add(products);
            } else {
                listArrayList.add(tagGroups);
                pListArrayList.add(products);
            }
        }
        // The draft keeps its own cached topic rather than mTopic; a missing or empty value leaves
        // the new Topic at its default content.
        String topic = "";
        Topic eHappyTopic = new Topic();
        topic = aCache.getAsString("topic");
        if (!TextUtils.isEmpty(topic)) {
            eHappyTopic.topicContent = topic;
        }
        SwitchUtils.toReleaseImageNews(this, fileNames, listArrayList, pListArrayList, eHappyTopic, textContent);
    }

    /**
     * Rebuilds a video draft from ACache. Products stay one flat list rather than one per item,
     * and videoTime must be cached as a decimal string, since Integer.valueOf throws
     * NumberFormatException on null or non-numeric text.
     */
    private void toVideoRelease() {

        ACache aCache = ACache.get(this);
        List<ImageItem> imgList = JSON.parseArray(aCache.getAsString("mFileList"), ImageItem.class);
        ArrayList<ImageItem> fileNames = new ArrayList<>(imgList);

        List<Product> productList = JSON.parseArray(aCache.getAsString("mProductList"), Product.class);
        ArrayList<Product> productArrayList = new ArrayList<>(productList);

        String topic = "";
        Topic eHappyTopic = new Topic();
        topic = aCache.getAsString("topic");
        if (!TextUtils.isEmpty(topic)) {
            eHappyTopic.topicContent = topic;
        }

        String textContent = aCache.getAsString("content");
        int videoTime = Integer.valueOf(aCache.getAsString("videoTime"));
        SwitchUtils.toReleaseVideoNews(this, fileNames, productArrayList, eHappyTopic, videoTime, textContent);
    }


    /**
     * Modal prompt shown when permissions are refused. Back and outside taps cannot dismiss it.
     * The positive button opens this package's system settings page, and the negative one only
     * reports the click before closing.
     */
    private void toSetting() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问摄像头设备\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        BaseSwitchUtils.toSystemAppSetting(ReleaseSelectorActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                })
                .setCancelable(false)
                .show().setCanceledOnTouchOutside(false);

    }

    /**
     * The toolbar home button closes the screen like the close button. VdsAgent gets the handled
     * result on both paths before it is returned.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, R.anim.activity_exit);
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * Back is consumed here: the screen finishes with the exit animation and returns true, so the
     * default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getViewName() {
        // The view name is the simple class name plus a fixed suffix, giving
        // "ReleaseSelectorActivity-发布类型选择".
        return getClass().getSimpleName() + "-发布类型选择";
    }

}
