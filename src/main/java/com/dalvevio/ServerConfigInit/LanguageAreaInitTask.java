/*
 * Loads the area and language list into MyApplication: init uses a SharedPreferences cache or a
 * bundled asset, and getLangugeCodeFromServer later refreshes it from the server. Both paths pass
 * the raw JSON envelope to parseResponse, which checks errorCode and may AES-decrypt the data
 * field. parseResponse then lets parseDataToBean map the data with Gson. parseDataToBean also
 * writes the envelope and its data version back to GetAreaList and GetAreaList_Version, so the
 * cache holds the last envelope that parsed and the version is sent with the next request.
 */
package com.dalvevio.ServerConfigInit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvevio.HttpResponse.BaseStringCallback;
import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.HttpResponse.LanguageAreaListResponse;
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

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于APP初始化请求区域列表内容
 */
public class LanguageAreaInitTask {

    private static final String TAG = "LanguageAreaTask";

    /**
     * 初始化列表
     */
    public static void init() {
        try {
            //1 从SP取得 GetAreaList
            String areas = (String) SPUtils.get(MyApplication.getInstance(), "GetAreaList", "");
            //2 如果SP为空，则从默认列表加载
            if (TextUtils.isEmpty(areas)) {
                // Only an empty or missing cache reaches the bundled lang.json; a non-empty asset
                // is cached at once, before it is known to parse.
                areas = AssetsFilesUtils.getFromAssets(MyApplication.getInstance(), ServerConfig.FILE_PATH + "/lang.json");

                if (!TextUtils.isEmpty(areas)) {
                    SPUtils.put(MyApplication.getInstance(), "GetAreaList", areas);
                }

            }

            // parseResponse returns null on any parse problem or a non-zero errorCode, so the
            // application's area list can be set to null here; a bad cache is dropped as well.
            List<LanguageArea> list = parseResponse(areas);
            if (list == null) {
                SPUtils.removeKey(MyApplication.getInstance(), "GetAreaList");
            }
            MyApplication.getInstance().setLanguageAreas(list);
        } catch (Exception e) {
            // Any exception clears the cache, so the next init falls back to the bundled asset.
            SPUtils.removeKey(MyApplication.getInstance(), "GetAreaList");
            e.printStackTrace();
        }
    }

    public static void getLangugeCodeFromServer() {
        //======验证字符串==========
        try {
            // Unix time in seconds, narrowed to int; the same value goes into UTC16 and into the
            // CheckCode hash, so the two stay in step.
            int time = (int) (System.currentTimeMillis() / 1000);
            StringBuffer sb = new StringBuffer(ServerConfig.getServerUrl(ServiceKeyType.PAPI, ServerConfig.PAPI_GetAreaList));
            sb.append("?UTC16=");
            sb.append(time);
            //1 从SP取得 GetAreaList_Version
            String dataVersion = (String) SPUtils.get(MyApplication.getInstance(), "GetAreaList_Version", "0");
            // The version is the one parseDataToBean stored after the last successful parse, or
            // "0" before any.
            sb.append("&DataVersion=");
            sb.append(dataVersion);
            sb.append("&CheckCode=");
            // CheckCode is the uppercase MD5 of time, version and the NativeApis string,
            // concatenated in that order.
            String md5 = MD5.MD5Encode(time + dataVersion + NativeApis.getStringFromNative()).toUpperCase();
            sb.append(md5);
            L.v(TAG, "联网获取语言 getLangugeCode URL=" + sb.toString());
            // The request runs asynchronously; init has already installed a list, and this
            // callback only replaces it when the answer parses.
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
                    // A failed request is only logged; no retry is scheduled here, so the cached
                    // or bundled list stays in use.
                    super.onError(call, e, id);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    try {
                        L.v(TAG, "HTTP初始化 区域语言结果:" + response);
                        //解析字符串 获取语言数据列表
                        List<LanguageArea> areas = parseResponse(response);
                        //缓存语言对象
                        if (areas != null && !areas.isEmpty()) {
                            // A null or empty result keeps the current list, so a response that
                            // fails to parse never clears it.
                            MyApplication.getInstance().setLanguageAreas(areas);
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

    /**
     * 通过获取的json字符串， 返回语言对象
     *
     * @return
     */
    private static List<LanguageArea> parseResponse(String response) {
        //解析字符串 获取语言数据列表
        List<LanguageArea> rs = null;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(response);
            // A non-zero errorCode, a missing key, bad JSON or an unknown encryptWay leaves rs
            // null; exceptions are caught below, so callers get a list or null.
            if (jsonObj.getInt("errorCode") == 0) {
                String dataString = jsonObj.getString("data");
                if (!TextUtils.isEmpty(dataString)) {
                    // With encryptWay None the data field holds the list JSON as a plain string.
                    if ("None".equalsIgnoreCase(jsonObj.getString("encryptWay")))
                    {
                        String origanData = jsonObj.getString("data");

                        rs = parseDataToBean(origanData, response);


                    } else if ("AESDefault".equalsIgnoreCase(jsonObj.getString("encryptWay")))
                    {
                        // AESDefault means data is Base64 text that AESPKCS7Utils decrypts back to
                        // the JSON that None carries in plain form.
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
    private static List<LanguageArea> parseDataToBean(String origanData, String response) throws JSONException {
        Gson gson = new Gson();

        Type type = new TypeToken<LanguageAreaListResponse>() {
        }.getType();
        // If Gson returns null, the next call throws and parseResponse turns that into a null
        // result.
        LanguageAreaListResponse resp = gson.fromJson(origanData, type);
        SPUtils.put(MyApplication.getInstance(), "GetAreaList_Version", resp.getDataVersion());
        // The whole envelope, not the decoded data, is cached, because init feeds the cached
        // string back through parseResponse.
        SPUtils.put(MyApplication.getInstance(), "GetAreaList", response);
        return resp.getLanguageAreaList();
    }

}
