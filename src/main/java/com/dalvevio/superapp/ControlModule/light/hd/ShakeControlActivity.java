package com.dalvevio.superapp.ControlModule.light.hd;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.ControlModule.light.LightControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

import java.util.Random;

/**
 * 互动-摇一摇：每摇一次手机，灯换一个随机颜色。返回时回到灯控制页的互动页。
 */
public class ShakeControlActivity extends BaseCompatActivity implements SensorEventListener {

    /**
     * 加速度超过重力这么多倍算一次摇动
     */
    public static final float SHAKE_THRESHOLD = 1.8f;
    /**
     * 两次摇动至少间隔（毫秒），免得一次摇动发出多条指令
     */
    public static final long SHAKE_INTERVAL = 1000L;

    private OgeLightModel device;
    private SensorManager sensorManager;
    private ImageView ivColor;
    private long lastShakeTime;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_control);
        device = (OgeLightModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        // 用SDK中的设备对象，它带有当前的在线状态
        if (SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID()) instanceof OgeLightModel) {
            device = (OgeLightModel) SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        }
        ((NavigationBar) findViewById(R.id.nav_bar)).setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                onBackPressed();
            }
        });
        ivColor = (ImageView) findViewById(R.id.iv_shake_color);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (g > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            // 饱和度和亮度取满，颜色才鲜明
            setColor(Color.HSVToColor(new float[]{random.nextInt(360), 1f, 1f}));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void setColor(int color) {
        ivColor.setBackgroundColor(color);
        final int R = Color.red(color), G = Color.green(color), B = Color.blue(color);
        OgeLightModel deviceOfCopy = device.copy();
        deviceOfCopy.setRGB(R, G, B);
        deviceOfCopy.setSwitchState(true);
        if (deviceOfCopy.isVirtualDevice()) {
            return;
        }
        SeeTimeSmartSDK.setLight(deviceOfCopy, 1, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                device.setRGB(R, G, B);
                device.setSwitchState(true);
            }

            @Override
            public void timeout(IRequest request) {
                ToastUtils.show(com.dalvevio.superapp.R.string.op_timeout);
            }
        });
    }

    /**
     * 灯控制页打开游戏时关闭了自己，所以返回时重新打开它的互动页
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LightControlActivity.class);
        intent.putExtra("OgeCommonDeviceModel", device);
        intent.putExtra("focus", 1);
        startActivity(intent);
        finish();
    }
}
