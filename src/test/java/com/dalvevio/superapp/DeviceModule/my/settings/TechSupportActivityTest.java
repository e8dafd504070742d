package com.dalvevio.superapp.DeviceModule.my.settings;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.SPUtils;
import com.dalvevio.superapp.CommonModule.BaseH5Activity;
import com.dalvevio.superapp.CommonModule.SuperJsInterface;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The support screen's FAQ row opens the help site of the HTTP stand-in in BaseH5Activity, and the
 * page talks to the app through SuperJsInterface ("SuperApp").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TechSupportActivityTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // The session must be running and logged in, because the FAQ address carries the logged-in
        // UID.
        session = new StandInSession().start();
        session.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void faqOpensTheHelpPageWhichTalksToTheApp() throws Exception {
        TechSupportActivity support = Robolectric.buildActivity(TechSupportActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) support.findViewById(R.id.rv_senior);
        // The rows are filled asynchronously; all three must be bound before rows can be clicked
        // by index.
        await(() -> rows.getChildCount() == 3);
        // the first row is labelled FAQ too, and opens the same page
        rows.getChildAt(0).performClick();
        Intent first = shadowOf(support).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), first.getComponent().getClassName());
        rows.getChildAt(1).performClick();
        Intent page = shadowOf(support).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // Both rows must produce the very same address, query included.
        assertEquals(url, first.getStringExtra("url"));
        assertTrue(url, url.startsWith(session.http.baseUrl()));
        // The UID goes in as a query parameter, after at least one earlier parameter, since it is
        // preceded by '&'.
        assertTrue(url, url.contains("&UID=" + SeeTimeSmartSDK.getInstance().getUid()));

        // The H5 screen is built from the intent the support screen started, as the real
        // navigation would do.
        BaseH5Activity h5 = Robolectric.buildActivity(BaseH5Activity.class, page).setup().get();
        WebView webView = (WebView) h5.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(support.getString(R.string.faq), title(h5));
        // what the web view gets at that address
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("Help"));
        }

        // The language is stored before getLangCode is called, so the bridge reads fr-FR when it
        // answers.
        SPUtils.put(MyApplication.getInstance(), "LANG_KEY", "fr-FR");
        // The bridge is fetched under the name the page uses, "SuperApp", which makes it the
        // object page scripts reach.
        SuperJsInterface js = (SuperJsInterface) shadowOf(webView).getJavascriptInterface("SuperApp");
        js.setTitle("Getting started");
        js.getLangCode();
        // The title change is awaited, since setTitle is applied to the view asynchronously.
        await(() -> "Getting started".equals(title(h5)));
        // getLangCode answers by loading a javascript: URL that calls langFromNative with the
        // stored code quoted.
        assertEquals("javascript:langFromNative(\"fr-FR\")", shadowOf(webView).getLastLoadedUrl());
        js.finish();
        assertTrue(h5.isFinishing());
    }

    private static String title(BaseH5Activity h5) {
        return ((TextView) h5.findViewById(R.id.uikit_nav_title)).getText().toString();
    }
}
