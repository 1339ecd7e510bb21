/*
 * Previews lipstick shades on the live camera face and records the processed preview to MP4.
 * Products arrive in the launching intent as "product_list". For the chosen product, updateMouth
 * turns its comma-separated color string into two packed RGB colors with alphas, picks a gloss
 * sticker, and pushes both to CameraDisplayDoubleInput. Recording runs through mHandler on the UI
 * thread: start and stop messages build or finish a MediaMuxerWrapper, a java.util.Timer posts one
 * tick per second for the on-screen clock, and a stop after fewer than two counted seconds deletes
 * the clip. Lifecycle callbacks forward resume, pause and destroy to the camera display and
 * accelerometer, and an optional SlidingPaneLayout wrapper lets a swipe finish the activity.
 */
package sensetime.senseme.com.effects;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInput;
import sensetime.senseme.com.effects.encoder.MediaAudioEncoder;
import sensetime.senseme.com.effects.encoder.MediaEncoder;
import sensetime.senseme.com.effects.encoder.MediaMuxerWrapper;
import sensetime.senseme.com.effects.encoder.MediaVideoEncoder;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.CheckAudioPermission;
import sensetime.senseme.com.effects.utils.FileUtils;
import sensetime.senseme.com.effects.utils.IntentShareUtils;
import sensetime.senseme.com.effects.utils.STLicenseUtils;

/**
 * Implements PanelSlideListener so that initSwipeBackFinish can register this activity on the
 * SlidingPaneLayout it builds around the window content.
 */
