/*
 * Sets the app up when the process starts: it keeps itself as a static instance, configures the
 * GalleryFinal image picker, then starts the SeeTime SDK with fixed 6000 query and offline
 * intervals and the server type, device types and app id from BuildConfig. attachBaseContext
 * installs MultiDex, which Android calls before onCreate.
 */
package com.dalvevio.superapp;

import android.content.Context;
import android.graphics.Color;
import android.support.multidex.MultiDex;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.superapp.UserModule.LoginActivity;
import com.dalvevio.superapp.utils.PicassoImageLoader;
import com.dalvevio.superapp.utils.PicassoPauseOnScrollListener;

public class SuperApplication extends MyApplication {

    private static final String TAG = "SuperApplication";


    /**
     * Set only in onCreate, so getInstance returns null until this application's onCreate has run.
     */
    private static SuperApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before the gallery and SDK setup, so code they trigger can already reach this
        // instance.
        mInstance = this;
        initGalleryFinal();

        /*init seetime sdk*/
        SeeTimeSmartSDK
                .getInstance()
                .withDeviceListQueryInterval(6000)
                .withSingleDeviceStateQueryInterval(6000)
                .withUDPOfflineTime(6000)
                .withLog(true)
                .withServerType(BuildConfig.SERVER_TYPE)
                .withSupportDeviceTypes(BuildConfig.SUPPORT_DEVICE_TYPE)
                .withProductProperty("Plat")
                .withCompanyCode("")
                .withLoginActivityClassFullName(LoginActivity.class.getName())
                .startWithAppId(BuildConfig.SEETIME_APPID);
    }


    public static SuperApplication getInstance() {
        return mInstance;
    }

    private void initGalleryFinal() {
        // 设置主题
        GalleryFinal.FILEPROVIDER_AUTH = BuildConfig.APPLICATION_ID + ".fileprovider";//增加文件访问权限
        // Colours for the picker's title bar, buttons and selection marks come from app resources,
        // except the pressed button and crop control colours, which are fixed RGB values.
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.main_color_bar_dark))
                .setFabNornalColor(getResources().getColor(R.color.skin_main_yellow_color))
                .setFabPressedColor(Color.rgb(32, 37, 40))
                .setCheckSelectedColor(getResources().getColor(R.color.skin_main_yellow_color))
                .setCropControlColor(Color.rgb(56, 66, 72))
                .setIconBack(R.drawable.icon_back_login)
                .setTitleBarTextColor(getResources().getColor(R.color.bg_nav_bar_white))
                .build();


        // Camera and preview are off, and cropping is forced to a 400 by 400 square, so picked
        // images are always cropped to that size.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                //设置是否能拍照
                .setEnableCamera(false)
                //设置是否能编辑
                .setEnableEdit(true)
                //设置是否能裁剪
                .setEnableCrop(true)
                //设置是否能旋转图片角度
                .setEnableRotate(true)
                //设置裁剪是否正方形或者圆形
                .setCropSquare(true)
                //设置是否开启预览功能
                .setEnablePreview(false)
                //设置裁剪图片的宽高
                .setCropWidth(400)
                //设置裁剪图片的宽高
                .setCropHeight(400)
                .setForceCrop(true)
                .build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, new PicassoImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new PicassoPauseOnScrollListener(false, true))
                .setNoAnimcation(true)
                .build();
        // Registers this configuration globally, so later GalleryFinal pickers anywhere in the app
        // use this theme, loader and crop settings.
        GalleryFinal.init(coreConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }
}
