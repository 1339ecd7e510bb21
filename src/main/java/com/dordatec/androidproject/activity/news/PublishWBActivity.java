/*
 * Collects a title, body text, a link, a cover picture and optional tags and products on one
 * screen, and uploads them as one multipart post. Tags live in tagList and are redrawn into the
 * flow layout. Products come back from ProductDataActivity (request 34) and are appended to
 * selectData, which the grid adapter shares. The cover comes from the gallery (request 7) or the
 * camera (request 6); both paths resolve a file path and pass it to doCompressImg, whose callback
 * swaps filePath for the compressed file and shows it. Publishing checks the fields in order,
 * joins tags and product ids with "<!=>", posts through doPublish and closes the screen on
 * success.
 */
package com.dordatec.androidproject.activity.news;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.NewsDetailProductGVAdapter;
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
import com.squareup.picasso.Picasso;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishWBActivity extends BaseActivity {
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.et_input_title)
    EditText etInputTitle;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.et_input_weibo_address)
    EditText etInputWeiboAddress;
    @BindView(R.id.fl_tag_list)
    FlowLayout flTagList;
    @BindView(R.id.et_input_tag)
    EditText etInputTag;
    @BindView(R.id.iv_add_cover)
    ImageView ivAddCover;
    @BindView(R.id.gv_product_list)
    MyGridView myGridView;
    private SelectPictureDialog dialog;
    /**
     * Tags in entry order; each tag's index is also stored on its view in setTagData so a click
     * can remove it.
     */
    private List<String> tagList;
    private NewsDetailProductGVAdapter productRVAdapter;
    /**
     * The same list instance is held by productRVAdapter, so it is changed in place and then the
     * adapter is notified.
     */
    private List<HotProductVo> selectData;
    /**
     * Set by doCamera before the camera starts and read back on request 6; a gallery result
     * (request 7) overwrites it with the picked URI.
     */
    private Uri uri;
    private File tempFile;
    /**
     * Cover to upload: first the original file's path, then the compressed output, or null if
     * compression fails; publishing is refused while it is empty.
     */
    private String filePath;
    private String newsTitle;
    /**
     * Rebuilt from tagList on every publish click.
     */
    private String newsLabel = "";
    /**
     * Sent unchanged as the imgDesc parameter.
     */
    private String imgDesc = "<IMG>";
    private String newsContent;
    private String newsWbLink;
    /**
     * Rebuilt from selectData on every publish click.
     */
    private String newsItems = "";
    /**
     * Suffix only; doCamera puts the current time in milliseconds in front of it so each shot gets
     * a new name.
     */
    private static final String TEMP_CAMERA_PHOTO_FILE = "temp_camera_photo.jpg";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_publish_wb);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        titleMid.setText("发布微博");
        tagList=new ArrayList<>();
        dialog = new SelectPictureDialog();
        // Position 1 opens the gallery picker under request 7 and position 2 the camera; any other
        // position does nothing.
        dialog.setPicGetTypeSelectOnClickListener(new SelectPictureDialog.PicGetTypeSelectOnClickListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 1://本地
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 7);
                        break;
                    case 2://拍照
                        doCamera();
                        break;
                }
            }
        });
        // The adapter keeps this list, so the later addAll plus notifyDataSetChanged is enough to
        // refresh the grid.
        selectData=new ArrayList<HotProductVo>();
        productRVAdapter=new NewsDetailProductGVAdapter(this, selectData);
        myGridView.setAdapter(productRVAdapter);
    }
    @OnClick({R.id.title_left, R.id.title_right, R.id.tv_add_tag, R.id.iv_add_cover, R.id.iv_add_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // Checks run in this order: title, content, cover, link. The first one missing
                // shows a toast and returns before anything is sent. Only null or zero-length text
                // counts as missing, so text made only of spaces passes.
                newsTitle=etInputTitle.getText().toString();
                if (TextUtils.isEmpty(newsTitle)){
                    showToast("标题不能为空");
                    return;
                }
                newsContent = etInputContent.getText().toString();
                if (TextUtils.isEmpty(newsContent)){
                    showToast("内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(filePath)){
                    showToast("请添加一张图片封面");
                    return;
                }
                newsWbLink=etInputWeiboAddress.getText().toString();
                if (TextUtils.isEmpty(newsWbLink)){
                    showToast("请填写微博链接");
                    return;
                }
                newsLabel = "";
                // No separator follows the last item: tags ["a","b","c"] become "a<!=>b<!=>c", and
                // an empty list leaves "".
                for (int i = 0; i < tagList.size(); i++) {
                    if (i==tagList.size()-1){
                        newsLabel+=tagList.get(i);
                    }else {
                        newsLabel+=tagList.get(i)+"<!=>";
                    }
                }
                newsItems = "";
                // Same joining with each product's itemId; an empty selection leaves "", and
                // doPublish then leaves the parameter out.
                for (int i = 0; i <selectData.size() ; i++) {
                    if (i==selectData.size()-1){
                        newsItems+=selectData.get(i).itemId;
                    }else {
                        newsItems+=selectData.get(i).itemId+"<!=>";
                    }
                }
                doPublish();
                break;
            case R.id.tv_add_tag:
                // Trimmed before the empty check. Duplicate tags are kept.
                String tag= etInputTag.getText().toString().trim();
                if (TextUtils.isEmpty(tag)){
                    showToast("请先输入标签");
                    return;
                }
                tagList.add(tag);
                etInputTag.setText("");
                // The whole flow layout is rebuilt, not just the new tag appended.
                setTagData();
                break;
            case R.id.iv_add_cover:
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.iv_add_product:
                startActivityForResult(new Intent(this,ProductDataActivity.class),34);
                break;
        }
    }

    /**
     * 添加标签
     */
    private void setTagData(){
        // Clearing and rebuilding every view makes each view's stored index match its current
        // position in tagList.
        flTagList.removeAllViews();
        if (tagList.size()>0){
            for (int i = 0; i <tagList.size() ; i++) {
                TextView textView = new TextView(this);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Dimension resources come back in pixels as floats; the int cast truncates them.
                int margin_lr = (int) getResources().getDimension(R.dimen.x8);
                int padding_lr = (int) getResources().getDimension(R.dimen.x12);
                int padding_tb = (int) getResources().getDimension(R.dimen.x3);
                int margin_tb = (int) getResources().getDimension(R.dimen.y6);
                lp.setMargins(0, 0, margin_lr, margin_tb);
                textView.setLayoutParams(lp);
                textView.setText(tagList.get(i));
                textView.setPadding(padding_lr, padding_tb,padding_lr, padding_tb);
                // With no unit given, 14 is read as scaled pixels (sp).
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.textColor));
                textView.setTag(i);
                textView.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                // The listener removes by index. The unboxing cast makes Java pick
                // List.remove(int); passing the Integer would call remove(Object) and look for an
                // equal element instead.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // drop the tag from the list and rebuild so the indices stay in step
                        tagList.remove((int) (Integer) view.getTag());
                        setTagData();
                    }
                });
                flTagList.addView(textView);
            }
        }
    }

    /**
     * 发布微博
     */
    private void doPublish(){
        // The token comes from the stored user info, and newsType is fixed at "3".
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        params.put("newsTitle",newsTitle);
        params.put("newsType","3");
        params.put("imgDesc",imgDesc);
        // Tags and products are optional and only sent when the joined string is not empty.
        if (!TextUtils.isEmpty(newsLabel)){
            params.put("newsLabel",newsLabel);
        }
        params.put("newsContent",newsContent);
        params.put("newsWbLink",newsWbLink);
        if (!TextUtils.isEmpty(newsItems)){
            params.put("newsItems",newsItems);
        }
        // The cover goes in the part "newsPictures" under the fixed name "img.jpg". Its content is
        // the file at filePath, which is the compressed file once compression has succeeded.
        HttpUtil.FileParams fileParams = new HttpUtil.FileParams("newsPictures",
                "img.jpg", new File(filePath));
        // Only the success path is overridden: it shows a toast and closes the screen. Other
        // outcomes are left to DialogHttpAction.
        DialogHttpAction action = new DialogHttpAction(this,false) {
            @Override
            public void onStatusRight(String result) {
                PublishWBActivity.this.showToast("发布成功！");
                PublishWBActivity.this.finish();
            }
        };
        HttpUtil.postFileRequest(this, NewAPI.PUBLISH_WEIBO_NEWS,null,params,fileParams, action);
    }

    /**
     * 执行拍照
     */
    private void doCamera() {
        // Without storage reported by AppUtils the camera is not started and only a toast is
        // shown.
        if (AppUtils.isExitsSdcard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            tempFile = new File(MyConfig.ROOT_DIR
                    + System.currentTimeMillis()
                    + TEMP_CAMERA_PHOTO_FILE);
            // Deleting and recreating gives the camera a fresh empty file. If createNewFile fails,
            // the trace is only printed and the camera is still started.
            if (tempFile.exists()) {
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
                uri = Uri.parse("file://" + tempFile.getAbsolutePath());
            }
            // The camera writes the full image to this URI and the result intent's data is not
            // used, which is why request 6 reads the uri field.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 6);
        } else {
            showToast("SDCard 未挂载!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous cover, tags and products stay as they
        // were.
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case 6:
                    // The uri field holds whatever doCamera set. If it is null, a toast asks the
                    // user to pick the picture by hand.
                    if (uri != null) {
                        filePath = FileUtil.getRealFilePath(this, uri);
                        doCompressImg(filePath);
                    } else {
                        showToast("获取图片路径失败，请手动选择图片");
                    }
                    break;
                case 7:
                    if (data != null) {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        filePath = FileUtil.getRealFilePath(this, uri);
                        doCompressImg(filePath);
                    } else {
                        showToast("获取图片路径失败，请手动选择图片");
                    }
                    break;
                case 34:
                    // The picked products arrive as the serializable extra "selectData" and are
                    // appended, so repeated picks add up and duplicates are kept.
                    List<HotProductVo> addData= (List<HotProductVo>) data.getSerializableExtra("selectData");
                    if (addData!=null&&addData.size()>0){
                        selectData.addAll(addData);
                        productRVAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 压缩图片并显示
     * @param filePath
     */
    private void doCompressImg(String filePath) {
        File file=new File(filePath);
        Tiny.FileCompressOptions options=new Tiny.FileCompressOptions();
        // The original file is left in place and Tiny writes a separate output; 200 is the size
        // option passed to Tiny.
        options.overrideSource=false;
        options.size=200;
        Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                // Runs after compression finishes. On success filePath points at the compressed
                // file and the preview is loaded from it. On failure filePath is cleared, which
                // blocks publishing until another cover is chosen.
                if (isSuccess){
                    L.d("FileWithBitmapCallback",outfile);
                    PublishWBActivity.this.filePath = outfile;
                    Picasso.with(PublishWBActivity.this).load(new File(outfile)).into(ivAddCover);
                }else {
                    PublishWBActivity.this.filePath = null;
                    showToast("图片过大，请重新选择！");
                }
            }
        });
    }
}
