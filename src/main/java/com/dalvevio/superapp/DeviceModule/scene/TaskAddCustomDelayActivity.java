/*
 * Lets the user type a custom task delay and returns it to the caller. The field starts with the
 * incoming "DELAY_TIME" (0 when absent) with the cursor at its end. The navigation bar's right
 * button parses the text and rejects it with a toast unless it is a number of zero or more;
 * otherwise it hides the keyboard and answers RESULT_OK with the value.
 */
package com.dalvevio.superapp.DeviceModule.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * A task delay typed in seconds (at most four digits). Started with the current "DELAY_TIME"; the right button answers
 * with the new one under the same key.
 */
public class TaskAddCustomDelayActivity extends BaseCompatActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.et_delay)
    EditText mEtDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_task_add_custom_delay);
        ButterKnife.bind(this);
        mNavBar.setText(R.string.task_custom_delay_title);
        setNavBarBackListener(mNavBar);
        String current = String.valueOf(getIntent().getIntExtra("DELAY_TIME", 0));
        mEtDelay.setText(current);
        // Putting the cursor after the digits lets the user edit from the end straight away.
        mEtDelay.setSelection(current.length());
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int delay;
                try {
                    delay = Integer.parseInt(mEtDelay.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // Text that does not parse, empty included, becomes -1 so the single check
                    // below catches it along with negatives: "" or "12a" give -1 and "-5" gives
                    // -5, all rejected, while "0" passes.
                    delay = -1;
                }
                if (delay < 0) {
                    Toast.makeText(activity, R.string.task_custom_delay_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                closeInputMethod(mEtDelay);
                Intent intent = new Intent();
                intent.putExtra("DELAY_TIME", delay);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
