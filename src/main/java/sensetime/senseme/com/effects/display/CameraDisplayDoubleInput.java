/*
 * Stand-in for the camera preview rendered by the face-tracking SDK on a GLSurfaceView (camera, GL renderer and
 * native SDK). It opens no camera and draws nothing: there is no preview (size 0 x 0), no frame to save or to
 * record, and no face, so faceListener is never called and nothing is sent to the handler. The effect
 * settings (beautify, filter, sticker, lip colour, foundation) have nothing to act on and are dropped.
 */
package sensetime.senseme.com.effects.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import sensetime.senseme.com.effects.encoder.MediaVideoEncoder;

public class CameraDisplayDoubleInput {

    public interface ChangePreviewSizeListener {
        void onChangePreviewSize(int previewWidth, int previewHeight);
    }

    public interface FaceListener {
        /**
         * 检测到人脸时回调：年龄、性别、笑容程度
         */
        void onFace(String[] values);
    }

    public FaceListener faceListener;

    public CameraDisplayDoubleInput(Context context, ChangePreviewSizeListener listener, GLSurfaceView glSurfaceView) {
    }

    public void setHandler(Handler handler) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public int getPreviewWidth() {
        return 0;
    }

    public int getPreviewHeight() {
        return 0;
    }

    public void switchCamera() {
    }

    /**
     * 保存下一帧画面（MSG_SAVING_IMG）：没有相机画面，不会保存
     */
    public void setSaveImage() {
    }

    public void setVideoEncoder(MediaVideoEncoder encoder) {
    }

    public void setShowOriginal(boolean isShow) {
    }

    public void enableBeautify(boolean needBeautify) {
    }

    public void enableFilter(boolean needFilter) {
    }

    public void enableSticker(boolean needSticker) {
    }

    public void setIsShiSe(boolean isShiSe) {
    }

    public void setShowSticker(String stickerPath) {
    }

    /**
     * 粉底：磨皮、美白强度
     */
    public void setFoundation(float smoothStrength, float whitenStrength) {
    }

    /**
     * 口红颜色（0xRRGGBB）与透明度
     */
    public void setMouthColor(int color, float alpha) {
    }
}
