package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.ir.bean.ACActionJsonBean;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.accontrol.ACState;

/**
 * 配置空调信号: the air conditioner state an automation task sends. Started for a result with
 * "POSITION" (the task row) and "ACTION_STATE" (the row's action JSON, an ACActionJsonBean, when it
 * already has one); the right button answers with "ACSTATE" and the same "POSITION".
 */
public class ACConfigSignalActivity extends BaseCompatActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;

    ACStateEditor mStateEditor;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_config_signal);
        ButterKnife.bind(this);
        // Defaults to 0 when absent; it is only handed back so the caller knows which row to
        // update.
        mPosition = getIntent().getIntExtra("POSITION", 0);
        // The editor changes this state in place, so getState below returns the edited object.
        mStateEditor = new ACStateEditor(this, readState(getIntent().getStringExtra("ACTION_STATE")));
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ACSTATE", mStateEditor.getState());
                intent.putExtra("POSITION", mPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The state the action already holds; a new state when it holds none or other JSON.
     */
    private ACState readState(String actionState) {
        if (!TextUtils.isEmpty(actionState)) {
            try {
                ACActionJsonBean bean = mGson.fromJson(actionState, ACActionJsonBean.class);
                if (bean != null && bean.getContent() != null) {
                    return bean.getContent();
                }
            } catch (Exception e) {
                // Malformed JSON is logged and falls back to a new state instead of closing the
                // screen.
                e.printStackTrace();
            }
        }
        return new ACState();
    }
}
