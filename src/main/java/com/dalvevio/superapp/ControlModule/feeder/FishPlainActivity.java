/*
 * Base screen for a feeder that shows a title and one line of text. onCreate sets the layout and
 * back button, takes the feeder from the intent, and closes at once if there is none; otherwise it
 * fills the text. Subclasses supply the title resource and build the text from the feeder state
 * through the two abstract methods.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 喂食机的简单信息画面：标题和一行由设备状态得出的文字
 */
public abstract class FishPlainActivity extends BaseCompatActivity {
    protected OgeFeedFishModel mFeeder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_plain);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setText(getTitleResId());
        mFeeder = (OgeFeedFishModel) getIntentDevice();
        if (mFeeder == null) {
            finish();
            return;
        }
        showContent();
    }

    protected void showContent() {
        ((TextView) findViewById(R.id.tv_content)).setText(getContent(mFeeder));
    }

    protected abstract int getTitleResId();

    protected abstract String getContent(OgeFeedFishModel feeder);
}
