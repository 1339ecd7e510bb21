/*
 * Shows a full-screen GLSurfaceView as the camera preview with beautify turned on, and ties the
 * accelerometer and camera display to the activity lifecycle. A failed license check only shows a
 * centred toast, and setup goes on regardless.
 */
package sensetime.senseme.com.effects;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInput;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.STLicenseUtils;

/**
 * 试妆相机：全屏显示带美颜的相机预览
 */
public class CameraActivity extends Activity {
    private GLSurfaceView mGlSurfaceView;
    private CameraDisplayDoubleInput mCameraDisplay;
    private Accelerometer mAccelerometer;

    private CameraDisplayDoubleInput.ChangePreviewSizeListener mChangePreviewSizeListener = new CameraDisplayDoubleInput.ChangePreviewSizeListener() {
        @Override
        public void onChangePreviewSize(int previewWidth, int previewHeight) {
            // The listener may be called on any thread, so the layout request is posted to the UI
            // thread, where view layout must happen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mGlSurfaceView.requestLayout();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. The flags keep the screen on
        // and hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mGlSurfaceView = new GLSurfaceView(this);
        setContentView(mGlSurfaceView);

        if (!STLicenseUtils.checkLicense(this)) {
            Toast toast = Toast.makeText(getApplicationContext(), "请检查License授权！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        mAccelerometer = new Accelerometer(getApplicationContext());
        // The display is handed the surface view it renders into and this listener for preview
        // size changes.
        mCameraDisplay = new CameraDisplayDoubleInput(getApplicationContext(), mChangePreviewSizeListener, mGlSurfaceView);
        mCameraDisplay.enableBeautify(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These start in onResume and stop in onPause, so the sensor and camera run only while the
        // activity is in the foreground.
        mAccelerometer.start();
        mCameraDisplay.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAccelerometer.stop();
        mCameraDisplay.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraDisplay.onDestroy();
    }
}
