/*
 * Shows a light device's stored scenes in a list and lets the user open one for editing or clear
 * it. The device arrives as a serializable intent extra. Each onResume queries its scenes through
 * the SDK, pads or trims them to a fixed count, and hands them to a QuickAdapter whose convert
 * step draws each row. Clearing a scene marks it reset in memory, sends every non-reset scene back
 * to the device, and redraws the list on success; editing starts SceneSettingActivity for a
 * result.
 */
package com.dalvevio.superapp.ControlModule.light.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightScene;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.CustomDialog;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.quickadapter.BaseAdapterHelper;
import com.dalvevio.uilib.quickadapter.QuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Relies on the base class for the activity and handler fields, the progress layer and the
 * translucent status bar.
 */
public class SceneListActvity extends BaseControlActivity {

    /**
     * Scene slot counts: lights whose type attribute is 3 get the larger count, and all others get
     * the smaller one.
     */
    private final static int SCENE_NUM_NOMAL = 4,
            SCENE_NUM_TEN = 10;
    /**
     * Target length for the displayed list; modifyOgeLightScenes pads or trims each queried list
     * to exactly this many entries.
     */
    private int maxSceneNum = SCENE_NUM_NOMAL;
    public final static String TAG = SceneListActvity.class.getSimpleName();

