/*
 * Keeps the server node list that is handed to MyApplication and ServerConfig.initServerConfig.
 * init installs a cached or bundled list, then requests both the language areas and a fresh node
 * list. Parsing mirrors LanguageAreaInitTask: parseResponse checks errorCode and encryptWay, and
 * parseDataToBean maps the data with Gson. parseDataToBean also caches the raw envelope under
 * GetConfigList and its version under GetConfigList_Version. A failed node request schedules a
 * retry on the shared static sTimer.
 */
package com.dalvevio.ServerConfigInit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvevio.HttpResponse.BaseStringCallback;
import com.dalvevio.HttpResponse.ServiceListResponse;
import com.dalvevio.HttpResponse.ServiceNode;
import com.dalvevio.MyApplication;
import com.dalvevio.common.AESPKCS7Utils;
import com.dalvevio.common.AssetsFilesUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.MD5;
import com.dalvevio.common.SPUtils;
import com.dalvevio.data.NativeApis;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.server.ServiceKeyType;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于APP初始化服务器地址的工具类
 */
public class ServerDomainInitTasK {

    private static final String TAG = "ServerDomainInitTasK";
    /**
     * Created on the first failed request and cancelled by a later successful one; it is never set
     * back to null, so at most one retry is ever scheduled.
     */
    private static Timer sTimer;


    public static final void init() {
        try {
            // The cache comes first, so ServerConfig already holds a node list when the two
            // requests below build their PAPI URLs through ServerConfig.getServerUrl.
            initFromCache();
            LanguageAreaInitTask.getLangugeCodeFromServer();
            getServerListFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initFromCache() {
        try {
            //1 从SP取得 GetConfigList
            String servers = (String) SPUtils.get(MyApplication.getInstance(), "GetConfigList", "");
            //2 如果SP为空，则从默认列表加载
            if (TextUtils.isEmpty(servers)) {
                // An empty cache falls back to the bundled server.json, which is cached as soon as
                // it is non-empty.
                servers = AssetsFilesUtils.getFromAssets(MyApplication.getInstance(), ServerConfig.FILE_PATH + "/server.json");
                if (!TextUtils.isEmpty(servers)) {
                    SPUtils.put(MyApplication.getInstance(), "GetConfigList", servers);
                }
            }


            List<ServiceNode> list = parseResponse(servers);
            if (list != null) {
                MyApplication.getInstance().setServiceNodes(list);
                ServerConfig.initServerConfig(list);
            } else {
                // A null list is only logged and the cached string stays, unlike in the catch
                // below, which removes it.
                L.e(TAG, "严重的bug---------------------initFromCache list为null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            SPUtils.removeKey(MyApplication.getInstance(), "GetConfigList");
        }
    }

    /**
     * 通过获取的json字符串， 返回服务器列表对象
     *
     * @return
     */
    private static List<ServiceNode> parseResponse(String response) {
        //解析字符串 获取服务器列表
        List<ServiceNode> rs = null;
        JSONObject jsonObj;
        try {
            // Same envelope rules as in LanguageAreaInitTask: a non-zero errorCode, missing keys,
            // bad JSON or an encryptWay other than None or AESDefault give null, never an
            // exception.
            jsonObj = new JSONObject(response);
            if (jsonObj.getInt("errorCode") == 0) {
                String dataString = jsonObj.getString("data");
                if (!TextUtils.isEmpty(dataString)) {
                    if ("None".equalsIgnoreCase(jsonObj.getString("encryptWay")))
                    {
                        String origanData = jsonObj.getString("data");
                        rs = parseDataToBean(origanData, response);
                    } else if ("AESDefault".equalsIgnoreCase(jsonObj.getString("encryptWay")))
                    {
                        // AESDefault data is Base64 ciphertext, and decryption must yield the
                        // ServiceListResponse JSON.
                        String decodeStr = AESPKCS7Utils.decodeBase64EncryptedStr(dataString);
                        rs = parseDataToBean(decodeStr, response);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * 解析数据到javabean
     *
     * @param origanData
     * @param response
     * @return
     * @throws JSONException
     */
    private static List<ServiceNode> parseDataToBean(String origanData, String response) throws JSONException {
        Gson gson = new Gson();
        Type type = new TypeToken<ServiceListResponse>() {
        }.getType();
        ServiceListResponse resp = gson.fromJson(origanData, type);
        // The stored version becomes the ServiceVersion parameter of the next request; the raw
        // envelope is cached so initFromCache can parse it the same way.
        SPUtils.put(MyApplication.getInstance(), "GetConfigList_Version", resp.getServiceVersion());
        SPUtils.put(MyApplication.getInstance(), "GetConfigList", response);
        return resp.getServiceNodeConfigList();

    }

    /**
     * 通过get请求获取服务器列表
     */
    public static void getServerListFromServer() {
        //======验证字符串==========
        try {
            // Seconds since the epoch as int; the same value goes into UTC16 and into the
            // CheckCode hash.
            int time = (int) (System.currentTimeMillis() / 1000);
            String ServiceVersion = (String) SPUtils.get(MyApplication.getInstance(), "GetConfigList_Version", "0");

            StringBuffer sb = new StringBuffer(ServerConfig.getServerUrl(ServiceKeyType.PAPI, ServerConfig.PAPI_GetConfigList));
            sb.append("?UTC16=");
            sb.append(time);
            sb.append("&ServiceVersion=");
            sb.append(ServiceVersion);
            sb.append("&CheckCode=");
            // CheckCode is the uppercase MD5 of time, version and the NativeApis string, joined in
            // that order.
            String md5 = MD5.MD5Encode(time + ServiceVersion + NativeApis.getStringFromNative()).toUpperCase();
            sb.append(md5);
            L.v(TAG, "getServerListFromServer URL=" + sb.toString());

            OkHttpUtils.get().url(sb.toString()).build().execute(new BaseStringCallback() {


                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);

                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Only the first failure schedules a retry, a single call to
                    // getServerListFromServer on the timer thread 100 000 ms (100 s) later.
                    if (sTimer == null) {
                        sTimer = new Timer();
                        sTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                getServerListFromServer();
                            }
                        }, 100 * 1000);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    L.v(TAG, "HTTP初始化 服务器列表:" + response);
                    try {
                        //解析字符串 获取服务器列表
                        List<ServiceNode> list = parseResponse(response);
                        // As in initFromCache, a null list leaves the nodes and ServerConfig as
                        // they were.
                        if (list != null) {
                            MyApplication.getInstance().setServiceNodes(list);
                            ServerConfig.initServerConfig(list);
                        }
                        // Cancelling here stops a pending retry, even when the response did not
                        // parse.
                        if (sTimer != null) {
                            sTimer.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