public class ShiSeActivity extends Activity implements SlidingPaneLayout.PanelSlideListener {
    private static final int MSG_NEED_START_RECORDING = 10;   //开始录制
    private static final int MSG_STOP_RECORDING = 11;  //结束录制
    /**
     * Posted once per second from the Timer thread, so updateTimer runs on the handler's thread
     * instead of touching views from the timer.
     */
    private static final int MSG_NEED_UPDATE_TIMER = 8;
    /**
     * Public so other code holding mHandler can use them. MSG_SAVING_IMG carries a ByteBuffer in
     * obj and the "imageWidth"/"imageHeight" ints in its data Bundle. saveToSDCard sends
     * MSG_SAVED_IMG, and the handler does nothing with it.
     */
    public static final int MSG_SAVED_IMG = 2;
    public static final int MSG_SAVING_IMG = 1;
    /**
     * REQUEST_CODE tags the toTestColorList launch, whose result replaces the product list.
     * REQUEST_CODE2 tags the LoadPhotoActivity launch, whose RESULT_OK finishes this activity as
     * well.
     */
    static final int REQUEST_CODE = 0x100;
    static final int REQUEST_CODE2 = 0x101;
    private Context mContext = null;
    private TextView mColorTitle, mTitle;
    private ImageView mPhoto;
    private Button mHouColor, mBaoColor;
    private LinearLayout mAddColor;
    private Accelerometer mAccelerometer = null;
    /**
     * Packed 0xRRGGBB color and alpha that updateMouth and the bao button apply. The defaults hold
     * only until setColor parses a product.
     */
    private int mColor = 0xFF0000;
    private float mAlpha = 0.5f;
    /**
     * Second packed color and alpha, applied only when the hou button is tapped.
     */
    private int mHColor = 0xFF0000;
    private float mHAlpha = 0.5f;
    private RecyclerView mRecyclerView;
    private KongHongAdapter mColorAdapter;
    private ArrayList<Product> mProductList = new ArrayList<>();
    private long mTouchDownTime = 0;
    private long mTouchCurrentTime = 0;
    /**
     * Set before a start message is posted and cleared when a stop is requested. The delayed stop
     * runnable reads it to skip stopping if a new recording began in the meantime. While mIsPaused
     * is true, the buttons post neither start nor stop messages.
     */
    private boolean mIsRecording = false;
    private boolean mIsPaused = false;
    /**
     * Read once in initCamera. It decides whether startRecording adds an audio encoder to the
     * muxer.
     */
    private boolean mIsHasAudioPermission = false;
    /**
     * Elapsed recording clock built from timer ticks, with seconds wrapping at 60. The stop flow
     * also uses it to reject clips shorter than two seconds.
     */
    private int mTimeSeconds = 0;
    private int mTimeMinutes = 0;
    private ImageView mRecord;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TextView mRecordTimes;
    private FrameLayout mPreviewFrameLayout;
    /**
     * Copied from the muxer in stopRecording. The stop flow uses it to delete a short clip or to
     * open the player.
     */
    private String mVideoFilePath = null;
    /**
     * True while the bao button is highlighted. Its color is the one updateMouth applies.
     */
    private boolean isCheckBao = true;
    private CameraDisplayDoubleInput mCameraDisplay;
    /**
     * Set to null when startRecording fails. The start-message case checks that before starting
     * the timer. A successful stop leaves it non-null.
     */
    private MediaMuxerWrapper mMuxer;
    /**
     * Shown again after a stop from the circle button. Tapping it starts cbv recording and hides
     * it.
     */
    ImageView no_circle;
    CircleButtonView cbv;
    /**
     * Callbacks from the circle record button. onStart mirrors the start branch of myClick, and
     * onStop and onFinish both post MSG_STOP_RECORDING.
     */
    private CircleButtonView.OnButtonStatusChangeListener record = new CircleButtonView.OnButtonStatusChangeListener() {
        // mIsRecording is set to true just before the check, so the start message depends only on
        // the activity not being paused and the API level being 17 or higher.
        @Override
        public void onStart() {
            mIsRecording = true;
            mTouchDownTime = System.currentTimeMillis();
            if (mIsRecording == true && mIsPaused == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Message msg = mHandler.obtainMessage(MSG_NEED_START_RECORDING);
                mHandler.sendMessage(msg);
                mIsRecording = true;
            }
            Toast toast = Toast.makeText(mContext.getApplicationContext(), "开始录制", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            VdsAgent.showToast(toast);
        }

        // Acts only while a recording is flagged and the activity is not paused. It re-shows
        // no_circle so the user can start another recording.
        @Override
        public void onStop() {
            if (mIsRecording == true && mIsPaused == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Message msg = mHandler.obtainMessage(MSG_STOP_RECORDING);
                mHandler.sendMessage(msg);
                no_circle.setVisibility(View.VISIBLE);
                mIsRecording = false;
                Toast toast = Toast.makeText(mContext.getApplicationContext(), "停止录制", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }

        // Posts the stop with no pause or API check. Clearing the flag lets the delayed stop
        // runnable go on to stopRecording.
        @Override
        public void onFinish() {
            mTouchCurrentTime = System.currentTimeMillis();
            Message msg = mHandler.obtainMessage(MSG_STOP_RECORDING);
            mHandler.sendMessage(msg);
            mIsRecording = false;
        }
    };


    /**
     * Each item view carries its list index as a tag string, parsed with Integer.valueOf, so a
     * non-numeric tag throws NumberFormatException. Highlighting bao first keeps the button state
     * in step with updateMouth, which always applies mColor.
     */
    private KongHongAdapter.OnItemClickListener myItemClick = new KongHongAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view) {
            int position = Integer.valueOf(view.getTag().toString());
            setButBg(true);
            updateMouth(mProductList, position);
        }

        @Override
        public void onItemLongClick(View view) {
            int position = Integer.valueOf(view.getTag().toString());
            Product product = mProductList.get(position);
            BaseSwitchUtils.toShop(mContext, product);// 长按查找口红颜色所有详细信息
        }
    };

    /**
     * The camera display reports a new preview size here. runOnUiThread makes the relayout of the
     * preview frame run on the UI thread whichever thread reports the change.
     */
    private CameraDisplayDoubleInput.ChangePreviewSizeListener mDoubleInputChangePreviewSizeListener = new CameraDisplayDoubleInput.ChangePreviewSizeListener() {
        @Override
        public void onChangePreviewSize(int previewWidth, int previewHeight) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPreviewFrameLayout.requestLayout();
                }
            });
        }
    };

    private View.OnClickListener switchCmaeraClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mCameraDisplay != null)
                mCameraDisplay.switchCamera();
        }
    };

    private View.OnClickListener SaveImageClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mCameraDisplay != null)
                mCameraDisplay.setSaveImage();
        }
    };

    /**
     * Shows the unprocessed preview while the finger is down and restores effects on release.
     * Returning true consumes ACTION_DOWN, so this view goes on to receive the matching ACTION_UP.
     */
    private View.OnTouchListener ShowOrigin = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mCameraDisplay.setShowOriginal(true);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mCameraDisplay.setShowOriginal(false);
            }
            return true;
        }
    };


    /**
     * The title feature and fullscreen flags are set first, because feature requests must come
     * before any window content is added. initSwipeBackFinish then wraps the decor, but only when
     * the "isComparison" extra is true. initView must run before initCamera, since it creates
     * mCameraDisplay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
        boolean registerWXFlage=getIntent().getBooleanExtra("isComparison", false);
        initSwipeBackFinish(registerWXFlage);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shise_activity);
        mContext = this;

        // The license is checked only when the restored bundle carries a true "process_killed"
        // flag. A failed check only shows a toast, and setup continues.
        if (savedInstanceState != null && savedInstanceState.getBoolean("process_killed")) {
            if (!STLicenseUtils.checkLicense(this)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "请检查License授权！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        }

        initView();
        initCamera();
    }

    /**
     * Records the selection in isCheckBao and swaps the checked and unchecked backgrounds between
     * the two buttons. Callers apply the matching color themselves.
     */
    private void setButBg(boolean isChecked) {
        isCheckBao = isChecked;
        if (isCheckBao) {
            mBaoColor.setBackgroundResource(R.drawable.bg_check_circle);
            mHouColor.setBackgroundResource(R.drawable.bg_circle);
        } else {
            mHouColor.setBackgroundResource(R.drawable.bg_check_circle);
            mBaoColor.setBackgroundResource(R.drawable.bg_circle);
        }
    }

    /**
     * The home item finishes the activity, and every other item falls through to super. Each path
     * reports its result through VdsAgent.handleClickResult before returning.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * Clearing mIsPaused allows recording messages again. Original display is turned off so the
     * processed preview shows after every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAccelerometer.start();
        mIsPaused = false;
        mCameraDisplay.onResume();
        mCameraDisplay.setShowOriginal(false);
    }

    /**
     * mIsPaused blocks record start and stop from both buttons until onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mAccelerometer.stop();
        mCameraDisplay.onPause();
        mIsPaused = true;
    }

    /**
     * The timer is cancelled first so no tick posts to the handler during teardown. An active
     * recording is finalized through stopRecording before the camera display is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetTimer();
        if (mIsRecording) {
            stopRecording();
        }
        mCameraDisplay.onDestroy();
        finish();
    }

    /**
     * Only RESULT_OK is handled; cancelled results leave the current list and shade unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                Bundle bundle = data.getBundleExtra("data");
                ArrayList<Product> products = bundle.getParcelableArrayList("product_list");
                // The list is cleared and refilled in place, so the ArrayList handed to
                // KongHongAdapter stays the same object. The first returned product is then shown
                // and the adapter refreshed.
                mProductList.clear();
                for (Product product : products) {
                    mProductList.add(product);
                }
                updateMouth(mProductList, 0);
                mColorAdapter.notifyDataSetChanged();
            }
            if (REQUEST_CODE2 == requestCode) {
                finish();
            }
        }
    }

    /**
     * Turns on beautify and filter processing and takes a single snapshot of the audio permission.
     * A permission granted later is not seen until the activity is recreated.
     */
    private void initCamera() {
        mCameraDisplay.enableBeautify(true);
        mCameraDisplay.enableFilter(true);
        mIsHasAudioPermission = CheckAudioPermission.isHasPermission(mContext);
    }

    /**
     * Builds the views and the camera display, and shows the first product from the intent.
     */
    private void initView() {
        mAccelerometer = new Accelerometer(getApplicationContext());

        no_circle = (ImageView) findViewById(R.id.no_circle);
        no_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                cbv.startRecording();
                no_circle.setVisibility(View.GONE);
            }
        });

        GLSurfaceView cv = (GLSurfaceView) findViewById(R.id.id_gl_sv1);
        mPreviewFrameLayout = (FrameLayout) findViewById(R.id.id_preview_layout);
        // Must exist before updateMouth below, which reaches it through setCaiZhi with no null
        // check.
        mCameraDisplay = new CameraDisplayDoubleInput(getApplicationContext(), mDoubleInputChangePreviewSizeListener, cv);
        mCameraDisplay.setHandler(mHandler);

        mRecord = (ImageView) findViewById(R.id.shot);
        // shot, addColor, hou and bao all share myClick, which branches on the view id.
        mRecord.setOnClickListener(myClick);
        mAddColor = (LinearLayout) findViewById(R.id.addColor);
        mAddColor.setOnClickListener(myClick);

        mHouColor = (Button) findViewById(R.id.hou);
        mHouColor.setOnClickListener(myClick);
        mBaoColor = (Button) findViewById(R.id.bao);
        mBaoColor.setOnClickListener(myClick);

        mTitle = (TextView) findViewById(R.id.title_text);
        mColorTitle = (TextView) findViewById(R.id.color_title);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The intent extra seeds the list. updateMouth runs before the adapter is attached and
        // relies on mColorTitle and mCameraDisplay, both set above.
        ArrayList<Product> products = getIntent().getParcelableArrayListExtra("product_list");
        mProductList.clear();
        for (Product product : products) {
            mProductList.add(product);
        }
        updateMouth(mProductList, 0);

        mColorAdapter = new KongHongAdapter(mProductList, this);
        mRecyclerView.setAdapter(mColorAdapter);
        mColorAdapter.setItemClickListener(myItemClick);
        mRecordTimes = (TextView) findViewById(R.id.times);

        // The circle button drives recording through the record listener, separately from the shot
        // button.
        cbv = (CircleButtonView) findViewById(R.id.circle);
        cbv.setOnStatusChangeListener(record);
        mPhoto = (ImageView) findViewById(R.id.option);
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // LoadPhotoActivity receives the current product list, and its OK result finishes
                // this activity too.
                Intent intent = new Intent(getApplicationContext(), LoadPhotoActivity.class);
                intent.putParcelableArrayListExtra("product_list", mProductList);
                startActivityForResult(intent, REQUEST_CODE2);
            }
        });
    }

    /**
     * Static helper that shows a dialog for the video at path. The neutral button shares it
     * through IntentShareUtils.shareVideo, the negative button plays it through
     * BaseSwitchUtils.toVideo at 1.0, and the positive button deletes it. Every button then
     * dismisses the dialog.
     */
    public static void finishDilog(final Context context, final String path) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("提示");
        normalDialog.setIcon(android.R.drawable.ic_dialog_info);
        normalDialog.setMessage("是否保存？不保存请直接点击删除，分享请点分享，播放请点播放，否则请直接关闭对话框");
        normalDialog.setNeutralButton("分享",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        File file = new File(path);
                        IntentShareUtils.shareVideo(context, file, "示例应用");
                        dialog.dismiss();
                    }
                });

        normalDialog.setNegativeButton("播放",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        BaseSwitchUtils.toVideo(context, null, path, 1.0);
                        dialog.dismiss();
                    }
                });
        normalDialog.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The delete outcome is only printed to standard output. A missing path or
                        // a directory is left untouched.
                        File file = new File(path);
                        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
                        if (file.exists() && file.isFile()) {
                            if (file.delete()) {
                                System.out.println("删除单个文件" + path + "成功！");
                            } else {
                                System.out.println("删除单个文件" + path + "失败！");
                            }
                        } else {
                            System.out.println("删除单个文件失败：" + path + "不存在！");
                        }
                        dialog.dismiss();
                    }
                });

        // 显示
        AlertDialog dialog = normalDialog.create();
        // Buttons are styled only after show(), because an AlertDialog creates its buttons when
        // shown and getButton returns null before that. The casts assume the button bar lays them
        // out in a LinearLayout.
        dialog.show();
        VdsAgent.showDialog(dialog);
        // The BUTTON_POSITIVE (delete) button gets centered gravity, weight 1, the blue background
        // and white text.
        Button btnNeutral = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        LinearLayout.LayoutParams btnNeutralLayoutParams = (LinearLayout.LayoutParams) btnNeutral.getLayoutParams();
        btnNeutralLayoutParams.gravity = Gravity.CENTER;
        btnNeutralLayoutParams.weight = 1;
        btnNeutral.setLayoutParams(btnNeutralLayoutParams);
        btnNeutral.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_blue_button));
        btnNeutral.setTextColor(ContextCompat.getColor(context, R.color.white));

        // The BUTTON_NEGATIVE (play) button also gets 100-pixel side margins. These are raw
        // pixels, so the visual gap varies with screen density.
        Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams btnCancelLayoutParams = (LinearLayout.LayoutParams) btnCancel.getLayoutParams();
        btnCancelLayoutParams.leftMargin = 100;
        btnCancelLayoutParams.rightMargin = 100;
        btnCancelLayoutParams.gravity = Gravity.CENTER;
        btnCancelLayoutParams.weight = 1;
        btnCancel.setLayoutParams(btnCancelLayoutParams);
        btnCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_blue_button));
        btnCancel.setTextColor(ContextCompat.getColor(context, R.color.white));


        // The BUTTON_NEUTRAL (share) button gets the same centered, weighted blue style.
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        LinearLayout.LayoutParams btnPositiveLayoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
        btnPositiveLayoutParams.gravity = Gravity.CENTER;
        btnPositiveLayoutParams.weight = 1;
        btnPositive.setLayoutParams(btnPositiveLayoutParams);
        btnPositive.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_blue_button));
        btnPositive.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Does nothing for a null or empty list, and index must be within bounds. It shows number,
     * name and description, parses both colors, picks the gloss sticker, then applies only mColor
     * and mAlpha.
     */
    public void updateMouth(ArrayList<Product> products, int index) {
        if (products != null && products.size() > 0) {
            Product product = products.get(index);
            long productId = product.productId;
            String colorTest = product.colorTest;
            String brand = product.brand;
            String seriesName = product.seriesName;
            String colorNumber = product.colorNumber;
            String colorName = product.colorName;
            String colorDescribe = product.colorDescribe;
            String glossFlag = product.glossFlag;
            // 口红名称显示
            mColorTitle.setText(colorNumber + "\t\t" + colorName + "\t\t" + colorDescribe);
            setColor(colorTest);
            setCaiZhi(glossFlag);
            setMouth(mColor, mAlpha);
        }
    }

    /**
     * A null string leaves the previous colors in place.
     */
    public void setColor(String colorTest) {
        if (colorTest != null) {
            String[] colors = colorTest.split(",");
            int r;
            int g;
            int b;
            float alpha;
            int hr;
            int hg;
            int hb;
            float halpha;
            // With more than three fields, indices 0 to 7 are read as r,g,b,alpha,hr,hg,hb,halpha.
            // For example, "200,30,60,0.5,230,80,90,0.6" gives mColor 0xC81E3C at 0.5 and mHColor
            // 0xE6505A at 0.6.
            if (colors.length > 3) {
                r = Integer.valueOf(colors[0]);
                g = Integer.valueOf(colors[1]);
                b = Integer.valueOf(colors[2]);
                alpha = Float.valueOf(colors[3]);
                hr = Integer.valueOf(colors[4]);
                hg = Integer.valueOf(colors[5]);
                hb = Integer.valueOf(colors[6]);
                halpha = Float.valueOf(colors[7]);
            } else {
                r = Integer.valueOf(colors[0]);
                g = Integer.valueOf(colors[1]);
                b = Integer.valueOf(colors[2]);
                alpha = 0.4f;

                hr = Integer.valueOf(colors[0]);
                hg = Integer.valueOf(colors[1]);
                hb = Integer.valueOf(colors[2]);
                halpha = 0.7f;
            }
            // The packing assumes each channel is 0 to 255. A larger value spills into the
            // neighbouring channel's bits.
            mColor = (r << 16) | (g << 8) | b;
            mAlpha = alpha;
            mHColor = (hr << 16) | (hg << 8) | hb;
            mHAlpha = halpha;
        }
    }

    /**
     * Each test asks whether the literal contains glossFlag, so the flag must be a substring of a
     * literal, not the other way round. Branches are tried in order and the first match wins. A
     * null or unmatched flag falls to beautyb.zip with the sticker disabled, the same result as
     * the first branch.
     */
    public void setCaiZhi(String glossFlag) {
        if (glossFlag != null && "普通".contains(glossFlag)) {
            // 普通
            mCameraDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb.zip"));
            mCameraDisplay.enableSticker(false);
        } else if (glossFlag != null && "丝绒润泽丰盈/晶莹缎纹炫亮属于弱亮泽".contains(glossFlag)) {
            // 弱
            mCameraDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb4.zip"));
            mCameraDisplay.enableSticker(true);
        } else if (glossFlag != null && "釉面漆光偏光属于强亮泽".contains(glossFlag)) {
            mCameraDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb3.zip"));
            mCameraDisplay.enableSticker(true);
        } else if (glossFlag != null && "雾面粉状弱哑光".contains(glossFlag)) {
            mCameraDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb2.zip"));
            mCameraDisplay.enableSticker(true);
        } else if (glossFlag != null && "哑光极致哑光强哑光".contains(glossFlag)) {
            // 极致
            mCameraDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb1.zip"));
            mCameraDisplay.enableSticker(true);
        } else if (glossFlag != null && "金属".contains(glossFlag)) {
            // 金属
            mCameraDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb5.zip"));
            mCameraDisplay.enableSticker(true);
        } else {
            mCameraDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb.zip"));
            mCameraDisplay.enableSticker(false);
        }
    }

    /**
     * Skips the call if the camera display has not been created yet.
     */
    public void setMouth(int color, float alpha) {
        if (mCameraDisplay != null) {
            mCameraDisplay.setMouthColor(color, alpha);
        }
    }

    /**
     * One listener for four views, dispatched by id. The ids are distinct, so at most one branch
     * acts per click.
     */
    private View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int id = view.getId();
            // The shot button toggles recording. Its start branch matches the record listener's
            // onStart.
            if (id == R.id.shot) {
                if (mIsRecording == false) {
                    mIsRecording = true;
                    mTouchDownTime = System.currentTimeMillis();
                    if (mIsRecording == true && mIsPaused == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Message msg = mHandler.obtainMessage(MSG_NEED_START_RECORDING);
                        mHandler.sendMessage(msg);
                        mIsRecording = true;
                    }
                    Toast toast = Toast.makeText(mContext.getApplicationContext(), "开始录制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    if (mIsRecording == true && mIsPaused == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Message msg = mHandler.obtainMessage(MSG_STOP_RECORDING);
                        mHandler.sendMessage(msg);
                        Toast toast = Toast.makeText(mContext.getApplicationContext(), "录制完成", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        VdsAgent.showToast(toast);
                        mIsRecording = false;
                    }
                }
            } else if (id == R.id.hou) {
                setButBg(false);
                setMouth(mHColor, mHAlpha);
            }
            if (id == R.id.bao) {
                setButBg(true);
                setMouth(mColor, mAlpha);
            }
            // The chosen colors come back through onActivityResult under REQUEST_CODE.
            if (id == R.id.addColor) {
                BaseSwitchUtils.toTestColorList(ShiSeActivity.this, mProductList, REQUEST_CODE);// 试色
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor in a field initializer, so it is bound to
     * the looper of the thread that constructs the activity. All recording state changes are
     * serialized here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Turns the flipped pixel buffer into a JPEG at a new file from
                // FileUtils.getOutputMediaFile.
                case MSG_SAVING_IMG:
                    ByteBuffer bufferFlipped = (ByteBuffer) msg.obj;
                    Bundle b = msg.getData();
                    int imageWidth = b.getInt("imageWidth");
                    int imageHeight = b.getInt("imageHeight");
                    onPictureTaken(bufferFlipped, FileUtils.getOutputMediaFile(), imageWidth, imageHeight);
                    break;
                case MSG_SAVED_IMG:
                    break;
                case MSG_NEED_UPDATE_TIMER:
                    updateTimer();
                    break;
                // startRecording sets mMuxer to null on IOException, in which case no timer is
                // started.
                case MSG_NEED_START_RECORDING:
                    startRecording();
                    if (mMuxer == null) {
                        break;
                    }

                    // The task first fires 1000 ms after start and every 1000 ms after that. It
                    // only posts a message, so the view update happens in updateTimer on the
                    // handler thread.
                    mTimer = new java.util.Timer();// 计时

                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = mHandler.obtainMessage(MSG_NEED_UPDATE_TIMER);
                            mHandler.sendMessage(msg);
                        }
                    };
                    mTimer.schedule(mTimerTask, 1000, 1000);
                    break;
                case MSG_STOP_RECORDING:
                    // The stop is deferred by 100 ms. If mIsRecording has become true again by
                    // then, a new recording has started and this stop is skipped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsRecording) {
                                return;
                            }
                            stopRecording();
                            // The counters are read before resetTimer zeroes them. Ticks count
                            // whole seconds, so a stop 1.8 s after start has seen one tick,
                            // mTimeSeconds is 1, and the clip is deleted.
                            if (mTimeMinutes == 0 && mTimeSeconds < 2) {// 录制少于2秒提示
                                if (mVideoFilePath != null) {
                                    File file = new File(mVideoFilePath);
                                    file.delete();
                                }
                                Toast toast = Toast.makeText(mContext.getApplicationContext(), "视频不能少于2秒", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                VdsAgent.showToast(toast);
                                resetTimer();
                                return;
                            }
                            // Clips of two seconds or more open in the player through toShiseVideo
                            // with the path stopRecording saved.
                            resetTimer();
                            BaseSwitchUtils.toShiseVideo(mContext, null, mVideoFilePath, 1.0);
                        }
                    }, 100);
                    break;
            }
        }
    };
    /**
     * When the video encoder is prepared it is handed to the camera display, and it is removed
     * again when stopped. Audio encoder events are ignored.
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                if (mCameraDisplay != null)
                    mCameraDisplay.setVideoEncoder((MediaVideoEncoder) encoder);
            }
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                if (mCameraDisplay != null)
                    mCameraDisplay.setVideoEncoder(null);
            }
        }
    };

    /**
     * Before API 23, storage permission is granted at install, so it returns true. From API 23 on,
     * it checks the runtime grant.
     */
    private boolean isWritePermissionAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why each start message creates a new Timer
     * and TimerTask.
     */
    private void resetTimer() {
        mTimeMinutes = 0;
        mTimeSeconds = 0;
        if (mTimer != null)
            mTimer.cancel();
        if (mTimerTask != null)
            mTimerTask.cancel();
    }

    /**
     * Advances the clock by one second and renders it as "00:MM:SS" with zero padding below 10.
     */
    private void updateTimer() {
        mTimeSeconds++;
        if (mTimeSeconds >= 60) {
            mTimeMinutes++;
            mTimeSeconds = 0;
        }

        // The leading "00:" is fixed, and minutes are never carried into it. For example, 65 ticks
        // give "00:01:05" and 600 ticks give "00:10:00".
        String timeText = "";
        if (mTimeSeconds < 10 && mTimeMinutes < 10)
            timeText = "00:0" + mTimeMinutes + ":0" + mTimeSeconds;
        else if (mTimeSeconds < 10 && mTimeMinutes >= 10)
            timeText = "00:" + mTimeMinutes + ":0" + mTimeSeconds;
        else if (mTimeSeconds >= 10 && mTimeMinutes < 10)
            timeText = "00:0" + mTimeMinutes + ":" + mTimeSeconds;
        else
            timeText = "00:" + mTimeMinutes + ":" + mTimeSeconds;
        mRecordTimes.setText(timeText);
    }

    /**
     * Runs on the handler thread from MSG_NEED_START_RECORDING. The muxer is created with the
     * ".mp4" extension.
     */
    private void startRecording() {
        try {
            String MP4 = ".mp4";
            mMuxer = new MediaMuxerWrapper(MP4);
            // The encoders are not stored here; each constructor receives mMuxer. The video size
            // is the current preview size.
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, mCameraDisplay.getPreviewWidth(), mCameraDisplay.getPreviewHeight());
            AppLogUtils.e("宽高比:Width()" + mCameraDisplay.getPreviewWidth() + "  height:" + mCameraDisplay.getPreviewHeight());

            if (mIsHasAudioPermission)
                new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            // prepare must come before startRecording. During preparation the video encoder
            // reaches the camera display through onPrepared.
            mMuxer.prepare();
            mMuxer.startRecording();
            mRecordTimes.setText("");
            mRecordTimes.setVisibility(View.VISIBLE);
            mRecord.setImageResource(R.mipmap.stop);
        } catch (final IOException e) {
            e.printStackTrace();
            mMuxer = null;
            mIsRecording = false;
        }
    }

    /**
     * The path is read before stopping the muxer. With no muxer, only System.gc() runs.
     */
    private void stopRecording() {
        if (mMuxer != null) {
            mVideoFilePath = mMuxer.getFilePath();
            mMuxer.stopRecording();
            mRecordTimes.setVisibility(View.GONE);
            mRecord.setImageResource(R.mipmap.record);
        }
        System.gc();
    }

    /**
     * Non-positive sizes are ignored. ARGB_8888 needs 4 bytes per pixel, so 720x1280 needs
     * 3,686,400 bytes. The position is reset to 0 because copyPixelsFromBuffer reads from the
     * buffer's current position. The bitmap is recycled once written.
     */
    private void onPictureTaken(ByteBuffer bufferFlipped, File pictureFile, int imageWidth, int imageHeight) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        bufferFlipped.position(0);
        bitmap.copyPixelsFromBuffer(bufferFlipped);
        saveToSDCard(pictureFile, bitmap);
        bitmap.recycle();
    }

    /**
     * Writes a JPEG at quality 90. If the file cannot be opened, it returns before any media scan.
     * The finally block closes the stream on both paths.
     */
    private void saveToSDCard(File pictureFile, Bitmap bitmap) {
        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Announces the file with an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast, and on API 19 and
        // higher also through MediaScannerConnection.scanFile, then sends MSG_SAVED_IMG.
        if (mHandler != null) {
            String pictureFilePath = pictureFile.getAbsolutePath();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(pictureFile);
            intent.setData(uri);

            mContext.sendBroadcast(intent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(mContext, new String[]{pictureFilePath},
                        null,
                        null);
            }
            mHandler.sendEmptyMessage(MSG_SAVED_IMG);
        }
    }

    @Override
    public void onPanelSlide(@NonNull View panel, float slideOffset) {
    }

    /**
     * The pane opens when the content is dragged right to reveal the transparent left view. The
     * activity then finishes with no enter animation and slide_out_right as the exit.
     */
    @Override
    public void onPanelOpened(@NonNull View panel) {
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onPanelClosed(@NonNull View panel) {
    }

    /**
     * Does nothing unless the flag is true. If the reflection fails, the error is only printed and
     * the layout keeps its default overhang.
     */
    private void initSwipeBackFinish(boolean isSwipeBackFinish) {
        if (isSwipeBackFinish) {
            SlidingPaneLayout slidingPaneLayout = new SlidingPaneLayout(this);

            // 通过反射改变mOverhangSize的值为0，
            // 这个mOverhangSize值为菜单到右边屏幕的最短距离
            try {
                Field f_overHang = SlidingPaneLayout.class
                        .getDeclaredField("mOverhangSize");
                f_overHang.setAccessible(true);
                f_overHang.set(slidingPaneLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            slidingPaneLayout.setPanelSlideListener(this);
            slidingPaneLayout.setSliderFadeColor(getResources().getColor(
                    android.R.color.transparent));

            // 左侧的透明视图
            View leftView = new View(this);
            // The full-size transparent view at index 0 is the pane revealed behind the content
            // during a swipe.
            leftView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            slidingPaneLayout.addView(leftView, 0);

            // 右侧的内容视图
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            // The decor's first child becomes the sliding content at index 1. It is painted white
            // so it stays opaque over the transparent left pane.
            ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
            decorChild.setBackgroundColor(getResources().getColor(
                    android.R.color.white));
            // The child is removed from the decor before being added to the pane, because a view
            // can have only one parent.
            decor.removeView(decorChild);
            decor.addView(slidingPaneLayout);

            // 为 slidingPaneLayout 设置右侧视图
            slidingPaneLayout.addView(decorChild, 1);
        }
    }

    protected boolean isSupportSwipeBack() {
        return true;
    }
}