    //颜色比值
    private double ratio;

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.lv_scene)
    ListView mLvScene;
    private OgeLightModel device;
    /**
     * The adapter is built with this list. initData replaces the reference with each queried list,
     * and gotoEdit and the reset handler read whichever list it currently holds.
     */
    private List<OgeLightScene> mScenes = new ArrayList<>();
    private QuickAdapter<OgeLightScene> mQuickAdapter;

    @Bind(R.id.tv_desp)
    TextView mTvDesp;

    /**
     * Only one reset-confirmation dialog is kept at a time. Opening a new one dismisses the
     * previous one, and onDestroy dismisses whatever remains.
     */
    CustomDialog customDialog;

    //常用父界面的请求码
    public final static int REQUEST_CODE = 1999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_scene_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views. Without a device the
     * activity finishes and returns before the adapter is built, which is why initData and
     * onResume check device for null.
     */
    private void initViews() {
        handler = new Handler();
        device = (OgeLightModel) getIntent().getSerializableExtra(
                "OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        // Example: a type attribute of 3 allows 10 scenes, while any other value keeps the limit
        // at 4.
        if (3 == device.getLightTypeAttr()) {
            maxSceneNum = SCENE_NUM_TEN;
        }
        L.e(TAG, "maxSceneNum=" + maxSceneNum);
        mNavBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                finish();
            }
        });
        mQuickAdapter = new QuickAdapter<OgeLightScene>(this,
                R.layout.list_item_scene, mScenes) {
            @Override
            protected void convert(BaseAdapterHelper helper, final OgeLightScene item) {
                // For these device kinds the color swatch row is hidden, and the purity column
                // shows the scene's T value instead of a computed ratio.
                if (device.isT2C_CW() || device.isDKLightDtrips()) {
                    helper.setVisibleOrGone(R.id.rl_scene_color, false);
                } else {
                    helper.setVisibleOrGone(R.id.rl_scene_color, true);
                }
                // Reset slots show placeholder text and a fixed swatch color instead of the
                // scene's real values.
                if (item.isReseted()) {
                    helper.setText(R.id.tv_scene_name, "————");
                    helper.setText(R.id.tv_brightness, getString(R.string.wu));
                    helper.setText(R.id.tv_style, getString(R.string.wu));
                    helper.setText(R.id.tv_purity, getString(R.string.wu));
                    helper.setBackgroundColorRGB(R.id.iv_scene_color, new int[]{0x99,0x99,0x99});
                } else {
                    helper.setText(R.id.tv_scene_name,
                            item.getNameSpecial(activity));
                    helper.setText(R.id.tv_brightness, item.getW() + "%");
                    helper.setText(R.id.tv_style, item.getStyleString(activity));
                    helper.setBackgroundColorRGB(R.id.iv_scene_color,
                            item.getRGB());
                    //根据比例计算纯白度
                    if (device.isT2C_CW() || device.isDKLightDtrips()) {
                        helper.setText(R.id.tv_purity, item.getT() + "%");
                    } else {
                        // Purity compares the scene's white level with the best white derived from
                        // its RGB and the device color ratio, capped at 100 and truncated by the
                        // int cast. Example: WOrgin 30 against a baseW of 60 gives 50%, and WOrgin
                        // 70 gives 100%.
                        double baseW = item.getBestWByRGBOrgin(ratio);
                        if (item.getWOrgin() > baseW) {
                            helper.setText(R.id.tv_purity, "100%");
                        } else {
                            helper.setText(R.id.tv_purity, (int) (item.getWOrgin() * 100.0 / baseW) + "%");
                        }
                    }

                }
                // Rows are recycled, so both listeners are set again on every bind to capture the
                // item currently shown.
                helper.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEdit(item);
                    }
                });
                helper.setOnClickListener(R.id.iv_reset, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss any earlier dialog so that two confirmations never stack.
                        if (customDialog != null) {
                            customDialog.dismisss();
                        }
                        customDialog = new CustomDialog(SceneListActvity.this);
                        customDialog.setMessage(getString(R.string.dialog_scene));
                        customDialog.setHintMessageVisible(true);
                        customDialog.setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item is cleared in place before anything is sent, so the
                                // in-memory list already shows the reset.
                                item.setReseted(true);
                                item.setStyle((byte) 0);
                                item.setName(getResources().getString(R.string.unnamed));
                                item.setRGBWT(new byte[]{0, 5, 0, 5, 0, 5,
                                        30, 0, 30, 0});
                                item.setW(1);
                                // Only scenes that are not reset are sent, so the cleared scene is
                                // dropped from what the device is given.
                                List<OgeLightScene> toBeAdds = new ArrayList<OgeLightScene>();
                                for (int i = 0; i < mScenes.size(); i++) {
                                    if (!(mScenes.get(i).isReseted()))
                                        toBeAdds.add(mScenes.get(i));
                                }

                                SeeTimeSmartSDK.operateLightScene(device,
                                        toBeAdds,
                                        new DefaultResponseCallback() {

                                            @Override
                                            public void before(IRequest request) {
                                                showProgressLayer("",
                                                        getResources()
                                                                .getString(
                                                                        R.string.submiting));
                                            }

                                            @Override
                                            public void success(
                                                    IRequest request,
                                                    IResponse response) {
                                                ToastUtils
                                                        .show(SceneListActvity.this,
                                                                getString(R.string.set_success));
                                                // The list is redrawn only on success; the next
                                                // onResume re-queries the device in any case.
                                                mQuickAdapter
                                                        .notifyDataSetChanged();
                                            }

                                            @Override
                                            public void after(IRequest request) {
                                                closeProgressLayer();
                                            }
                                        });
                                // The dialog is dismissed right after the request is issued,
                                // without waiting for the request's callbacks.
                                customDialog.dismisss();
                            }
                        });
                    }
                });
            }
        };
        mLvScene.setAdapter(mQuickAdapter);
        // Tapping a row does the same as tapping its edit icon.
        mLvScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                gotoEdit(mQuickAdapter.getItem(position));
            }
        });
    }

    /**
     * Sends the device, the whole scene list and the chosen scene to SceneSettingActivity. When
     * that screen closes, onResume reloads the scenes from the device.
     */
    private void gotoEdit(OgeLightScene item) {
        Intent intent = new Intent(activity, SceneSettingActivity.class);
        intent.putExtra("OgeCommonDeviceModel", device);
        intent.putExtra("SCENES", (Serializable) mScenes);
        intent.putExtra("SCENE", item);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Called from every onResume, so the list is refreshed after the user returns from editing.
     */
    private void initData() {
        // The activity is already finishing when no device was passed in
        if (device == null) {
            return;
        }
        // Share of the color channel in the device's color/white mix. Multiplying by 1.0 forces
        // floating-point division, so integer attributes of 3 and 1 give 0.75 rather than 0.
        ratio = device.getColorRatioAttr()
                * 1.0
                / (device.getColorRatioAttr() + device.getWhiteRatioAttr());
        // Points the base-class activity field at this instance; convert and gotoEdit use it as
        // their context.
        activity = this;
        SeeTimeSmartSDK.queryLightScenes(device,
                new DefaultResponseCallback() {

                    @Override
                    public void before(IRequest request) {
                        showProgressLayer("", getString(R.string.hold_on));
                    }

                    @Override
                    public void success(IRequest request,
                                        IResponse response) {
                        try {
                            List<OgeLightScene> scenes = (List<OgeLightScene>) response.getResult();
                            // The length is normalized before the list reaches the adapter. A null
                            // result throws inside this try and is only logged, which leaves the
                            // previous rows on screen.
                            modifyOgeLightScenes(scenes);
                            mScenes = scenes;
                            // Clearing and then adding all replaces the adapter's rows with the
                            // new list.
                            mQuickAdapter.clear();
                            mQuickAdapter.addAll(scenes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void after(IRequest request) {
                        closeProgressLayer();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // The null check matters because initViews may already have called finish when no device
        // was passed in.
        if (device != null && (device.isT2C_CW() || device.isDKLightDtrips())) {
            mTvDesp.setText(R.string.desp_quick_detail_km36);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Makes the list exactly maxSceneNum long, in place. Example: 3 queried scenes with a limit of
     * 4 get one reset, unnamed placeholder appended, and 12 scenes with a limit of 10 lose their
     * last two.
     */
    private void modifyOgeLightScenes(List<OgeLightScene> scenes) {
        if (scenes.size() < maxSceneNum) {
            int size = scenes.size();
            // The count to add is fixed from the starting size, because each add grows the list.
            for (int i = 0; i < maxSceneNum - size; i++) {
                OgeLightScene scene = new OgeLightScene();
                scene.setReseted(true);
                scene.setName(getResources().getString(R.string.unnamed));
                scenes.add(scene);
            }

        } else if (scenes.size() > maxSceneNum) {
            int size = scenes.size();
            for (int i = 0; i < (size - maxSceneNum); i++) {
                scenes.remove(scenes
                        .get(scenes.size() - 1));
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open dialog so it does not outlive the activity window.
        if (customDialog != null) {
            customDialog.dismisss();
        }
    }
}
