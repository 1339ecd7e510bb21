/*
 * Full-screen photo viewer that hosts a PhotoDetailFragment and zooms in from the thumbnail that
 * was tapped. onCreate reads the start position, the photo list, the thumbnail's screen rectangle
 * and an "image" flag from the "data" bundle. It places the fragment in R.id.frame and then runs
 * an animation from that rectangle to full size. If an image picker started with request code 1000
 * returns OK, its "image_item_list" is passed back to this activity's caller and the screen
 * closes.
 */
package com.dordatec.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dordatec.core.R;
import com.dordatec.core.adapter.PhotoDetailAdapter;
import com.dordatec.core.fragment.PhotoDetailFragment;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;

import java.util.ArrayList;

public class PhotoDetailActivity extends AppCompatActivity implements PhotoDetailAdapter.OnItemClickListener {

    /**
     * Length of the zoom-in animation in milliseconds.
     */
    private static final Long DURATION = 300L;

    FrameLayout mFrameView;
    /**
     * The tapped thumbnail's screen rectangle; the animation starts from here.
     */
    int mLocationX;
    int mLocationY;
    int mWidth;
    int mHeight;
    int updateImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        // Turns off the default window transition so that only the custom zoom animation is seen.
        overridePendingTransition(0, 0);

        Bundle bundle = getIntent().getBundleExtra("data");

        int position = bundle.getInt("position");
        ArrayList<Photo> photo_array_list = bundle.getParcelableArrayList("photo_list");

        mLocationX = bundle.getInt("photo_location_x");
        mLocationY = bundle.getInt("photo_location_y");
        mWidth = bundle.getInt("photo_width");
        mHeight = bundle.getInt("photo_height");
        updateImage = bundle.getInt("image");
        ArrayList<String> btnName = new ArrayList<>();
        // Labels for the fragment's action buttons; here there is only the save-photo button.
        btnName.add("保存照片");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int frame = R.id.frame;
        PhotoDetailFragment fragment =
                PhotoDetailFragment.newInstance(this, position, photo_array_list, btnName, updateImage);
        FragmentTransaction replaced = transaction.replace(frame, fragment);
        // The analytics hook is told about the replace before the commit.
        VdsAgent.onFragmentTransactionReplace(transaction, frame, fragment, replaced);
        replaced.commit();

        mFrameView = findViewById(R.id.frame);

        // mFrameView must already be looked up, because the animation reads its position and size.
        startAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLogUtils.e("PhotoDetailActivity onActivityResult");

        // Results with other request codes, or a non-OK result for code 1000, are ignored and the
        // screen stays open.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_IMAGE_UPDATE) {
            if (resultCode == RESULT_OK) {
                AppLogUtils.e("PhotoDetailActivity onActivityResult:图片选择返回");
                Bundle bundle = data.getBundleExtra("data");
                ArrayList<Photo> photo_array_list = bundle.getParcelableArrayList("image_item_list");

                bundle.putParcelableArrayList("image_item_list", photo_array_list);

                // The caller receives the bundle under the same "data" key that this app's screens
                // use for their input.
                setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                finish();
            }

        }
    }

    private void startAnimation() {


        // Waits for the first layout pass, because the frame's size and screen position are zero
        // until it has been measured.
        mFrameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing the listener at once makes the animation run a single time, not on
                // every later layout.
                mFrameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                mFrameView.getLocationOnScreen(location);

                // Example: with the frame at (0,100) and sized 1080x1800, and a thumbnail at
                // (30,500) sized 360x360, the translation is (30,400) and the scale is (0.333,
                // 0.2).
                int translationX = mLocationX - location[0];
                int translationY = mLocationY - location[1];

                float scaleX = mWidth * 1.0f / mFrameView.getWidth();
                float scaleY = mHeight * 1.0f / mFrameView.getHeight();

                // A top-left pivot keeps the scaled frame's corner on the translated point, so it
                // lines up exactly with the thumbnail.
                mFrameView.setPivotX(0);
                mFrameView.setPivotY(0);
                mFrameView.setTranslationX(translationX);
                mFrameView.setTranslationY(translationY);
                mFrameView.setScaleX(scaleX);
                mFrameView.setScaleY(scaleY);

                // Animates back to scale 1 and translation 0; alphaBy(0) leaves the opacity
                // unchanged.
                mFrameView.animate()
                        .scaleX(1).scaleY(1)
                        .translationX(0).translationY(0)
                        .alphaBy(0)
                        .setDuration(DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }
        });


    }

    @Override
    public void onItemClick(Photo photo) {
        // Shows the photo's big field as a short toast.
        Toast toast = Toast.makeText(this, photo.big, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }
}
