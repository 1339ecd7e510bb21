/*
 * Takes a photo chosen by the user or taken with the camera, finds a face in it, samples one pixel
 * color at a detected face point and lists products matching that RGB value. init wires the views,
 * creates the native detector through initHumanAction and builds the grid adapter over
 * mSeriesDetail. load calls getImageColorRGB, which decodes the image according to the intent's
 * mode, runs detection on its BGR bytes and sends the sampled color to searchProductByRGB. Results
 * are added to mSeriesDetail by bindData. A missing bitmap, a null detection result or zero faces
 * all open a dialog that closes the screen, and the native instance is destroyed in onDestroy.
 */
package com.dordatec.androidproject.activity.product;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ColorPickAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.GrowingIOUtils;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.RequestView;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;

import java.util.ArrayList;
import java.util.List;

import sensetime.senseme.com.effects.glutils.STUtils;
import sensetime.senseme.com.effects.utils.FileUtils;

public class ColorPickingActivity extends BaseActivity {


    private XCRoundRectImageView imageView;
    private ImageView iv_color;
    private ImageButton ib_back;
    private GridView mGridView;
    private RequestView mRequestView;
    private RelativeLayout rl_data;

    /**
     * Given to ColorPickAdapter and added to in bindData, followed by notifyDataSetChanged.
     */
    private List<Product> mSeriesDetail;
    private ColorPickAdapter mColorPickAdapter;


    /**
     * Native detector made at construction, loaded with models in initHumanAction, used in
     * getImageColorRGB and destroyed in onDestroy.
     */
    private STMobileHumanActionNative mSTHumanActionNative = new STMobileHumanActionNative();
    /**
     * Flags passed to humanActionDetect; initHumanAction ORs in one more bit after a successful
     * create.
     */
    private long mHumanActionDetectConfig = 101177407L;
    private int mHumanActionCreateConfig = 328128;

    /**
     * Decoded source image. getPixelInBounds reads it, so it must be set before any sampling.
     */
    private Bitmap mImageBitmap;

