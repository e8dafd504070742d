/*
 * Nine opaque color swatches fill a grid. Tapping swatch i sends COLORS[i] through setColor, which
 * uses only its red, green and blue parts.
 */
package com.dalvevio.superapp.ControlModule.light.hd;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvevio.superapp.R;

/**
 * 互动-调色游戏：点一个色块，灯就亮成这个颜色。返回时回到灯控制页的互动页。
 */
public class PigColorActivity extends LightGameActivity {

    /**
     * ARGB values with alpha FF; the grid position indexes this array directly, so reordering it
     * reorders the swatches.
     */
    public static final int[] COLORS = new int[]{
            0xFFFF0000, 0xFFFF8000, 0xFFFFFF00,
            0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
            0xFF8000FF, 0xFFFF00FF, 0xFFFFFFFF};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stop here when setUpGame has closed the screen for lack of a device.
        if (!setUpGame(R.layout.activity_pig_color)) {
            return;
        }
        GridView gvColors = (GridView) findViewById(R.id.gv_colors);
        gvColors.setAdapter(new ColorAdapter());
        gvColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setColor(COLORS[position]);
            }
        });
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
            // Recycled views are reused, and only new ones get the app-icon-size minimum height.
            // The color is set on every call, since a recycled view may still show another swatch.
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
