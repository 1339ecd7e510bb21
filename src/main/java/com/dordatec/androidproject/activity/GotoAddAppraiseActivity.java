/*
 * Shows a product's earlier review and lets the user publish a follow-up review with up to two
 * pictures. On create it reads the product from the intent, fills the header, builds the
 * picture-source dialog and fetches the earlier review, which setData then renders. Tapping either
 * add-picture slot records the slot in isFirst and opens the dialog. The choice starts the gallery
 * (request 7) or the camera (request 6), and onActivityResult stores the returned path in
 * filePath1 or filePath2. Publishing reads the text and sends it, uploading the chosen files when
 * there are any. The camera file path survives recreation through the saved-state bundle.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.AppraiseVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.BitmapUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.TimeUtil;
import com.dordatec.androidproject.view.SelectPictureDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 追评
 */

public class GotoAddAppraiseActivity extends BaseActivity {
    /**
     * The views below are assigned by the binding class when ButterKnife.bind runs in onCreate, so
     * they are null before that call.
     */
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_color_info)
    TextView tvGoodsColorInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_add_img1)
    ImageView ivAddImg1;
    @BindView(R.id.iv_add_img2)
    ImageView ivAddImg2;

    /**
     * Product passed in the intent under "product"; its itemId keys both the detail request and
     * the publish request.
     */
    private HotProductVo hotProductVo;
    private SelectPictureDialog dialog;
    /**
     * True when the first add-picture slot was tapped and false for the second; onActivityResult
     * reads it to decide which path and which view receive the picked image.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output file after the activity is recreated, so a camera result that
        // arrives afterwards still finds the file the camera app wrote.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_goto_add_appraise);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("追评");
        titleRight.setText("发布");
        hotProductVo = (HotProductVo) getIntent().getSerializableExtra("product");
        // Without a product nothing is loaded and the picture dialog is never created.
        if (hotProductVo != null) {
            Picasso.with(getApplicationContext()).load(hotProductVo.impCodUprImgcompress).into(ivGoodsImg);
            tvGoodsName.setText(hotProductVo.productTitle);
            tvGoodsColorInfo.setText(hotProductVo.colourNumberName);
            dialog = new SelectPictureDialog();
            dialog.setPicGetTypeSelectOnClickListener(new SelectPictureDialog.PicGetTypeSelectOnClickListener() {
                @Override
                public void onItemSelect(int type) {
                    // Type 1 opens the gallery and type 2 the camera; the request codes 7 and 6
                    // must match the cases in onActivityResult.
                    switch (type) {
                        case 1:
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            GotoAddAppraiseActivity.this.startActivityForResult(intent, 7);
                            break;

                        case 2:
                            doCamera();
                            break;

                        default:
                            break;
                    }
                }
            });
            loadData();
        }
    }

    /**
     * Posts the user token and item id to the review detail endpoint. On success the "data" field
     * of the reply is parsed into an AppraiseVo and shown; a null result leaves the views
     * untouched.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        params.put("itemId", hotProductVo.itemId);
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String res = jsonObject.getString("data");
                AppraiseVo appraiseVo = JSONObject.parseObject(res, AppraiseVo.class);
                if (appraiseVo != null) {
                    setData(appraiseVo);
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.PRODUCT_APPRAISE_DETAIL, params, httpAction);
    }

    /**
     * Fills in the earlier review: its time, text, four ratings and at most two pictures. With one
     * picture only ivImg1 is loaded; with two or more, the second goes to ivImg2 unless it is
     * empty, and any further pictures are ignored. A null or empty list hides the picture row.
     */
    private void setData(AppraiseVo appraiseVo) {
        tvTime.setText(TimeUtil.dateToMessageTime(appraiseVo.created));
        tvContent.setText(appraiseVo.comments);
        tvInfo.setText("滋润度：" + appraiseVo.moisture + "  上色度：" + appraiseVo.chromaticity + "  持久度：" + appraiseVo.durability + "   喜爱度：" + appraiseVo.likability);
        List<String> pics = appraiseVo.commentPicture;
        if (pics != null && pics.size() > 0) {
            rlImg.setVisibility(View.VISIBLE);
            String pic1 = pics.get(0);
            // RGB_565 uses two bytes per pixel instead of four, which halves the memory these
            // thumbnails take.
            Picasso.with(getApplicationContext()).load(pic1).config(Bitmap.Config.RGB_565).into(ivImg1);
            if (pics.size() >= 2) {
                String pic2 = pics.get(1);
                if (!TextUtils.isEmpty(pic2)) {
                    Picasso.with(getApplicationContext()).load(pic2).config(Bitmap.Config.RGB_565).into(ivImg2);
                }
            }
        } else {
            rlImg.setVisibility(View.GONE);
        }
    }


    /**
     * Suffix of the camera output file; doCamera puts the cache folder and the current time in
     * front of it.
     */
    private static final String TEMP_CAMERA_PHOTO_FILE = "_temp_camera_photo.jpg";//临时拍照图片
    private File tempFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved, and onCreate rebuilds the File from it.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * Creates an empty file in the cache folder and asks a camera app to write its photo there,
     * using request code 6. Without external storage it only shows a toast.
     */
    private void doCamera() {
        if (AppUtils.isExitsSdcard()) {
            long currentTimeMillis = System.currentTimeMillis();//必须设置时间错，不然文件存在覆盖第一张
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With a time of 1000 ms, the file is CACHE_DIR followed by
            // "1000_temp_camera_photo.jpg".
            tempFile = new File(MyConfig.CACHE_DIR + currentTimeMillis + TEMP_CAMERA_PHOTO_FILE);
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(
                        this, "com.dordatec.androidproject.FileProvider", tempFile);
            } else {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                uri = Uri.parse("file://" + MyConfig.CACHE_DIR + currentTimeMillis
                        + TEMP_CAMERA_PHOTO_FILE);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            startActivityForResult(intent, 6);
        } else {
            showToast("无法使用相机");
        }
    }

    private String photoFilePath;
    private Uri uri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote the photo to tempFile, so the path is read from there rather
                // than from the returned intent.
                case 6:
                    //本地获取相机拍摄的照片路径
                    photoFilePath = tempFile.getAbsolutePath();
                    if (!TextUtils.isEmpty(photoFilePath)) {
                        // Filling the first slot makes it visible and resets the second slot to
                        // the add-picture image.
                        if (isFirst) {
                            filePath1 = photoFilePath;
                            Picasso.with(getApplicationContext()).load(new File(filePath1)).into(ivAddImg1);
                            ivAddImg1.setVisibility(View.VISIBLE);
                            ivAddImg2.setImageResource(R.drawable.add_picture_logo);
                        } else {
                            filePath2 = photoFilePath;
                            Picasso.with(getApplicationContext()).load(new File(filePath2)).into(ivAddImg2);
                        }
                    } else {
                        showToast("获取图片路径失败!");
                    }
                    break;
                case 7:
                    if (data != null) {
                        uri = data.getData();

                        // Resolves the gallery's content URI to a file path; an empty result shows
                        // the failure toast.
                        photoFilePath = BitmapUtil.getRealFilePath(this, uri);
                        if (!TextUtils.isEmpty(photoFilePath)) {
                            if (isFirst) {
                                filePath1 = photoFilePath;
                                Picasso.with(getApplicationContext()).load(new File(filePath1)).into(ivAddImg1);
                                ivAddImg1.setVisibility(View.VISIBLE);
                                ivAddImg2.setImageResource(R.drawable.add_picture_logo);
                            } else {
                                filePath2 = photoFilePath;
                                Picasso.with(getApplicationContext()).load(new File(filePath2)).into(ivAddImg2);
                            }
                        } else {
                            showToast("获取图片路径失败!");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Paths of the chosen pictures for the two slots; a null or empty path means that slot is left
     * out at publish time.
     */
    private String filePath1;
    private String filePath2;
    private String content;

    /**
     * All four clicks arrive here through the listeners that the binding class installs.
     */
    @OnClick({R.id.title_left, R.id.title_right, R.id.iv_add_img1, R.id.iv_add_img2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                content = etInputContent.getText().toString();
                // Empty text blocks publishing, so pictures alone are not enough.
                if (TextUtils.isEmpty(content)) {
                    showToast("评价内容不能为空");
                } else {
                    doPublish();
                }
                break;

            case R.id.iv_add_img1:
                isFirst = true;
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.iv_add_img2:
                isFirst = false;
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the follow-up review and, on success, shows a toast and closes the screen. The
     * endpoint it uses depends on whether any picture was chosen.
     */
    private void doPublish() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        params.put("itemId", hotProductVo.itemId);

        List<HttpUtil.FileParams> fileParams = new ArrayList<>();
        // Both files go under the same part name, so the server receives them as one list. For
        // example, if only slot two is filled, a single part named img2.jpg is sent.
        if (!TextUtils.isEmpty(filePath1)) {
            fileParams.add(new HttpUtil.FileParams("additionalCommentPictures", "img1.jpg", new File(filePath1)));
        }
        if (!TextUtils.isEmpty(filePath2)) {
            fileParams.add(new HttpUtil.FileParams("additionalCommentPictures", "img2.jpg", new File(filePath2)));
        }
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                showToast("发布成功！");
                finish();
            }
        };
        // With no pictures the text is sent as additionalComments with flag 2 in a plain POST;
        // with pictures it is sent as comments in a multipart request.
        if (fileParams.size() == 0) {
            params.put("flag", "2");
            params.put("additionalComments", content);
            HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.ADD_WOED_APPRAISE, params, httpAction);
        } else {
            params.put("comments", content);
            HttpUtil.postFileRequest(this, NewAPI.GOTO_ADD_PRODUCT_APPRAISE, null, params, fileParams, httpAction);
        }
    }
}
