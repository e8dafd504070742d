package com.dalvevio.superapp.ControlModule.light.hd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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

/**
 * 互动-调色游戏：点一个色块，灯就亮成这个颜色。返回时回到灯控制页的互动页。
 */
public class PigColorActivity extends BaseCompatActivity {

    public static final int[] COLORS = new int[]{
            0xFFFF0000, 0xFFFF8000, 0xFFFFFF00,
            0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
            0xFF8000FF, 0xFFFF00FF, 0xFFFFFFFF};

    private OgeLightModel device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_color);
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
        GridView gvColors = (GridView) findViewById(R.id.gv_colors);
        gvColors.setAdapter(new ColorAdapter());
        gvColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setColor(COLORS[position]);
            }
        });
    }

    private void setColor(int color) {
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

    private class ColorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return COLORS.length;
        }

        @Override
        public Object getItem(int position) {
            return COLORS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(PigColorActivity.this);
                view.setMinimumHeight(getResources().getDimensionPixelSize(android.R.dimen.app_icon_size));
            }
            view.setBackgroundColor(COLORS[position]);
            return view;
        }
    }
}
