package com.dalvevio.uilib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvevio.superapp.R;

/**
 * Confirmation dialog: a message, an optional hint line below it, and a negative and a positive
 * button. The negative button closes the dialog; setPositiveButton shows it.
 */
public class CustomDialog extends Dialog {
    private TextView mTvMessage;
    private TextView mTvHint;
    private TextView mTvNegative;
    private TextView mTvPositive;

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView; the window rejects feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uikit_dialog_custom);
        mTvMessage = (TextView) findViewById(R.id.uikit_dialog_message);
        mTvHint = (TextView) findViewById(R.id.uikit_dialog_hint);
        mTvNegative = (TextView) findViewById(R.id.uikit_dialog_negative);
        mTvPositive = (TextView) findViewById(R.id.uikit_dialog_positive);
        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dismisss, so a tap while the dialog is already closed does nothing.
                dismisss();
            }
        });
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * Shows or hides the warning line under the message.
     */
    public void setHintMessageVisible(boolean visible) {
        mTvHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets what the positive button does and shows the dialog. The listener decides whether the
     * dialog closes (by calling dismisss()).
     */
    public void setPositiveButton(View.OnClickListener listener) {
        // Replaces any earlier listener on the positive button.
        mTvPositive.setOnClickListener(listener);
        show();
    }

    /**
     * Lets callers change the button's label or look; its click action is set with
     * setPositiveButton.
     */
    public TextView getPositiveTextView() {
        return mTvPositive;
    }

    public TextView getNegativeTextView() {
        return mTvNegative;
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void dismisss() {
        // The guard lets either button and the caller close the dialog without tracking whether it
        // is still open.
        if (isShowing()) {
            dismiss();
        }
    }
}
