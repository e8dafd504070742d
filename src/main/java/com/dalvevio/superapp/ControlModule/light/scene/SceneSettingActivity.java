/*
 * Lets the user edit one light scene and preview it live on the device before saving. The device,
 * the scene list and the chosen scene come from the intent, and the device type decides which
 * panel is shown: a two-seekbar panel for T2C_CW and DKLightDtrips devices, or the full-colour
 * panel with two colour pickers and two brightness seekbars. Each style tap, colour-picker release
 * or seekbar release writes into mScene, refreshes the affected views and calls controlDevice to
 * send the scene's values to the device. The right menu opens a rename dialog, and confirming it
 * calls submit, which uploads every modified scene in the list and then closes the activity.
 * mScene is the same object held in scenes, so edits made here are what submit sends.
 */
package com.dalvevio.superapp.ControlModule.light.scene;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.InputMethodUtil;
import com.dalvevio.common.L;
import com.dalvevio.common.PixelUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightScene;
import com.dalvevio.superapp.AppConfigModule.AppConfig;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.ColorPickerView;
import com.dalvevio.uilib.CustomRenameDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SceneSettingActivity extends BaseControlActivity implements View.OnClickListener {
    public static final String TAG = SceneSettingActivity.class.getSimpleName();
    public static final String SCENES = "SCENES";
    public static final String SCENE = "SCENE";

    /**
     * Used only in the km36 panel: km36T (listener type 0) picks a colour from the picker bitmap
     * and stores it as T, and km36W (type 1) sets white brightness W directly.
     */
    private SeekBar km36T;
    private SeekBar km36W;
    private TextView mKm36Style;
    private RelativeLayout style5;
    private TextView sp5;
    /**
     * Style views in display order; index i lines up with styleTexts, drawables, normalDrawables,
     * styleTextView and styleImageView, and with the positions refreshStyle computes.
     */
    private RelativeLayout[] styles;
    private LinearLayout parent;
    private int[] styleTexts = new int[]{R.string.style_1, R.string.style_2, R.string.style_3, R.string.style_4, R.string.style_5};
    /**
     * drawables is the icon for the selected style, and normalDrawables is the icon for an
     * unselected one.
     */
    private int[] drawables = new int[]{R.drawable.icon_style_1, R.drawable.icon_style_2, R.drawable.icon_style_3, R.drawable.icon_style_4, R.drawable.icon_style_5};
    private int[] normalDrawables = new int[]{
            R.drawable.icon_style_normal_1, R.drawable.icon_style_normal_2, R.drawable.icon_style_normal_3,
            R.drawable.icon_style_normal_4, R.drawable.icon_style_normal_5,
    };
    private RelativeLayout style1;
    private RelativeLayout style2;
    private RelativeLayout rl_right_menu;
    private TextView tvSave;
    private ImageView ivColorFill;
    private TextView tv_title_colorful;
    private TextView tv_title_ln;
    /**
     * Fixed at five entries to match the five style views filled in initViews.
     */
    private TextView[] styleTextView = new TextView[5];
    private ImageView[] styleImageView = new ImageView[5];
    private ColorPickerView colorfulPicker;
    /**
     * 1 means the colorful picker is showing and 2 means the ln picker is showing; onClick changes
     * it and toggleColorPicker applies it.
     */
    private volatile int color_pick_status = 1;
    private ColorPickerView lnPicker;
    private SeekBar seekbar_light_1;
    private SeekBar seekbar_light_2;
    private OgeLightModel device;
    private RelativeLayout rl_back;
    /**
     * After initData this is the instance held in scenes, not the separately deserialized extra,
     * so submit sees the edits.
     */
    private OgeLightScene mScene;
    private List<OgeLightScene> scenes = new ArrayList<>();
    private CustomRenameDialog customDialog;
    /**
     * Wraps the color_picker bitmap; getPixel(progress) turns a km36T position into the swatch
     * colour, both on release and in refreshColor.
     */
    private PixelUtils mColorUtils;
    private RelativeLayout style3;
    private RelativeLayout style4;
    /**
     * True for T2C_CW or DKLightDtrips devices, the same test initViews uses to choose the km36
     * panel.
     */
    private boolean isKm36;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearGreyTop();
        setContentView(R.layout.activity_device_scene_setting_new);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mColorUtils = new PixelUtils(BitmapFactory.decodeResource(getResources(), R.drawable.color_picker));
        // If initData finds no device it calls finish, and the early return below skips initViews,
        // which dereferences device throughout.
        initData();
        if (device == null) {
            return;
        }
        initViews();
    }

    private void initData() {
        handler = new Handler();
        device = (OgeLightModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        scenes = (List<OgeLightScene>) getIntent().getSerializableExtra("SCENES");
        //原始scene
        mScene = (OgeLightScene) getIntent().getSerializableExtra("SCENE");
        // Swaps mScene for the list element that equals it, so later edits change the object
        // submit uploads; if several elements are equal, the last one wins.
        for (int i = 0; i < scenes.size(); i++) {
            OgeLightScene listed = scenes.get(i);
            if (mScene.equals(listed)) {
                mScene = listed;
            }
        }
        if (device == null) {
            finish();
            return;
        }
        // A scene still in its reset state starts from a fixed ten-byte RGBWT default before any
        // editing.
        if (mScene.isReseted()) {
            mScene.setRGBWT(new byte[]{0, 5, 0, 5, 0, 5, 30, 0, 30, 0});
        }
        activity = this;
        // Recomputes baseW from this device's ratio so the split between the two full-colour
        // seekbars in refreshW matches the device.
        mScene.setBaseW(mScene.getBaseW(device.getRatio()));
        isKm36 = (device.isT2C_CW() || device.isDKLightDtrips());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard and dismisses the dialog if one was opened, so neither stays up
        // after the activity is destroyed.
        if (customDialog != null) {
            InputMethodUtil.closeInputMethod(this, customDialog.getEditText());
            customDialog.dismisss();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // top bar
        if (device.isT2C_CW() || device.isDKLightDtrips()) {
            parent = (LinearLayout) findViewById(R.id.ll_km36_panel);
        } else {
            parent = (LinearLayout) findViewById(R.id.ll_normal_panel);
        }
        rl_back = (RelativeLayout) parent.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_right_menu = (RelativeLayout) parent.findViewById(R.id.rl_right_menu);
        tvSave = (TextView) parent.findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        parent.findViewById(R.id.iv_more).setVisibility(View.GONE);
        rl_right_menu.setOnClickListener(this);
        ivColorFill = (ImageView) parent.findViewById(R.id.iv_color_fill);
        // styles
        style1 = (RelativeLayout) parent.findViewById(R.id.style_1);
        style2 = (RelativeLayout) parent.findViewById(R.id.style_2);
        style3 = (RelativeLayout) parent.findViewById(R.id.style_3);
        style4 = (RelativeLayout) parent.findViewById(R.id.style_4);
        sp5 = (TextView) parent.findViewById(R.id.sp_5);
        style5 = (RelativeLayout) parent.findViewById(R.id.style_5);
        styles = new RelativeLayout[]{style1, style2, style3, style4, style5};
        // These two loops must run before refreshStyle or ridStyle, because both index
        // styleTextView and styleImageView.
        for (int i = 0; i < styles.length; i++) {
            styleTextView[i] = (TextView) styles[i].findViewById(R.id.tv_style);
            styleTextView[i].setText(styleTexts[i]);
        }
        for (int i = 0; i < styles.length; i++) {
            styleImageView[i] = (ImageView) styles[i].findViewById(R.id.iv_style);
            styleImageView[i].setImageDrawable(getResources().getDrawable(normalDrawables[i]));
        }
        style1.setOnClickListener(this);
        style2.setOnClickListener(this);
        style3.setOnClickListener(this);
        style4.setOnClickListener(this);
        style5.setOnClickListener(this);
        // The km36 branch returns early. The colour pickers and seekbar_light_1/2 are never bound
        // here and stay null, which is why the refresh methods branch on isKm36.
        if (device.isT2C_CW() || device.isDKLightDtrips()) {//双色温
            findViewById(R.id.ll_normal_panel).setVisibility(View.GONE);
            findViewById(R.id.ll_km36_panel).setVisibility(View.VISIBLE);
            km36T = (SeekBar) parent.findViewById(R.id.ll_seek_1).findViewById(R.id.seekbar_light);
            km36W = (SeekBar) parent.findViewById(R.id.ll_seek_2).findViewById(R.id.seekbar_light);
            km36T.setOnSeekBarChangeListener(new KM36SeekbarChangeListener(0));
            km36W.setOnSeekBarChangeListener(new KM36SeekbarChangeListener(1));
            mKm36Style = (TextView) parent.findViewById(R.id.tv_km36_style);
            mKm36Style.setOnClickListener(this);
            // DKLightDtrips strips also show styles 2 and 3.
            if (device.isDKLightDtrips()) {
                parent.findViewById(R.id.sp_2).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.sp_3).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.style_2).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.style_3).setVisibility(View.VISIBLE);
            }
            refreshAll();
            return;
        } else {//全彩
            // The fifth style and its separator are shown only when the light type attribute is 3.
            if (device.getLightTypeAttr() == 3) {
                style5.setVisibility(View.VISIBLE);
                sp5.setVisibility(View.VISIBLE);
            } else {
                style5.setVisibility(View.GONE);
                sp5.setVisibility(View.GONE);
            }
            findViewById(R.id.ll_km36_panel).setVisibility(View.GONE);
            findViewById(R.id.ll_normal_panel).setVisibility(View.VISIBLE);
        }

        // Looked up on the whole layout rather than through parent.
        tv_title_colorful = (TextView) findViewById(R.id.tv_title_colorful);
        tv_title_colorful.setOnClickListener(this);
        tv_title_ln = (TextView) findViewById(R.id.tv_title_ln);
        tv_title_ln.setOnClickListener(this);
        colorfulPicker = (ColorPickerView) findViewById(R.id.color_picker_colorful);
        lnPicker = (ColorPickerView) findViewById(R.id.color_picker_ln);
        colorfulPicker.setOnColorChangedListenner(new ColorChangedListener());
        lnPicker.setOnColorChangedListenner(new ColorChangedListener());
        seekbar_light_1 = (SeekBar) findViewById(R.id.ll_seek_1).findViewById(R.id.seekbar_light);
        TextView tv_left_1 = (TextView) findViewById(R.id.ll_seek_1).findViewById(R.id.tv_left);
        TextView tv_right_1 = (TextView) findViewById(R.id.ll_seek_1).findViewById(R.id.tv_right);
        TextView tv_left_2 = (TextView) findViewById(R.id.ll_seek_2).findViewById(R.id.tv_left);
        TextView tv_right_2 = (TextView) findViewById(R.id.ll_seek_2).findViewById(R.id.tv_right);
        tv_left_1.setText(R.string.left1);
        tv_right_1.setText(R.string.right1);
        tv_left_2.setText(R.string.an);
        tv_right_2.setText(R.string.liang);
        // Type 0 is the left seekbar, which covers 0..baseW, and type 1 is the right seekbar,
        // which covers baseW..100; see SeebarChangeListener.
        seekbar_light_1.setOnSeekBarChangeListener(new SeebarChangeListener(0));
        seekbar_light_2 = (SeekBar) findViewById(R.id.ll_seek_2).findViewById(R.id.seekbar_light);
        seekbar_light_2.setOnSeekBarChangeListener(new SeebarChangeListener(1));
        // Runs only after every view used by the refresh methods is bound.
        refreshAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_menu:
                showRenameDialog();
                break;
            // Style ids map to the scene style codes 0, 1, 3, 4 and 7, not to positions;
            // refreshStyle maps those codes back to positions 0..4.
            case R.id.style_1:
                setStyle(mScene, 0);
                break;
            case R.id.style_2:
                setStyle(mScene, 1);
                break;
            case R.id.style_3:
                setStyle(mScene, 3);
                break;
            case R.id.style_4:
                setStyle(mScene, 4);
                break;
            case R.id.style_5:
                setStyle(mScene, 7);
                break;
            // The km36 style toggle switches between code 4 when it is selected and code 0 when it
            // is not; refreshStyle keeps isSelected in step with the scene.
            case R.id.tv_km36_style:
                if (mKm36Style.isSelected()) {
                    setStyle(mScene, 0);
                } else {
                    setStyle(mScene, 4);
                }
                break;
            case R.id.tv_title_colorful:
                // Repeated taps on the tab that is already active do nothing.
                if (color_pick_status != 1) {
                    color_pick_status = 1;
                    toggleColorPicker(color_pick_status);
                }
                break;
            case R.id.tv_title_ln:
                if (color_pick_status != 2) {
                    color_pick_status = 2;
                    toggleColorPicker(color_pick_status);
                }
                break;
        }
    }

    /**
     * 命名对话框
     */
    private void showRenameDialog() {
        customDialog = new CustomRenameDialog(this);
        customDialog.setMessage(getString(R.string.dialog_scene));
        customDialog.setMessage(mScene.getNameSpecial(this));
        customDialog.setPositiveButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The name is limited to 16 bytes in AppConfig.DEFAULT_CODE_TYPE, not 16
                    // characters. For example, with an encoding that uses three bytes per CJK
                    // character, six such characters make 18 bytes and are rejected. On rejection
                    // the dialog stays open.
                    if (customDialog.getText().getBytes(AppConfig.DEFAULT_CODE_TYPE).length > 16) {
                        Toast.makeText(activity, getString(R.string.longest_scene_name),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mScene.setName(customDialog.getText().toString());
                    submit();
                } catch (UnsupportedEncodingException e) {
                    // If the encoding is unavailable, nothing is saved, but the dialog still
                    // closes below.
                    e.printStackTrace();
                }
                InputMethodUtil.closeInputMethod(SceneSettingActivity.this,
                        customDialog.getEditText());
                customDialog.dismisss();
            }
        });
    }

    private void setStyle(OgeLightScene scene, int style) {
        // Does nothing when the style is unchanged, so the same style is not sent twice. Otherwise
        // it updates the views, marks the scene modified and sends a preview.
        if (!(scene.getStyle() == style)) {
            scene.setStyle((byte) style);
            refreshStyle();
            scene.setReseted(false);//记为已修改
            controlDevice(scene);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        List<OgeLightScene> toBeAdds = new ArrayList<>();
        int i;
        // Only scenes marked modified are sent. They are renumbered 1..n in list order on the
        // shared scene objects. For example, [A modified, B reset, C modified] gives A serial 1
        // and C serial 2.
        for (i = 0; i < scenes.size(); i++) {
            if (!scenes.get(i).isReseted()) {
                toBeAdds.add(scenes.get(i));
            }
        }
        for (i = 0; i < toBeAdds.size(); i++) {
            toBeAdds.get(i).setSerial((byte) (i + 1));
        }
        // The progress layer opens in before and closes in after, and the activity finishes only
        // on success.
        SeeTimeSmartSDK.operateLightScene(device, toBeAdds, new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                showProgressLayer("", getResources().getString(R.string.submiting));
            }

            @Override
            public void success(IRequest request, IResponse response) {
                ToastUtils.show(SceneSettingActivity.this, getString(R.string.set_success));
                finish();
            }

            @Override
            public void after(IRequest request) {
                closeProgressLayer();
            }
        });
    }

    private void toggleColorPicker(int status) {
        // Status 1 highlights the colorful tab and shows its picker; any other value highlights
        // the ln tab and shows lnPicker.
        if (status == 1) {
            tv_title_colorful.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_bg_colorful));
            tv_title_ln.setBackgroundDrawable(null);
            tv_title_colorful.setTextColor(getResources().getColor(R.color.skin_device_color_bg));
            tv_title_ln.setTextColor(getResources().getColor(R.color.home_item_white_bg));
            colorfulPicker.setVisibility(View.VISIBLE);
            lnPicker.setVisibility(View.GONE);
        } else {
            tv_title_colorful.setBackgroundDrawable(null);
            tv_title_ln.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_device_color_right));
            tv_title_colorful.setTextColor(getResources().getColor(R.color.home_item_white_bg));
            tv_title_ln.setTextColor(getResources().getColor(R.color.skin_device_color_bg));
            colorfulPicker.setVisibility(View.GONE);
            lnPicker.setVisibility(View.VISIBLE);
        }
    }

    public void refreshW() {
        // km36 panels show W directly. The full-colour panel splits W at baseW: the left bar
        // covers 0..baseW and the right bar covers baseW..100.
        if (isKm36 || device.isDKLightDtrips()) {
            km36W.setProgress(mScene.getW());
        } else {
            if (mScene.getW() >= 100) {
                seekbar_light_2.setProgress(100);
            } else {
                // Example with baseW 20 and W 60: (60-20)*100/80 gives right bar 50. With W 10 the
                // result is -12, which the SeekBar clamps to 0.
                int w = (int) (100.0 * (mScene.getW() - mScene.getBaseW()) / (100 - mScene.getBaseW()));
                seekbar_light_2.setProgress(w);
            }
            if (mScene.getW() >= mScene.getBaseW()) {
                seekbar_light_1.setProgress(100);
            } else {
                // Example with baseW 20 and W 10: 10*100/20 gives left bar 50. Any W at or above
                // baseW shows the left bar full.
                int w = (int) (100.0 * (mScene.getW()) / mScene.getBaseW());
                seekbar_light_1.setProgress(w);
            }
        }
    }

    public void refreshT() {
        // Only the km36 panel has a T seekbar.
        if (isKm36) {
            km36T.setProgress(mScene.getT());
        }
    }

    public void refreshColor() {
        // The iv_color_fill background must be a GradientDrawable for this cast to work.
        GradientDrawable myGrad = (GradientDrawable) ivColorFill.getBackground();
        //这里根据如何获取到的ColorPickView按不同的算法来
        if (isKm36) {
            //color is past from color picker
            int color = mColorUtils.getPixel(mScene.getT());
            myGrad.setColor(color);
        } else {
            int rgb[] = mScene.getRGB();
            myGrad.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        }
    }

    public void refreshAll() {
        refreshColor();
        refreshStyle();
        refreshW();
        refreshT();
    }

    public void refreshStyle() {
        // Clears every highlight first, then highlights only the current style.
        ridStyle();
        int position = 0;
        // Maps style code to position (0 to 0, 1 to 1, 3 to 2, 4 to 3, 7 to 4); any other code
        // falls back to position 0.
        if (mScene.getStyle() == 0) {
            position = 0;
        }
        if (mScene.getStyle() == 1) {
            position = 1;
        }
        if (mScene.getStyle() == 3) {
            position = 2;
        }
        if (mScene.getStyle() == 4) {
            position = 3;
        }
        if (mScene.getStyle() == 7) {
            position = 4;
        }
        styleTextView[position].setTextColor(getResources().getColor(R.color.main_yellow));
        styleImageView[position].setImageDrawable(getResources().getDrawable(drawables[position]));
        // mKm36Style is null outside the km36 panel.
        if (mKm36Style != null) {
            mKm36Style.setSelected(mScene.getStyle() == 4);
        }
    }

    private void ridW() {
        // seekbar_light_2 is bound only in the full-colour panel.
        seekbar_light_2.setProgress(1);
    }

    private void ridStyle() {
        for (int i = 0; i < styles.length; i++) {
            styleTextView[i].setTextColor(getResources().getColor(R.color.skin_grey_text_color_999999));
            styleImageView[i].setImageDrawable(getResources().getDrawable(normalDrawables[i]));
        }
    }

    /**
     * Only onColorStop acts, so the device gets a command once per release rather than on every
     * drag step.
     */
    private class ColorChangedListener implements ColorPickerView.OnColorChangedListener {

        @Override
        public void onColorStop(int color) {
            int A = Color.alpha(color);
            // Example: 0xFF3366CC gives R 51, G 102 and B 204.
            int R = (color & 0xff0000) >> 16;
            int G = (color & 0x00ff00) >> 8;
            int B = (color & 0x0000ff);
            mScene.setRGB(R, G, B);
            // The share of colour in the device's colour-to-white ratio; for example, attributes 3
            // and 1 give 0.75. When the ratio is 0, W keeps its value and only baseW is
            // recomputed.
            double ratio = device.getColorRatioAttr() * 1.0 / (device.getColorRatioAttr() + device.getWhiteRatioAttr());
            if (ratio != 0) {
                mScene.setW(mScene.getBestWByRGB(ratio));
            }
            mScene.setBaseW(mScene.getBaseW(ratio));
            L.e(TAG, "ColorChangedListener  R=" + mScene.get0_2048Num(mScene.getRGB()[0], 1) + " G=" + mScene.get0_2048Num(mScene.getRGB()[1], 1) + " B=" + mScene.get0_2048Num(mScene.getRGB()[2], 1) + " W=" + mScene.get0_2048Num(mScene.getBaseW(), 0));
            // W is refreshed first because baseW may have changed, which moves both seekbars; then
            // the swatch is refreshed and the scene is marked modified and sent.
            refreshW();
            refreshColor();
            mScene.setReseted(false);
            controlDevice(mScene);
        }

        @Override
        public void onColorChanged(int color) {

        }
    }

    private class SeebarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private int type;

        public SeebarChangeListener(int type) {
            super();
            this.type = type;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (type == 1) {
                //seekBar.getProgress()右侧白光亮度
                mScene.setW((int) (seekBar.getProgress() * (100 - mScene.getBaseW()) / 100.0) + mScene.getBaseW());
                mScene.setReseted(false);
                if (seekBar.getProgress() > 0) {
                    seekbar_light_1.setProgress(100);
                }
                if (seekBar.getProgress() == 0) {
                    mScene.setW(mScene.getBaseW());
                }
            } else {
                // Left bar: anything below full empties the right bar, since W is now below baseW.
                if (seekBar.getProgress() < 100) {
                    seekbar_light_2.setProgress(0);
                }
                // Example with baseW 20 and progress 50: W becomes 10. Progress 0 is raised to W 1
                // below rather than 0.
                mScene.setW((int) (seekBar.getProgress() * mScene.getBaseW() / 100.0));
                mScene.setReseted(false);
                if (seekBar.getProgress() == 0) {
                    mScene.setW(1);
                }
            }
            Log.i(TAG, "OgeLightScene=" + mScene.getW());
            controlDevice(mScene);
        }
    }

    private class KM36SeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private int type;

        public KM36SeekbarChangeListener(int type) {
            super();
            this.type = type;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (type == 0) {
                //左侧根据颜色取色
                int color = mColorUtils.getPixel(seekBar.getProgress());
                GradientDrawable myGrad = (GradientDrawable) ivColorFill.getBackground();
                myGrad.setColor(color);
                mScene.setT(seekBar.getProgress());
                mScene.setReseted(false);
            } else {
                //右侧为白光
                if (seekBar.getProgress() == 0) {
                    mScene.setW(1);
                } else {
                    mScene.setW(seekBar.getProgress());
                }
                mScene.setReseted(false);//修改了白光亮度
            }
            controlDevice(mScene);
        }
    }

    private void controlDevice(OgeLightScene scene) {
        // Works on device.copy() rather than on device, sets the scene's RGBWT and style on it and
        // forces the switch on before sending.
        OgeLightModel model = device.copy();
        model.setRGBWT(scene.getRGBWT());
        model.setSpecialWay(scene.getStyle());
        model.setSwitchState(true);
        L.e(TAG, "controlDevice  R=" + model.get0_2048Num(model.getRGB()[0], 1) + " G=" + model.get0_2048Num(model.getRGB()[1], 1) + " B=" + model.get0_2048Num(model.getRGB()[2], 1) + " W=" + model.get0_2048Num(model.getW(), 0));
        // Virtual devices only log the values; no command is sent.
        if (model.isVirtualDevice()) {
            L.i(TAG, "虚拟设备控制,不发送指令");
            return;
        }
        // Sends the copied model with setLight using mode 4; the success callback does nothing, so
        // a preview gives the user no feedback.
        SeeTimeSmartSDK.setLight(model, 4, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {

            }
        });
    }
}
