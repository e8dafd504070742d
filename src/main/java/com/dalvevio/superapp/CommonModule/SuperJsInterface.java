/*
 * Bridge object exposed to the web page as SuperApp by BaseH5Activity. Page script calls these
 * methods off the UI thread, so the ones that touch views post their work to the main-thread
 * handler passed in. The language code goes back to the page by calling its langFromNative
 * function.
 */
package com.dalvevio.superapp.CommonModule;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalvevio.common.SPUtils;
import com.dalvevio.data.utils.LanguageUtils;

public class SuperJsInterface {

    private BaseH5Activity mActivity;
    private WebView mWebView;
    private Handler mHandler;

    public SuperJsInterface(BaseH5Activity activity, WebView webView, Handler handler) {
        mActivity = activity;
        mWebView = webView;
        mHandler = handler;
    }

    @JavascriptInterface
    public void finish() {
        mActivity.finish();
    }

    @JavascriptInterface
    public void getLangCode() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A saved language under LANG_KEY wins; an empty value falls back to the
                    // device's language and country code.
                    String lang = (String) SPUtils.get(mActivity, "LANG_KEY", "");
                    if (TextUtils.isEmpty(lang)) {
                        lang = LanguageUtils.getLanguageCountryCode(mActivity);
                    }
                    // Replies later by running script in the page, so the page must define
                    // langFromNative to receive the code.
                    mWebView.loadUrl("javascript:langFromNative(\"" + lang + "\")");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void setTitle(final String title) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mActivity.setTitle(title);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
