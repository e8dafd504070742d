/*
 * Generic in-app web page screen. The launching intent supplies the URL, the navigation bar title
 * and an int type, and type 1 adds an OK button that returns RESULT_OK. Pages run with JavaScript
 * enabled and see a bridge object under the name SuperApp, through which script can close the
 * screen, ask for the language code or change the title. The navigation back arrow and the
 * hardware back key both step back through web history before closing the screen.
 */
package com.dalvevio.superapp.CommonModule;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.common.L;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

public class BaseH5Activity extends BaseCompatActivity implements NavigationBar.OnNavBackListener {

    private static final String TAG = "BaseH5Activity";
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.myProgressBar)
    ProgressBar mMyProgressBar;

    /**
     * Read from the intent extra "type", default 0; only the value 1 changes behaviour, by showing
     * the OK button.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_base_h5_webview);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Public so SuperJsInterface can change the title from page script; it must be called on the
     * main thread.
     */
    public void setTitle(String title) {
        mNavBar.setText(title);
    }

    private void initViews() {
        WebSettings settings = mWebview.getSettings();
        // 设置webview允许执行JavaScrip脚本
        settings.setJavaScriptEnabled(true);
        // 设置webview不使用缓存数据
        settings.setAppCacheEnabled(false);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        L.e(TAG, "url=" + url);
        mNavBar.setText(title);
        mNavBar.setOnNavBackListener(this);
        mWebview.loadUrl(url);
        if (type == 1) {
            mNavBar.setRightVisibility(View.VISIBLE);
            mNavBar.setRightText(getString(R.string.ok));
            mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The launching intent itself is returned as the result data.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            });
        }
        // The handler is created here on the main thread, so work the bridge posts to it runs on
        // the UI thread.
        mWebview.addJavascriptInterface(new SuperJsInterface(BaseH5Activity.this, mWebview, new Handler()), "SuperApp");
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });

        // 获取网页标题，以及加载进度
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    if (!title.contains("404") && !title.contains("500")) {

                    } else {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is removed; lower values make an INVISIBLE bar visible and set
                // it, e.g. 40 fills the bar to 40.
                if (100 == newProgress) {
                    mMyProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == mMyProgressBar.getVisibility()) {
                        mMyProgressBar.setVisibility(View.VISIBLE);
                    }
                    mMyProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onNavBackClick() {
        // Goes back through the page history first and closes the screen only when there is no
        // earlier page.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts true so the back key is always consumed here; other keys return the superclass
        // result.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 捕捉返回键
            // 拦截事件防止退出
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeProgressLayer();
    }
}
