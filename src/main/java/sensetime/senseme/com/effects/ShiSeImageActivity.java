/*
 * Shows a still image with a lip color applied to it and lets the user switch, change and save
 * that color. onCreate builds the views, loads the bitmap named by the launching Intent into an
 * ImageDisplay on a GLSurfaceView, and applies the first Product from the Intent's list. A
 * Product's colorTest string fills two color/alpha pairs, and its glossFlag picks a face_morph
 * sticker archive. List taps, the bao/hou buttons and the list returned through onActivityResult
 * all lead back to updateMouth or setMouth. Saving is a handler round trip: the shot button sets
 * enableSave, MSG_SAVING_IMG writes a JPEG, and MSG_SAVED_IMG shows the result toast.
 */
package sensetime.senseme.com.effects;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.core.model.Product;
import com.dordatec.core.util.BaseSwitchUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import sensetime.senseme.com.effects.display.ImageDisplay;
import sensetime.senseme.com.effects.glutils.STUtils;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.FileUtils;
import sensetime.senseme.com.effects.utils.STLicenseUtils;

/**
 * 选择图片后的调整界面，包含读取图片逻辑和美妆、滤镜等逻辑。
 */
public class ShiSeImageActivity extends Activity {

    /**
     * Request code passed to BaseSwitchUtils.toTestColorList when the addColor view is tapped;
     * onActivityResult only accepts a result that carries this same code.
     */
    static final int REQUEST_CODE = 0x00000100;

    private Context mContext = null;

    //陀螺仪变量
    private Accelerometer mAccelerometer = null;
    private ImageDisplay mImageDisplay;
    private FrameLayout mPreviewFrameLayout;
    ImageView no_circle;
    /**
     * Bitmap decoded in setPicture and handed to the display again on every setMouth call, so each
     * color is drawn over the original photo, also after a save.
     */
    private Bitmap mImageBitmap;

    // RGB without alpha channel
    private int     mColor=0xFF0000;
    /**
     * mColor/mAlpha is the pair for the bao button and mHColor/mHAlpha the pair for the hou
     * button; both colors are packed 0xRRGGBB ints written by setColor.
     */
    private float   mAlpha=0.5f;
    private int     mHColor=0xFF0000;
    private float   mHAlpha=0.5f;
    private ImageView mRecord;
    private LinearLayout mAddColor;
    private TextView mColorTitle;
    private Button mHouColor;
    private Button mBaoColor;
    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private KongHongAdapter mColorAdapter;
    private ArrayList<Product> mProductList=new ArrayList<>();
    /**
     * Only setButBg writes this; updateMouth ignores it and always applies mColor/mAlpha.
     */
    private boolean isCheckBao = true;

