/*
 * Listens to the accelerometer while the screen is in front. On each qualifying shake it picks a
 * random fully saturated color, shows it in ivColor and sends it to the light.
 */
package com.dalvevio.superapp.ControlModule.light.hd;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalvevio.superapp.R;

import java.util.Random;

/**
 * 互动-摇一摇：每摇一次手机，灯换一个随机颜色。返回时回到灯控制页的互动页。
 */
public class ShakeControlActivity extends LightGameActivity implements SensorEventListener {

    /**
     * 加速度超过重力这么多倍算一次摇动
     */
    public static final float SHAKE_THRESHOLD = 1.8f;
    /**
     * 两次摇动至少间隔（毫秒），免得一次摇动发出多条指令
     */
    public static final long SHAKE_INTERVAL = 1000L;

    private SensorManager sensorManager;
    private ImageView ivColor;
    private long lastShakeTime;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!setUpGame(R.layout.activity_shake_control)) {
            return;
        }
        ivColor = (ImageView) findViewById(R.id.iv_shake_color);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so readings stop while the screen is
        // hidden; without an accelerometer nothing registers and no shake is ever detected.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Total acceleration in units of gravity. A phone at rest reads about 9.81 m/s², so g is
        // about 1.0; a shake must pass 1.8, about 17.7 m/s².
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first shake always passes the interval check.
        if (g > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            // 饱和度和亮度取满，颜色才鲜明
            int color = Color.HSVToColor(new float[]{random.nextInt(360), 1f, 1f});
            // The hue is a random whole number from 0 to 359, so any color on the wheel can come
            // up.
            ivColor.setBackgroundColor(color);
            setColor(color);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
