/*
 * Displays an image stored at the local path given in the "url" extra and lets the user share it.
 * onCreate reads the path, and onResume loads the file with Picasso each time the screen returns.
 * Tapping title_right decodes the file into a Bitmap and opens a ShareDialog whose four callbacks
 * each send that image to a different SHARE_MEDIA platform, all reporting to shareListener. On a
 * successful share the listener pulls an item id out of the path, and shareOk posts it with the
 * platform name to the server.
 */
package com.dordatec.androidproject.activity.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.ShareDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowBigImageActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.iv_show_picture)
    ImageView ivShowPicture;
    /**
     * Also parsed by shareListener: a path that splits into exactly three parts on '&' supplies
     * the item id.
     */
    private String url;//图片本地路径
    private ShareDialog shareDialog;
    /**
     * Stays null until a successful share finds an id in url; once set it is kept for the
     * activity's lifetime.
     */
    private String itemID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_show_big_image);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        // Must be present, since onResume passes it to new File, which throws NullPointerException
        // for null.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both memory-cache policies are off, so the bitmap is re-read from disk on every resume
        // and a file rewritten at the same path shows its new content.
        Picasso
                .with(getApplicationContext())
                .load(new File(url))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(ivShowPicture);
    }


    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right://分享
                shareAction();
                break;
        }
    }


    /**
     * 分享图片
     */
    private void shareAction() {
        // decodeFile returns null for a missing or undecodable file; then no dialog opens and no
        // message is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap != null) {
            final UMImage image = new UMImage(this, bitmap);
            image.setThumb(new UMImage(this, bitmap));
            // A new dialog is created on each tap, and its callbacks capture the image decoded for
            // this tap.
            shareDialog = new ShareDialog(this);
            shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {

                @Override
                public void qqShare() {
                    // The four callbacks differ only in the platform; each builds a fresh
                    // ShareAction with the same image and shareListener.
                    new ShareAction(ShowBigImageActivity.this)
                            .setCallback(shareListener)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(image)
                            .share();
                }

                @Override
                public void wbShare() {
                    new ShareAction(ShowBigImageActivity.this)
                            .setCallback(shareListener)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(image)
                            .share();
                }

                @Override
                public void wxShare() {
                    new ShareAction(ShowBigImageActivity.this)
                            .setCallback(shareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(image)
                            .share();
                }

                @Override
                public void pyqShare() {
                    new ShareAction(ShowBigImageActivity.this)
                            .setCallback(shareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(image)
                            .share();
                }

            });
            shareDialog.show(getSupportFragmentManager(), "shareDialog");
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功!");
            // Example: a path "a&42&b" splits into three parts, so itemID becomes "42"; "a&42"
            // gives two parts and leaves itemID unchanged.
            String[] s = url.split("&");
            if (s.length == 3) {
                itemID = s[1];
            }
            if (!TextUtils.isEmpty(itemID)) {
                // The platform's name is what the server receives as shareWay.
                shareOk(platform.getName(), itemID);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("出现错误：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消分享");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

    };


    /**
     * Reports a completed share by posting the stored user token, the item id and the platform
     * name to SHARE_GET_JF; the empty onStatusRight means the reply is ignored.
     */
    public void shareOk(String shareWay, String itemId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(this).userToken);
        map.put("itemId", itemId);
        map.put("shareWay", shareWay);
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {

            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SHARE_GET_JF, map, action);
    }

}