    /**
     * what codes handled by mHandler; saveToSDCard sends MSG_SAVED_IMG itself, and the two
     * recording codes are accepted but do nothing.
     */
    public static final int MSG_SAVING_IMG = 1;
    public static final int MSG_SAVED_IMG = 2;
    private static final int MSG_NEED_START_RECORDING = 10;
    private static final int MSG_STOP_RECORDING = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shise_activity);
        mContext = ShiSeImageActivity.this;

        findViewById(R.id.option).setVisibility(View.INVISIBLE);

        // The toast shows only when the saved state carries a true "process_killed" flag and the
        // license check fails; a fresh launch skips the check entirely.
        if (savedInstanceState != null &&
                savedInstanceState.getBoolean("process_killed") &&
                !STLicenseUtils.checkLicense(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(mContext.getApplicationContext(),"请检查License授权！",Toast.LENGTH_SHORT) ;
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                }
            });
        }

        // initView must come first because it creates mImageDisplay, which initSurface uses.
        initView();
        initSurface();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAccelerometer.start();
        mImageDisplay.onResume();
        // Clears the show-original flag on every resume so the processed image is what appears
        // when the activity returns.
        mImageDisplay.setShowOriginal(false);
     }

    @Override
    protected void onPause() {
        super.onPause();
        mAccelerometer.stop();
        mImageDisplay.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageDisplay.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code and the request code must match; the list is cleared and refilled
        // in place, so the object handed to the adapter in initView stays the same, and
        // notifyDataSetChanged redraws it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Bundle bundle = data.getBundleExtra("data");
            ArrayList<Product> productList=bundle.getParcelableArrayList("product_list");
            mProductList.clear();
            for (Product product:productList){
                mProductList.add(product);
            }
            mColorAdapter.notifyDataSetChanged();
        }
    }

    private void initSurface() {
         mImageDisplay.enableBeautify(true);

        mImageDisplay.enableFilter(true);
    }

    /**
     * The order matters here: mColorTitle and mImageDisplay must exist before setPicture and
     * updateMouth run, because both write to them. The product list must be filled before the
     * adapter is built on it.
     */
    private void initView() {

        no_circle=(ImageView)findViewById(R.id.no_circle);
        no_circle.setVisibility(View.INVISIBLE);
        mAccelerometer = new Accelerometer(getApplicationContext());
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.id_gl_sv1);
        mColorTitle=(TextView)findViewById(R.id.color_title);
        mPreviewFrameLayout = (FrameLayout) findViewById(R.id.id_preview_layout);
        mImageDisplay = new ImageDisplay(getApplicationContext(), glSurfaceView);
        mImageDisplay.setHandler(mHandler);
        mImageDisplay.setText(mColorTitle);
            setPicture();
        View shapView=findViewById(R.id.circle);
        shapView.setVisibility(View.GONE);
        mRecord = (ImageView)findViewById(R.id.shot);
        mRecord.setVisibility(View.VISIBLE);
        mRecord.setImageResource(R.mipmap.ic_camera);
        mRecord.setOnClickListener(myClick);
        mAddColor = (LinearLayout) findViewById(R.id.addColor);
        mAddColor.setOnClickListener(myClick);
        mHouColor = (Button)findViewById(R.id.hou);
        mHouColor.setOnClickListener(myClick);
        mBaoColor = (Button)findViewById(R.id.bao);
        mBaoColor.setOnClickListener(myClick);
        mTitle=(TextView)findViewById(R.id.title_text);
        mRecyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The launching Intent must carry a "product_list" extra; its items are copied into the
        // long-lived mProductList.
        ArrayList<Product> productList=getIntent().getParcelableArrayListExtra("product_list");
        mProductList.clear();
        for (Product product:productList){
            mProductList.add(product);
        }
        // Applies the first product right away; an empty list leaves the title and color
        // untouched, because updateMouth skips it.
        updateMouth(mProductList,0);
        mColorAdapter=new KongHongAdapter(mProductList,this);
        mRecyclerView.setAdapter(mColorAdapter);
        mColorAdapter.setItemClickListener(myItemClick);
    }


    private KongHongAdapter.OnItemClickListener myItemClick=new KongHongAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view) {
            // Each item view's tag holds its list position; the tag's string form must parse as an
            // int.
            int pos=Integer.valueOf(view.getTag().toString());

            updateMouth(mProductList,pos);
        }

        @Override
        public void onItemLongClick(View view) {
            int position=Integer.valueOf(view.getTag().toString());
            BaseSwitchUtils.toShop(mContext, mProductList.get(position));
        }
    };

    private View.OnTouchListener ShowOrigin = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mImageDisplay.setShowOriginal(true);
            }else if (event.getAction() == MotionEvent.ACTION_UP){
                mImageDisplay.setShowOriginal(false);
            }
            return true;
        }
    };

    /**
     * Turns a Uri into a file path. A null Uri gives null; a Uri with no scheme or a file scheme
     * gives its path; a content Uri gives the DATA column of the first row of a MediaStore query,
     * or null if there is no row or column. Other schemes give null. The cursor is closed whenever
     * the query returns one.
     */
    public  static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * The Intent must carry a "bundle" extra with an int "mode". Mode 2 decodes a file Uri
     * directly and any other scheme through the rotate helper with a Context. Mode 3 always uses
     * the file-based rotate helper. Any other mode leaves mImageBitmap unset before it is passed
     * to the display.
     */
    private void setPicture() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int mode =  bundle.getInt("mode");
        switch (mode) {
            case 2:
                Uri imageUri = getIntent().getParcelableExtra("imageUri");
                // Logs the resolved path only; the bitmap is decoded from the Uri, not from this
                // path.
                Log.e("imageUri","path:"+getRealFilePath(this,imageUri));
                if ("file".equals(imageUri.getScheme())) {
                    mImageBitmap = STUtils.getBitmapFromFile(imageUri);
                } else {
                    mImageBitmap = STUtils.getBitmapAfterRotate(imageUri, mContext);
                }
                break;

            case 3:
                imageUri = getIntent().getParcelableExtra("imageUri");
                mImageBitmap = STUtils.getBitmapFromFileAfterRotate(imageUri);
                break;
            default:
                break;
        }
        mImageDisplay.setImageBitmap(mImageBitmap);

    }

    /**
     * position must be a valid index when the list is non-empty. The title becomes "#" +
     * colorNumber + two tabs + colorName + two tabs + colorDescribe. setColor has to run before
     * setMouth, because setMouth is given the fields that setColor has just rewritten.
     */
    public void updateMouth(ArrayList<Product> productList,int position){
        if (productList!=null && productList.size()>0){
                Product product=productList.get(position);
                long productId=product.productId;
                String colorTest=product.colorTest;
                String brand=product.brand;
                String seriesName=product.seriesName;
                String colorNumber=product.colorNumber;
                String colorName=product.colorName;
                String colorDescribe=product.colorDescribe;
                String glossFlag=product.glossFlag;
                mColorTitle.setText("#" + colorNumber + "\t\t" + colorName + "\t\t" + colorDescribe);
                setColor(colorTest);
                setCaiZhi(glossFlag);
                setMouth(mColor, mAlpha);

    }
    }

    /**
     * Splits colorTest on commas. With more than three fields it reads eight: r,g,b,alpha then
     * hr,hg,hb,ha. Otherwise both colors use the first three fields, with alphas 0.4 and 0.7.
     * Example "200,30,60": mColor = 200<<16|30<<8|60 = 0xC81E3C, mAlpha 0.4, mHColor 0xC81E3C,
     * mHAlpha 0.7. A null string leaves the previous values in place.
     */
    public void setColor(String colorTest){
        if (colorTest!=null){
            String[] color=colorTest.split(",");
            int r,g,b,hr,hg,hb;
            float alpha,ha;
            if (color.length>3){
                r=Integer.valueOf(color[0]);
                g=Integer.valueOf(color[1]);
                b=Integer.valueOf(color[2]);
                alpha=Float.valueOf(color[3]);
                hr=Integer.valueOf(color[4]);
                hg=Integer.valueOf(color[5]);
                hb=Integer.valueOf(color[6]);
                ha=Float.valueOf(color[7]);
            }else {
                r=Integer.valueOf(color[0]);
                g=Integer.valueOf(color[1]);
                b=Integer.valueOf(color[2]);
                alpha=0.4f;
                hr=Integer.valueOf(color[0]);
                hg=Integer.valueOf(color[1]);
                hb=Integer.valueOf(color[2]);
                ha=0.7f;
            }
             // Components are shifted and ORed with no masking, so each one is expected to lie in
             // 0..255; a larger value would spill into the bits of its neighbor.
             mColor=r<<16|g<<8|b;
            mAlpha=alpha;
            mHColor=hr<<16|hg<<8|hb;
            mHAlpha=ha;
        }
    }


    public void setCaiZhi(String caizhi){
        // Each test asks whether the fixed group text contains the flag, so a flag matches when it
        // is a substring of a group. Tests run in order and the first match wins. The first group
        // and any unmatched or null flag both select beautyb.zip with the sticker disabled; every
        // other group enables a different archive.
        if (caizhi!=null &&"普通".contains(caizhi)){

            mImageDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb.zip"));
            mImageDisplay.enableSticker(false);
        }else if(caizhi!=null&&"丝绒润泽丰盈/晶莹缎纹炫亮属于弱亮泽".contains(caizhi)){
            mImageDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb4.zip"));
            mImageDisplay.enableSticker(true);
        }else if (caizhi!=null&&"釉面漆光偏光属于强亮泽".contains(caizhi)){
            mImageDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb3.zip"));
            mImageDisplay.enableSticker(true);
        }else if (caizhi!=null&&"雾面粉状弱哑光".contains(caizhi)){
            mImageDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb2.zip"));
            mImageDisplay.enableSticker(true);
        }else if (caizhi!=null&&"哑光极致哑光强哑光".contains(caizhi)){
            mImageDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb1.zip"));
            mImageDisplay.enableSticker(true);
        }else if (caizhi!=null&&"金属".contains(caizhi)){
            mImageDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb5.zip"));
            mImageDisplay.enableSticker(true);
        }else {
            mImageDisplay.setShowSticker(FileUtils.getFilePath(this, "face_morph/beautyb.zip"));
            mImageDisplay.enableSticker(false);
        }

    }

    /*
         *美妆功能
         */
    public void setMouth(int color,float alpha){
        // Passes the stored bitmap back to the display before each color change, then sets the
        // packed RGB color with its alpha.
        Log.e("makeupEEE","enter setMouth");
        if (mImageDisplay!=null){
            mImageDisplay.setImageBitmap(mImageBitmap);
            mImageDisplay.setMouthColor(color,alpha);
        }

    }

    /**
     * Records the choice and swaps the two backgrounds, so exactly one of the bao/hou buttons
     * carries the checked drawable.
     */
    private void setButBg(boolean isBao){
        isCheckBao = isBao;
        if (isCheckBao){
            mBaoColor.setBackgroundResource(R.drawable.bg_check_circle);
            mHouColor.setBackgroundResource(R.drawable.bg_circle);
        }else {
            mHouColor.setBackgroundResource(R.drawable.bg_check_circle);
            mBaoColor.setBackgroundResource(R.drawable.bg_circle);
        }
    }

 private View.OnClickListener myClick=new View.OnClickListener(){

     @Override
     public void onClick(View v) {
         int id=v.getId();
         if (id==R.id.shot){
             // Without write permission this only asks for it and returns; saving is not resumed
             // here, so a later tap is what starts it.
             if (!isWritePermissionAllowed()) {
                 requestWritePermission();
                 return;
             }
             mImageDisplay.setHandler(mHandler);
             // Only arms saving on the display; the file is written later, when MSG_SAVING_IMG
             // reaches mHandler.
             mImageDisplay.enableSave(true);
         }else if (id==R.id.hou){
             setButBg(false);
             setMouth(mHColor,mHAlpha);
         }
         // View ids are distinct, so at most one of these branches runs per click even though the
         // if chains are separate.
         if (id==R.id.bao){
             setButBg(true);
             setMouth(mColor,mAlpha);
         }
         if (id==R.id.addColor){
             // Starts the color list with REQUEST_CODE; the chosen products come back through
             // onActivityResult.
             BaseSwitchUtils.toTestColorList(ShiSeImageActivity.this,mProductList,REQUEST_CODE);

         }
     }
 };

    public boolean isWritePermissionAllowed() {
        // Below API 23 storage permission is granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestWritePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Requests the permission with request code 101; the API 23 guard keeps
            // requestPermissions from being called on older platforms.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SAVING_IMG://保存图片
                    // Writes the display's current bitmap to a new file from FileUtils.getOutputMediaFile;
                    // mImageBitmap stays the original photo.
                    saveToSDCard(FileUtils.getOutputMediaFile(), mImageDisplay.getBitmap());
                    break;
                case MSG_SAVED_IMG:
                    Toast toast = Toast.makeText(mContext.getApplicationContext(),"保存成功",Toast.LENGTH_SHORT) ;
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                    break;
                case MSG_NEED_START_RECORDING:
                    break;
                case MSG_STOP_RECORDING:
                    break;
            }
        }
    };

    /**
     * Writes bitmap as JPEG at quality 90. A missing or unopenable file is only logged and ends the
     * save; the stream is closed in finally whenever it was opened. After that, a scan broadcast
     * and, from API 19, MediaScannerConnection.scanFile make the file visible to the gallery, and
     * MSG_SAVED_IMG is sent so the handler shows the success toast.
     */
    private void saveToSDCard(File path, Bitmap bitmap) {

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mHandler != null) {
            String p = path.getAbsolutePath();
            // 最后通知图库更新
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(path));
            mContext.sendBroadcast(scanIntent);
            if (Build.VERSION.SDK_INT >= 19) {
                MediaScannerConnection.scanFile(mContext, new String[] { p }, null, null);
            }
            mHandler.sendEmptyMessage(MSG_SAVED_IMG);
        }
    }

}
