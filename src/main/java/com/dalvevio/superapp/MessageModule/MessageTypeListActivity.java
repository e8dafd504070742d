/*
 * Offers two entries that both open MessageAutomationActivity, told apart only by the "TYPE"
 * extra: 0 for scene messages, 1 for automation messages.
 */
package com.dalvevio.superapp.MessageModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * The kinds of messages: scene messages and automation messages, each opening its list.
 */
public class MessageTypeListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_message_type_list);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        openListOnClick(R.id.tv_scene_message, 0);
        openListOnClick(R.id.tv_auto_message, 1);
    }

    /**
     * type is final so the anonymous listener can capture it, and each view keeps the value it was
     * wired with.
     */
    private void openListOnClick(int viewId, final int type) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MessageAutomationActivity.class);
                intent.putExtra("TYPE", type);
                startActivity(intent);
            }
        });
    }
}
