package com.dalvevio.uilib;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevio.superapp.R;

/**
 * Dialog that asks for a name. setMessage fills the field with the current name; the positive
 * button refuses an empty (or blank) name with a toast and otherwise calls the caller's
 * listener, which checks the name further and closes the dialog.
 */
public class CustomRenameDialog extends Dialog {
    private EditText mEtName;
    private View.OnClickListener mPositiveListener;

    public CustomRenameDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uikit_dialog_rename);
        mEtName = (EditText) findViewById(R.id.uikit_dialog_edit);
        // The negative button always closes; the positive one never closes the dialog by itself.
        findViewById(R.id.uikit_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismisss();
            }
        });
        findViewById(R.id.uikit_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name of only spaces counts as empty, but listeners get the untrimmed text from
                // getText.
                if (TextUtils.isEmpty(getText().trim())) {
                    Toast.makeText(getContext(), R.string.uikit_name_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without setPositiveButton the button only runs the empty-name check.
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });
    }

    /**
     * Puts the text into the name field, cursor at its end.
     */
    public void setMessage(String message) {
        mEtName.setText(message);
        // The position is the field's own text length, so it stays in range whatever message was
        // given.
        mEtName.setSelection(mEtName.getText().length());
    }

    /**
     * Sets what the positive button does with a non-empty name, and shows the dialog.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        // Kept in a field because the handler set in the constructor stays on the button and calls
        // it.
        mPositiveListener = listener;
        show();
    }

    /**
     * The name as typed (not trimmed).
     */
    public String getText() {
        return mEtName.getText().toString();
    }

    public EditText getEditText() {
        return mEtName;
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
