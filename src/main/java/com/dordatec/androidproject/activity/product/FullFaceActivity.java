/*
 * Runs a live makeup try-on screen: a camera preview, or a photo picked from the album, is drawn
 * by GL displays that overlay sticker packages built for each makeup type, while the user picks
 * products from horizontal lists grouped into big categories. Products come from the launching
 * intent, from the user's recent list on the server, or from each category's default product. For
 * every product whose type has no sticker yet, its color image is downloaded on a worker thread,
 * written into the resource folder and turned into a sticker path, which showSticker hands to
 * whichever display is active. A weak-referenced handler runs still capture, recording start and
 * stop, and the 100 ms recording timer on the main thread. Face readings are summed over 50
 * callbacks and uploaded once, and onDestroy saves the ids of the selected products back to the
 * server.
 */
package com.dordatec.androidproject.activity.product;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.BigCategoryAdapter;
import com.dordatec.androidproject.adapter.FullFaceAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.ColorTest;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.model.MakeupData;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.FullFaceDialogView;
import com.dordatec.androidproject.view.SaveAlbumDialogView;
import com.dordatec.androidproject.view.TakePhotoButton;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.DialogUtils;
import com.dordatec.core.util.MyGlideUrl;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.um.share.USharePlatformType;
import com.dordatec.um.share.UShareUtils;

import es.dmoral.toasty.Toasty;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInput;
import sensetime.senseme.com.effects.display.ImageDisplay;
import sensetime.senseme.com.effects.encoder.MediaAudioEncoder;
import sensetime.senseme.com.effects.encoder.MediaEncoder;
import sensetime.senseme.com.effects.encoder.MediaMuxerWrapper;
import sensetime.senseme.com.effects.encoder.MediaVideoEncoder;
import sensetime.senseme.com.effects.glutils.STUtils;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.FileUtils;
import sensetime.senseme.com.effects.utils.ResourceHandler;
import sensetime.senseme.com.effects.utils.STLicenseUtils;

/**
 * Three roles in one object: FaceListener receives face readings from the camera display,
 * OnClickListener serves every button wired in init, and FullFaceAdapter.OnItemClickListener
 * receives taps and image-load requests from the product list.
 */
public class FullFaceActivity extends BaseActivity implements CameraDisplayDoubleInput.FaceListener, View.OnClickListener, FullFaceAdapter.OnItemClickListener {
    private GLSurfaceView glSurfaceView, g2SurfaceView;
    /**
     * Sent by the TimerTask every 100 ms while a recording runs; each message makes the handler
     * call updateTimer on the main thread.
     */
    private static final int MSG_NEED_UPDATE_TIMER = 8;//更新计时
    /**
     * When the handler gets this what value, it expects msg.obj to be a ByteBuffer of pixels and
     * the data bundle to hold imageWidth and imageHeight, and it saves a JPEG from them.
     */
    public static final int MSG_SAVING_IMG = 1;
    public static final int MSG_SAVED_IMG = 2;
    /**
     * Request code for the add-product screen; onActivityResult reads the returned product_list
     * bundle under this code.
     */
    static final int REQUEST_CODE = 256;
    static final int REQUEST_CODE2 = 257;
    private FrameLayout mPreviewFrameLayout;//容器
    private CameraDisplayDoubleInput mCameraDisplay;//视频
    private ImageDisplay mImageDisplay; //图片
    private Accelerometer mAccelerometer = null;
    /**
     * Request code for the album picker started in fromAlbum; a successful result under it
     * switches the screen from camera mode to image mode.
     */
    private int CAMERA_ALBUM = 1001;
    /**
     * Chooses which display gets stickers and lifecycle calls: onResume, onPause, onDestroy and
     * showSticker all branch on it. It turns false after an album photo is chosen and true again
     * on ll_back.
     */
    private boolean isCamera = true;//默认摄像头
    private TakePhotoButton mTakePhotoButton; //右边按键
    private Dialog mLoadingDialog; //加载条
    private SaveAlbumDialogView mSaveAlbumDialogView;//保存图库提示
    private TextView color_title, tv_one, tv_two, tv_shop, tv_time_count;
    /**
     * Handler is created first thing in init because both displays get it through setHandler, and
     * the timer and recording paths post through it.
     */
    private LooperHandler mHandler;
    private ImageView iv_delete_pro, iv_up, ic_check_pro, iv_shise_bottom, pictureModeImg, no_circle;//删除重置
    private RecyclerView mRecyclerView, recycler_view_big;//底部产品数据列表
    private FullFaceAdapter mProductAdapter;
    private BigCategoryAdapter mBigCategoryAdapter;
    private ResourceHandler mResourceHandler;
    private LinearLayout ll_back, ll_share, ll_add_pro, ll_save, ll__rv, ll_btn_share, ll_shise_file_features;//返回，分享,添加产品按键
    private View line;
    LinearLayout ll_time;
    RelativeLayout rl_top_title;

    /**
     * BigCategoryAdapter holds this same list instance, so getFaceData clears and refills it in
     * place; reassigning the field would leave the adapter showing the old list.
     */
    private List<Makeup> makeupData = new ArrayList<>();//试妆的产品列表
    public String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ShortVideo/"; //视频位置
    private static final int MSG_STOP_RECORDING = 11;//停止录制
    private static final int MSG_NEED_START_RECORDING = 10;//开始录制
    private MediaMuxerWrapper mMuxer;//视频封装
    /**
     * Set in checkPermission once all permissions are granted and cleared before a stop is posted.
     * The delayed stop runnable returns early if it is true again, so a new recording started
     * within 100 ms is not stopped.
     */
    private boolean mIsRecording = false;
    /**
     * True between onPause and onResume, and also set when picture mode interrupts a recording;
     * toShiseVideo then deletes the video instead of opening the preview.
     */
    private boolean mIsPaused = false;
    private boolean mIsHasAudioPermission = true;
    /**
     * Holds milliseconds despite its name: updateTimer adds 100 per tick and folds 60000 into one
     * minute.
     */
    private int mTimeSeconds = 0;
    private int mTimeMinutes = 0;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String mVideoFilePath = null;
    /**
     * All four must be granted before recording starts, and the same array is requested when any
     * is denied.
     */
    private static final String[] PERMISSION_LIST = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    private ArrayList<Product> mProductList = new ArrayList<>();
    /**
     * Maps an aiType to the products of that type. It is rebuilt only in the ll_yanjia branch of
     * onClick, and read by the delete button and by the big-category path of isShowBigCategory.
     */
    private Map<Integer, ArrayList<Product>> mapProduct = new HashMap<>();
    /**
     * Runs ImageDisplay creation and image downloads off the main thread; download tasks started
     * with isShise true also call testColor on a pool thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Set from the tapped big category; the delete button clears the mapProduct entry and the
     * category selection flag for this value.
     */
    private int mAiType;//类型:1:眼影，2:睫毛,3:眉毛,4:腮红,5:口红,6:粉底
    /**
     * True while the big-category list is showing; imageShowView reads it to decide whether to
     * toggle the feature panel or the capture button.
     */
    private boolean isShowBigCategory = true;
    /**
     * Last sticker path returned by ResourceHandler. It is reapplied after switching between
     * camera and image mode so the newly active display shows the same makeup.
     */
    private String stickerZipPath = null;
    private long bigCategoryId;
    private String bigCategoryName;
    /**
     * Length of the last recording in milliseconds, copied by resetTimer before the counters are
     * zeroed and passed to the video preview screen.
     */
    private int videoTime;
    /**
     * Intent extra; when it is 1 and the product list is still empty, getFaceData seeds the list
     * with each category's default product.
     */
    int isNoProduct;
    ArrayList<Product> orderList = new ArrayList<>();
    List<Integer> intList = new ArrayList<>();
    /**
     * onActivityResult runs before onResume, so the returned products are only stored there, and
     * this flag makes onResume apply them through updateMakeupStatus.
     */
    boolean isComeBack = false;
    ArrayList<Product> comeBackListProduct = new ArrayList<>();


