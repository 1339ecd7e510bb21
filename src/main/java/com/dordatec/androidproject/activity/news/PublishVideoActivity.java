/*
 * Lets a user publish a video post with a title, a description, optional tags and optional
 * products, then uploads it. Picking a video goes through the system picker to onActivityResult.
 * That method checks the file size and calls compressVideo, which saves a frame as the cover,
 * compresses on a worker thread and reports through handler. newsVideos stays null until
 * compression returns a path, so the title-right submit is refused until then. Tags in tagList and
 * products in selectData are joined with "<!=>" and sent by doPublish with both files.
 */
package com.dordatec.androidproject.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iceteck.silicompressorr.SiliCompressor;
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
import com.dordatec.androidproject.utils.BitmapUtil;
import com.dordatec.androidproject.utils.FileUtil;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.StringUtil;
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyGridView;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布视频
 */
public class PublishVideoActivity extends BaseActivity {
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.et_input_title)
    EditText etInputTitle;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.fl_tag_list)
    FlowLayout flTagList;
    @BindView(R.id.et_input_tag)
    EditText etInputTag;
    @BindView(R.id.gv_product_list)
    MyGridView myGridView;

    /**
     * The same list instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<HotProductVo> selectData;
    private NewsDetailProductGVAdapter productRVAdapter;

    /**
     * Set by the video pick result and read later by compressVideo and its worker thread.
     */
    private Uri uri;
    private String newsTitle;
    private String videoDesc;
    private File newsVideoCover;
    /**
     * Null until compression succeeds; the worker sets it before sending message 1.
     */
    private File newsVideos;
    /**
     * Rebuilt on every submit; an empty string means the field is left out of the request.
     */
    private String newsLabel = "";
    private String newsItems = "";

    private List<String> tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_publish_video);
        // Must follow setContentView, because binding looks up views in the content just set.
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("发布视频");
        tagList = new ArrayList<>();
        selectData = new ArrayList<>();
        productRVAdapter = new NewsDetailProductGVAdapter(this, selectData);
        myGridView.setAdapter(productRVAdapter);
    }

    @OnClick({R.id.iv_add_video, R.id.tv_add_tag, R.id.title_left, R.id.title_right, R.id.iv_add_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_video:
                // Request code 32 is matched in onActivityResult as the video pick.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 32);
                break;
            case R.id.tv_add_tag:
                // Tags are trimmed and only empty ones are refused; a repeated tag is added again.
                String tag = etInputTag.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    showToast("请先输入标签");
                    return;
                }
                tagList.add(tag);
                etInputTag.setText("");
                setTagData();
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // Title and description are not trimmed, so only a field with no characters is
                // rejected. The checks run as title, description, video, and the first failure
                // shows its toast and stops.
                newsTitle = etInputTitle.getText().toString();
                if (TextUtils.isEmpty(newsTitle)) {
                    showToast("标题不能为空");
                    return;
                }
                videoDesc = etInputContent.getText().toString();
                if (TextUtils.isEmpty(videoDesc)) {
                    showToast("内容不能为空");
                    return;
                }
                if (newsVideos == null) {
                    showToast("请添加视频");
                    return;
                }
                // Reset so a second submit does not append to the previous string. Tags a, b, c
                // give "a<!=>b<!=>c", one tag gives "a", and no tags leave "" so doPublish omits
                // newsLabel.
                newsLabel = "";
                for (int labelSize = 0; labelSize < tagList.size(); labelSize++) {
                    if (labelSize == tagList.size() - 1) {
                        newsLabel = newsLabel + tagList.get(labelSize);
                    } else {
                        newsLabel = newsLabel + tagList.get(labelSize) + "<!=>";
                    }
                }
                // Product itemId values are joined the same way.
                newsItems = "";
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
                startActivityForResult(new Intent(this, ProductDataActivity.class), 34);
                break;
        }
    }

    /**
     * Redraws every chip from tagList. Each chip's view tag is its list index, which its click
     * handler uses to remove that entry.
     */
    private void setTagData() {
        flTagList.removeAllViews();
        if (tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                TextView tagNameTv = new TextView(this);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Chips get x8 right and y6 bottom margins, with x12 horizontal and x3 vertical
                // padding.
                int x8 = (int) getResources().getDimension(R.dimen.x8);
                int x12 = (int) getResources().getDimension(R.dimen.x12);
                int x3 = (int) getResources().getDimension(R.dimen.x3);
                int y6 = (int) getResources().getDimension(R.dimen.y6);
                lp.setMargins(0, 0, x8, y6);
                tagNameTv.setLayoutParams(lp);
                tagNameTv.setText(tagList.get(i));
                tagNameTv.setPadding(x12, x3, x12, x3);
                // The one-argument setTextSize takes scaled pixels.
                tagNameTv.setTextSize(14);
                tagNameTv.setTextColor(getResources().getColor(R.color.textColor));
                tagNameTv.setTag(i);
                tagNameTv.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                tagNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        // 移除标签后重建列表, 以保持位置与数据一致
                        tagList.remove(position);
                        setTagData();
                    }
                });
                flTagList.addView(tagNameTv);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick leaves the video, cover and products
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 32) {
                //选择视频返回
                try {
                    uri = data.getData();
                    if (null == uri) {
                        showToast("获取视频资源失败");
                        return;
                    }
                    //获取视频地址
                    String filePath = FileUtil.getVedioRealFilePath(this, uri);
                    // A null path ends handling with no message.
                    L.d("VedioRealFilePath", filePath);
                    if (filePath != null) {
                        File sf = new File(filePath);
                        // 209715200 bytes is 200 × 1024 × 1024, the limit in the toast. A larger
                        // file is not compressed, and any earlier video stays in place.
                        if (sf.length() > 209715200L) {
                            showToast("文件不能超过200M");
                        } else {
                            //开始压缩
                            compressVideo();
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    showToast("获取视频资源失败");
                }
            } else if (requestCode == 34) {
                // The list is appended rather than swapped in, so several picks add up and a
                // product can appear twice.
                List<HotProductVo> temp = (List<HotProductVo>) data.getSerializableExtra("selectData");
                if (temp != null && temp.size() > 0) {
                    selectData.addAll(temp);
                    productRVAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void compressVideo() {
        //获取视频的第一帧截图
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap cover;
        try {
            media.setDataSource(this, uri);
            cover = media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //显示封面
        if (cover != null) {
            ivAddVideo.setImageBitmap(cover);
        } else {
            showToast("获取视频封面失败");
        }
        // The cover always goes to the same file in MyConfig.CACHE_DIR, so each pick overwrites
        // the last one.
        BitmapUtil.saveImage(cover, MyConfig.CACHE_DIR + "videoCover.jpg");
        newsVideoCover = new File(MyConfig.CACHE_DIR + "videoCover.jpg");
        //压缩视频
        new Thread() {
            @Override
            public void run() {
                super.run();
                startProgressDialog();
                try {
                    String compressedFilePath = SiliCompressor.with(PublishVideoActivity.this).compressVideo(uri, MyConfig.VIDEO_DIR);
                    if (!StringUtil.isEmpty(compressedFilePath)) {
                        newsVideos = new File(compressedFilePath);
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }

            }
        }.start();
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * show toasts. Any what other than 1 counts as failure, and the progress dialog closes in both
     * cases.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showToast("压缩成功!");
            } else {
                showToast("压缩失败!");
            }
            stopProgressDialog();
        }
    };

    private void doPublish() {
        // Text fields go in param, and the cover and video are file parts under fixed upload
        // names.
        Map<String, String> param = new HashMap<>();
        param.put("token", UserInfoVo.getFile(this).userToken);
        param.put("newsTitle", newsTitle);
        param.put("newsType", "2");
        if (!TextUtils.isEmpty(newsLabel)) {
            param.put("newsLabel", newsLabel);
        }
        param.put("videoDesc", videoDesc);
        if (!TextUtils.isEmpty(newsItems)) {
            param.put("newsItems", newsItems);
        }
        List<HttpUtil.FileParams> fileParamsList = new ArrayList<>();
        HttpUtil.FileParams cover = new HttpUtil.FileParams("newsVideoCover", "img.jpg", newsVideoCover);
        HttpUtil.FileParams video = new HttpUtil.FileParams("newsVideos", "video.mp4", newsVideos);
        fileParamsList.add(cover);
        fileParamsList.add(video);
        // On a success status the post is confirmed and the screen closes. Other outcomes are left
        // to DialogHttpAction.
        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                PublishVideoActivity.this.showToast("发布成功！");
                PublishVideoActivity.this.finish();
            }
        };
        HttpUtil.postFileRequest(this, NewAPI.PUBLISH_VIDEO_NEWS, null, param, fileParamsList, action);
    }

}
