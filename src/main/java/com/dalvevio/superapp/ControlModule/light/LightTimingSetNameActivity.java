/*
 * Edits a timing name and hands it back by event rather than by activity result. The current name
 * arrives in the "timingName" extra, and save checks it before posting it and closing.
 */
package com.dalvevio.superapp.ControlModule.light;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvevio.superapp.AppConfigModule.AppConfig;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.io.UnsupportedEncodingException;

import org.simple.eventbus.EventBus;

/**
 * 定时名称：保存后以"receive_tag_modify"事件把名称交给定时设置页
 */
public class LightTimingSetNameActivity extends BaseCompatActivity {

    /**
     * 设备中定时名称占32字节
     */
    public static final int MAX_NAME_BYTES = 32;

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_timing_set_name);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setRightText(getString(R.string.save));
        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        etName = (EditText) findViewById(R.id.et_timing_name);
        String name = getIntent().getStringExtra("timingName");
        if (name != null) {
            etName.setText(name);
            // Puts the cursor after the prefilled text so typing appends to it.
            etName.setSelection(name.length());
        }
    }

    private void save() {
        // Leading and trailing spaces are dropped before both checks, so a name made only of
        // spaces counts as empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.please_fill_tag, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Length is measured in encoded bytes, not characters, because the device field is
            // fixed at MAX_NAME_BYTES; multi-byte characters fill it sooner.
            if (name.getBytes(AppConfig.DEFAULT_CODE_TYPE).length > MAX_NAME_BYTES) {
                Toast.makeText(this, R.string.timing_name_too_long, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            // If the charset is unsupported, the length check is skipped and the name is still
            // posted below.
            e.printStackTrace();
        }
        // The caller learns the name only through this post, since no activity result is set.
        EventBus.getDefault().post(name, "receive_tag_modify");
        finish();
    }
}