    /**
     * 双输出的回调函数
     */
    private CameraDisplayDoubleInput.ChangePreviewSizeListener mDoubleInputChangePreviewSizeListener = new CameraDisplayDoubleInput.ChangePreviewSizeListener() {

        @Override
        public void onChangePreviewSize(final int previewWidth, final int previewHeight) {
            // The listener can be called off the main thread, so the layout request is posted to
            // the UI thread; the new width and height are not used here and only trigger a
            // relayout.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 调整GLSurfaceView宽高比
                    mPreviewFrameLayout.requestLayout();
                }
            });
        }

    };
    /**
     * 视频封装回调
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            // Once the video encoder is prepared, the camera display gets it so that rendered
            // frames are fed into the recording.
            if (encoder instanceof MediaVideoEncoder && mCameraDisplay != null) {
                mCameraDisplay.setVideoEncoder((MediaVideoEncoder) encoder);
            }
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            // Detaches the stopped video encoder so the camera display stops feeding frames into
            // it; audio encoders are ignored in both callbacks.
            if (encoder instanceof MediaVideoEncoder && mCameraDisplay != null) {
                mCameraDisplay.setVideoEncoder(null);
            }
        }
    };

    /**
     * 相册选图或添加产品页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return no data, so returning here keeps data from being dereferenced
        // when it may be null.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_ALBUM) {
            Uri imageUri = data.getData();
            // The image display must hold the bitmap before isCamera flips, because imageShowView
            // and showSticker then route to the image display and hide the capture button.
            initImageDisplay(imageUri);
            isCamera = false;
            imageShowView();
            showSticker(stickerZipPath);
        }
        if (requestCode == REQUEST_CODE) {
            AppLogUtils.e("onActivityResult:256");
            // The returned list is only stored here; applying it needs the displays running, so
            // updateMakeupStatus runs from onResume.
            Bundle bundle = data.getBundleExtra("data");
            comeBackListProduct = bundle.getParcelableArrayList("product_list");
            isComeBack = true;
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.ac_full_face;
    }

    @Override
    protected String getViewName() {
        return "彩妆页";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Wires the views and listeners, then builds both adapters over the shared lists, then
        // creates the camera display and loads the default sticker. The ImageDisplay is built on a
        // pool thread, so mImageDisplay stays null for a short time and the lifecycle methods
        // check for that.
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        SystemUtils.setStatusBar(getWindow());
        ArrayList<Product> list =getIntent().getParcelableArrayListExtra("product_list");
        mHandler = new LooperHandler(this);
        isNoProduct = getIntent().getIntExtra("isNoProduct",0);
        rl_top_title = findViewById(R.id.rl_top_title);
        tv_time_count = findViewById(R.id.tv_time_count);
        ll_time = findViewById(R.id.ll_time);
        color_title = findViewById(R.id.color_title);//显示名称
        iv_delete_pro = findViewById(R.id.iv_delete_pro);//删除
        tv_shop = findViewById(R.id.tv_shop);//商城
        iv_up = findViewById(R.id.iv_up);//切换小类
        ll_btn_share = findViewById(R.id.ll_btn_share);//分享图片
        ll__rv = findViewById(R.id.ll__rv);//底部分类
        ic_check_pro = findViewById(R.id.ic_check_pro);//切换大类别
        iv_shise_bottom = findViewById(R.id.iv_shise_bottom);//返回美妆
        tv_two = findViewById(R.id.tv_two);//底部切换属性
        tv_one = findViewById(R.id.tv_one);//底部切换属性
        line = findViewById(R.id.v_line);//切换时显示线
        ll_shise_file_features = findViewById(R.id.ll_shise_file_features);
        ll_back = findViewById(R.id.ll_back);//图片返回视频，拍摄时消失
        ll_share = findViewById(R.id.ll_share);//分享按钮
        ll_save = findViewById(R.id.ll_save);//保存图片
        pictureModeImg = findViewById(R.id.iv_mode_picture);//选择图片
        no_circle = findViewById(R.id.no_circle);
        findViewById(R.id.ib_back).setOnClickListener(this);
        ll_add_pro = findViewById(R.id.ll_add_pro);//添加产品
        ll_back.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        iv_delete_pro.setOnClickListener(this);
        tv_shop.setOnClickListener(this);
        iv_up.setOnClickListener(this);
        ic_check_pro.setOnClickListener(this);
        ll_add_pro.setOnClickListener(this);
        iv_shise_bottom.setOnClickListener(this);
        pictureModeImg.setOnClickListener(this);
        mTakePhotoButton = findViewById(R.id.button_take);//点击事件
        mTakePhotoButton.setOnProgressTouchListener(new TakePhotoButton.OnProgressTouchListener() {
            @Override
            public void onClick(TakePhotoButton takePhotoButton) {
                // A short tap captures one still through the camera display instead of recording.
                mCameraDisplay.setSaveImage();
            }

            @Override
            public void onLongClick(TakePhotoButton takePhotoButton) {
                // Long press hides the titles, lists and add button, enlarges the button to 90 dp
                // and shows the timer; checkPermission then starts the recording only if every
                // permission is granted.
                no_circle.setVisibility(View.GONE);
                mTakePhotoButton.start();
                rl_top_title.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                ll_add_pro.setVisibility(View.GONE);
                WidgetUtils.setWidgetRecording(mTakePhotoButton, ScreenUtils.dp2px(FullFaceActivity.this, 90) , ScreenUtils.dp2px(FullFaceActivity.this, 90) ,ScreenUtils.dp2px(FullFaceActivity.this, 55), 0);
                ll_time.setVisibility(View.VISIBLE);
                checkPermission();
            }

            @Override
            public void onLongClickUp(TakePhotoButton takePhotoButton) {
                // Releasing the long press runs the same restore and stop path as onFinish.
                onFinish();
            }

            @Override
            public void onFinish() {
                // Shrinks the button back to 60 dp. no_circle copies the button's visibility when
                // it is VISIBLE or INVISIBLE; a GONE button leaves no_circle unchanged.
                WidgetUtils.setWidgetRecording(mTakePhotoButton, ScreenUtils.dp2px(FullFaceActivity.this, 60), ScreenUtils.dp2px(FullFaceActivity.this, 60), ScreenUtils.dp2px(FullFaceActivity.this, 4), ScreenUtils.dp2px(FullFaceActivity.this, 8));
                if (mTakePhotoButton.getVisibility() == View.VISIBLE) {
                    no_circle.setVisibility(View.VISIBLE);
                } else if (mTakePhotoButton.getVisibility() == View.INVISIBLE) {
                    no_circle.setVisibility(View.INVISIBLE);
                }
                ll_time.setVisibility(View.GONE);
                rl_top_title.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                ll_add_pro.setVisibility(View.VISIBLE);
                // A stop is sent only for a running, unpaused recording. mIsRecording is cleared
                // right after posting so the handler's delayed check sees false and really stops
                // the muxer.
                if (mIsRecording && !mIsPaused) {
                    Message message = mHandler.obtainMessage(MSG_STOP_RECORDING);
                    mHandler.sendMessage(message);
                    mIsRecording = false;
                    Toast toast = Toast.makeText(FullFaceActivity.this, "停止录制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        findViewById(R.id.ll_yanjia).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_circle__friendss).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_weibo).setOnClickListener(this);

        mPreviewFrameLayout = (FrameLayout) findViewById(R.id.id_preview_layout);
        glSurfaceView = findViewById(R.id.id_gl_sv);//视频
        g2SurfaceView = findViewById(R.id.id_gl_sv2);//图片
        mRecyclerView = findViewById(R.id.recycler_view);
        recycler_view_big = findViewById(R.id.recycler_view_big);//切換大類

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_big.setLayoutManager(layoutManager2);

        // Only a non-empty extra fills the list; a null or empty extra leaves it empty, which lets
        // load and getFaceData fill it instead.
        if(list!=null&&list.size()>0){
            mProductList.clear();
            mProductList.addAll(list);
        }
        mProductAdapter = new FullFaceAdapter(mProductList, this, this);
        if (mBigCategoryAdapter == null) {
            mBigCategoryAdapter = new BigCategoryAdapter(makeupData, this);
            mBigCategoryAdapter.setItemClickListener(new BigCategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping a big category records its id, name and aiType, then switches the
                    // bottom area to the product list for that type.
                    bigCategoryId = makeupData.get(position).categoryId;
                    bigCategoryName = makeupData.get(position).categoryName;
                    mAiType = makeupData.get(position).aiType;
                    isShowBigCategory(false, mAiType);
                }
            });
        }
        mProductAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mProductAdapter);//试妆产品列表
        recycler_view_big.setAdapter(mBigCategoryAdapter);//试妆大类列表
        // ResourceHandler is created before any download can call testColor, which writes into its
        // image directory.
        mResourceHandler = new ResourceHandler(this);
        initCamera();
        setSticker();//设置拍摄的值
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mImageDisplay = new ImageDisplay(getApplicationContext(), g2SurfaceView);
                mImageDisplay.setHandler(mHandler);
            }
        });

    }


    private void showLoadingDialog() {
        // One loading dialog is created lazily and reused; show is skipped when it is already
        // visible.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.createLoadingDialog(this, false);
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void load(boolean firstLoad) {
        // The recent-products reply fills the list only when the intent supplied none. getFaceData
        // runs on success and on failure, so the categories load either way.
        mApiUtils.getLatelyMemoryByUser(new DialogCallback<List<Product>>(this, false) {
            @Override
            public void onResponse(List<Product> getProductListByUserResponse) {
                if (getProductListByUserResponse != null && getProductListByUserResponse.size() > 0) {
                    if(mProductList.size()<=0) {
                        mProductList.clear();
                        mProductList.addAll(getProductListByUserResponse);
                    }
                }
                getFaceData();//获取小分类
            }

            @Override
            public void onFailure(boolean isCallBack) {
                super.onFailure(isCallBack);
                getFaceData();//获取小分类
            }
        });
        mApiUtils.getUserColorTest(SharedUtils.getUser(this).userId, new DialogCallback<ColorTest>(this, false) {
            @Override
            public void onResponse(ColorTest colorTest) {
                // A popup is shown when the server reports that the user has not done the color
                // test yet.
                if (!colorTest.isColorTest()) {
                    new FullFaceDialogView(FullFaceActivity.this).show();
                }
            }
        });
    }


    private void getFaceData() {
        mApiUtils.getProductBigCategoryList(new BackstageCallback<MakeupData>(this) {
            @Override
            public void onResponse(MakeupData data) {
                // A null or empty category list leaves the screen unchanged, including the capture
                // button's visibility.
                if (data.data != null && data.data.size() > 0) {
                    makeupData.clear();
                    makeupData.addAll(data.data);
                    for (Makeup makeup : makeupData) {
                        Product product = makeup.colorNumberDetailsVO;
                        if (product != null) {
                            // A category's default product is added only when the intent flag is 1
                            // and nothing filled the list earlier, so intent or recent products
                            // take priority.
                            if(mProductList.size()==0&&isNoProduct==1) {
                                mProductList.add(product);
                            }
                        }
                    }

                    /**
                     * 对产品进行加载数据和试妆效果
                     */
                    for (Product product : mProductList) {
                        // Foundation (aiType 6) has no sticker and is skipped. Any other type maps
                        // to a sticker type, with LIP as the default: aiType 3 gives EYEBROW,
                        // while 5 or an unknown value stays LIP. The product is applied only if
                        // that type has no sticker yet and it has a color image.
                        if (product.aiType != 6) {
                            int type = ResourceHandler.LIP;
                            switch (product.aiType) {
                                case 1:
                                    type = ResourceHandler.EYE_SHADOW;
                                    break;
                                case 2:
                                    type = ResourceHandler.EYELASH;
                                    break;
                                case 3:
                                    type = ResourceHandler.EYEBROW;
                                    break;
                                case 4:
                                    type = ResourceHandler.POWDER;
                                    break;
                            }
                            if (!mResourceHandler.setHasSticker(type)) {
                                if (product.colorImg != null && product.colorImg.length() > 0) {
                                    AppLogUtils.e("添加数据:" + product.aiType);
                                    mResourceHandler.addData(type);
                                    product.selected = true;
                                    // Marks the product selected before its image arrives; the
                                    // pool thread downloads it and testColor builds the sticker.
                                    loadImageGetPath(product, true);
                                }else {
                                    product.selected = false;
                                }
                            }else {
                                product.selected = false;
                            }
                        }
                    }


                    // Opens the product list for the first category and reveals the capture
                    // controls now that there is data.
                    isShowBigCategory(false, makeupData.get(0).aiType);//更新分页数据
                    mTakePhotoButton.setVisibility(View.VISIBLE);
                    no_circle.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(boolean isCallBack) {
                super.onFailure(isCallBack);
                // Without categories the screen cannot work, so a failure shows a toast and closes
                // the activity.
                Toast toast = Toasty.success(FullFaceActivity.this, "无法连接到服务器，请稍候重试！", Toast.LENGTH_SHORT, false);
                toast.show();
                finish();
            }
        });
    }

    /**
     * 大类小类切换
     */
    private void isShowBigCategory(boolean isBigCategory, int aitype) {
        // Every call in this file passes false, so only the product-list branch runs. The category
        // branch expects mapProduct to hold an entry for aitype and marks the matching category
        // selected when any of its products is selected.
        if (isBigCategory && makeupData.size() > 0) {
            boolean selected = false;
            for (Product product : mapProduct.get(aitype)) {
                if (product.selected) {
                    selected = true;
                    break;
                }
            }
            if (selected) {
                for (Makeup makeup : makeupData) {
                    if (aitype == makeup.aiType) {
                        makeup.selected = true;
                        break;
                    }
                }
            } else {
                for (Makeup makeup : makeupData) {
                    if (aitype == makeup.aiType) {
                        makeup.selected = false;
                        break;
                    }
                }
            }
            isShowBigCategory = true;
            line.setVisibility(View.INVISIBLE);
            color_title.setVisibility(View.GONE);//显示名称
            iv_delete_pro.setVisibility(View.GONE);//删除
            tv_shop.setVisibility(View.GONE);//商城
            iv_up.setVisibility(View.GONE);//切换小类
            ic_check_pro.setVisibility(View.GONE);//切换大类别
            WidgetUtils.setVideWidgetLine(ll_add_pro);
            tv_one.setVisibility(View.VISIBLE);//底部切换属性
            tv_two.setVisibility(View.VISIBLE);//底部切换属性
            imageShowView();
            mRecyclerView.setVisibility(View.GONE);
            recycler_view_big.setVisibility(View.VISIBLE);
            mBigCategoryAdapter.notifyDataSetChanged();
        } else {
            line.setVisibility(View.GONE);
            isShowBigCategory = false;
            color_title.setVisibility(View.VISIBLE);//显示名称
            iv_delete_pro.setVisibility(View.INVISIBLE);//删除
            tv_shop.setVisibility(View.VISIBLE);//商城
            iv_up.setVisibility(View.GONE);//切换小类
            ic_check_pro.setVisibility(View.INVISIBLE);//切换大类别
            WidgetUtils.setVideWidgetCenterLine(ll_add_pro);
            tv_one.setVisibility(View.GONE);//底部切换属性
            tv_two.setVisibility(View.GONE);//底部切换属性
            ll_shise_file_features.setVisibility(View.GONE);//美妆
            color_title.setText("");
            // The title ends up showing the last selected product in list order, or stays empty if
            // none is selected.
            if (mProductList != null) {
                for (Product product : mProductList) {
                    if (product.selected) {
                        color_title.setText(product.colorNumber + "\t\t" + product.colorName + "\t\t" + product.colorDescribe);
                    }
                }
            }
            imageShowView();
            recycler_view_big.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mProductAdapter.notifyDataSetChanged();
        }

    }

    private void imageShowView() {
        // In category mode only the feature panel follows the camera or image mode; in product
        // mode the capture button and its ring are shown only for the live camera.
        if (isShowBigCategory) {
            if (isCamera) {
                ll_shise_file_features.setVisibility(View.GONE);//美妆
            } else {
                ll_shise_file_features.setVisibility(View.VISIBLE);//美妆
            }
        } else {
            if (isCamera) {
                mTakePhotoButton.setVisibility(View.VISIBLE);
                no_circle.setVisibility(View.VISIBLE);
            } else {
                mTakePhotoButton.setVisibility(View.INVISIBLE);
                no_circle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 初始化照相机
     */
    private void initCamera() {
        // A failed license check only shows a toast; the camera display is still created and
        // configured.
        if (!STLicenseUtils.checkLicense(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(FullFaceActivity.this.getApplicationContext(), "请检查License授权！", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
        mAccelerometer = new Accelerometer(getApplicationContext());
        // The camera display gets the handler for message callbacks and this activity as its face
        // listener, so onFace starts receiving readings.
        mCameraDisplay = new CameraDisplayDoubleInput(getApplicationContext(), mDoubleInputChangePreviewSizeListener, glSurfaceView);
        mCameraDisplay.setHandler(mHandler);
        //视频默认带美白的配置
        mCameraDisplay.enableBeautify(true);
        mCameraDisplay.enableFilter(true);
        mCameraDisplay.faceListener = this;

    }

    /**
     * 初始化图片
     */
    private void initImageDisplay(Uri imageUri) {
        // file-scheme URIs are decoded directly; other URIs, such as the content URIs the picker
        // returns, go through the rotation-aware helper. Needs mImageDisplay already built by the
        // pool task from init.
        g2SurfaceView.setVisibility(View.VISIBLE);
        Bitmap bitmap;
        if ("file".equals(imageUri.getScheme()))
            bitmap = STUtils.getBitmapFromFile(imageUri);
        else
            bitmap = STUtils.getBitmapAfterRotate(imageUri, this);
        mImageDisplay.setImageBitmap(bitmap);
        mImageDisplay.onResume();
        mImageDisplay.enableSticker(true);
    }

    /**
     * 设置默认贴纸
     */
    private void setSticker() {
        // The default sticker lives under the app's files directory, in folders named by
        // ResourceHandler's static stickerName and zipName.
        String filePath = getFilesDir() + File.separator + ResourceHandler.stickerName + File.separator + ResourceHandler.zipName;
        mCameraDisplay.enableSticker(true);
        mCameraDisplay.setShowSticker(filePath);
    }

    /**
     * 从相册获取
     */
    private void fromAlbum() {
        // The result comes back to onActivityResult under CAMERA_ALBUM.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(pickIntent, CAMERA_ALBUM);
    }

    /**
     * Running totals kept as strings: slot 0 sums age, slot 1 keeps the latest sex value, slot 2
     * sums smile and slot 3 counts samples. The initial slot 1 literal is the one uploadFace maps
     * to sex 0.
     */
    String[] faceData = {"0", "女", "0", "0"};
    boolean isUploadFace = false;

    @Override
    public void onFace(String[] values) {
        // Readings with fewer than three values are dropped. Each accepted reading adds to the
        // sums; for example, ages 25 and 27 with smiles 60 and 40 leave 52, 100 and a count of 2.
        if (values == null || values.length < 3) {
            return;
        }
        if (!isUploadFace) {
            try {
                faceData[0] = String.valueOf(Integer.valueOf(faceData[0]) + Integer.valueOf(values[0]));
                faceData[1] = values[1];
                faceData[2] = String.valueOf(Integer.valueOf(faceData[2]) + Integer.valueOf(values[2]));
                faceData[3] = String.valueOf(Integer.valueOf(faceData[3]) + 1);
                // At 50 samples the flag is set at once on this callback thread, so later
                // callbacks stop adding, and the upload runs on the UI thread.
                if (Integer.valueOf(faceData[3]) >= 50) {
                    isUploadFace = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadFace();
                        }
                    });
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Averages age and smile by dividing each sum by the sample count through SystemUtils.div.
     * Exceptions are swallowed, and the flag is set first, so the upload is attempted at most once
     * per run through this path.
     */
    private void uploadFace() {
        try {
            isUploadFace = true;
            int age = SystemUtils.div(Integer.valueOf(faceData[0]), Integer.valueOf(faceData[3]));
            int smile = SystemUtils.div(Integer.valueOf(faceData[2]), Integer.valueOf(faceData[3]));
            int sex = "女".equals(faceData[1]) ? 0 : 1;
            mApiUtils.collectInfo(SharedUtils.getUser(this).userId, smile, sex, age, new DialogCallback<Object>(this, false) {
                @Override
                public void onFailure(boolean isCallBack) {
                    super.onFailure(isCallBack);
                }

                @Override
                public void onResponse(Object object) {
                }
            });

        } catch (Exception e) {

        }


    }

    /**
     * 保存视频后查看美妆效果
     */
    private void toShiseVideo() {
        // A recording cut short by pause or by picture mode is deleted instead of previewed.
        if (mIsPaused) {
            //移除视频
            if (mVideoFilePath != null) {
                File videoDelete = new File(mVideoFilePath);
                if (videoDelete.exists()) {
                    videoDelete.delete();
                }
            }
            return;
        }
        ArrayList<Product> products = new ArrayList<>();
        if (mProductList != null) {
            for (Product product : mProductList) {
                if (product.selected) {
                    products.add(product);
                }
            }
        }
        // Otherwise the preview screen gets the video path, the recorded milliseconds and only the
        // currently selected products.
        SwitchUtils.toShiseVideo(this, null, mVideoFilePath, 1.0, videoTime, products, 1);
    }

    /**
     * 更新显示的时间
     */
    private void updateTimer() {
        // Each tick adds 100 ms; after 35 ticks mTimeSeconds is 3500 and the label reads 3.5s. At
        // 60000 the counter resets, so the label restarts from 0 in the next minute.
        mTimeSeconds += 100;//1/10秒
        if (mTimeSeconds >= 60 * 1000) {
            mTimeMinutes++;
            mTimeSeconds = 0;
        }

        double second = SystemUtils.div(mTimeSeconds, 1000.0, 1);
        tv_time_count.setText(second + "s");
        AppLogUtils.e("--------------时间:---------------" + mTimeSeconds);
    }

    /**
     * 重置录制
     */
    private void resetTimer() {
        // videoTime must be copied before the counters are zeroed, because toShiseVideo passes it
        // to the preview after this runs.
        videoTime = mTimeSeconds;
        mTimeMinutes = 0;
        mTimeSeconds = 0;
        if (mTimer != null) mTimer.cancel();
        if (mTimerTask != null) mTimerTask.cancel();
    }

    /**
     * 启动录制
     */
    private void startRecording() {
        try {
            // The encoders are not stored: each registers with the muxer when it is built, and the
            // video one takes the current preview size. Audio is added only while the permission
            // flag is set.
            mMuxer = new MediaMuxerWrapper(".mp4");
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, mCameraDisplay.getPreviewWidth(), mCameraDisplay.getPreviewHeight());
            AppLogUtils.e("宽高比:Width()" + mCameraDisplay.getPreviewWidth() + "  height:" + mCameraDisplay.getPreviewHeight());
            if (mIsHasAudioPermission)
                new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.prepare();
            mMuxer.startRecording();
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the muxer is nulled, so the start handler skips the timer.
            mMuxer = null;
            mIsRecording = false;
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        if (mMuxer != null) {
            // The path is read before stopping so the handler can delete a too-short file or open
            // the preview afterwards.
            mVideoFilePath = mMuxer.getFilePath();
            mMuxer.stopRecording();
        }
        System.gc();
    }


    @Override
    protected void onResume() {
        super.onResume();

        AppLogUtils.e("onResume:");
        // Clearing the pause flag lets recording and the video preview work again.
        mIsPaused = false;
        // Only the active display is resumed; the camera path also restarts the accelerometer and
        // turns stickers back on.
        if (isCamera) {
            if (mAccelerometer != null && mCameraDisplay != null) {
                mAccelerometer.start();
                mCameraDisplay.onResume();
                mCameraDisplay.setShowOriginal(false);
                mCameraDisplay.enableSticker(true);
            }
        } else {
            if (mImageDisplay != null) mImageDisplay.onResume();
        }

        // Products returned from the add-product screen are applied here, once the display is
        // running again.
        if (isComeBack) {
            updateMakeupStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before pausing, so a stop handled after this point deletes the video instead of
        // opening the preview.
        mIsPaused = true;
        if (isCamera) {
            if (mAccelerometer != null && mCameraDisplay != null) {
                mAccelerometer.stop();
                mCameraDisplay.onPause();
                mCameraDisplay.setShowOriginal(false);
            }
        } else {
            if (mImageDisplay != null) {
                mImageDisplay.onPause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // A recording still running when the screen closes is stopped so the muxer finalizes the
        // file.
        if (isCamera && mAccelerometer != null && mCameraDisplay != null) {
            mAccelerometer.stop();
            mCameraDisplay.onPause();
            mCameraDisplay.setShowOriginal(false);
            if (mIsRecording) {
                mIsRecording = false;
                stopRecording();
            }
        }
        mProductAdapter.exit();
        mCameraDisplay.onDestroy();
        if (mImageDisplay != null) {
            mImageDisplay.onPause();
            mImageDisplay.onDestroy();
        }
        mResourceHandler.clearResource();
        resetTimer();
        // Face data gathered before 50 samples is still uploaded, but only when the smile sum is
        // not zero.
        if (!isUploadFace) {
            if (!faceData[2].equals("0")) {
                uploadFace();
            }
        }
        // The ids of the selected products are saved as the user's recent list; an empty id string
        // skips the request.
        String ids = MySplitList.getSaveCheckList(mProductList);
        AppLogUtils.e("保存试妆id:"+ids);
        if(!TextUtils.isEmpty(ids)) {
            mApiUtils.aiLatelyMemorySave(ids, new DialogCallback<Object>(this, false) {
                @Override
                public void onResponse(Object dataListResponse) {
                    AppLogUtils.e("保存试妆成功");
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // Tapping an unselected product applies it. Foundation uses strength strings out of 100,
        // so "40" and "20" become 0.4 and 0.2. Missing or all-zero strengths, or a color image not
        // downloaded yet, show a toast and change nothing.
        if (!mProductList.get(position).selected) {
            color_title.setText(mProductList.get(position).colorNumber + "\t\t" + mProductList.get(position).colorName + "\t\t" + mProductList.get(position).colorDescribe);//名称

            if (mProductList.get(position).aiType == 6) {
                if (mProductList.get(position).smoothStrength == null || mProductList.get(position).whiteStrength == null) {
                    Toast toast = Toasty.success(FullFaceActivity.this, "此款试色样本筹备中", Toast.LENGTH_SHORT, false);
                    toast.show();
                    return;
                }
                float smoothStrength = Float.valueOf(mProductList.get(position).smoothStrength) / 100;
                float whiteStrength = Float.valueOf(mProductList.get(position).whiteStrength) / 100;
                if (smoothStrength == 0 && whiteStrength == 0) {
                    Toast toast = Toasty.success(FullFaceActivity.this, "此款试色样本筹备中", Toast.LENGTH_SHORT, false);
                    toast.show();
                    return;
                }
                mCameraDisplay.setFoundation(smoothStrength, whiteStrength);
            } else {
                if (mProductList.get(position).cacheImagePath != null&&mProductList.get(position).cacheImagePath.length()>0) {
                    testColor(mProductList.get(position));
                } else {
                    Toast toast = Toasty.success(FullFaceActivity.this, "此款试色样本筹备中", Toast.LENGTH_SHORT, false);
                    toast.show();
                    return;
                }

            }
            // Only one product per aiType stays selected: every product of the tapped type is
            // cleared before the tapped one is marked.
            for (Product product : mProductList) {
                if (mProductList.get(position).aiType == product.aiType) {
                    product.selected = false;
                }
            }
            mProductList.get(position).selected = true;
        } else {
            if (mProductList.get(position).aiType == 6) {
                mProductList.get(position).selected = false;
                // Tapping a selected foundation clears it and puts the default strengths 0.5 and
                // 0.3 back.
                mCameraDisplay.setFoundation(0.5f, 0.3f);
                color_title.setText("");
            } else {

                int type = ResourceHandler.LIP;
                switch (mProductList.get(position).aiType) {
                    case 1:
                        type = ResourceHandler.EYE_SHADOW;
                        break;
                    case 2:
                        type = ResourceHandler.EYELASH;
                        break;
                    case 3:
                        type = ResourceHandler.EYEBROW;
                        break;
                    case 4:
                        type = ResourceHandler.POWDER;
                        break;
                }
                // For other types the same addSticker call that testColor uses for a missing type
                // runs here when the type is present, and its path is reapplied; the product is
                // deselected only in that case.
                if (mResourceHandler.setHasSticker(type)) {
                    mProductList.get(position).selected = false;
                    color_title.setText("");
                    stickerZipPath = mResourceHandler.addSticker(type);
                    showSticker(stickerZipPath);

                }
            }


        }

        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadImage(String path, int position) {
        Log.e("FullFaceActivity", "loadImage");
        loadImageGetPath(mProductList.get(position), false);
    }


    /**
     * synchronized guards only the submission; the download itself runs on a pool thread and
     * blocks there on Glide's future. Products without a color image are ignored.
     */
    private synchronized void loadImageGetPath(final Product imageProduct, final boolean isShise) {
        if (imageProduct.colorImg != null && imageProduct.colorImg.length() > 0) {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_default_image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.ic_default_image);
                    if (TextUtils.isEmpty(imageProduct.colorImg)) {
                        try {
                            File file = Glide.with(FullFaceActivity.this)
                                    .downloadOnly()
                                    .load(imageProduct.colorImg)// 你的图片url
                                    .apply(options)
                                    .submit()
                                    .get();
                            imageProduct.cacheImagePath = file.getAbsolutePath();
                            if (isShise) {
                                testColor(imageProduct);
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        try {
                            File file = Glide.with(FullFaceActivity.this)
                                    .downloadOnly()
                                    .load(new MyGlideUrl(imageProduct.colorImg))// 你的图片url
                                    .apply(options)
                                    .submit()
                                    .get();
                            // cacheImagePath is set from the downloaded file; onItemClick checks
                            // it before trying a non-foundation product.
                            imageProduct.cacheImagePath = file.getAbsolutePath();
                            if (isShise) {
                                imageProduct.cacheImagePath = file.getAbsolutePath();
                                testColor(imageProduct);
                            }
                        } catch (Exception e) {
                            // A failed download is logged and cacheImagePath stays unset, so later
                            // taps on the product show the not-ready toast.
                            e.printStackTrace();
                            AppLogUtils.e("失败:"+e.toString());
                        }
                    }

                }
            });
        }
    }

    /**
     * 试装某款产品
     */
    private void testColor(Product imageProduct) {
        // Maps aiType to the file name and sticker type, for example 1 gives eye_shadow.png with
        // EYE_SHADOW and 5 gives mouth.png with LIP. Any other value leaves name null, so saveFile
        // writes nothing while the sticker step still runs with LIP.
        AppLogUtils.e("cacheImagePath:" + imageProduct.cacheImagePath+"  aiType:"+imageProduct.aiType);
        String name = null;
        String imagePath = imageProduct.cacheImagePath;
        int type = ResourceHandler.LIP;
        switch (imageProduct.aiType) {
            case 1:
                name = "eye_shadow.png";
                type = ResourceHandler.EYE_SHADOW;
                break;
            case 2:
                name = "eye_lash.png";
                type = ResourceHandler.EYELASH;
                break;
            case 3:
                name = "eye_brow.png";
                type = ResourceHandler.EYEBROW;
                break;
            case 4:
                name = "cheek.png";
                type = ResourceHandler.POWDER;
                break;
            case 5:
                name = "mouth.png";
                break;
        }
        byte[] imageBuffer = File2byte(imagePath);

        //调用底层文件存储到线下
        String imageFilePath = mResourceHandler.getImageDir() + "/beauty/__facemorph/";
        // The color image is written into beauty/__facemorph/ under the handler's image directory
        // before the sticker is built from that directory.
        saveFile(imageBuffer, imageFilePath, name);
        // A type with no sticker gets a new one; otherwise replaceImage rebuilds the existing one
        // from the newly written image.
        if (!mResourceHandler.setHasSticker(type)) {
            stickerZipPath = mResourceHandler.addSticker(type);
            Log.e("FullFaceActivity", "没有值：" + imageProduct.colorDescribe);
        } else {
            Log.e("FullFaceActivity", "有值：" + imageProduct.colorDescribe);
            stickerZipPath = mResourceHandler.replaceImage();
        }
        showSticker(stickerZipPath);


    }


    public byte[] File2byte(String filePath) {
        // Reads the file in 1024-byte chunks into memory; a missing file or read error returns
        // null.
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    private void checkPermission() {
        // GRANTED starts the recording through the handler unless the activity is paused; DENIED
        // asks for the permissions; DENIED_TOO sends the user to the settings dialog.
        switch (PermissionUtils.checkPermissionList(this, PERMISSION_LIST)) {
            case GRANTED:
                mIsRecording = true;
                if (mIsRecording && !mIsPaused) {
                    Message message = mHandler.obtainMessage(MSG_NEED_START_RECORDING);
                    mHandler.sendMessage(message);
                    mIsRecording = true;
                }
                Toast toast = Toast.makeText(FullFaceActivity.this, "开始录制", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case DENIED:
                ActivityCompat.requestPermissions(this, PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's permission request code is handled; a denial leads to the settings
        // dialog.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                mHandler.sendEmptyMessage(1234);
            } else {
                toSetting();
            }
        }
    }

    private void toSetting() {
        // Both buttons finish the activity, and the dialog cannot be cancelled by back or by an
        // outside touch, so the user must choose.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n" +
                        "读写手机存储\n" +
                        "访问摄像头设备\n" +
                        "访问麦克风设备\n" +
                        "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseSwitchUtils.toSystemAppSetting(FullFaceActivity.this, getPackageName());
                        finish();
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ic_check_pro:
                AppLogUtils.e("数据");
                break;
            // Removes the effect of the last selected product in list order, then empties the
            // whole product list, the mapProduct entry for the current type and that category's
            // selected flag.
            case R.id.iv_delete_pro://删除
                if (mProductList.size() > 0) {
                    Product selectedProduct = null;
                    for (Product product : mProductList) {
                        if (product.selected) {
                            selectedProduct = product;
                        }
                    }
                    if (selectedProduct != null) {
                        // Foundation goes back to the default strengths 0.5 and 0.3; other types
                        // reapply addSticker only when the type has a sticker.
                        if (selectedProduct.aiType == 6) {
                            mCameraDisplay.setFoundation(0.5f, 0.3f);
                        } else {
                            int type = ResourceHandler.LIP;
                            switch (selectedProduct.aiType) {
                                case 1:
                                    type = ResourceHandler.EYE_SHADOW;
                                    break;
                                case 2:
                                    type = ResourceHandler.EYELASH;
                                    break;
                                case 3:
                                    type = ResourceHandler.EYEBROW;
                                    break;
                                case 4:
                                    type = ResourceHandler.POWDER;
                                    break;
                            }
                            if (mResourceHandler.setHasSticker(type)) {
                                stickerZipPath = mResourceHandler.addSticker(type);
                                showSticker(stickerZipPath);
                            }
                        }
                    }
                }
                if (mapProduct.get(mAiType) != null) {
                    mapProduct.get(mAiType).clear();
                }
                mProductList.clear();
                color_title.setText("");
                for (Makeup makeup : makeupData) {
                    if (makeup.aiType == mAiType) {
                        makeup.selected = false;
                    }
                }
                mProductAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_shop://点击商城
                // One product opens its shop page directly, several open the inquiry list, and an
                // empty list does nothing.
                if (mProductList.size() > 0) {
                    if (mProductList.size() == 1) {
                        Product product = mProductList.get(0);
                        SwitchUtils.toShop(this, product.productId, product.productImage, product.brand, product.seriesName, product.colorNumber, product.colorDescribe, product.colorName);
                    } else {
                        SwitchUtils.toInquiryProductActivity(this, mProductList);
                    }
                }
                break;
            case R.id.iv_up: //点击切换大类
                isShowBigCategory(false, mAiType);
                break;
            case R.id.iv_shise_bottom: //美妆切换
                // Returns from the share panel to the makeup controls.
                ll__rv.setVisibility(View.VISIBLE);
                iv_shise_bottom.setVisibility(View.GONE);
                ll_btn_share.setVisibility(View.GONE);
                ll_shise_file_features.setVisibility(View.VISIBLE);
                mTakePhotoButton.setVisibility(View.VISIBLE);
                no_circle.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_share://分享
                // Swaps the makeup controls for the share panel and hides the capture button.
                ll_btn_share.setVisibility(View.VISIBLE);
                ll__rv.setVisibility(View.GONE);
                iv_shise_bottom.setVisibility(View.VISIBLE);
                ll_shise_file_features.setVisibility(View.INVISIBLE);
                mTakePhotoButton.setVisibility(View.GONE);
                no_circle.setVisibility(View.GONE);
                break;
            case R.id.ll_back://图片返回视频
                // Pauses the image display, resumes the camera and then reapplies the last sticker
                // path, so the camera shows the same makeup the photo had.
                isCamera = true;
                mImageDisplay.onPause();
                g2SurfaceView.setVisibility(View.GONE);
                if (mAccelerometer != null && mCameraDisplay != null) {
                    mAccelerometer.start();
                    mCameraDisplay.onResume();
                    mCameraDisplay.setShowOriginal(false);
                    mCameraDisplay.enableSticker(true);
                }
                imageShowView();
                mTakePhotoButton.setVisibility(View.VISIBLE);
                no_circle.setVisibility(View.VISIBLE);
                showSticker(stickerZipPath);
                break;
            case R.id.ll_add_pro:
                // The chosen products come back through onActivityResult under REQUEST_CODE.
                SwitchUtils.toAddNotesProductActivity(this, mProductList, REQUEST_CODE);
                break;
            case R.id.ll_qq:
                // Each share button saves the displayed image first and shares the saved path.
                UMShare(USharePlatformType.QQ, saveImageBuffer2Picture());
                break;
            case R.id.ll_yanjia:
                // The editor needs a saved file; a null path from the save stops here.
                String path = saveImageBuffer2Picture();
                if (path == null) {
                    return;
                }
                ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem item = new ImageItem();
                File file = new File(path);
                item.path = file.getAbsolutePath();
                item.name = file.getName();
                images.add(item);
                ArrayList<Product> mProducts = new ArrayList<>();
                // mapProduct is rebuilt on every click by grouping products under each category's
                // aiType, and the selected products are gathered category by category.
                for (Makeup makeup : makeupData) {
                    ArrayList<Product> typeProducts = new ArrayList<>();
                    for (Product product : mProductList) {
                        if (product.aiType == makeup.aiType) {
                            typeProducts.add(product);
                        }
                    }
                    mapProduct.put(makeup.aiType, typeProducts);
                    ArrayList<Product> categoryProducts = mapProduct.get(makeup.aiType);
                    if (categoryProducts != null && categoryProducts.size() > 0) {
                        for (Product product : categoryProducts) {
                            if (product.selected) {
                                mProducts.add(product);
                            }
                        }
                    }
                }
                ArrayList<ArrayList<ImageItem>> listData = new ArrayList<>();
                ArrayList<ArrayList<Product>> products = new ArrayList<>();
                // listData gets one empty list for each image, and products is wrapped in one
                // list, empty when nothing is selected, so the editor always gets one entry for
                // the single image.
                for (ImageItem imageItem : images) {
                    ArrayList<ImageItem> ImageItem = new ArrayList<>();
                    listData.add(ImageItem);
                }
                if (mProducts.size() > 0) {
                    products.add(mProducts);
                } else {
                    products.add(new ArrayList<Product>());
                }
                SwitchUtils.toEditImage(this, 1, 0, images, listData, products, new Topic(), 0);
                break;
            case R.id.ll_weibo:
                UMShare(USharePlatformType.SINA, saveImageBuffer2Picture());
                break;
            case R.id.ll_weixin:
                UMShare(USharePlatformType.WX, saveImageBuffer2Picture());

                break;
            case R.id.ll_circle__friendss:
                UMShare(USharePlatformType.WX_CIRCLE, saveImageBuffer2Picture());
                break;
            case R.id.no_circle:
                checkPermission();
                break;
            case R.id.iv_mode_picture://选择图片
                // A running recording is stopped with the pause flag set, so the stop handler
                // deletes the file instead of previewing it.
                if (mIsRecording) {
                    mIsPaused = true;
                    Message message = mHandler.obtainMessage(MSG_STOP_RECORDING);
                    mHandler.sendMessage(message);
                    mTakePhotoButton.setVisibility(View.VISIBLE);
                    no_circle.setVisibility(View.VISIBLE);
                    mIsRecording = false;
                }
                // The camera sticker is turned off before the album picker opens.
                mCameraDisplay.enableSticker(false);
                fromAlbum();
                break;
            case R.id.ll_save://保存图片
                String saveString = saveImageBuffer2Picture();
                if (saveString != null) {
                    Toast toast = Toasty.success(this, "保存图片成功", Toast.LENGTH_SHORT, false);
                    toast.show();
                } else {
                    Toast toast = Toasty.success(this, "保存图片失败", Toast.LENGTH_SHORT, false);
                    toast.show();
                }
                break;
        }
    }

    private void showDialog() {
        if (mSaveAlbumDialogView == null) {
            mSaveAlbumDialogView = new SaveAlbumDialogView(this);
        }
        if (!mSaveAlbumDialogView.isShowing()) {
            mSaveAlbumDialogView.setText("图片已保存到相册，请选择图片\n分享给好友吧！");
            mSaveAlbumDialogView.show();
        }
        saveImageBuffer2Picture();
    }

    private void saveToSDCard(File file, Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 90, then asks the media scanner to index the file
        // through a broadcast and, on API 19 and later, through scanFile as well.
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String path = file.getAbsolutePath();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);

        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(FullFaceActivity.this, new String[]{path}, null, null);
        }
    }

    private void onPictureTaken(ByteBuffer buffer, File pictureFile, int imageWidth, int imageHeight) {
        // A zero or negative size skips saving. The buffer is rewound to 0 because
        // copyPixelsFromBuffer reads from the current position, 4 bytes per ARGB_8888 pixel.
        if (imageWidth > 0 && imageHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            buffer.position(0);
            bitmap.copyPixelsFromBuffer(buffer);

            saveToSDCard(pictureFile, bitmap);
            // The bitmap is recycled right after saving; only the file is used after this point.
            bitmap.recycle();
            if (pictureFile.exists()) {
                ArrayList<Product> orderProducts = new ArrayList<>();
                for (Product product : mProductList) {
                    if (product.selected) {
                        orderProducts.add(product);
                    }
                }

                // A saved still opens the same preview screen as video, with mode 2 and the
                // selected products.
                SwitchUtils.toShiseVideo(this, pictureFile.getAbsolutePath(), "", 1.0, 10, orderProducts, 2);
            }
        }

    }

    public String saveImageBuffer2Picture() {
        // width takes the display's image height and height its width, and the bitmap is built as
        // (height, width), so it ends up as wide as the image width. The buffer needs
        // width*height*4 bytes: a 720x1280 image needs 3,686,400.
        int width = mImageDisplay.getmImageHeight();
        int height = mImageDisplay.getmImageWidth();
        byte[] buffer = mImageDisplay.outputImageBuffer;
        File pictureFile = FileUtils.getOutputMediaFile();
        ByteBuffer rgbaBuf = ByteBuffer.allocate(width * height * 4);
        rgbaBuf.put(buffer);
        Bitmap bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        rgbaBuf.position(0);
        bitmap.copyPixelsFromBuffer(rgbaBuf);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // After writing the JPEG, the gallery is told about the file in the same two ways as in
        // saveToSDCard.
        String path = pictureFile.getAbsolutePath();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(pictureFile);
        intent.setData(uri);
        this.sendBroadcast(intent);

        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
        }
        bitmap.recycle();
        // The path is returned only when the file exists, so callers treat null as a failed save.
        if (pictureFile.exists()) {
            return pictureFile.getAbsolutePath();
        }
        return null;

    }


    private void showSticker(String stickerZipPath) {
        AppLogUtils.e("stickerZipPath:" + stickerZipPath);
        // A null path, such as before any sticker was built, changes nothing; otherwise it goes to
        // the active display.
        if (stickerZipPath == null) return;
        if (isCamera) {
            mCameraDisplay.setShowSticker(stickerZipPath);
        } else {
            mImageDisplay.setShowSticker(stickerZipPath);
        }
    }

    /**
     * 保存存放到文件
     */
    private void saveFile(byte[] data, String path, String name) {
        // Nothing is written when no file name was mapped. The directory is created on demand, and
        // a write failure is only logged.
        if (name == null) return;
        BufferedOutputStream bos = null;

        FileOutputStream fos = null;         //输出流
        try {

            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path, name);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogUtils.e("保存文件失败");
        } finally {
//关闭输出流
            if (bos != null) {
                try {
                    bos.close();        //BufferedOutputStream关闭
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();            //FileOutputStream关闭
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Holds the activity weakly so queued messages and the recording timer do not keep a destroyed
     * activity alive; messages that arrive after it is collected are dropped.
     */
    private static class LooperHandler extends Handler {
        WeakReference<FullFaceActivity> mWeakReference;

        LooperHandler(FullFaceActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final FullFaceActivity mFullFaceActivity = mWeakReference.get();
            if (mFullFaceActivity == null)
                return;

            switch (msg.what) {
                // Runs on the main thread, so the timer label can be changed even though ticks
                // come from the Timer thread.
                case MSG_NEED_UPDATE_TIMER:
                    mFullFaceActivity.updateTimer();
                    break;
                case MSG_SAVING_IMG:
                    ByteBuffer buffer = (ByteBuffer) msg.obj;
                    Bundle data = msg.getData();
                    int imageWidth = data.getInt("imageWidth");
                    int imageHeight = data.getInt("imageHeight");
                    // Each still gets a new output file from FileUtils before onPictureTaken
                    // writes it.
                    File pictureFile = FileUtils.getOutputMediaFile();
                    mFullFaceActivity.onPictureTaken(buffer, pictureFile, imageWidth, imageHeight);//创建路径和文件，然后保存到图库
                    break;
                case MSG_NEED_START_RECORDING:
                    mFullFaceActivity.startRecording();
                    // The timer starts only if startRecording built a muxer; an IOException leaves
                    // the timer off.
                    if (mFullFaceActivity.mMuxer == null) break;
                    //启动定时器
                    mFullFaceActivity.mTimer = new Timer();
                    mFullFaceActivity.mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = obtainMessage(MSG_NEED_UPDATE_TIMER);
                            sendMessage(message);
                        }
                    };
                    // The first tick fires after 100 ms and then every 100 ms; each tick is posted
                    // back through this handler so updateTimer runs on the main thread.
                    mFullFaceActivity.mTimer.schedule(mFullFaceActivity.mTimerTask, 100, 100);
                    break;
                case MSG_STOP_RECORDING:
                    // The stop is delayed by 100 ms and abandoned if a new recording began in the
                    // meantime.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mFullFaceActivity.mIsRecording) {
                                return;
                            }
                            mFullFaceActivity.stopRecording();
                            // Recordings under 3 seconds are deleted; releasing at 2.4 s leaves
                            // mTimeSeconds at 2400, so the file is removed and a toast is shown.
                            // Longer ones reset the timer, which stores videoTime, and open the
                            // preview.
                            if (mFullFaceActivity.mTimeMinutes == 0 && mFullFaceActivity.mTimeSeconds < 3000) {
                                if (mFullFaceActivity.mVideoFilePath != null) {
                                    File file = new File(mFullFaceActivity.mVideoFilePath);
                                    if (file.exists()) file.delete();
                                }
                                mFullFaceActivity.resetTimer();
                                Toast toast = Toast.makeText(mFullFaceActivity, "视频不能少于3秒", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            } else {
                                mFullFaceActivity.resetTimer();
                                mFullFaceActivity.toShiseVideo();
                            }
                        }
                    }, 100);
                    break;
                case 168:
                    AppLogUtils.e("重新刷新");
                    // Redraws the product list.
                    mFullFaceActivity.mProductAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

/**
 * Clears the flag first so each result is applied once. Removes the effect of every selected
 * product, replaces the list with the returned products, then applies them with the same per-type
 * rules getFaceData uses.
 */
private void updateMakeupStatus() {
    isComeBack = false;

        for (int i = 0; i < mProductList.size(); i++) {
            if(mProductList.get(i).selected) {
                if (mProductList.get(i).aiType == 6) {
                    mCameraDisplay.setFoundation(0.5f, 0.3f);
                } else {
                    //已选中的产品需要去掉美妆效果
                    int type = ResourceHandler.LIP;
                    switch (mProductList.get(i).aiType) {
                        case 1:
                            type = ResourceHandler.EYE_SHADOW;
                            break;
                        case 2:
                            type = ResourceHandler.EYELASH;
                            break;
                        case 3:
                            type = ResourceHandler.EYEBROW;
                            break;
                        case 4:
                            type = ResourceHandler.POWDER;
                            break;
                    }
                    if (mResourceHandler.setHasSticker(type)) {
                        AppLogUtils.e("去掉效果:" + mProductList.get(i).aiType);
                        stickerZipPath = mResourceHandler.addSticker(type);
                        showSticker(stickerZipPath);
                    }
                }
                // Every selected product is deselected, including foundation, whose strengths go
                // back to 0.5 and 0.3.
                mProductList.get(i).selected = false;
            }
        }


    mProductList.clear();



    // A null or empty result leaves the list empty, with no makeup applied.
    if(comeBackListProduct!=null&&comeBackListProduct.size()>0) {
        mProductList.addAll(comeBackListProduct);
    }


    for (int i = 0; i < mProductList.size(); i++) {
        if (mProductList.get(i).aiType != 6) {
            int type = ResourceHandler.LIP;
            switch (mProductList.get(i).aiType) {
                case 1:
                    type = ResourceHandler.EYE_SHADOW;
                    break;
                case 2:
                    type = ResourceHandler.EYELASH;
                    break;
                case 3:
                    type = ResourceHandler.EYEBROW;
                    break;
                case 4:
                    type = ResourceHandler.POWDER;
                    break;
            }
            // As in getFaceData, a product is applied only when its type has no sticker yet and it
            // has a color image; the sticker appears once the pool thread finishes the download.
            if (!mResourceHandler.setHasSticker(type)) {
                if (mProductList.get(i).colorImg != null && mProductList.get(i).colorImg.length() > 0) {
                    AppLogUtils.e("添加数据:" + mProductList.get(i).aiType);
                    mResourceHandler.addData(type);
                    mProductList.get(i).selected = true;
                    loadImageGetPath(mProductList.get(i), true);
                }else {
                    mProductList.get(i).selected = false;
                }
            }else {
                mProductList.get(i).selected = false;
            }
        }
        AppLogUtils.e("数据:colorName"+ mProductList.get(i).aiType+mProductList.get(i).selected);
    }
    // The title shows the first returned product whether or not it was applied, or is cleared when
    // the list is empty.
    if(mProductList.size()>0) {
        color_title.setText(mProductList.get(0).colorNumber + "\t\t" + mProductList.get(0).colorName + "\t\t" + mProductList.get(0).colorDescribe);
    }else {
        color_title.setText("");
    }

        mProductAdapter.notifyDataSetChanged();

}
    /**
     *
     * @param platFrom 平台类型
     * @param url 图片路径
     */
    private void UMShare(USharePlatformType platFrom, String url) {
        // The saved file is decoded into a bitmap and passed to the share helper together with the
        // platform.
        UShareUtils.Localshare(FullFaceActivity.this, "颜+", BitmapFactory.decodeFile(url), platFrom);

    }
}
