/*
 * Lets a signed-in user review the product passed in the intent's "product" extra, with text, four
 * star ratings and up to two photos taken from the gallery or the camera, and then posts the
 * review. onCreate fills the product header and wires up the picture-source dialog and four rating
 * listeners, each of which stores its rating as a string. Tapping an image slot sets isFirst, so
 * onActivityResult knows which slot gets the returned file path. The camera writes into tempFile,
 * whose path is kept across activity recreation in the saved-instance bundle. Publishing checks
 * the text, then all four ratings, and sends a plain POST or a multipart upload depending on
 * whether any photo path is set.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.dordatec.androidproject.R;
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
import com.dordatec.androidproject.view.SelectPictureDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 立即评论界面
 */
public class GotoAppraiseActivity extends BaseActivity {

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
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.rating_bar_zrd)
    RatingBar ratingBarZrd;
    @BindView(R.id.rating_bar_ssd)
    RatingBar ratingBarSsd;
    @BindView(R.id.rating_bar_cjd)
    RatingBar ratingBarCjd;
    @BindView(R.id.rating_bar_xad)
    RatingBar ratingBarXad;
    @BindView(R.id.et_input_content)
    EditText editText;
    /**
     * True means the next picture returned goes to slot 1 (filePath1 and ivImg1), false means slot
     * 2. onViewClicked sets it just before showing the dialog.
     */
    private boolean isFirst;
    private HotProductVo hotProductVo;
    private SelectPictureDialog dialog;  //上传图片时显示的弹框

    private static final String TEMP_CAMERA_PHOTO_FILE = "_temp_camera_photo.jpg";
    private String photoFilePath;   //选取的照片路径
    private File tempFile;         //拍照时创建的临时文件
    private Uri uri;

    private String content;
    private String filePath1, filePath2;
    /**
     * Each stays null until its rating bar reports a change. The float is turned into a string by
     * concatenation, so 3.5f becomes "3.5" and 4f becomes "4.0".
     */
    private String moisture, chromaticity, durability, likability;   //用户评分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target file when the activity was recreated while the camera app was
        // in front, so the request-6 result can still read the path from tempFile.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_goto_appraise);
        ButterKnife.bind(this);

        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("评论");
        titleRight.setText("发布");
        // If the extra is missing the method returns here, and the header text, the picture dialog
        // and the rating listeners are never set up.
        hotProductVo = (HotProductVo) getIntent().getSerializableExtra("product");
        if (hotProductVo == null) {
            return;
        }
        Picasso.with(getApplicationContext()).load(hotProductVo.impCodUprImgcompress).into(ivGoodsImg);
        tvGoodsName.setText(hotProductVo.productTitle);
        tvGoodsColorInfo.setText(hotProductVo.colourNumberName);
        dialog = new SelectPictureDialog();
        dialog.setPicGetTypeSelectOnClickListener(new SelectPictureDialog.PicGetTypeSelectOnClickListener() {
            @Override
            public void onItemSelect(int index) {
                // Index 1 opens the gallery picker with request code 7 and index 2 starts the
                // camera with request code 6. Any other index does nothing.
                switch (index) {
                    case 1:
                        // 从相册中获取图片
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 7);
                        break;
                    case 2:
                        doCamera();
                        break;
                }
            }
        });

        ratingBarZrd.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                moisture = ratingCount + "";
            }
        });
        ratingBarSsd.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                chromaticity = ratingCount + "";
            }
        });
        ratingBarCjd.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                durability = ratingCount + "";
            }
        });
        ratingBarXad.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                likability = ratingCount + "";
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Nothing is written while no photo has been requested
        // yet.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * Names the file from the current millis plus the fixed suffix under MyConfig.CACHE_DIR,
     * creates it empty, and asks the camera app to write the photo there. A failed createNewFile
     * is only printed and the intent is still sent. When AppUtils.isExitsSdcard returns false,
     * only a toast appears.
     */
    private void doCamera() {
        if (AppUtils.isExitsSdcard()) {
            long timeStamp = System.currentTimeMillis();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            tempFile = new File(MyConfig.CACHE_DIR + timeStamp + TEMP_CAMERA_PHOTO_FILE);
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.dordatec.androidproject.FileProvider", tempFile);
            } else {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                uri = Uri.parse("file://" + MyConfig.CACHE_DIR + timeStamp
                        + TEMP_CAMERA_PHOTO_FILE);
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
        // Cancelled results are dropped, so both slot paths keep their earlier values.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 6:
                //拍照获取的
                photoFilePath = tempFile.getAbsolutePath();
                if (!TextUtils.isEmpty(photoFilePath)) {
                    // Filling slot 1 also makes slot 2 visible with the add-picture drawable, so a
                    // second photo can then be picked.
                    if (isFirst) {
                        filePath1 = photoFilePath;
                        Picasso.with(getApplicationContext()).load(new File(filePath1)).into(ivImg1);
                        ivImg2.setVisibility(View.VISIBLE);
                        ivImg2.setImageResource(R.drawable.add_picture_logo);
                    } else {
                        filePath2 = photoFilePath;
                        Picasso.with(getApplicationContext()).load(new File(filePath2)).into(ivImg2);
                    }
                } else {
                    showToast("获取图片路径失败!");
                }
                break;
            case 7:
                //相册获取的
                if (data != null) {
                    // The gallery returns a content uri. BitmapUtil.getRealFilePath turns it into
                    // a file path, and an empty result shows the failure toast.
                    uri = data.getData();
                    photoFilePath = BitmapUtil.getRealFilePath(this, uri);
                    if (!TextUtils.isEmpty(photoFilePath)) {
                        if (isFirst) {
                            filePath1 = photoFilePath;
                            Picasso.with(getApplicationContext()).load(new File(filePath1)).into(ivImg1);
                            ivImg2.setVisibility(View.VISIBLE);
                            ivImg2.setImageResource(R.drawable.add_picture_logo);
                        } else {
                            filePath2 = photoFilePath;
                            Picasso.with(getApplicationContext()).load(new File(filePath2)).into(ivImg2);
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


    @OnClick({R.id.title_left, R.id.title_right, R.id.iv_img1, R.id.iv_img2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_img1:
                //选择图片1
                isFirst = true;
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.iv_img2:
                //选择图片2
                isFirst = false;
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.title_right:
                // Only empty text is rejected here. The rating checks happen in doPublish.
                content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("评价内容不能为空");
                    return;
                }
                doPublish();
                break;
        }
    }

    /**
     * Collects the token, itemId, text and all four ratings. The first rating that is still null
     * stops the method with the same toast and sends nothing; for example, with only three bars
     * rated no request is made.
     */
    private void doPublish() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        params.put("itemId", hotProductVo.itemId);
        params.put("comments", content);
        if (TextUtils.isEmpty(moisture)) {
            showToast("请进行评分");
            return;
        } else {
            params.put("moisture", moisture);
        }

        if (TextUtils.isEmpty(chromaticity)) {
            showToast("请进行评分");
            return;
        } else {
            params.put("chromaticity", chromaticity);
        }

        if (TextUtils.isEmpty(durability)) {
            showToast("请进行评分");
            return;
        } else {
            params.put("durability", durability);
        }

        if (TextUtils.isEmpty(likability)) {
            showToast("请进行评分");
            return;
        } else {
            params.put("likability", likability);
        }

        final List<HttpUtil.FileParams> fileParams = new ArrayList<>();
        if (!TextUtils.isEmpty(filePath1)) {
            // Both photos go under the same part name "commentPictures", told apart only by the
            // file names img1.jpg and img2.jpg.
            fileParams.add(new HttpUtil.FileParams("commentPictures", "img1.jpg", new File(filePath1)));
        }
        if (!TextUtils.isEmpty(filePath2)) {
            fileParams.add(new HttpUtil.FileParams("commentPictures", "img2.jpg", new File(filePath2)));
        }
        // On a successful response, shows a toast and closes the screen. Any other response
        // handling is left to DialogHttpAction.
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                GotoAppraiseActivity.this.showToast("发布成功！");
                GotoAppraiseActivity.this.finish();
            }
        };
        // With no photos, sends flag "1" as a plain POST to ADD_WOED_APPRAISE. With one or two
        // photos, sends a multipart request to GOTO_PRODUCT_APPRAISE without the flag.
        if (fileParams.size() == 0) {
            params.put("flag", "1");
            HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.ADD_WOED_APPRAISE, params, httpAction);
        } else {
            HttpUtil.postFileRequest(this, NewAPI.GOTO_PRODUCT_APPRAISE, null, params, fileParams, httpAction);
        }
    }
}
