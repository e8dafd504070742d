package com.dalvevio.ServerConfigInit;

import android.os.Looper;

import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.HttpResponse.ServiceNode;
import com.dalvevio.MyApplication;
import com.dalvevio.common.SPUtils;
import com.dalvevio.data.NativeApis;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.standin.HttpStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server list and language areas: bundled, cached and fresh, through ServerDomainInitTasK and
 * LanguageAreaInitTask against the HTTP stand-in (which the bundled server.json names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerConfigInitTest {

    private static final String KEY = "test-sign-key";

    private HttpStandInServer server;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        System.setProperty(NativeApis.KEY_PROPERTY, KEY);
        server = new HttpStandInServer(KEY);
        // In order these are the main, standby and gateway TCP ports the fresh list advertises;
        // freshListReplacesCacheAndNextInitUsesIt asserts 29799 as serverPort and 29500 as
        // gatewayServicePortPort.
        server.setTcpPorts(29799, 29899, 29500);
        server.start(HttpStandInServer.DEFAULT_PORT);
        app = MyApplication.getInstance();
        // sTimer is static, so a retry scheduled by an earlier test in the same JVM would
        // otherwise still be pending or fire here; tearDown clears it again.
        resetRetryTimer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetRetryTimer();
    }

    @Test
    public void firstStartWithNothingCachedUsesBundledLists() throws Exception {
        // The order matters: the areas are loaded first, initLang picks the current area from
        // them, and initFromCache then takes the server addresses of that area's region.
        LanguageAreaInitTask.init();
        initLang();
        ServerDomainInitTasK.initFromCache();

        // en-US is the system language under Robolectric; its area uses the EU region
        assertEquals("en-US", app.getLanguageArea().getLanguageAreaCode());
        assertEquals("http://127.0.0.1:18080/eu/papi/", ServerConfig.PAPI_SERVER_ADDRESS);
        assertEquals("http://127.0.0.1:18080/eu/irapi/", ServerConfig.IRAPI_SERVER_ADDRESS);
        assertEquals("127.0.0.1", ServerConfig.serverIp);
        assertEquals(19799, ServerConfig.serverPort);
        assertEquals(19899, ServerConfig.standyByServerPort);
        assertEquals(19600, ServerConfig.standBygatewayServicePort);
        // The default "0" stands for a version never stored; "1" is the version of each bundled
        // list.
        assertEquals("1", SPUtils.get(app, "GetConfigList_Version", "0"));
        assertEquals("1", SPUtils.get(app, "GetAreaList_Version", "0"));
        assertEquals(7, app.getLanguageAreas().size());

        // a list without the doc pages: the token-carrying URL falls back to https
        ServerConfig.DOCWeb_SERVER_ADDRESS2 = "";
        ServerConfig.initServerConfig(new ArrayList<>());
        assertTrue(ServerConfig.getFormatUrl(1, null).startsWith("https://doc2.smarthome.example#/home?"));
    }

    @Test
    public void areaChoosesRegionOfServerList() throws Exception {
        LanguageAreaInitTask.init();
        // Stored before initLang so the saved language overrides the system one; its area has
        // language code CN and picks the cn addresses.
        SPUtils.put(app, "LANG_KEY", "zh-CN");
        initLang();
        ServerDomainInitTasK.initFromCache();

        assertEquals("CN", app.getLanguageArea().getLanguageCode());
        assertEquals("http://127.0.0.1:18080/cn/papi/", ServerConfig.PAPI_SERVER_ADDRESS);
    }

    @Test
    public void freshListReplacesCacheAndNextInitUsesIt() throws Exception {
        LanguageAreaInitTask.init();
        initLang();
        ServerDomainInitTasK.initFromCache();

        ServerDomainInitTasK.getServerListFromServer();
        waitUntil(() -> "2".equals(SPUtils.get(app, "GetConfigList_Version", "0")));
        assertTrue(((String) SPUtils.get(app, "GetConfigList", "")).contains("29799"));
        // the fresh list is in use at once
        assertEquals(29799, ServerConfig.serverPort);

        // A second init reads the list back from the preference cache, not from the reply.
        ServerDomainInitTasK.initFromCache();
        assertEquals(29799, ServerConfig.serverPort);
        assertEquals(29500, ServerConfig.gatewayServicePortPort);
        assertEquals(server.baseUrl() + "eu/papi/", ServerConfig.PAPI_SERVER_ADDRESS);
    }

    @Test
    public void freshAreaListReplacesAreasAndItsCache() throws Exception {
        LanguageAreaInitTask.init();
        ServerDomainInitTasK.initFromCache();

        LanguageAreaInitTask.getLangugeCodeFromServer();
        // the stand-in's list has en-AU where the bundled one has en-GB
        waitUntil(() -> hasArea("en-AU"));
        assertFalse(hasArea("en-GB"));
        assertEquals("2", SPUtils.get(app, "GetAreaList_Version", "0"));

        // a later start reads the areas from the cache
        app.setLanguageAreas(null);
        LanguageAreaInitTask.init();
        assertTrue(hasArea("en-AU"));
    }

    @Test
    public void encryptedReplyIsOpened() throws Exception {
        server.setEncryptWay("AESDefault");
        LanguageAreaInitTask.init();
        ServerDomainInitTasK.initFromCache();

        ServerDomainInitTasK.getServerListFromServer();
        waitUntil(() -> "2".equals(SPUtils.get(app, "GetConfigList_Version", "0")));
        ServerDomainInitTasK.initFromCache();
        assertEquals(29799, ServerConfig.serverPort);
    }

    @Test
    public void refusedReplyLeavesCache() throws Exception {
        LanguageAreaInitTask.init();
        ServerDomainInitTasK.initFromCache();
        String bundled = (String) SPUtils.get(app, "GetConfigList", "");
        // The node list is kept by reference; assertSame later shows the app never replaced the
        // list object.
        List<ServiceNode> nodes = app.getServiceNodes();

        // a wrong signing key: the stand-in answers errorCode 1001
        System.setProperty(NativeApis.KEY_PROPERTY, "another-key");
        ServerDomainInitTasK.getServerListFromServer();
        waitForReplies("/ServiceNodeConfig/GetConfigList", 1);
        // The key is restored before the second request, so that request differs only in its
        // encryptWay.
        System.setProperty(NativeApis.KEY_PROPERTY, KEY);
        // an encryptWay the app does not know
        server.setEncryptWay("RSA");
        ServerDomainInitTasK.getServerListFromServer();
        waitForReplies("/ServiceNodeConfig/GetConfigList", 2);

        assertEquals(bundled, SPUtils.get(app, "GetConfigList", ""));
        assertEquals("1", SPUtils.get(app, "GetConfigList_Version", "0"));
        assertSame(nodes, app.getServiceNodes());
    }

    @Test
    public void cachedListWinsOverBundled() throws Exception {
        LanguageAreaInitTask.init();
        initLang();
        String bundled = com.dalvevio.common.AssetsFilesUtils.getFromAssets(app, "config/server.json");
        // The cache holds the bundled text with one port changed, so 39799 can only have come from
        // the cache.
        SPUtils.put(app, "GetConfigList", bundled.replace("19799", "39799"));

        ServerDomainInitTasK.initFromCache();
        assertEquals(39799, ServerConfig.serverPort);
        // The addresses in the same cached text are unchanged, so the EU address still matches the
        // bundled one.
        assertEquals("http://127.0.0.1:18080/eu/papi/", ServerConfig.PAPI_SERVER_ADDRESS);
    }

    @Test
    public void failedRequestSchedulesOneRetry() throws Exception {
        LanguageAreaInitTask.init();
        ServerDomainInitTasK.initFromCache();
        server.stop();

        ServerDomainInitTasK.getServerListFromServer();
        // The failed request leaves a retry Timer in sTimer.
        waitUntil(() -> retryTimer() != null);
        Timer first = retryTimer();
        // A second failing call while a retry is pending must leave the same Timer in place; the
        // sleep and idle let that call's failure be handled first.
        ServerDomainInitTasK.getServerListFromServer();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first);
        assertEquals(first, retryTimer());
        // Restarted so tearDown's stop finds a running server, as in the other tests.
        server.start(HttpStandInServer.DEFAULT_PORT);
    }

    // ---------------------------------------------------------------- helpers

    private void initLang() throws Exception {
        // initLang is private in MyApplication, so it is called through reflection.
        Method initLang = MyApplication.class.getDeclaredMethod("initLang");
        initLang.setAccessible(true);
        initLang.invoke(app);
    }

    private boolean hasArea(String areaCode) {
        for (LanguageArea area : app.getLanguageAreas()) {
            if (areaCode.equals(area.getLanguageAreaCode())) {
                return true;
            }
        }
        return false;
    }

    private static Timer retryTimer() {
        try {
            Field field = ServerDomainInitTasK.class.getDeclaredField("sTimer");
            field.setAccessible(true);
            // sTimer is static, so the field is read with a null target; any reflection failure
            // becomes a test failure.
            return (Timer) field.get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void resetRetryTimer() throws Exception {
        Field field = ServerDomainInitTasK.class.getDeclaredField("sTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(null);
        if (timer != null) {
            timer.cancel();
        }
        // After cancel, the field is set to null so the app sees no retry pending.
        field.set(null, null);
    }

    /** Waits for the stand-in to have answered count requests, then lets their callbacks run. */
    private void waitForReplies(String pathEnd, int count) throws Exception {
        waitUntil(() -> server.requestCount(pathEnd) >= count);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(Condition condition) throws Exception {
        // The condition gets ten seconds; each round idles the main looper, because posted
        // callbacks run under Robolectric only when the test idles it, then sleeps 20 ms so the
        // other threads make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private interface Condition {
        /**
         * Unlike Supplier, this lets a condition throw checked exceptions.
         */
        boolean met() throws Exception;
    }
}