    @Override
    protected void init(Bundle savedInstanceState) {

        imageView = findViewById(R.id.iv_image);
        iv_color = findViewById(R.id.iv_color);
        ib_back = findViewById(R.id.ib_back);
        mGridView = findViewById(R.id.grid);
        mRequestView = findViewById(R.id.request);
        rl_data = findViewById(R.id.rl_data);


        GrowingIOUtils.newInstance().setPageName(this,"取色");
        //空视图
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                // Retrying runs the whole decode, detection and search again.
                load(true);
            }
        });
        //失败视图
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchUtils.toColorList(ColorPickingActivity.this);
            }
        });
        // The detector is set up during init; getImageColorRGB relies on it.
        initHumanAction();

        mSeriesDetail = new ArrayList<>();
        mColorPickAdapter = new ColorPickAdapter(mSeriesDetail, new ColorPickAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Opens details with the list from MySplitList.getCheckList(mSeriesDetail) and the
                // tapped position.
                SwitchUtils.toLipstickDetails(ColorPickingActivity.this, MySplitList.getCheckList(mSeriesDetail),position);
            }
        });
        mGridView.setAdapter(mColorPickAdapter);
    }

    @Override
    protected void load(boolean isShowLoading) {
        // All loading, detection and the network search happen inside getImageColorRGB.
        getImageColorRGB();

    }

    //初始化sdk
    private void initHumanAction(){
        // A result of 0 is treated as success; only then are the extra sub-models added and the
        // detect flags changed.
        int result = mSTHumanActionNative.createInstanceFromAssetFile(FileUtils.getActionModelName(), mHumanActionCreateConfig, getAssets());
        //添加额外人脸信息
        if(result == 0) {
            mSTHumanActionNative.addSubModelFromAssetFile(FileUtils.getFaceExtraModelName(), getAssets());

            // Set after the face-extra sub-model is added; every later humanActionDetect call uses
            // the new flags.
            mHumanActionDetectConfig |= 0x1000000L;

            mSTHumanActionNative.addSubModelFromAssetFile("M_SenseME_Iris_1.7.0.model", getAssets());
        }
    }


    private void getImageColorRGB(){
        Uri imageUri;

        // Throws if the "bundle" extra is absent. A mode other than 2 or 3 decodes nothing, so the
        // bitmap check below decides what happens next.
        int modeType = getIntent().getBundleExtra("bundle").getInt("mode");
        switch (modeType) {
            //照片选择
            case 2:
                imageUri = (Uri) getIntent().getParcelableExtra("imageUri");
                GlideUtils.displayLocalNormalImage(imageUri.toString(), imageView);
                Log.e("getImageColorRGB", "getImageColorRGB:" + imageUri.toString());
                // "file" URIs are decoded directly; any other scheme goes through
                // getBitmapAfterRotate, which also takes this Context.
                if("file".equals(imageUri.getScheme())) {
                    mImageBitmap = STUtils.getBitmapFromFile(imageUri);

                } else {
                    mImageBitmap = STUtils.getBitmapAfterRotate(imageUri,this);
                }
                break;
            //拍照预览
            case 3:
                imageUri = (Uri) getIntent().getParcelableExtra("imageUri");
                Log.e("getImageColorRGB", "getImageColorRGB:" + imageUri.toString());
                GlideUtils.displayLocalNormalImage(imageUri.toString(), imageView);

                // Camera previews always use the file-based decode, whatever the URI scheme.
                mImageBitmap = STUtils.getBitmapFromFileAfterRotate(imageUri);
                break;
        }
        byte[] rgbBuffer = null;

        // Without a bitmap there is nothing to detect on, so the dialog is shown and the method
        // returns.
        if(mImageBitmap != null) {
            rgbBuffer = STUtils.getBGRFromBitmap(mImageBitmap);
        } else {
            showNormalDialog(this);
            return;
        }

        int imageWidth = mImageBitmap.getWidth();
        int imageHeight = mImageBitmap.getHeight();
        Log.e("setGetImageColorRGB", "mImageWidth:" + imageWidth
                + " mImageHeight:" + imageHeight);

        // 5: BGR888 像素格式, 0: 不旋转
        final STHumanAction humanAction = mSTHumanActionNative.humanActionDetect(rgbBuffer,
                5, mHumanActionDetectConfig, 0, imageWidth, imageHeight);

        // A null result and a zero face count both end in the same dialog that closes the screen.
        if (humanAction != null) {
            int rValue = 0;
            int gValue = 0;
            int bValue = 0;
            if (humanAction.faceCount > 0) {
                Log.e("humanAction.faceCount","humanAction.faceCount:" + humanAction.faceCount);

                // Each face overwrites rValue, gValue and bValue, so the search uses the last face
                // whose extra points are non-empty. If no face returns points, 0, 0, 0 is sent.
                for(int i = 0; i< humanAction.faceCount; i++) {
                    float[] extraFacePoints = STUtils.getTestExtraPoints(humanAction, i, imageWidth, imageHeight);
                    if (extraFacePoints != null && extraFacePoints.length > 0) {
                        // The points array holds x,y pairs, so index 148 is an x and 149 its y; y
                        // is moved 4 pixels down, and the point is clamped to the bitmap by
                        // getPixelInBounds.
                        int colorCenter = getPixelInBounds((int) extraFacePoints[148], (int)extraFacePoints[148 + 1] + 4);
                        int colorBelow = getPixelInBounds((int) extraFacePoints[216], (int)extraFacePoints[216 + 1] + 4);

                        Log.e("colorBelow","color:R:" + Color.red(colorBelow)+
                                "  G:"+Color.green(colorBelow)+
                                "  B:"+Color.blue(colorBelow));
                        // Color.red, green and blue take the 0–255 channels out of the ARGB int
                        // from getPixel.
                        rValue = Color.red(colorBelow);
                        gValue = Color.green(colorBelow);
                        bValue = Color.blue(colorBelow);
                        Log.e("colorA","color:R:" + rValue +
                                "  G:"+gValue+
                                "  B:"+bValue);
                    }
                }

                Log.e("color2","color:rValue:" + rValue+
                        "  gValue:"+gValue +
                        "  bValue:"+bValue);
                // Searches with a loading dialog; an empty list shows the empty view, and a
                // failure shows the fail view.
                mApiUtils.searchProductByRGB(rValue, gValue, bValue, new DialogCallback<List<Product>>(this, true) {
                    @Override
                    public void onResponse(List<Product> data) {
                        if (data.size() > 0) {
                            bindData(data);
                        } else {
                            // rl_data is hidden so the request view takes its place.
                            rl_data.setVisibility(View.GONE);
                            mRequestView.setVisibility(View.VISIBLE);
                            mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                        }
                    }
                    @Override
                    public void onFailure(boolean isShowLoading) {
                        super.onFailure(isShowLoading);
                        rl_data.setVisibility(View.GONE);
                        mRequestView.setVisibility(View.VISIBLE);
                        mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                    }
                });
            }else{
                showNormalDialog(this);
            }
        } else {
            showNormalDialog(this);
        }
    }



    //绑定数据
    private void bindData(List<Product> data){
        // Content becomes visible only when the search returns at least one product.
        rl_data.setVisibility(View.VISIBLE);
        mSeriesDetail.addAll(data);
        mColorPickAdapter.notifyDataSetChanged();
    }
    /**
     * Both the OK button and any dismissal call finish, so every way of closing this dialog also
     * closes the screen.
     */
    private void showNormalDialog(Context context){
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setMessage("检测不到面部，请重新上传图片!");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("setOnDismissListener","onDismiss");
                finish();
            }
        });

        normalDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native detector made in the field initializer after the base teardown.
        mSTHumanActionNative.destroyInstance();
    }

    private int getPixelInBounds(int x, int y) {
        // Clamps to the last valid index; for example, with width 500, x = 620 becomes 499 and x =
        // -3 becomes 0, so getPixel never receives an out-of-range point.
        x = Math.max(0, Math.min(x, mImageBitmap.getWidth() - 1));
        y = Math.max(0, Math.min(y, mImageBitmap.getHeight() - 1));
        return mImageBitmap.getPixel(x, y);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_color_picking;
    }


    @Override
    protected String getViewName() {
        // Fixed name for this screen, separate from the class name.
        return "取色";
    }
}
