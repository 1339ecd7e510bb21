/*
 * Builds a news post from a title, content, tags, images taken by the camera or picked from the
 * gallery, and products chosen in ProductDataActivity, then uploads it as a multipart request.
 * Camera and gallery results come back through onActivityResult under codes 6 and 7. doCompressImg
 * compresses each one and records the output path twice: in filePath, which is uploaded, and in
 * imageList, which feeds the image grid. Products return under code 34 and are appended to
 * selectData. A tap on title_right validates the input, joins images, tags and product ids with
 * "<!=>" into string fields, and then calls doPublish.
 */
package com.dordatec.androidproject.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.NewsDetailProductGVAdapter;
import com.dordatec.androidproject.adapter.newadapter.PublishImgGVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.FileUtil;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyGridView;
import com.dordatec.androidproject.view.SelectPictureDialog;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishNewsActivity extends BaseActivity {
    /**
     * Each camera file name ends with this; a millisecond timestamp placed before it keeps
     * successive shots apart.
     */
    private static final String TEMP_CAMERA_PHOTO_FILE = "temp_camera_photo.jpg";
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.et_input_tag)
    EditText etInputTag;
    @BindView(R.id.tv_add_tag)
    TextView tvAddTag;
    @BindView(R.id.fl_tag_list)
    FlowLayout flTagList;
    /**
     * Tags in the order they were entered; setTagData builds the chips from it, and the publish
     * step joins it.
     */
    private List<String> tagList;
    @BindView(R.id.et_input_title)
    EditText etInputTitle;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.gv_select_img)
    MyGridView gridView;
    private PublishImgGVAdapter publishImgGVAdapter;
    private SelectPictureDialog dialog;
    /**
     * Grid data: compressed paths with the newest first, followed by an "add" entry until the grid
     * fills up; the grid never shows more than nine entries.
     */
    private List<String> imageList;
    /**
     * Every compressed path in the order it was added; this list, not imageList, decides which
     * files are uploaded and how many <IMG> markers imgDesc gets.
     */
    private List<String> filePath;
    private File tempFile;
    /**
     * Shared by both image sources: doCamera sets it before launching the camera, and a gallery
     * result overwrites it with the picked item's Uri.
     */
    private Uri uri;
    @BindView(R.id.gv_product_list)
    MyGridView myGridView;
    private List<HotProductVo> selectProductList;
    private HotProductVo addVo;
    /**
     * Products returned from ProductDataActivity; both the product grid adapter and the newsItems
     * join read this list.
     */
    private List<HotProductVo> selectData;
    private NewsDetailProductGVAdapter productRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_publish_news);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("发布资讯");
        filePath = new ArrayList<>();
        tagList = new ArrayList<>();
        selectProductList = new ArrayList<>();
        addVo = new HotProductVo();
        addVo.itemId = "add";
        selectProductList.add(addVo);

        imageList = new ArrayList<>();
        imageList.add("add");
        publishImgGVAdapter = new PublishImgGVAdapter(this, imageList);
        gridView.setAdapter(publishImgGVAdapter);
        dialog = new SelectPictureDialog();
        dialog.setPicGetTypeSelectOnClickListener(new SelectPictureDialog.PicGetTypeSelectOnClickListener() {
            @Override
            public void onItemSelect(int pos) {
                // pos 1 opens the gallery with request code 7, and pos 2 opens the camera with
                // code 6; onActivityResult switches on these same codes.
                switch (pos) {
                    case 1:
                        // 相册
                        Intent intent = new Intent(Intent.ACTION_PICK);// 选择图片
                        intent.setType("image/*");
                        startActivityForResult(intent, 7);
                        break;
                    case 2:
                        // 拍照
                        doCamera();
                        break;
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker opens only for a tap on the last cell, and only while that cell is
                // the "add" placeholder; once nine images fill the grid, the last cell is an image
                // and a tap does nothing.
                if (position == imageList.size() - 1) {
                    if (TextUtils.equals(imageList.get(imageList.size() - 1), "add")) {
                        dialog.show(getSupportFragmentManager(), "dialog");
                    }
                }
            }
        });

        selectData = new ArrayList<>();
        productRVAdapter = new NewsDetailProductGVAdapter(this, selectData);
        myGridView.setAdapter(productRVAdapter);

    }

    /**
     * Creates an empty target file, hands the camera a Uri for it, and leaves that Uri in the uri
     * field for the code-6 result.
     */
    private void doCamera() {
        if (AppUtils.isExitsSdcard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            tempFile = new File(MyConfig.ROOT_DIR + System.currentTimeMillis() + TEMP_CAMERA_PHOTO_FILE);
            if (tempFile.exists()) {
                tempFile.delete();//如果已存在则删除重新生成
            }
            //再判断一次文件是否存在，如果不存在则尝试创建
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (Build.VERSION.SDK_INT >= 24) {//Android 7.0 用共享文件的形式
                uri = FileProvider.getUriForFile(this, "com.dordatec.androidproject.FileProvider", tempFile);
            } else {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                uri = Uri.parse("file://" + tempFile.getAbsolutePath());
            }
            // EXTRA_OUTPUT makes the camera write the photo into tempFile, so the code-6 branch
            // reads the saved uri rather than the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 6);
        } else {
            showToast("SDCard 未挂载!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick falls through untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    //相机返回
                    if (uri != null) {
                        // The path comes from the uri saved in doCamera, not from the result
                        // Intent.
                        String realPath = FileUtil.getRealFilePath(this, uri);
                        doCompressImg(realPath);
                    } else {
                        showToast("获取图片路径失败，请手动选择图片");
                    }
                    break;
                case 7:
                    // 相册返回
                    if (data != null) {
                        // When data is null, uri keeps whatever value it last held.
                        uri = data.getData();
                    }
                    if (uri != null) {
                        String realPath = FileUtil.getRealFilePath(this, uri);
                        doCompressImg(realPath);

                    } else {
                        showToast("获取图片路径失败，请手动选择图片");
                    }
                    break;
                case 34:
                    // The picks arrive as a serialized list under "selectData" and are appended,
                    // so repeated trips to the picker add up, duplicates included.
                    List<HotProductVo> objects = (List<HotProductVo>) data.getSerializableExtra("selectData");
                    if (objects != null && objects.size() > 0) {
                            selectData.addAll(objects);
                            productRVAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    }

    private void doCompressImg(String realPath) {
        File file = new File(realPath);
        // With overrideSource false, Tiny writes the compressed copy to a new file and leaves the
        // source alone; the callback receives that new file's path as outfile.
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.overrideSource = false;
        compressOptions.size = 200;
        Tiny.getInstance().source(file).asFile().withOptions(compressOptions).compress(new FileWithBitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                if (isSuccess) {
                    L.d("FileWithBitmapCallback", outfile);
                    filePath.add(outfile);
                    // Example: eight images plus "add" make nine entries, so the "add" at index 8
                    // is dropped and the insert leaves nine images. From then on, each new image
                    // pushes out the oldest one at index 8.
                    if (imageList.size() == 9) {
                        imageList.remove(8);//最多添加9张图片
                    }
                    imageList.add(0, outfile);
                    publishImgGVAdapter.notifyDataSetChanged();
                } else {
                    showToast("图片过大，请重新选择！");
                }
            }
        });
    }

    @OnClick({R.id.title_left, R.id.tv_add_tag, R.id.title_right, R.id.iv_add_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_add_tag:
                // Input is trimmed and must not be empty; duplicate tags are accepted.
                String tag = etInputTag.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    showToast("请先输入标签");
                    return;
                }
                tagList.add(tag);
                etInputTag.setText("");
                setTagData();
                break;
            case R.id.title_right:
                //提交资讯数据
                newsTitle = etInputTitle.getText().toString();
                if (TextUtils.isEmpty(newsTitle)) {
                    showToast("标题不能为空");
                    return;
                }
                newsContent = etInputContent.getText().toString();
                if (TextUtils.isEmpty(newsContent)) {
                    showToast("内容不能为空");
                    return;
                }

                // Images are required; tags and products are optional.
                if (filePath.size()==0){
                    showToast("最少需要添加一张图片");
                    return;
                }
                // Reset on each tap, so a second tap rebuilds the strings instead of appending to
                // the previous ones.
                imgDesc = "";
                newsLabel = "";
                newsItems = "";
                // One <IMG> per file, joined by <!=>; for example, three files give
                // "<IMG><!=><IMG><!=><IMG>".
                for (int i = 0; i < filePath.size(); i++) {
                    if (i == filePath.size() - 1) {
                        imgDesc = imgDesc + "<IMG>";
                    } else {
                        imgDesc = imgDesc + "<IMG><!=>";
                    }
                }
                // Tags are joined the same way: ["a","b"] gives "a<!=>b". With no tags, newsLabel
                // stays empty and doPublish leaves it out.
                for (int i = 0; i < tagList.size(); i++) {
                    if (i == tagList.size() - 1) {
                        newsLabel = newsLabel + tagList.get(i);
                    } else {
                        newsLabel = newsLabel + tagList.get(i) + "<!=>";
                    }
                }

                // Product itemIds are joined with <!=> in selection order; with no products,
                // newsItems stays empty and is left out of the request.
                for (int i = 0; i < selectData.size(); i++) {
                    if (i == selectData.size() - 1) {
                        newsItems = newsItems + selectData.get(i).itemId;
                    } else {
                        newsItems = newsItems + selectData.get(i).itemId + "<!=>";
                    }
                }

                doPublish();

                break;
            case R.id.iv_add_product:
                Intent intent = new Intent(PublishNewsActivity.this, ProductDataActivity.class);
                // ProductDataActivity returns its choices through onActivityResult under code 34.
                startActivityForResult(intent, 34);
                break;
        }
    }

    /**
     * Filled by the title_right branch and read by doPublish.
     */
    private String newsTitle;
    private String imgDesc = "";
    private String newsLabel = "";
    private String newsContent;
    private String newsItems = "";

    /**
     * Rebuilds every chip from tagList on each call, so chip order always matches list order.
     */
    private void setTagData() {
        flTagList.removeAllViews();
        if (tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                TextView textView = new TextView(this);
                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int rightMargin = (int) getResources().getDimension(R.dimen.x8);
                int paddingValue = (int) getResources().getDimension(R.dimen.x12);
                int paddingV = (int) getResources().getDimension(R.dimen.x3);
                int topMargin = (int) getResources().getDimension(R.dimen.y6);
                mlp.setMargins(0, 0, rightMargin, topMargin);
                textView.setLayoutParams(mlp);
                textView.setText(tagList.get(i));
                textView.setPadding(paddingValue, paddingV, paddingValue, paddingV);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.textColor));
                // The chip's tag is its index in tagList. The listener casts it to int so that
                // remove(int index) is chosen rather than remove(Object), and then rebuilds all
                // chips so the remaining indices match their positions again.
                textView.setTag(i);
                textView.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除点击的标签
                        tagList.remove((int) v.getTag());
                        setTagData();
                    }
                });

                flTagList.addView(textView);
            }
        }
    }

    private void doPublish() {
        Map<String, String> params = new HashMap<>();
        // The token comes from the stored user info and is sent as a plain field.
        params.put("token", UserInfoVo.getFile(this).userToken);
        params.put("newsTitle", newsTitle);
        // newsType is always "1" for posts from this screen.
        params.put("newsType", "1");
        params.put("imgDesc", imgDesc);

        // Optional fields are sent only when they are non-empty.
        if (!TextUtils.isEmpty(newsLabel)) {
            params.put("newsLabel", newsLabel);
        }
        params.put("newsContent", newsContent);

        if (!TextUtils.isEmpty(newsItems)) {
            params.put("newsItems", newsItems);
        }

        List<HttpUtil.FileParams> fileList = new ArrayList<>();
        for (int i = 0; i < filePath.size(); i++) {
            // Every file uses the same part name, newsPictures, and is named img1.jpg, img2.jpg
            // and so on in filePath order, one file per <IMG> marker in imgDesc.
            fileList.add(new HttpUtil.FileParams("newsPictures", "img" + (i + 1) + ".jpg", new File(filePath.get(i))));
        }
        DialogHttpAction dialogHttpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                // The screen closes only on success, so the entered data stays in place for
                // another try if the upload fails.
                showToast("发布成功！");
                finish();
            }
        };
        HttpUtil.postFileRequest(this, NewAPI.PUBLISH_NEWS, null, params, fileList, dialogHttpAction);
    }
}
