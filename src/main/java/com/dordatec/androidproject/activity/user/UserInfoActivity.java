/*
 * Shows the user's avatar and nickname from the stored UserInfoVo and lets the user change either.
 * Nickname edits go to EditNameActivity under request 5 and are saved locally on return. Avatar
 * changes run as a chain of activity results: camera (6) or gallery (7) yields a URI, crop hands
 * it to ScreenShotActivity under 8, and result 8 uploads the file at ROOT_DIR plus user_photo.jpg.
 * On upload success the shown avatar is reloaded from that file, and the server's first image URL
 * is stored as the new avatar.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.SelectPictureDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    private SelectPictureDialog dialog;
    /**
     * Oval transform applied to every avatar load on this screen.
     */
    private Transformation transformation;
    private UserInfoVo userInfoVo;
    private File tempFile;//相机的临时文件
    /**
     * Set by doCamera before the camera starts and read back under request 6; a gallery result
     * overwrites it.
     */
    private Uri uri; // 拍照或选择图片时的地址
    /**
     * The cropped file to upload; set under request 8 and read by editUserHeader and its reply
     * handler.
     */
    private File realFile;
    //常量
    private static final String TEMP_CAMERA_PHOTO_FILE = "temp_camera_photo.jpg";// 拍照临时文件名
    private static final String PHOTO_FILE_CUTNAME = "user_photo.jpg"; // 剪裁图片的存放文件名 剪裁
    /**
     * Name given to the uploaded file in the request, not the name on disk.
     */
    private static final String PHOTO_FILE_NAME = "photo.jpg"; // 上传时使用的文件名


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("个人信息");
        transformation = new RoundedTransformationBuilder().oval(true).build();
        userInfoVo = UserInfoVo.getFile(this);
        // An empty avatar URL falls back to the bundled temp_logo drawable.
        if (!TextUtils.isEmpty(userInfoVo.userAvatar)) {
            Picasso.with(this).load(userInfoVo.userAvatar).transform(transformation).into(ivUserHeader);
        } else {
            Picasso.with(this).load(R.drawable.temp_logo).transform(transformation).into(ivUserHeader);
        }
        tvUserNickname.setText(userInfoVo.userName);
        dialog = new SelectPictureDialog();
        dialog.setPicGetTypeSelectOnClickListener(new SelectPictureDialog.PicGetTypeSelectOnClickListener() {
            @Override
            public void onItemSelect(int position) {
                // Position 1 opens the gallery and 2 the camera; any other position does nothing.
                switch (position) {
                    case 1://相册
                        Intent intent1 = new Intent(Intent.ACTION_PICK);
                        intent1.setType("image/*");
                        startActivityForResult(intent1, 7);
                        break;
                    case 2://摄像头
                        doCamera();
                        break;
                }
            }
        });
    }


    private void doCamera() {
        if (AppUtils.isExitsSdcard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Fixed path, so each capture reuses the same temporary file.
            tempFile = new File(MyConfig.ROOT_DIR + TEMP_CAMERA_PHOTO_FILE);
            // 删除旧的临时文件
            if (tempFile.exists()) {
                // The old file is deleted and an empty one created so the camera writes into a
                // fresh file; a failed create is only printed and the camera still starts.
                tempFile.delete();
            }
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
                uri = Uri.parse("file://" + MyConfig.ROOT_DIR + TEMP_CAMERA_PHOTO_FILE);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The photo is written to uri; the code under request 6 reads that field, not the
            // returned Intent.
            startActivityForResult(intent, 6);
        } else {
            showToast("SDCard 未挂载!");
        }
    }


    @OnClick({R.id.title_left, R.id.rl_header_view, R.id.rl_nick_name_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.rl_header_view://头像
                dialog.show(getSupportFragmentManager(), "SelectPictureDialog");
                break;
            case R.id.rl_nick_name_view://昵称
                Intent intent = new Intent(UserInfoActivity.this, EditNameActivity.class);
                startActivityForResult(intent, 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    // Request 5 expects a returned Intent carrying "name"; the new name is saved
                    // locally only.
                    String name = data.getStringExtra("name");
                    tvUserNickname.setText(name);
                    userInfoVo.userName = name;
                    UserInfoVo.saveFile(this, userInfoVo);
                    break;
                case 6://拍照
                    if (uri == null) {
                        showToast("获取图片路径失败，请手动选择图片");
                        return;
                    }
                    crop(uri);
                    break;
                case 7://相册
                    // A gallery result without data is dropped with no message.
                    if (data != null) {
                        uri = data.getData();
                        crop(uri);
                    }
                    break;
                case 8://截图返回
                    try {
                        // Always this fixed path, whatever the image source; any exception while
                        // starting the upload is printed and swallowed.
                        realFile = new File(MyConfig.ROOT_DIR + PHOTO_FILE_CUTNAME);
                        //保存真正需要上传的文件
                        editUserHeader();//上传相关操作
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    private void crop(Uri uri) {
        Intent intent = new Intent(this, ScreenShotActivity.class);
        // The URI travels as a string, and the crop screen's result returns under request 8.
        intent.putExtra("uri", uri.toString());
        startActivityForResult(intent, 8);
    }


    private void editUserHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(this).userToken);
        // Sent as the multipart field "uploadFile" named photo.jpg, with content read from
        // realFile.
        HttpUtil.FileParams file = new HttpUtil.FileParams("uploadFile", PHOTO_FILE_NAME, realFile);
        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                showToast("修改成功");
                // skipMemoryCache makes Picasso show the new file even though its path is
                // unchanged.
                Picasso.with(getApplicationContext()).load(realFile).skipMemoryCache().transform(transformation).into(ivUserHeader);
                // The reply nests JSON inside strings: "data" holds an object whose "Headimage" is
                // JSON array text; for example, data {"Headimage":"[\"x\",\"y\"]"} stores "x" as
                // the avatar. An empty or missing Headimage leaves the stored avatar unchanged.
                String data = JSONObject.parseObject(JSONObject.parseObject(result).getString("data")).getString("Headimage");
                if (!TextUtils.isEmpty(data)) {
                    List<String> headImages = JSONArray.parseArray(data, String.class);
                    if (headImages != null && headImages.size() > 0) {
                        String headImage = headImages.get(0);
                        userInfoVo.userAvatar = headImage;
                        UserInfoVo.saveFile(UserInfoActivity.this, userInfoVo);
                    }
                }
            }
        };
        HttpUtil.postFileRequest(this, NewAPI.EDIT_USER_HEADER_IMAGE, null, map, file, action);
    }


}
