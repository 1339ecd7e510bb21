/*
 * Turns accelerometer readings into one of four device directions, which face detection reads
 * through the static getDirection. start registers a listener whose callbacks update a class-wide
 * value, and stop unregisters it. The value is static, so all instances share it, and it keeps its
 * last reading after stop.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应：根据加速度传感器判断手机方向，供人脸检测设置图像旋转角度
 */
public class Accelerometer {

    /** 手机方向：0 竖直，1 向左横置，2 倒置，3 向右横置 */
    private static int direction = 0;

    private SensorManager sensorManager;
    /**
     * Keeps start and stop from registering or unregistering the listener twice.
     */
    private boolean hasStarted = false;

    private SensorEventListener accListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            // Readings within 3 on both x and y, with the device near flat, keep the previous
            // direction; otherwise the larger axis decides, so x=8, y=2 gives 1 and x=1, y=-9
            // gives 2.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    direction = x > 0 ? 1 : 3;
                } else {
                    direction = y > 0 ? 0 : 2;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context ctx) {
        // When no sensor service is returned, start and stop do nothing.
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 开始监听加速度传感器
     */
    public void start() {
        if (hasStarted || sensorManager == null) return;
        hasStarted = true;
        // Each start resets the direction to upright until the first decisive reading.
        direction = 0;
        sensorManager.registerListener(accListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (!hasStarted || sensorManager == null) return;
        hasStarted = false;
        sensorManager.unregisterListener(accListener);
    }

    /**
     * @return 当前手机方向（0 竖直，1 向左横置，2 倒置，3 向右横置）
     */
    public static int getDirection() {
        return direction;
    }
}
