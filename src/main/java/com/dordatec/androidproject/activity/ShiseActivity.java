/*
 * Lets the user try lipstick shades from a list of products on a photo taken with the camera or
 * picked from the gallery. A chosen photo is compressed, uploaded to a remote face-detection
 * endpoint for lip landmarks, and the returned faces are drawn over with the current product's
 * colour on a worker thread. The worker hands the bitmap to the main-thread handler, which shows
 * it if that product is still selected and caches it on disk by list position. Later taps on an
 * already drawn product reload the cached file instead of redrawing, and the download button
 * watermarks the cached result for the selected position. The face list, compressed file, current
 * position and cache map are shared across these callbacks, so a photo must be compressed before
 * any product tap does anything.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.adapter.newadapter.ShiseProductRVAdapter;
import com.dordatec.androidproject.bean.FaceVo;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.BitmapUtil;
import com.dordatec.androidproject.utils.FaceScrawlUtils;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.WaterMarkUtils;
import com.dordatec.androidproject.view.RecyclerImageView;
import com.dordatec.androidproject.view.SelectPictureDialog;
import com.dordatec.androidproject.view.VerticalSeekBar;
import com.squareup.picasso.Picasso;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiseActivity extends BaseActivity {
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.seekbar)
    VerticalSeekBar seekbar;
    @BindView(R.id.iv_show_picture)
    RecyclerImageView ivPicture;
    @BindView(R.id.tv_add_picture)
    TextView tvAddPicture;
    @BindView(R.id.rb_daily_type)
    RadioButton rbDailyType;
    @BindView(R.id.rb_work_type)
    RadioButton rbWorkType;
    @BindView(R.id.rb_dinner_type)
    RadioButton rbDinnerType;
    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.tv_product_info)
    TextView tvProductInfo;
    @BindView(R.id.rv_product_list)
    RecyclerView rvProductList;

    /**
     * Suffix joined after a millisecond timestamp under the cache directory, so each capture gets
     * its own file name.
     */
    private static final String TEMP_CAMERA_PHOTO_FILE = "_temp_camera_photo.jpg";

    /**
     * Target handed to the camera as its output, a content Uri on API 24 and up and a file Uri
     * below; after a gallery pick it holds the returned Uri instead.
     */
    private Uri uri;
    /**
     * File the camera writes into; it must survive the activity being recreated while the camera
     * app is in front, because the camera result branch reads it.
     */
    private File tempFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored; onCreate rebuilds the File from it before any result is
        // delivered.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    private String photoFilePath;
    /**
     * Output of the compressor; it is both the upload source and the base image for every redraw,
     * and a null value blocks product taps.
     */
    private File compressedFile;
    /**
     * Faces from the last detection, kept so switching product can redraw with a new colour
     * without another network request.
     */
    private List<FaceVo.FaceBean> faceBeanList;
    private String colorRGB;
    /**
     * Packed ARGB colour built by initColor from the current product and passed to the drawing
     * code.
     */
    private int color;
    private SelectPictureDialog dialog;
    private ShiseProductRVAdapter adapter;
    /**
     * Products shown in the horizontal strip; the adapter holds this same list, so edits here
     * appear after notifyDataSetChanged.
     */
    private List<ProductInfo> mData;
    private List<ProductInfo> productInfos;
    private ProductInfo productInfo;
    /**
     * Cache of finished drawings keyed by index into mData; it is cleared whenever the photo or
     * the product list changes, since old indices would then point at the wrong picture or
     * product.
     */
    private Map<Integer, String> resultLipstick;  //key:position value:绘制口红 后的图片路径
    private List<RadioButton> radioButtonList;
    /**
     * Index in mData of the selected product, compared against drawing results to decide whether
     * they are still current.
     */
    private int position = 0;
    private String savePathImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target saved by onSaveInstanceState so a pending camera result can
        // still find its file.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_shise);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);

        productInfo = (ProductInfo) getIntent().getSerializableExtra("object");
        productInfos = (List<ProductInfo>) getIntent().getSerializableExtra("objectList");
        resultLipstick = new HashMap<>();
        mData = new ArrayList<>();
        // A single product extra takes priority; otherwise the list extra fills the strip and its
        // first entry becomes current.
        if (productInfo != null) {  //单对比
            mData.add(productInfo);
        } else {
            mData.addAll(productInfos);
            productInfo = productInfos.get(0);
        }

        tvProductInfo.setText(productInfo.colourNumber + " " + productInfo.colourNumberName);

        // impYelLowImg carries the colour as comma-separated red, green and blue values, which
        // initColor parses.
        colorRGB = productInfo.impYelLowImg;
        initColor();
        radioButtonList = new ArrayList<>();
        radioButtonList.add(rbDailyType);
        radioButtonList.add(rbWorkType);
        radioButtonList.add(rbDinnerType);
        for (int i = 0; i < radioButtonList.size(); i++) {
            radioButtonList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.rb_daily_type:

                            break;
                        case R.id.rb_work_type:
                            break;
                        case R.id.rb_dinner_type:
                            break;
                    }
                }
            });
        }

        // The strip scrolls horizontally and reads from mData, so later replacements of the list
        // reuse this adapter.
        adapter = new ShiseProductRVAdapter(this, mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProductList.setLayoutManager(layoutManager);
        rvProductList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SolidRVBaseAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                // Without a compressed photo there is nothing to draw on, so the tap does not
                // change the selection at all.
                if (compressedFile == null) {
                    showToast("请先选择试色图片");
                    return;
                }
                // The selection is updated before any drawing starts, because doDrawAction
                // captures position as the key for its result.
                ShiseActivity.this.position = position;
                productInfo = mData.get(position);
                tvProductInfo.setText(productInfo.colourNumber + " " + productInfo.colourNumberName);
                colorRGB = productInfo.impYelLowImg;
                initColor();
                // A cache miss draws only when faces are already known; if detection has not
                // returned, the new colour is applied when it does, since getFace reads the color
                // field at that time.
                if (!resultLipstick.containsKey(ShiseActivity.this.position)) {
                    if (faceBeanList != null) {
                        doDrawAction(faceBeanList, color, compressedFile.getAbsolutePath());
                    }
                } else {
                    // A cache hit loads the saved drawing from disk, avoiding a second decode and
                    // draw.
                    String imagePath = resultLipstick.get(ShiseActivity.this.position);
                    Picasso.with(getApplicationContext())
                            .load(new File(imagePath))
                            .into(ivPicture);
                }

            }
        });

        dialog = new SelectPictureDialog();
        dialog.setPicGetTypeSelectOnClickListener(new SelectPictureDialog.PicGetTypeSelectOnClickListener() {
            @Override
            public void onItemSelect(int index) {
                Intent intent;
                switch (index) {
                    case 1:
                        // Gallery pick uses request code 7, camera uses 6 and the compare screen
                        // uses 33; onActivityResult switches on these.
                        intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 7);

                        break;
                    case 2:
                        doCamera();
                        break;
                }
            }
        });

        //根据唇部多点识别算法： 左嘴角 上嘴唇左边缘2点 左边缘1点 top(上嘴唇上边缘的中点) 右边缘1点 右边缘2点 右嘴角 右边缘3点 bottom 左边缘3
    }

    /**
     * Alpha comes from norYelLowImg as a fraction scaled to 0 to 255, RGB from the split string;
     * for example "0.6" and "200,30,60" give alpha 153 with red 200, green 30, blue 60, and a
     * missing part or non-numeric text throws while parsing.
     */
    private void initColor() {
        String[] colors = colorRGB.split(",");
        color = Color.argb((int) (Double.parseDouble(productInfo.norYelLowImg) * 255), Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
    }

    private void doCamera() {
        // The capture target lives in the cache directory, so the camera is offered only when
        // AppUtils reports external storage.
        if (AppUtils.isExitsSdcard()) {
            long timeStamp = System.currentTimeMillis();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //调用照相机
            tempFile = new File(MyConfig.CACHE_DIR + timeStamp + TEMP_CAMERA_PHOTO_FILE);
            // The file is created ahead so the camera app has an existing target; a failure is
            // only printed and the intent is still sent.
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // From API 24 a file Uri passed to another app throws, so a FileProvider content Uri
            // is used; its authority string has to match the provider the app declares.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "com.dordatec.androidproject.FileProvider", tempFile);
            } else {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Older versions get a plain file Uri built from the same directory, timestamp and
                // suffix as tempFile, so both point at one file.
                uri = Uri.parse("file://" + MyConfig.CACHE_DIR + timeStamp + TEMP_CAMERA_PHOTO_FILE);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 6);
        } else {
            showToast("无法使用相机");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // The camera does not return a path, so the file chosen before launch is used;
                    // it must be non-null here, which onSaveInstanceState and onCreate ensure
                    // across recreation.
                    photoFilePath = tempFile.getAbsolutePath();
                    if (!TextUtils.isEmpty(photoFilePath)) {
                        doCompressImg();
                    } else
                        showToast("获取图片路径失败!");
                    break;
                case 7:
                    if (data != null) {
                        uri = data.getData();
                        // The gallery returns a Uri; it is turned into a file path, and an empty
                        // result means the photo cannot be compressed.
                        photoFilePath = BitmapUtil.getRealFilePath(this, uri);
                        if (!TextUtils.isEmpty(photoFilePath)) {
                            doCompressImg();
                        } else
                            showToast("获取图片路径失败!");
                    }
                    break;
                case 33:
                    List<ProductInfo> listProduct = (List<ProductInfo>) data.getSerializableExtra("listData");
                    if (listProduct != null && listProduct.size() > 0) {
                        // Replacing the products invalidates every cached drawing and resets the
                        // selection to the first entry.
                        mData.clear();
                        resultLipstick.clear();
                        position = 0;
                        mData.addAll(listProduct);
                        // The strip keeps at most eight products; for example eleven returned
                        // items lose indices 8 to 10.
                        if (mData.size() > 8) {
                            mData.subList(8, mData.size()).clear();
                        }
                        productInfo = mData.get(0);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 压缩图片
     */
    private void doCompressImg() {
        // The add-picture prompt is hidden as soon as compression starts, before knowing whether
        // it succeeds.
        tvAddPicture.setVisibility(View.GONE);
        File file = new File(photoFilePath);
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.overrideSource = false;  //是否覆盖原文件  true 覆盖
        // Size limit passed to the compressor; a failed compression tells the user to choose
        // another picture.
        options.size = 600f;
        Tiny.getInstance().source(file).asFile()
                .withOptions(options)
                .compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                        if (isSuccess) {
                            // A new photo makes every cached drawing stale, so the cache is
                            // emptied before detection starts.
                            resultLipstick.clear();
                            ivPicture.setImageBitmap(bitmap);
                            compressedFile = new File(outfile);
                            // Detection runs on the compressed file, so landmark coordinates match
                            // the bitmap that doDrawAction decodes from the same path.
                            getFace(compressedFile);
                            L.d("FileWithBitmapCallback", outfile);
                        } else {
                            showToast("图片过大，请重新选择！");
                        }
                    }
                });
    }

    /**
     * 获取唇部识别点
     */
    public void getFace(final File file) {
        Map<String, String> param = new HashMap<>();
        param.put("api_key", "YOUR_API_KEY");
        param.put("api_secret", "YOUR_API_SECRET");
        param.put("return_landmark", "2");
        param.put("return_attributes", "mouthstatus");
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String response) {
            }

            @Override
            public void onStatusRightWithTag(String response, String tag) {
                // The response text is parsed into FaceVo; a null object or an empty face list
                // both report that no lips were found.
                FaceVo faceVo = JSONObject.parseObject(response, FaceVo.class);
                if (faceVo != null) {
                    faceBeanList = faceVo.faces;
                    if (faceBeanList != null && faceBeanList.size() > 0) {
                        // Drawing uses the colour current when the response arrives, not when the
                        // upload began.
                        doDrawAction(faceBeanList, color, file.getAbsolutePath());
                    } else {
                        showToast("无法识别嘴唇");
                    }
                } else {
                    showToast("无法识别嘴唇");
                }
            }
        };

        // The compressed file is sent as multipart field image_file alongside the parameters in
        // param.
        HttpUtil.FileParams fileParams = new HttpUtil.FileParams("image_file", "targetFile", file);
        HttpUtil.postFileRequest(this, "https://api-cn.faceplusplus.com/facepp/v3/detect", file.getAbsolutePath(), param, fileParams, httpAction);

    }

    /**
     * 绘制口红路径
     */
    private void doDrawAction(final List<FaceVo.FaceBean> faceBeanList, final int color, final String filePath) {
        // Position is captured before the thread starts, so the result is tied to the product it
        // was drawn for even if the user switches meanwhile.
        final int drawPosition = position;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding and drawing run off the main thread; the bitmap is passed back through
                // a Message rather than touching views here.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                for (int i = 0; i < faceBeanList.size(); i++) {
                    FaceVo.FaceBean.LandmarkBean landmarkBean = faceBeanList.get(i).landmark;
                    if (landmarkBean != null) {
                        // Each face with landmarks is drawn onto the result of the previous one,
                        // so every detected mouth gets the colour in a single bitmap.
                        bitmap = drawUpPath(bitmap, landmarkBean, color);
                    }
                }
                Message msg = Message.obtain();
                msg.obj = bitmap;
                msg.arg1 = drawPosition;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created on the main thread as a field, so messages from drawing threads are handled where
     * views may be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            // A result for a product no longer selected is not shown; for example, if item 1 is
            // still drawing when item 2 is tapped, item 1's bitmap is only saved and cached.
            if (msg.arg1 == position) {
                ivPicture.setImageBitmap(bitmap);
            }
            // The file name joins a timestamp and the product's itemId between ampersands, under
            // the cache directory.
            savePathImage = MyConfig.CACHE_DIR + System.currentTimeMillis() + "&" + mData.get(msg.arg1).itemId + "&.jpg";
            BitmapUtil.saveImage(bitmap, savePathImage);
            // Caching under the message's position, not the current one, keeps each drawing
            // matched to its product.
            resultLipstick.put(msg.arg1, savePathImage);
        }
    };

    /**
     * 绘制口红图层
     */
    private Bitmap drawUpPath(Bitmap source, FaceVo.FaceBean.LandmarkBean bean, int color) {
        // Builds a closed upper-lip outline from the left corner over the upper contour points and
        // top to the right corner, then back along the upper lip's lower edge; each quadratic
        // control point is a landmark nudged a few pixels to round the curve.
        Path mPath = new Path();
        mPath.moveTo(bean.mouth_left_corner.x, bean.mouth_left_corner.y);
        mPath.quadTo(bean.mouth_upper_lip_left_contour2.x + 4, bean.mouth_upper_lip_left_contour2.y - 4, bean.mouth_upper_lip_left_contour2.x, bean.mouth_upper_lip_left_contour2.y);
        mPath.quadTo(bean.mouth_upper_lip_left_contour1.x + 3, bean.mouth_upper_lip_left_contour1.y - 3, bean.mouth_upper_lip_left_contour1.x, bean.mouth_upper_lip_left_contour1.y);
        mPath.quadTo(bean.mouth_upper_lip_left_contour1.x + 5, bean.mouth_upper_lip_left_contour1.y - 3, bean.mouth_upper_lip_top.x, bean.mouth_upper_lip_top.y);
        mPath.quadTo(bean.mouth_upper_lip_right_contour1.x + 1, bean.mouth_upper_lip_right_contour1.y - 4, bean.mouth_upper_lip_right_contour1.x, bean.mouth_upper_lip_right_contour1.y);
        mPath.quadTo(bean.mouth_upper_lip_right_contour2.x - 6, bean.mouth_upper_lip_right_contour2.y - 8, bean.mouth_upper_lip_right_contour2.x, bean.mouth_upper_lip_right_contour2.y);
        mPath.quadTo(bean.mouth_right_corner.x - 2, bean.mouth_right_corner.y - 3, bean.mouth_right_corner.x, bean.mouth_right_corner.y + 1);
        mPath.quadTo(bean.mouth_upper_lip_right_contour3.x - 2, bean.mouth_upper_lip_right_contour3.y + 5, bean.mouth_upper_lip_right_contour3.x, bean.mouth_upper_lip_right_contour3.y);
        mPath.quadTo(bean.mouth_upper_lip_bottom.x - 2, bean.mouth_upper_lip_bottom.y + 2, bean.mouth_upper_lip_bottom.x, bean.mouth_upper_lip_bottom.y);
        mPath.quadTo(bean.mouth_upper_lip_bottom.x - 3, bean.mouth_upper_lip_bottom.y - 2, bean.mouth_upper_lip_left_contour3.x, bean.mouth_upper_lip_left_contour3.y);
        mPath.quadTo(bean.mouth_left_corner.x, bean.mouth_left_corner.y, bean.mouth_left_corner.x, bean.mouth_left_corner.y);
        mPath.close();

        // Builds the lower-lip outline the same way, from the left corner down through the lower
        // contours and bottom to the right corner and back along the lower lip's top edge.
        Path mBottomPath = new Path();
        mBottomPath.moveTo(bean.mouth_left_corner.x, bean.mouth_left_corner.y);
        mBottomPath.quadTo(bean.mouth_lower_lip_left_contour2.x - 2, bean.mouth_lower_lip_left_contour2.y - 2, bean.mouth_lower_lip_left_contour2.x, bean.mouth_lower_lip_left_contour2.y);
        mBottomPath.quadTo(bean.mouth_lower_lip_left_contour3.x + 4, bean.mouth_lower_lip_left_contour3.y + 2, bean.mouth_lower_lip_bottom.x, bean.mouth_lower_lip_bottom.y);
        mBottomPath.quadTo(bean.mouth_lower_lip_right_contour3.x + 2, bean.mouth_lower_lip_right_contour3.y, bean.mouth_lower_lip_right_contour2.x, bean.mouth_lower_lip_right_contour2.y);
        mBottomPath.quadTo(bean.mouth_right_corner.x + 2, bean.mouth_right_corner.y - 2, bean.mouth_right_corner.x, bean.mouth_right_corner.y + 1);
        mBottomPath.quadTo(bean.mouth_lower_lip_right_contour1.x - 3, bean.mouth_lower_lip_right_contour1.y + 1, bean.mouth_lower_lip_top.x, bean.mouth_lower_lip_top.y);
        mBottomPath.quadTo(bean.mouth_lower_lip_left_contour1.x - 2, bean.mouth_lower_lip_left_contour1.y - 4, bean.mouth_left_corner.x, bean.mouth_left_corner.y);
        mBottomPath.close();

        // Both outlines and the colour go to FaceScrawlUtils, whose returned bitmap becomes the
        // input for the next face.
        return FaceScrawlUtils.drawPath(source, mPath, mBottomPath, color);
    }


    @OnClick({R.id.title_left, R.id.title_right, R.id.iv_download_btn, R.id.tv_add_picture, R.id.iv_add_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_download_btn:
                // Only a drawing already cached for the selected product can be saved; otherwise
                // the user is told no shade has been tried.
                if (!resultLipstick.containsKey(position)) {
                    showToast("还未试色!");
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(resultLipstick.get(position));
                // The saved copy goes to the result directory with the same timestamp and itemId
                // naming as the cache file, after WaterMarkUtils draws onto it using the product.
                String savePath = MyConfig.LIPSTICK_RESULT_DIR + System.currentTimeMillis() + "&" + mData.get(position).itemId + "&.jpg";
                BitmapUtil.saveImage(WaterMarkUtils.drawPath(this, bitmap, mData.get(position)), savePath);
                showToast("图片已保存在：" + savePath);

                break;
            case R.id.title_right:
            // The title button and the add-picture prompt both open the same camera-or-gallery
            // chooser.
            case R.id.tv_add_picture:
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.iv_add_product:
                Intent intent = new Intent(this, AddCompareActivity.class);
                // The compare screen receives the current product and answers with request code
                // 33, whose list replaces the strip.
                intent.putExtra("first_product", productInfo);
                startActivityForResult(intent, 33);
                break;
        }
    }
}
