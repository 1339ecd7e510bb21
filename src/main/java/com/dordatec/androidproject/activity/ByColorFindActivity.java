/*
 * Picks a lip color from a photo. The user chooses a gallery image, which is compressed to a new
 * file, and that file is posted to a face-detection service that returns landmarks. The first
 * face's upper-lip points locate a pixel in the compressed bitmap, whose RGB value is shown as a
 * swatch and as hex text and kept as an "r,g,b" string. The search button hands that string to
 * SearchResultActivity and refuses until a color exists. Control runs onViewClicked,
 * onActivityResult, doCompressImg, getFace, then the handler, with points, resultBitmap and color
 * shared between the steps.
 */
package com.dordatec.androidproject.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.FaceVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.BitmapUtil;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据颜色查找
 */
public class ByColorFindActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.ll_do_select_view)
    LinearLayout llAddView;
    @BindView(R.id.tv_show_color)
    TextView tvShowColor;
    @BindView(R.id.tv_goto_find)
    TextView tvGotoFind;
    @BindView(R.id.iv_img)
    ImageView imageView;
    /**
     * Landmarks of the first detected face; set by the detection callback and read by the handler,
     * which needs the upper-lip top and bottom points.
     */
    private FaceVo.FaceBean.LandmarkBean points;
    @BindView(R.id.view_add)
    View viewAdd;
    /**
     * Color as "r,g,b", for example "200,80,90"; null until a pixel has been read, which the
     * search button checks.
     */
    private StringBuffer color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_by_color_find);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("取色");
        titleRight.setText("相册");
    }

    @OnClick({R.id.title_left, R.id.title_right, R.id.tv_goto_find, R.id.ll_do_select_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
            // Tapping the empty picker area and tapping the title's gallery button both open the
            // image picker; request code 7 is matched again in onActivityResult.
            case R.id.ll_do_select_view:
            case R.id.title_right:
                Intent innerIntent = new Intent(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                startActivityForResult(innerIntent, 7);
                break;
            case R.id.tv_goto_find:
                // Requires a color already read by the handler; otherwise the user is asked to
                // pick one first.
                if (color != null && !TextUtils.isEmpty(color.toString())) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra("colorValue", color.toString());
                    startActivity(intent);
                } else {
                    showToast("请先选择颜色值");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image so the view no longer holds the picked bitmap once the screen is gone.
        imageView.setImageBitmap(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (any other result code) and a missing data intent are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7:
                    if (data == null) {
                        return;
                    }
                    //拿到图片路径
                    String path = BitmapUtil.getRealFilePath(this, data.getData());
                    // The picked content Uri is first resolved to a file path by BitmapUtil, and
                    // that path is what gets compressed.
                    doCompressImg(path);
                    break;
            }
        }
    }

    /**
     * Bitmap handed over by the compression callback; the handler reads pixels from it at landmark
     * coordinates.
     */
    private Bitmap resultBitmap;

    private void doCompressImg(String path) {
        File file = new File(path);
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // overrideSource false keeps the gallery file untouched and writes a separate output file;
        // size 600 is the target handed to Tiny.
        options.overrideSource = false;
        options.size = 600;
        Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                // On success the compressed output file, not the original, is uploaded, so the
                // landmark coordinates refer to the same compressed image kept in resultBitmap.
                if (isSuccess) {
                    getFace(new File(outfile));
                    resultBitmap = bitmap;
                } else {
                    showToast("图片过大，请重新选择！");
                }
            }
        });
    }

    /**
     * Posts the image as the "image_file" part together with the key, the secret and two fields
     * that select what the service returns for each face.
     */
    public void getFace(File file) {
        Map<String, String> param = new HashMap<>();
        //api_KEY
        param.put("api_key", "YOUR_API_KEY");
        //api_SECRET
        param.put("api_secret", "YOUR_API_SECRET");
        param.put("return_landmark", "2");
        param.put("return_attributes", "mouthstatus");
        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String str) {

            }

            // Parses the JSON body into FaceVo and uses only the first face; with no faces the
            // user is told the lips could not be recognized, while a face without landmarks yields
            // no message and no color.
            @Override
            public void onStatusRightWithTag(String response, String info) {
                FaceVo faceVo = JSONObject.parseObject(response, FaceVo.class);
                if (faceVo != null) {
                    List<FaceVo.FaceBean> faces = faceVo.faces;
                    if (faces != null && faces.size() > 0) {
                        points = faces.get(0).landmark;
                        if (points != null) {
                            // The drawing is handed to the handler so the view updates run on the
                            // main thread.
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        showToast("无法识别嘴唇");
                    }
                } else {
                    showToast("无法识别嘴唇");
                }
            }
        };
        HttpUtil.FileParams fileParams = new HttpUtil.FileParams("image_file", "targetFile", file);
        HttpUtil.postFileRequest(this, "https://api-cn.faceplusplus.com/facepp/v3/detect", file.getAbsolutePath(), param, fileParams, action);
    }

    /**
     * Created as a field while the activity is built on the main thread, so it handles messages on
     * the main looper; message 0 shows the picked image and reads the lip color.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    imageView.setImageBitmap(resultBitmap);
                    llAddView.setVisibility(View.GONE);
                    // Samples the midpoint of the upper lip's top and bottom landmarks: top (100,
                    // 200) and bottom (104, 210) give pixel (102, 205), and the int cast drops any
                    // fraction.
                    int x = (int) ((points.mouth_upper_lip_top.x + points.mouth_upper_lip_bottom.x) / 2.0f);
                    int y = (int) ((points.mouth_upper_lip_top.y + points.mouth_upper_lip_bottom.y) / 2.0f);
                    int dianse = resultBitmap.getPixel(x, y);
                    int r = Color.red(dianse);
                    int g = Color.green(dianse);
                    int b = Color.blue(dianse);
                    // A new buffer each time, so a second photo replaces the earlier color instead
                    // of appending to it.
                    color = new StringBuffer();
                    color.append(r + ",");
                    color.append(g + ",");
                    color.append(b);
                    L.d("获取到的颜色" + r + "," + g + "," + b);
                    tvShowColor.setBackgroundColor(Color.rgb(r, g, b));
                    // 每个分量补足两位十六进制
                    tvShowColor.setText(String.format("#%02x%02x%02x", r, g, b));
                    break;
            }
        }
    };
}
