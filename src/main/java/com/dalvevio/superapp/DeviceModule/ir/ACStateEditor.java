/*
 * Binds the on/off, mode and temperature controls of an activity's layout to one ACState and
 * changes that state in place on each tap. getState returns the same object, so callers read the
 * edits from the state they passed in. Every listener changes the state first and then calls
 * updateViews, which redraws all controls from the state.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.accontrol.ACState;

/**
 * Edits an ACState through the views of layout_ac_state_edit: on/off, the mode (each tap steps to
 * the next one) and the temperature (16 to 30 °C). Mode and temperature are hidden while off.
 * The timer screen and the automation task screen share it.
 */
public class ACStateEditor {
    public static final int MIN_TEMP = 16;
    public static final int MAX_TEMP = 30;
    /**
     * Labels of the modes in ACState's order: 0 auto, 1 cool, 2 dry, 3 fan, 4 heat.
     */
    private static final int[] MODE_RES_IDS = {R.string.AUTO, R.string.COOL, R.string.DRY, R.string.FAN, R.string.HEAT};

    private final ACState mState;
    private final TextView mTvOpen;
    private final TextView mTvClose;
    private final TextView mTvMode;
    private final TextView mTvTemp;
    private final View mLlModeTemp;

    /**
     * The activity's content view must already hold the editor's views, since they are looked up
     * by ID here. The state is not copied.
     */
    public ACStateEditor(Activity activity, ACState state) {
        mState = state;
        mTvOpen = (TextView) activity.findViewById(R.id.tv_open);
        mTvClose = (TextView) activity.findViewById(R.id.tv_close);
        mTvMode = (TextView) activity.findViewById(R.id.tv_mode);
        mTvTemp = (TextView) activity.findViewById(R.id.tv_temp);
        mLlModeTemp = activity.findViewById(R.id.ll_ac_mode_temp);
        mTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mState.setPower(ACState.POWER_ON);
                updateViews();
            }
        });
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mState.setPower(ACState.POWER_OFF);
                updateViews();
            }
        });
        mTvMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps through the five modes and wraps around: heat, 4, goes to (4 + 1) % 5 = 0,
                // auto.
                mState.setMode((mState.getMode() + 1) % MODE_RES_IDS.length);
                updateViews();
            }
        });
        activity.findViewById(R.id.tv_temp_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at both ends: at 16 a tap down keeps 16, and at 30 a tap up keeps 30.
                mState.setTemperature(Math.max(MIN_TEMP, mState.getTemperature() - 1));
                updateViews();
            }
        });
        activity.findViewById(R.id.tv_temp_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mState.setTemperature(Math.min(MAX_TEMP, mState.getTemperature() + 1));
                updateViews();
            }
        });
        updateViews();
    }

    public ACState getState() {
        return mState;
    }

    private void updateViews() {
        // Any power value other than POWER_OFF counts as on.
        boolean on = mState.getPower() != ACState.POWER_OFF;
        mTvOpen.setSelected(on);
        mTvClose.setSelected(!on);
        mLlModeTemp.setVisibility(on ? View.VISIBLE : View.GONE);
        int mode = mState.getMode();
        // A mode outside 0 to 4 shows the auto label but is left unchanged in the state.
        mTvMode.setText(MODE_RES_IDS[mode >= 0 && mode < MODE_RES_IDS.length ? mode : 0]);
        mTvTemp.setText(mTvTemp.getContext().getString(R.string.ir_temp_format, mState.getTemperature()));
    }
}
