/*
 * Opens the gallery picker. When an image is picked, it starts ShiSeImageActivity with the image
 * URI, photo mode and the product list it was given. It finishes with a matching result either
 * way.
 */
package sensetime.senseme.com.effects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dordatec.core.model.Product;

import java.util.ArrayList;

/**
 * 从相册选一张照片，带着试色的产品列表（product_list）进入图片试色页 ShiSeImageActivity；
 * 选了照片返回 RESULT_OK，取消返回 RESULT_CANCELED
 */
public class LoadPhotoActivity extends Activity {
    private static final int REQUEST_PICK_IMAGE = 1;
    /** ShiSeImageActivity 的 mode：相册选图 */
    private static final int MODE_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on first creation; after recreation the pending result still
        // arrives here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and the activity stays open.
        if (requestCode != REQUEST_PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Product> products = getIntent().getParcelableArrayListExtra("product_list");
            Bundle bundle = new Bundle();
            // The mode goes inside a nested Bundle stored under "bundle".
            bundle.putInt("mode", MODE_PHOTO);
            Intent intent = new Intent(this, ShiSeImageActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("imageUri", data.getData());
            // An empty list is passed when none came in, so the next screen always receives the
            // extra.
            intent.putParcelableArrayListExtra("product_list", products != null ? products : new ArrayList<Product>());
            startActivity(intent);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
