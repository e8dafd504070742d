/*
 * Serves device type icons from a SharedPreferences cache and refreshes them from the PAPI server.
 * getCachedData parses the cached reply text, drops it when parsing throws, and then always starts
 * a server request that carries the stored data version. A reply that opens to a list replaces the
 * cached text and the application's icon map. parseResponse stores the reply's DataVersion each
 * time it parses successfully, including when it parses the cached text.
 */
package com.dalvevio.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvevio.HttpRequest.DeviceTypeRequest;
import com.dalvevio.HttpResponse.BaseStringCallback;
import com.dalvevio.HttpResponse.DeviceICO;
import com.dalvevio.MyApplication;
import com.dalvevio.common.L;
import com.dalvevio.common.SPUtils;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.server.ServiceKeyType;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 设备类型图标缓存. The icon list of the last good reply is kept in SP; reading it also asks the
 * PAPI server for a fresh list, which replaces the cache and the application's icon map.
 */
public class GetDeviceIconTask {

    private static final String TAG = "GetDeviceIconTask";
    private static final String SP_KEY = "GetDeviceTypeIcoList";
    private static final String SP_KEY_VERSION = "GetDeviceTypeIcoList_Version";

    /**
     * Returns the cached icons (null when nothing is cached) and starts the refresh from the
     * server; the fresh list reaches MyApplication.setDeviceICOS later, on the main thread.
     */
    public List<DeviceICO> getCachedData() {
        List<DeviceICO> cached = null;
        String response = (String) SPUtils.get(MyApplication.getInstance(), SP_KEY, "");
        // An empty string means nothing is cached, so null is returned.
        if (!TextUtils.isEmpty(response)) {
            try {
                cached = parseResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
                // Only the reply is removed; the version key stays, so the next request still
                // sends the old version.
                SPUtils.removeKey(MyApplication.getInstance(), SP_KEY);
            }
        }
        // The refresh starts whether or not a cache existed.
        getDataFromServer();
        return cached;
    }

    private void getDataFromServer() {
        DeviceTypeRequest request = new DeviceTypeRequest();
        // "0" is sent when no version has been stored yet.
        request.setDataVersion((String) SPUtils.get(MyApplication.getInstance(), SP_KEY_VERSION, "0"));
        String url = ServerConfig.getServerUrl(ServiceKeyType.PAPI, ServerConfig.PAPI_GetDeviceTypeIcoList);
        OkHttpUtils.postString().url(url).content(new Gson().toJson(request)).build().execute(new BaseStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    List<DeviceICO> list = parseResponse(response);
                    // A null list means the envelope was refused (errorCode not 0, empty data or
                    // unknown encryptWay), so the cache and the icon map stay as they were.
                    if (list != null) {
                        // The raw reply text is stored rather than the list, so getCachedData
                        // opens it with the same envelope rules.
                        SPUtils.put(MyApplication.getInstance(), SP_KEY, response);
                        MyApplication.getInstance().setDeviceICOS(list);
                    }
                } catch (Exception e) {
                    // A failed parse is only logged and changes neither the cache nor the icon
                    // map.
                    L.e(TAG, "设备图标解析失败 " + e.getMessage());
                }
            }
        });
    }

    /**
     * data: {"DataVersion":"..","DeviceTypeIcoList":[{"TypeValue":"0101","ICO":"http://.."}]}.
     */
    private List<DeviceICO> parseResponse(String response) throws Exception {
        String data = PapiReply.openData(response);
        if (data == null) {
            return null;
        }
        JSONObject dataObj = new JSONObject(data);
        Type type = new TypeToken<List<DeviceICO>>() {
        }.getType();
        List<DeviceICO> list = new Gson().fromJson(dataObj.getJSONArray("DeviceTypeIcoList").toString(), type);
        // optString falls back to "0" when DataVersion is missing, and the same value is sent when
        // nothing is stored.
        SPUtils.put(MyApplication.getInstance(), SP_KEY_VERSION, dataObj.optString("DataVersion", "0"));
        return list;
    }
}
