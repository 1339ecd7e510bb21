/*
 * Lets the user finish a video post: text, an optional topic, a cover image and linked products,
 * all first read from the launching intent's "data" bundle. Index 0 of mFileList holds the cover
 * path, which is compressed in the background and can be swapped through an album pick followed by
 * a crop. Taps from the screen and from a bottom PopupWindow all go through onClick, and the
 * popup's rows change meaning with showPostion. onActivityResult handles the results of the topic
 * picker, the product editor, the video recorder, the album and the crop. Publishing caches the
 * fields in ACache and switches to the main screen, while the back flow either posts an EventVideo
 * or offers to save a draft.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ReleaseProductAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.EventVideo;
import com.dordatec.androidproject.model.ReleaseResult;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.ReleaseDialogView;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.Result;
import com.dordatec.core.util.ACache;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BitmapUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.LogUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Acts as the click listener for its own views and for the popup rows, and as the popup's dismiss
 * listener, so every tap is dispatched by view id in onClick.
 */
public class ReleaseVideoNewsActivity extends BaseWithBackActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    EditText mContentView;
    TextView tv_ok;
    RelativeLayout relativeLayout;
    /**
     * Index 0 is the cover image; index 1 is passed to SwitchUtils.toVideo as the second path and
     * is deleted after a successful upload.
     */
    ArrayList<ImageItem> mFileList;
    ArrayList<Product> mProductList = new ArrayList<>();
    ReleaseDialogView releaseDialogView;
    ApiUtils apiUtils;
    Topic topic = new Topic();
    TextView tv_topic;

    /**
     * Set to true just before the upload request and back to false on failure, so release()
     * returns early while a request is pending.
     */
    boolean isRelease = false;
    private LooperHandler looperHandler;
    /**
     * Target file of the crop step, created by getImageStoragePath and checked when the crop
     * result arrives.
     */
    private File coverFile;
    /**
     * Path of the displayed cover; unlike mFileList.get(0).path, it is not replaced by the
     * compression output.
     */
    private String imagePath;
    private PopupWindow popupWindow;
    /**
     * Pixel height of the system navigation bar, used as the popup's vertical offset from the
     * bottom.
     */
    private int navigationHeight;
    /**
     * Selects the popup mode: 0 gives video actions (preview, edit, choose cover) and 1 gives the
     * save-draft prompt (save, don't save).
     */
    int showPostion = 0;

    RecyclerView product_Recycler;
    ReleaseProductAdapter mReleaseProductAdapter;
    RelativeLayout rl_more_product;
    TextView tv_product_count;

    int videoTime;
    String contentData = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_release_video_news;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The second argument evaluates to 300000, which is five minutes if read as milliseconds.
        apiUtils = new ApiUtils(this, 1000 * 60 * 5L);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        imageButton =findViewById(R.id.ib_back);
        findViewById(R.id.ib_back).setOnClickListener(this);

        looperHandler = new LooperHandler(this);
        // The intent must carry a "data" bundle; topic, content, image_item_list, product_list and
        // video_time are all read from it.
        Bundle bundle = getIntent().getBundleExtra("data");
        topic = bundle.getParcelable("topic");
        contentData = bundle.getString("content");
        // Must hold at least one item, because index 0 is read right below for the cover.
        mFileList = bundle.getParcelableArrayList("image_item_list");

        ArrayList<Product> productlist = bundle.getParcelableArrayList("product_list");
        if (productlist != null) {
            // Copies into the existing list instead of replacing it, so the adapter built in
            // initRecyclerProductView and later in-place updates share one instance.
            mProductList.clear();
            mProductList.addAll(productlist);
        }
        AppLogUtils.e("发布视频产品个数:" + mProductList.size());

        videoTime = bundle.getInt("video_time");

        mContentView = findViewById(R.id.content);
        tv_topic = findViewById(R.id.tv_topic);
        // The topic may be absent, so the label is only set when both the topic and its text
        // exist.
        if (topic != null && topic.topicContent != null)
            tv_topic.setText("# " + topic.topicContent + " #");
        relativeLayout = findViewById(R.id.rl_video);

        GlideUtils.displayNormalImage(new File(mFileList.get(0).path), (ImageView) findViewById(R.id.image));
        // Keeps the uncompressed path for display, preview and aspect-ratio reading.
        imagePath = mFileList.get(0).path;

        // Runs asynchronously; if it succeeds, item 0 points to the compressed file for later
        // caching or upload.
        compressPictures(mFileList.get(0).path);
        tv_ok = findViewById(R.id.tv_ok);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.rl_topic).setOnClickListener(this);
        findViewById(R.id.rl_video).setOnClickListener(this);

        // Looks up the platform dimen navigation_bar_height by name, so the popup can sit above
        // the navigation bar.
        int resourceId =
                getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);

        rl_product = findViewById(R.id.rl_product);
        rl_product.setOnClickListener(this);
        ic_more_product = findViewById(R.id.ic_more_product);
        ic_more_product.setOnClickListener(this);
        product_Recycler = findViewById(R.id.product_Recycler);
        rl_more_product = findViewById(R.id.rl_more_product);
        tv_product_count = findViewById(R.id.tv_product_count);
        rl_more_product.setOnClickListener(this);
        // Must run after the product views above are found and mProductList has been filled.
        initRecyclerProductView();


        // The watcher is added after this, so setText here does not fire it; the button must be
        // enabled by hand for prefilled text.
        if (!TextUtils.isEmpty(contentData)) {
            mContentView.setText(contentData);
            // Places the cursor after the prefilled text.
            mContentView.setSelection(mContentView.length());
            tv_ok.setBackgroundResource(R.drawable.shape_ok_btn);
            tv_ok.setClickable(true);
        }

        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Non-empty text gives a clickable OK button with the active background; empty text
            // greys it out and disables it. Whitespace-only text still enables it, but release()
            // trims and rejects it.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    tv_ok.setBackgroundResource(R.drawable.shape_ok_btn);
                    tv_ok.setClickable(true);
                } else {
                    tv_ok.setBackgroundResource(R.drawable.shape_ok_btn_gray);
                    tv_ok.setClickable(false);
                }
            }
        });
    }

    /**
     * Compresses with default Tiny options and only updates item 0 on success, so a failed
     * compression leaves the original path in place.
     */
    private void compressPictures(String path) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    mFileList.get(0).path = outfile;
                }
            }

        });
    }

    /**
     * Ignored while a request is pending. It rejects empty trimmed text or an empty file list with
     * a toast, then caches the lists as JSON plus topic, videoTime and content, and switches to
     * the main screen with code 8.
     */
    private void release() {
        if (isRelease)
            return;
        String content = mContentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast toast = Toasty.success(this, "请输入你的想法...", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        if (mFileList.size() == 0) {
            Toast toast = Toasty.success(this, "请选择图片", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        ACache instance = ACache.get(this);
        String mFileListJson = JSON.toJSONString(mFileList);
        instance.put("mFileList", mFileListJson);
        String mProductListJson = JSON.toJSONString(mProductList);
        instance.put("mProductList", mProductListJson);
        // Removes the topic key when there is no topic text, so a value cached by an earlier post
        // does not carry over.
        if (!TextUtils.isEmpty(topic.topicContent)) {
            instance.put("topic", topic.topicContent);
        } else {
            instance.remove("topic");
        }
        // ACache values are stored as strings here, so the duration is converted first.
        instance.put("videoTime", String.valueOf(videoTime));
        instance.put("content", content);
        SwitchUtils.toMain(this, 8);

    }

    /**
     * Builds the upload arguments: two empty location strings, plus the product ids joined by '#'
     * followed by an empty string. It then calls releaseNewsN with type 2 and the caption, topic
     * text and file list.
     */
    private void releaseNews(String content) {
        //发布视频资讯
        //经纬度数据

        ArrayList<String> newsLocationList = new ArrayList<>();
        newsLocationList.add("");
        newsLocationList.add("");

        //商品ID以#分隔
        ArrayList<String> newsProductList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("");
        // The last id gets no separator, so ids 11, 42, 7 give "11#42#7" and an empty product list
        // gives "".
        for (int i = 0; i < mProductList.size(); i++) {
            Product product = mProductList.get(i);
            if (i == mProductList.size() - 1) {
                stringBuffer.append(product.productId);
            } else {
                stringBuffer.append(product.productId);
                stringBuffer.append("#");
            }
        }
        newsProductList.add(stringBuffer.toString());
        newsProductList.add("");

        for (ImageItem item : mFileList) {
            LogUtils.i("DEV_LOG", "item.path = " + item.path);
        }
        LogUtils.i("DEV_LOG", "=======================>");

        for (String location : newsLocationList) {
            LogUtils.i("DEV_LOG", "newsLocationList = " + location);
        }
        LogUtils.i("DEV_LOG", "=======================>");

        for (String product : newsProductList) {
            LogUtils.i("DEV_LOG", "newsProductList = " + product);
        }
        LogUtils.i("DEV_LOG", "=======================>");
        // Set before the call so that release() is blocked until onFailure resets it.
        isRelease = true;
        apiUtils.releaseNewsN(2, content, topic.topicContent, mFileList, newsLocationList, newsProductList, new DialogCallback<ReleaseResult>(this, true, false) {
            @Override
            public void onResponse(ReleaseResult result) {
                // After success, removes the file at index 1, shows the server's message, and
                // after 400 ms switches to the main screen with code 2.
                File file = new File(mFileList.get(1).path);
                if (file.exists()) {
                    file.delete();
                }
                Toast toast = Toasty.success(ReleaseVideoNewsActivity.this, result.message, Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
                // The delay lets the toast appear before the screen switch.
                looperHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SwitchUtils.toMain(ReleaseVideoNewsActivity.this, 2);
                    }
                }, 400);
            }

            @Override
            public void onFailure(Call<com.dordatec.core.model.Result<ReleaseResult>> call, Throwable t) {
                super.onFailure(call, t);
                AppLogUtils.e("网络出问题");
                isRelease = false;

                // A socket timeout is handled like a success, with a toast and a switch to main.
                // Other failures only reset isRelease, so the user can tap publish again.
                if (t instanceof SocketTimeoutException) {
                    Toast toast = Toasty.success(ReleaseVideoNewsActivity.this, "发布成功", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                    SwitchUtils.toMain(ReleaseVideoNewsActivity.this, 2);
                }
            }
        });
    }

    /**
     * Shows the user's creatNewsIntegral points in a success toast, or a fixed +3 when the user or
     * that field is missing.
     */
    private void ToastNewsIntegral() {
        //发布成功,送积分
        User user = SharedUtils.getUser(this);
        if (user != null && user.creatNewsIntegral != null) {
            Toast toast = Toasty.success(this, "发布成功，+" + user.creatNewsIntegral + "积分", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            Toast toast = Toasty.success(this, "发布成功，+3积分", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    protected void load(boolean isLoadMore) {

    }

    @Override
    protected String getViewName() {
        // Class name plus a fixed suffix, returned as this screen's view name.
        return this.getClass().getSimpleName() + "-发布视频资讯";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SwitchUtils.REQUEST_CODE_IMAGE_PICKER://选择照片回调
                // A cancelled album pick returns no intent, so there is nothing to crop.
                if (data == null) {
                    return;
                }
                // Also sets coverFile, and returns null when external storage is not mounted.
                Uri outPutUri = getImageStoragePath();//生成存放剪切后文件的临时文件
                BitmapUtils.startPhotoZoom(data.getData(), outPutUri, this);
                break;

            // A newly recorded video replaces this post: the lists are dropped and the editor
            // opens with the new video, the current topic and an empty product list, then this
            // screen finishes.
            case SwitchUtils.REQUEST_CODE_PL_VIDEO:
                if (resultCode == RESULT_OK) {
                    Bundle bundle1 = data.getBundleExtra("data");
                    mFileList = null;
                    mProductList = null;
                    mProductList = new ArrayList<>();
                    SwitchUtils.toEditVideo(this, bundle1.getString("video"), topic, mProductList);
                    finish();

                }
                break;

            // 1004 is the request code passed by every toEditSelectProduct call in this class.
            case 1004:
                if (resultCode == RESULT_OK) {
                    Bundle bundle1 = data.getBundleExtra("data");
                    ArrayList<Product> product_list = bundle1.getParcelableArrayList("product_list");
                    if (product_list != null) {
                        // Updated in place so the adapter, which holds this same list, sees the
                        // new items after notifyDataSetChanged.
                        mProductList.clear();
                        mProductList.addAll(product_list);
                    }
                    mReleaseProductAdapter.notifyDataSetChanged();
                }
                break;
            case SwitchUtils.REQUEST_CODE_TOPIC://我的话题回调
                if (resultCode == RESULT_OK) {
                    Bundle bundle1 = data.getBundleExtra("data");
                    // Replaces the topic and its label with the chosen one.
                    topic = bundle1.getParcelable("topic");
                    tv_topic.setText("# " + topic.topicContent + " #");
                }
                break;
            case SwitchUtils.REQUEST_CODE_CROP_PHOTO://剪切回调
                // The result code is not checked; the presence of the temporary file, which was
                // deleted before cropping, is what signals a finished crop.
                if (coverFile != null && coverFile.exists()) {//找到存放剪切后文件的临时文件是否存在
                    imagePath = coverFile.getAbsolutePath();
                    // The cropped image becomes both the displayed cover and item 0 to be cached
                    // or uploaded, replacing any compressed path.
                    mFileList.get(0).path = imagePath;
                    GlideUtils.displayNormalImage(coverFile.getAbsoluteFile(), (ImageView) findViewById(R.id.image));
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Every click is reported to VdsAgent before the id dispatch.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_back://返回
                isSave(v);
                break;
            case R.id.tv_ok://发布
                release();
                break;
            case R.id.rl_topic://关联话题
                SwitchUtils.toTopic(this, SwitchUtils.REQUEST_CODE_TOPIC);
                break;
            case R.id.rl_video://点击视频弹窗
                showPostion = 0;
                openPopupWindow(v);
                break;
            // Its meaning depends on showPostion, which was set when the popup was opened.
            case R.id.tv_one:
                if (showPostion == 0) {
                    // inJustDecodeBounds reads only the image size without loading pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    AppLogUtils.e(options.outWidth + ":" + options.outHeight);
                    // The ratio is formatted to two decimals with US symbols so Double.valueOf
                    // always sees a '.' separator; for example, 1280x720 gives 1.7777… and then
                    // 1.78.
                    Double radio = Double.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((float) options.outWidth / options.outHeight));
                    SwitchUtils.toVideo(ReleaseVideoNewsActivity.this, imagePath, mFileList.get(1).path, radio);
                } else {
                    // Save mode: caches the draft and finishes.
                    saveDrafts(true);
                }
                popupWindow.dismiss();
                break;

            case R.id.tv_two:
                if (showPostion == 0) {
                    ArrayList<ArrayList<Product>> list = new ArrayList<>();
                    list.add(mProductList);
                    // Video mode: opens the product editor with the current list wrapped as the
                    // only element of an outer list; the result comes back under 1004.
                    SwitchUtils.toEditSelectProduct(ReleaseVideoNewsActivity.this, 2, 0, mFileList, null, list, topic, 1004);
                } else {
                    // Don't-save mode: marks breakpoint upload, clears the draft flag and
                    // finishes.
                    saveDrafts(false);
                }
                popupWindow.dismiss();
                break;

            case R.id.tv_three:
                // The popup is dismissed before the picker starts, so onDismiss restores the
                // window alpha first.
                popupWindow.dismiss();
                fromAlbum();
                break;

            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;

            case R.id.rl_product:
            case R.id.ic_more_product:
                // Same launch as the popup's edit row and the adapter item click.
                ArrayList<ArrayList<Product>> list = new ArrayList<>();
                list.add(mProductList);
                SwitchUtils.toEditSelectProduct(this, 2, 0, mFileList, null, list, topic, 1004);
                break;
        }
    }

    /**
     * 打开弹窗
     *
     * @param view
     */
    private void openPopupWindow(View view) {
        // A popup already on screen is kept, and a new one is built for each opening.
        if (popupWindow != null && popupWindow.isShowing()) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.view_popupwindow, null);
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focus and outside-touchable lets taps outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // Anchored to the bottom and lifted by navigationHeight pixels.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, navigationHeight);
        VdsAgent.showAtLocation(popupWindow, view, Gravity.BOTTOM, 0, navigationHeight);
        popupWindow.setOnDismissListener(this);
        // Row texts are chosen from showPostion, so callers set it before calling this method.
        setOnPopupViewClick(layout);
        // Dims the window while the popup shows; onDismiss restores full opacity.
        setBackgroundAlpha(0.5f);//设置屏幕透明度
    }

    /**
     * 设置弹窗交互
     */

    private void setOnPopupViewClick(View view) {
        // Mode 0 renames all three rows, while mode 1 only renames the first two; row three stays
        // visible in both modes.
        view.findViewById(R.id.view_boundary).setVisibility(View.VISIBLE);
        TextView one = view.findViewById(R.id.tv_one);
        TextView two = view.findViewById(R.id.tv_two);
        TextView three = view.findViewById(R.id.tv_three);
        if (showPostion == 0) {
            one.setText("预览视频");
            two.setTextColor(Color.parseColor("#1380F0"));
            two.setText("编辑视频");
            three.setText("选择封面");
            three.setTextColor(Color.parseColor("#1380F0"));
            three.setTextSize(18);
        } else if (showPostion == 1) {
            one.setText("保存");
            two.setTextColor(Color.parseColor("#1380F0"));
            two.setText("不保存");
        }

        three.setOnClickListener(ReleaseVideoNewsActivity.this);
        three.setVisibility(View.VISIBLE);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        one.setOnClickListener(ReleaseVideoNewsActivity.this);
        two.setOnClickListener(ReleaseVideoNewsActivity.this);
        cancel.setOnClickListener(ReleaseVideoNewsActivity.this);
    }

    /**
     * Used together with ic_more_product to open the product editor.
     */
    RelativeLayout rl_product;
    ImageView ic_more_product;
    /**
     * Back button, also used as the popup anchor when the hardware back key is pressed.
     */
    ImageButton imageButton;

    /**
     * 从相册选择图片
     */
    private void fromAlbum() {
        // The chosen image returns under REQUEST_CODE_IMAGE_PICKER and is then sent on to the crop
        // step.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
    }

    /**
     * 创建存放剪切后图片的临时文件
     *
     * @return
     */
    private Uri getImageStoragePath() {
        //检查SD卡是否存在或可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //以当前系统时间戳命名照片文件名
            String fileName = "cover_" + System.currentTimeMillis() + ".jpg";
            // Placed in the app-specific pictures folder with a millisecond-timestamp name.
            coverFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            // Any existing file is removed, so a file found later can only have come from the
            // crop.
            if (coverFile.exists()) coverFile.delete();
            return Uri.fromFile(coverFile);
        } else
            return null;
    }

    /**
     * 保存草稿
     *
     * @param saveCover true为保存草稿
     */
    private void saveDrafts(boolean saveCover) {
        // true caches the full draft and sets draft flag 2; false sets the breakpoint-upload flag
        // and draft flag 0. Both paths finish the screen.
        if (saveCover) {
            String content = mContentView.getText().toString().trim();
            SharedUtils.saveDraft(this, 2);
            ACache instance = ACache.get(this);
            String mFileListJson = JSON.toJSONString(mFileList);
            instance.put("mFileList", mFileListJson);
            String mProductListJson = JSON.toJSONString(mProductList);
            instance.put("mProductList", mProductListJson);
            if (!TextUtils.isEmpty(topic.topicContent)) {
                instance.put("topic", topic.topicContent);
            } else {
                instance.remove("topic");
            }
            instance.put("videoTime", String.valueOf(videoTime));
            // Unlike release(), empty text is allowed here, and the stale content key is removed.
            if (!TextUtils.isEmpty(content)) {
                instance.put("content", content);
            } else {
                instance.remove("content");
            }
        } else {
            SharedUtils.saveIsFileBreakpointUpload(this, true);
            SharedUtils.saveDraft(this, 0);
        }
        finish();
    }

    /**
     * Keeps only a weak reference to the activity; handleMessage adds nothing, and the class is
     * used for postDelayed.
     */
    private static class LooperHandler extends Handler {

        WeakReference<ReleaseVideoNewsActivity> mWeakReference;

        LooperHandler(ReleaseVideoNewsActivity mActivity) {
            mWeakReference = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Sets alpha on the whole window: 0.5 while the popup is open, 1.0 after it closes.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    //销毁弹出框
    @Override
    public void onDismiss() {
        // Called for any dismissal, whether by a row, cancel or an outside tap.
        setBackgroundAlpha(1.0f);
    }


    private void isSave(View view) {
        // If the draft flag is not 2, the current lists and topic are posted through EventBus and
        // the screen closes. Otherwise the save-draft popup opens in mode 1.
        if (SharedUtils.getDraft(this) != 2) {
            EventBus.getDefault().post(new EventVideo(mFileList, mProductList, topic));
            finish();
        } else {
            showPostion = 1;
            openPopupWindow(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through isSave instead of the default handling; returning false here
        // stops this method from finishing the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isSave(imageButton);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initRecyclerProductView() {
        // More than 5 products shows the "more" row with the total count. With 1 to 5 it is
        // hidden, and an empty list leaves it as the layout defines.
        if (mProductList != null && mProductList.size() > 0) {
            if (mProductList.size() > 5) {
                rl_more_product.setVisibility(View.VISIBLE);
                tv_product_count.setText("共" + mProductList.size() + "件");
            } else {
                rl_more_product.setVisibility(View.GONE);
            }
        }
        // The adapter is given mProductList itself, so the in-place updates in onActivityResult
        // reach it; tapping any item opens the product editor.
        mReleaseProductAdapter = new ReleaseProductAdapter(mProductList, new ReleaseProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int p) {
                ArrayList<ArrayList<Product>> list = new ArrayList<>();
                list.add(mProductList);
                SwitchUtils.toEditSelectProduct(ReleaseVideoNewsActivity.this, 2, 0, mFileList, null, list, topic, 1004);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Products scroll in a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //给RecyclerView设置LayoutManager
        product_Recycler.setLayoutManager(layoutManager);
        product_Recycler.setAdapter(mReleaseProductAdapter);
    }
}
