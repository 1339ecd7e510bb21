/*
 * Shows the user's avatar and a QR code encoding a fixed prefix plus the user id. The user arrives
 * as a Parcelable named "user" inside the intent's "data" bundle. The QR bitmap is built once in
 * init and kept in QRbitmap, so the share button passes that same bitmap to the share dialog. load
 * does nothing here. DownloadImageTask is a small AsyncTask that downloads a bitmap from a URL on
 * a background thread and sets it on a given ImageView.
 */
package com.dordatec.androidproject.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.QRCodeUtil;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.um.share.UShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;

public class MyQRCodeActivity extends BaseActivity {
    private ImageView mQRCode;
    private User mUser;
    /**
     * Set in init before any click can happen, so the share handler reads a bitmap that is already
     * built.
     */
    private Bitmap QRbitmap;
    CircleImageView image;
    @Override
    protected String getViewName() {
        return getClass().getSimpleName() +"-我的二维码";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        SystemUtils.setStatusBarTextColor(getWindow(),true);
        Toolbar  mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //去掉toolbar的左侧图标
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyQRCodeActivity.this.finish();
            }
        });

        // Requires the intent to carry a "data" bundle holding a "user" Parcelable; without it,
        // bundle or mUser is null and init throws.
        Bundle bundle = getIntent().getBundleExtra("data");
        image = findViewById(R.id.image);
        mUser = bundle.getParcelable("user");
        mQRCode = findViewById(R.id.qrcode);
        findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UShareUtils.LocalshareDialog(MyQRCodeActivity.this,"扫一扫关注",QRbitmap);
            }
        });
        GlideUtils.displayNormalImage(mUser.userImage,image);
        // The size of 259dp is converted to pixels for each side, so the code keeps the same
        // physical size at any screen density. Its content is "dordatec#" followed by the user id.
        QRbitmap = QRCodeUtil.createNormalQRCode("dordatec#"+mUser.userId, ScreenUtils.dp2px(this,259),ScreenUtils.dp2px(this,259));
        mQRCode.setImageBitmap(QRbitmap);

    }

    @Override
    protected void load(boolean isShow) {

    }
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used. Any exception is printed and the result stays null, so
         * onPostExecute then sets a null bitmap on the view.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
    public void setNetworkBitmap(){
    }
}
