package com.dalvevio.uilib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dalvevio.superapp.R;

/**
 * Waiting dialog with a spinner, a fixed message and one button. It cannot be cancelled with the
 * back key or by touching outside: it stays until the caller closes it (from the button's
 * listener or when what it waits for has happened).
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // Before setContentView, as in the other dialogs here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uikit_dialog_progress);
        // Both off, so neither the back key nor an outside tap closes it; only dismiss or dismisss
        // does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets what the button does and shows the dialog.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        // Replaces any earlier listener on the button.
        findViewById(R.id.uikit_dialog_positive).setOnClickListener(listener);
        show();
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void dismisss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
