package com.dalvevio.superapp.CommonModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Base of the app's screens: the status bar look, the title bar's back button, a progress layer
 * over the content, a waiting dialog, keyboard closing, and the fields the screens share.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
    private static final String TAG_PROGRESS_DIALOG = "BaseCompatActivity.progress";

    /**
     * This screen, for inner classes that need a Context.
     */
    protected Activity activity;
    /**
     * Handler on the main thread; its callbacks run on the UI thread.
     */
    protected Handler handler = new Handler();
    protected Gson mGson = new Gson();

    /**
     * The progress layer while it is on screen.
     */
    private View mProgressLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /**
     * Colours the status bar like the title bar, so the two read as one strip. Called before
     * setContentView.
     */
    protected void setStatusBarTranslucent() {
        // setStatusBarColor needs API 21; below it the status bar keeps the theme's look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The colour only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main_color_bar_dark));
        }
    }

    /**
     * For screens with a full-bleed top (no title bar): the status bar becomes transparent and the
     * content is laid out beneath it, so no grey strip shows above the picture.
     */
    protected void clearGreyTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN draws the content under the status bar. LAYOUT_STABLE keeps the
            // insets fixed when the bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The title bar's back button closes this screen.
     */
    protected void setNavBarBackListener(NavigationBar navigationBar) {
        navigationBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                finish();
            }
        });
    }

    /**
     * The device the screen was opened for (extra "OgeCommonDeviceModel"), as the SDK's list holds
     * it when it does: that model knows the device's address on the LAN. null without one.
     */
    protected OgeCommonDeviceModel getIntentDevice() {
        // The extra is a serialized copy, so the SDK's own model is looked up by device ID.
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            return null;
        }
        OgeCommonDeviceModel known = SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        return known != null ? known : device;
    }

    /**
     * Gives this screen the language the application runs in. The application sets its locale
     * at start and when the user picks a language; a screen created afterwards takes it over.
     */
    protected void switchLanguage() {
        Locale locale = getApplicationContext().getResources().getConfiguration().locale;
        Configuration config = getResources().getConfiguration();
        // A null locale is skipped. The configuration is only updated when the locales differ.
        if (locale != null && !locale.equals(config.locale)) {
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    /**
     * Covers the content with a dimmed layer holding a spinner, an optional title and a message.
     * The layer swallows taps until closeProgressLayer(). Called again while shown, it only
     * changes the texts.
     */
    protected void showProgressLayer(String title, String message) {
        if (mProgressLayer == null) {
            FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            // Inflated with the content as parent for its layout params, but not attached yet;
            // addView below attaches it once.
            mProgressLayer = LayoutInflater.from(this).inflate(R.layout.uikit_progress_layer, content, false);
            mProgressLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the layer must not reach the screen below.
                }
            });
            // Added last, so it is drawn above the screen's own views.
            content.addView(mProgressLayer);
        }
        setLayerText(R.id.uikit_layer_title, title);
        setLayerText(R.id.uikit_layer_message, message);
    }

    protected void showProgressLayer(int messageResId) {
        showProgressLayer("", getString(messageResId));
    }

    private void setLayerText(int viewId, String text) {
        // Only called from showProgressLayer after mProgressLayer is set.
        TextView tv = (TextView) mProgressLayer.findViewById(viewId);
        tv.setText(text);
        // A null or empty text hides its view; showLoading passes "" for both, leaving only the
        // spinner.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Removes the progress layer; does nothing when none is shown.
     */
    protected void closeProgressLayer() {
        if (mProgressLayer != null) {
            ((ViewGroup) mProgressLayer.getParent()).removeView(mProgressLayer);
            // Cleared, so the next showProgressLayer inflates a new layer.
            mProgressLayer = null;
        }
    }

    /**
     * The progress layer with the spinner only.
     */
    protected void showLoading() {
        showProgressLayer("", "");
    }

    protected void closeLoading() {
        closeProgressLayer();
    }

    /**
     * Shows a waiting dialog with the message; it cannot be cancelled by the user and stays until
     * closeDialgFragment(). Kept in a DialogFragment so it survives a rotation.
     */
    protected void showDialogFragment(int messageResId) {
        // Any earlier dialog is dismissed, so only one waits under TAG_PROGRESS_DIALOG.
        closeDialgFragment();
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ProgressDialogFragment.KEY_MESSAGE, messageResId);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        // The request that opens the dialog may be sent while the screen is being left.
        getSupportFragmentManager().beginTransaction().add(fragment, TAG_PROGRESS_DIALOG)
                .commitAllowingStateLoss();
    }

    protected void closeDialgFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_PROGRESS_DIALOG);
        // instanceof is false for null, so with no dialog shown nothing happens.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Hides the soft keyboard opened for the field.
     */
    protected void closeInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard whichever view has the focus.
     */
    protected void closeInputMethodNoTarget() {
        View focus = getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token still hides the keyboard.
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * A short vibration as feedback for a press.
     */
    protected void vibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 50 ms vibration; devices without a vibrator service get none.
            vibrator.vibrate(50);
        }
    }

    /**
     * The whole content of the file, or null when it cannot be read.
     */
    protected byte[] getBytes(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end and may fill less than the buffer, so only n bytes are
            // written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when the file cannot be opened; that IOException also returns null.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The waiting dialog of showDialogFragment: a spinner and the message given in its arguments.
     */
    public static class ProgressDialogFragment extends DialogFragment {
        static final String KEY_MESSAGE = "message";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            // Must come before setContentView, or the dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.uikit_dialog_loading);
            TextView message = (TextView) dialog.findViewById(R.id.uikit_dialog_message);
            // The argument must be a string resource id; showDialogFragment always sets it.
            message.setText(getArguments().getInt(KEY_MESSAGE));
            // Together with setCancelable(false) in showDialogFragment, neither the back key nor a
            // touch outside closes it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
