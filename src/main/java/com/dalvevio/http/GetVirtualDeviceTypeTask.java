package com.dalvevio.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvevio.HttpRequest.DeviceTypeRequest;
import com.dalvevio.HttpResponse.BaseStringCallback;
import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common.SPUtils;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.server.ServiceKeyType;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取可添加的虚拟设备类型列表. The last good reply is kept in SP, so the list can be shown at once
 * (getCachedData) while a fresh one is asked for (getDataFromServer).
 */
public class GetVirtualDeviceTypeTask {

    private static final String TAG = "GetVirtualDeviceTypeTask";
    private static final String SP_KEY = "GetDeviceVirtualTypeList";
    private static final String SP_KEY_VERSION = "GetDeviceVirtualTypeList_Version";

    /**
     * May be null. Then a fresh reply only updates the cache.
     */
    private HttpResponseCallback<List<VirtualDeviceType>> mCallback;

    public GetVirtualDeviceTypeTask(HttpResponseCallback<List<VirtualDeviceType>> callback) {
        mCallback = callback;
    }

    /**
     * Returns the list of the cached reply, or null when there is none. A cached reply that no
     * longer parses is dropped.
     */
    public List<VirtualDeviceType> getCachedData() {
        String cached = (String) SPUtils.get(MyApplication.getInstance(), SP_KEY, "");
        // The default "" means nothing is cached.
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        try {
            return parseResponse(cached);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the reply is removed. The saved version stays.
            SPUtils.removeKey(MyApplication.getInstance(), SP_KEY);
            return null;
        }
    }

    /**
     * Asks the PAPI server for the list. A good reply replaces the cache and goes to the callback;
     * a failed request or a reply with errorCode other than 0 changes nothing.
     */
    public void getDataFromServer() {
        DeviceTypeRequest request = new DeviceTypeRequest();
        // Token, uid, saved version ("0" when none) and language area go with the request.
        request.setToken(SeeTimeSmartSDK.getInstance().getAccessToken());
        request.setUID(SeeTimeSmartSDK.getInstance().getUid());
        request.setDataVersion((String) SPUtils.get(MyApplication.getInstance(), SP_KEY_VERSION, "0"));
        LanguageArea languageArea = MyApplication.getInstance().getLanguageArea();
        // Without a language area the code is simply left unset.
        if (languageArea != null) {
            request.setLanguageAreaCode(languageArea.getLanguageAreaCode());
        }
        String url = ServerConfig.getServerUrl(ServiceKeyType.PAPI, ServerConfig.PAPI_GetAppShowVirtualList);
        OkHttpUtils.postString().url(url).content(new Gson().toJson(request)).build().execute(new BaseStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    List<VirtualDeviceType> list = parseResponse(response);
                    // A null list, meaning the envelope was refused, neither replaces the cache
                    // nor reaches the callback.
                    if (list != null) {
                        // The cache is written before the callback runs, so getCachedData called
                        // from the callback already sees the new list.
                        SPUtils.put(MyApplication.getInstance(), SP_KEY, response);
                        if (mCallback != null) {
                            mCallback.onSuccess(list);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged. The callback is not called and the cache
                    // stays.
                    L.e(TAG, "虚拟设备类型解析失败 " + e.getMessage());
                }
            }
        });
    }

    /**
     * data: {"DataVersion":"..","DeviceVirtualTypeList":[..]}. Returns null for a reply the
     * envelope rules refuse. The version is saved as soon as a reply parses.
     */
    private List<VirtualDeviceType> parseResponse(String response) throws Exception {
        String data = PapiReply.openData(response);
        if (data == null) {
            return null;
        }
        JSONObject dataObj = new JSONObject(data);
        Type type = new TypeToken<List<VirtualDeviceType>>() {
        }.getType();
        // getJSONArray throws when the list is missing, so no version is saved for such a reply.
        List<VirtualDeviceType> list = new Gson().fromJson(dataObj.getJSONArray("DeviceVirtualTypeList").toString(), type);
        // Saved on every parse, including a parse of the cached reply.
        SPUtils.put(MyApplication.getInstance(), SP_KEY_VERSION, dataObj.optString("DataVersion", "0"));
        return list;
    }
}
