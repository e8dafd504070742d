package com.dalvevio.superapp.UserModule;

import static com.dalvevio.testsupport.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.SPUtils;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.standin.CloudStandInServer;
import com.dalvevio.superapp.R;
import com.dalvevio.testsupport.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Choosing a language area in LocaleSelectActivity: the app takes the area, points itself at the
 * area's servers and drops its link, and the link comes back (MyApplication's watchdog) on the
 * area's own cloud server, where the user is logged in again.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleSelectActivityTest {

    private StandInSession session;
    private CloudStandInServer otherCloud;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession().start();
        session.cloud.setHeartBeatSeconds(1);
        otherCloud = new CloudStandInServer();
        // The second cloud knows the same name and password, so the automatic login after the
        // switch can succeed there.
        otherCloud.addUser(StandInSession.USER, StandInSession.PASSWORD, "Alice");
        // Port 0 lets the system choose a free port; getPort() reads it back when the server list
        // is built.
        otherCloud.start(0);
        session.login();
        // the launcher fetched the areas and the server list from the HTTP stand-in
        await(() -> "2".equals(SPUtils.get(MyApplication.getInstance(), "GetConfigList_Version", ""))
                && find("zh-CN") != null && find("en-US") != null);
    }

    @After
    public void tearDown() {
        session.stop();
        otherCloud.stop();
    }

    @Test
    public void pickedAreaSwitchesLanguageAndReconnectsToItsServer() throws Exception {
        LanguageArea current = MyApplication.getInstance().getLanguageArea();
        // The target is whichever of the two areas is not the current one, so the test works from
        // either start.
        LanguageArea target = find("en-US".equals(current.getLanguageAreaCode()) ? "zh-CN" : "en-US");
        String currentRegion = current.getServiceNodeCode();
        // the current region on the cloud the user is on, the other one on a second cloud
        SPUtils.put(MyApplication.getInstance(), "GetConfigList", "{\"errorCode\":0,\"encryptWay\":\"None\",\"data\":"
                + "{\"ServiceVersion\":\"2\",\"ServiceNodeConfigList\":[" + region(currentRegion, session.cloud)
                + "," + region(target.getServiceNodeCode(), otherCloud) + "]}}");

        // TYPE 2 is passed in, and the result intent must hand it back unchanged.
        Intent start = new Intent(MyApplication.getInstance(), LocaleSelectActivity.class).putExtra("TYPE", 2);
        LocaleSelectActivity screen = Robolectric.buildActivity(LocaleSelectActivity.class, start).setup().get();
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        // The adapter position is the area's index in the application's list, so the same list is
        // assumed to back the rows.
        int position = MyApplication.getInstance().getLanguageAreas().indexOf(target);
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // the dropped link's session goes with it: no request carries it to the new server
        assertEquals(0, SeeTimeSmartSDK.getInstance().getSessionId());

        assertTrue(screen.isFinishing());
        // The result is set and the screen finished at once, with no waiting, so both are part of
        // the click itself.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(target.getLanguageAreaCode(), ((LanguageArea) result.getSerializableExtra("Item")).getLanguageAreaCode());
        assertEquals(2, result.getIntExtra("TYPE", 0));
        assertEquals(target, MyApplication.getInstance().getLanguageArea());
        // The cloud port taken from the written server list is the second cloud's.
        assertEquals(otherCloud.getPort(), ServerConfig.serverPort);
        // The PAPI address must end in the target region's folder, e.g. "cn/papi/" for CNRegion.
        assertTrue(ServerConfig.PAPI_SERVER_ADDRESS.endsWith(path(target.getServiceNodeCode()) + "papi/"));

        // Exactly one session on the second cloud shows the app reconnected and logged in there by
        // itself.
        await(() -> otherCloud.getSessionCount() == 1);
    }

    private static LanguageArea find(String areaCode) {
        List<LanguageArea> areas = MyApplication.getInstance().getLanguageAreas();
        for (LanguageArea area : areas) {
            if (areaCode.equals(area.getLanguageAreaCode())) {
                return area;
            }
        }
        return null;
    }

    private static String path(String region) {
        // Only CNRegion maps to "cn/"; every other code, known or not, maps to "eu/".
        return "CNRegion".equals(region) ? "cn/" : "eu/";
    }

    private String region(String code, CloudStandInServer cloud) {
        StringBuilder sb = new StringBuilder("{\"ServiceNodeCode\":\"" + code + "\",\"ServiceNodeConfigList\":[");
        for (String key : new String[]{"APPComm", "APPCommSpare", "APPGateway"}) {
            sb.append(node(key, StandInSession.LOOPBACK, cloud.getPort())).append(',');
        }
        sb.append(node("PAPI", session.http.baseUrl() + path(code) + "papi/", session.http.getPort()));
        return sb.append("]}").toString();
    }

    private static String node(String key, String url, int port) {
        // Values are pasted in without JSON escaping, so a key or URL containing a quote would
        // break the document.
        return "{\"ServiceKey\":\"" + key + "\",\"ExternalUrl\":\"" + url + "\",\"ExternalPort\":" + port + "}";
    }
}
