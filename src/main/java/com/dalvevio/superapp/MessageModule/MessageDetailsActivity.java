/*
 * Fills the detail screen from the "MESSAGE" extra, using sdf and getContentStringByTypes, both
 * inherited from MessageBaseActivity, for the time and the text.
 */
package com.dalvevio.superapp.MessageModule;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvevio.data.model.OgeUserMessage;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * One message: its title, worded as in the list it came from ("TYPE" 0 scene, else automation),
 * its time and its text.
 */
public class MessageDetailsActivity extends MessageBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_message_details);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        OgeUserMessage message = (OgeUserMessage) getIntent().getSerializableExtra("MESSAGE");
        // Only 0, which is also the default when "TYPE" is missing, selects the scene format; any
        // other value picks the automation one, and either format takes the message's title as its
        // argument.
        int format = getIntent().getIntExtra("TYPE", 0) == 0 ? R.string.scene_message_format : R.string.auto_title_format;
        ((TextView) findViewById(R.id.tv_title)).setText(String.format(getString(format), message.getTitle()));
        ((TextView) findViewById(R.id.tv_time)).setText(sdf.format(message.getCreateDate()));
        ((TextView) findViewById(R.id.tv_content)).setText(getContentStringByTypes(message, this));
    }
}
