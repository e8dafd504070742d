package com.dalvevio.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvevio.HttpRequest.BaseRequest;
import com.dalvevio.HttpResponse.BaseResponse;
import com.dalvevio.HttpResponse.BaseStringCallback;
import com.dalvevio.MyApplication;
import com.dalvevio.common.L;
import com.dalvevio.common.SPUtils;
import com.dalvevio.data.bean.BaseIRCodeResultBean;
import com.dalvevio.data.bean.GetInfraredCodeSetInfoBean;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.response.UserInfoResponse;
import com.dalvevio.http.PapiReply;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.server.ServiceKeyType;
import com.dalvevio.task.OSSUploadAsyncTask;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

/**
 * HTTP calls of the SDK: the account (PAPI) and the infrared code library (IRAPI). Each call posts
 * a JSON body to the address ServerConfig holds for that service and answers through an
 * IDataCallBack on the main thread.
 */
public class SeeTimeHttpSmartSDK {

    private static final String TAG = "SeeTimeHttpSmartSDK";

    /**
     * The request did not reach the server or got no 2xx reply.
     */
    public static final int ERROR_NETWORK = -1;
    /**
     * The reply could not be read.
     */
    public static final int ERROR_PARSE = -2;

    /**
     * SP key prefix of the cached code set details; the request's getSpKey() completes it.
     */
    private static final String SP_CODESET_DETAIL = "IR_GET_CODESET_DETAIL";

    /**
     * 获取个人信息. errorCode other than 0 comes back through onError.
     */
    public static void getPersonInfo(final IDataCallBack<UserInfoResponse> callback) {
        // The body is only the session's token and uid, from newBaseRequest.
        String body = new Gson().toJson(newBaseRequest());
        postPAPI(ServerConfig.PAPI_ACCOUNT_URL_GET_ACCOUNT_INFO_NEW, body, callback, new PapiDataHandler() {
            @Override
            public void onData(String response, String data) {
                // data is the opened data part of the envelope, not the whole reply.
                callback.onSuccess(new Gson().fromJson(data, UserInfoResponse.class));
            }
        });
    }

    /**
     * 修改个人信息: the nick name, and the picture when one is given. headImgMd5 is the MD5 of
     * the picture ("" for none). Once the server has taken the change it answers with an upload
     * address for the picture, which is then uploaded; uploadCallback hears how that went.
     */
    public static void updatePersonInfo(String nickName, String headImgMd5, final File file,
                                        final IDataCallBack<BaseResponse> callback,
                                        final OSSUploadAsyncTask.OSSPictureUploadCallback uploadCallback) {
        String body;
        try {
            // Built on the JSON of the base request, so the session's token and uid go with the
            // call; the call's own keys are added after.
            JSONObject json = new JSONObject(new Gson().toJson(newBaseRequest()));
            json.put("NickName", nickName);
            // A null or empty MD5 leaves HeadImgMD5 out of the body.
            if (!TextUtils.isEmpty(headImgMd5)) {
                json.put("HeadImgMD5", headImgMd5);
            }
            body = json.toString();
        } catch (Exception e) {
            // A failure while building the body ends the call here, and no request is sent.
            callback.onError(ERROR_PARSE, e.getMessage());
            return;
        }
        postPAPI(ServerConfig.PAPI_ACCOUNT_URL_MODIFY_NEW, body, callback, new PapiDataHandler() {
            @Override
            public void onData(String response, String data) throws Exception {
                // This is read before onSuccess. When data is not a JSON object it throws, and
                // postPAPI reports ERROR_PARSE instead of success. A missing key gives "".
                String uploadUrl = new JSONObject(data).optString("HeadImgUploadURL");
                // The whole reply, not data, is parsed, so the result carries errorCode and
                // errorMsg.
                callback.onSuccess(new Gson().fromJson(response, BaseResponse.class));
                // Without a file there is nothing to upload, and uploadCallback hears nothing.
                if (file != null) {
                    if (!TextUtils.isEmpty(uploadUrl)) {
                        new OSSUploadAsyncTask(file, uploadUrl, uploadCallback).execute();
                    } else if (uploadCallback != null) {
                        // With a file but no upload address, the upload counts as failed at once,
                        // with the file's path.
                        uploadCallback.failed(file.getAbsolutePath());
                    }
                }
            }
        });
    }

    /**
     * 意见反馈: sends the user's feedback text.
     */
    public static void submitFeedback(String content, final IDataCallBack<BaseResponse> callback) {
        String body;
        try {
            JSONObject json = new JSONObject(new Gson().toJson(newBaseRequest()));
            json.put("Content", content);
            body = json.toString();
        } catch (Exception e) {
            callback.onError(ERROR_PARSE, e.getMessage());
            return;
        }
        postPAPI(ServerConfig.PAPI_ACCOUNT_URL_FEEDBACK_NEW, body, callback, new PapiDataHandler() {
            @Override
            public void onData(String response, String data) {
                // Parsed from the whole reply, so the caller gets errorCode and errorMsg.
                callback.onSuccess(new Gson().fromJson(response, BaseResponse.class));
            }
        });
    }

    /**
     * 一键匹配: sends the learned code of a remote; the reply's data is the id of the match
     * session, to be polled with getOneKeyMatchCodeResult.
     */
    public static void oneKeyMatchCode(String originalCode, int applianceType, int brandID, int compressStyle,
                                       IDataCallBack<BaseIRCodeResultBean<Integer>> callback) {
        String body;
        try {
            JSONObject json = new JSONObject(new Gson().toJson(newBaseRequest()));
            json.put("originalCode", originalCode);
            json.put("applianceType", applianceType);
            json.put("brandID", brandID);
            json.put("compressStyle", compressStyle);
            body = json.toString();
        } catch (Exception e) {
            callback.onError(ERROR_PARSE, e.getMessage());
            return;
        }
        // The TypeToken keeps the generic argument, which Gson needs to read data as Integer
        // rather than a plain number object.
        Type type = new TypeToken<BaseIRCodeResultBean<Integer>>() {
        }.getType();
        // A null cacheKey means this reply is not saved.
        postIRAPI(ServerConfig.IR_ONE_KEY_MATCH, body, type, callback, null);
    }

    /**
     * 查询一键匹配结果 of one match session: taskStatus tells whether the server is done, and the
     * matching code sets come as data.
     */
    public static void getOneKeyMatchCodeResult(int sessionID, IDataCallBack<BaseIRCodeResultBean<List<OgeInfraredCodeSet>>> callback) {
        String body;
        try {
            JSONObject json = new JSONObject(new Gson().toJson(newBaseRequest()));
            json.put("sessionID", sessionID);
            body = json.toString();
        } catch (Exception e) {
            callback.onError(ERROR_PARSE, e.getMessage());
            return;
        }
        Type type = new TypeToken<BaseIRCodeResultBean<List<OgeInfraredCodeSet>>>() {
        }.getType();
        postIRAPI(ServerConfig.IR_ONE_KEY_MATCH_GET_RESULT, body, type, callback, null);
    }

    /**
     * 获取编码集详细信息. A reply with errorCode 0 and data is also kept in SP under
     * "IR_GET_CODESET_DETAIL" + request.getSpKey(), where the screens look for it first.
     */
    public static void getInfraredCodeSetDetailInfo(GetInfraredCodeSetInfoBean request,
                                                    IDataCallBack<BaseIRCodeResultBean<OgeInfraredCodeSet>> callback) {
        Type type = new TypeToken<BaseIRCodeResultBean<OgeInfraredCodeSet>>() {
        }.getType();
        // Here the request object itself is the body, not newBaseRequest. getSpKey gives each
        // request its own cache entry.
        postIRAPI(ServerConfig.IR_GET_CODESET_DETAIL, new Gson().toJson(request), type, callback,
                SP_CODESET_DETAIL + request.getSpKey());
    }

    /**
     * 保存学习到的按键: keeps a learned IR code in the code set under the key irKey, where it then
     * comes with the code set's details.
     */
    public static void saveLearnedCode(int codeSetID, String irKey, String code,
                                       IDataCallBack<BaseIRCodeResultBean<Object>> callback) {
        String body;
        try {
            JSONObject json = new JSONObject(new Gson().toJson(newBaseRequest()));
            json.put("codeSetID", codeSetID);
            json.put("irKey", irKey);
            json.put("code", code);
            body = json.toString();
        } catch (Exception e) {
            callback.onError(ERROR_PARSE, e.getMessage());
            return;
        }
        Type type = new TypeToken<BaseIRCodeResultBean<Object>>() {
        }.getType();
        postIRAPI(ServerConfig.IR_SAVE_LEARNED_CODE, body, type, callback, null);
    }

    /**
     * Before login the token is null and the uid is 0, the session fields' starting values.
     */
    private static BaseRequest newBaseRequest() {
        BaseRequest request = new BaseRequest();
        request.setToken(SeeTimeSmartSDK.getInstance().getAccessToken());
        request.setUID(SeeTimeSmartSDK.getInstance().getUid());
        return request;
    }

    /**
     * Posts to PAPI and opens the reply envelope; handler gets the plain data of a reply with
     * errorCode 0, every other outcome goes to callback.onError.
     */
    private static void postPAPI(String path, String body, final IDataCallBack<?> callback, final PapiDataHandler handler) {
        // The PAPI base address is looked up for each call, so a server switch in ServerConfig
        // applies to the next request.
        String url = ServerConfig.getServerUrl(ServiceKeyType.PAPI, path);
        OkHttpUtils.postString().url(url).content(body).build().execute(new BaseStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                callback.onError(ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                String data;
                try {
                    JSONObject json = new JSONObject(response);
                    // getInt throws when errorCode is missing or not a number, which ends as
                    // ERROR_PARSE below.
                    int errorCode = json.getInt("errorCode");
                    if (errorCode != 0) {
                        // A reply without errorMsg gives the message "".
                        callback.onError(errorCode, json.optString("errorMsg"));
                        return;
                    }
                    // A null result is turned into ERROR_PARSE below.
                    data = PapiReply.openData(response);
                } catch (Exception e) {
                    callback.onError(ERROR_PARSE, e.getMessage());
                    return;
                }
                if (data == null) {
                    callback.onError(ERROR_PARSE, "unknown encryptWay");
                    return;
                }
                // Handler failures are caught on their own, after the envelope checks. If the
                // handler had already called onSuccess, the caller hears onError as well.
                try {
                    handler.onData(response, data);
                } catch (Exception e) {
                    L.e(TAG, "PAPI reply not handled: " + e.getMessage());
                    callback.onError(ERROR_PARSE, e.getMessage());
                }
            }
        });
    }

    /**
     * Posts to IRAPI; the whole reply is parsed as the given BaseIRCodeResultBean type and handed
     * to onSuccess whatever its errorCode (the screens check it). With a cacheKey, a reply with
     * errorCode 0 and data is saved there.
     */
    private static <T> void postIRAPI(String path, String body, final Type type,
                                      final IDataCallBack<BaseIRCodeResultBean<T>> callback, final String cacheKey) {
        String url = ServerConfig.getServerUrl(ServiceKeyType.IRAPI, path);
        OkHttpUtils.postString().url(url).content(body).build().execute(new BaseStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                callback.onError(ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                BaseIRCodeResultBean<T> bean;
                try {
                    // Gson returns null for an empty body instead of throwing, hence the check
                    // below.
                    bean = new Gson().fromJson(response, type);
                } catch (Exception e) {
                    callback.onError(ERROR_PARSE, e.getMessage());
                    return;
                }
                if (bean == null) {
                    callback.onError(ERROR_PARSE, "empty reply");
                    return;
                }
                // Only a successful reply with data is cached, so an error reply never replaces a
                // good entry. The raw string is stored, to be parsed again by whoever reads it.
                if (cacheKey != null && bean.getErrorCode() == 0 && bean.getData() != null) {
                    SPUtils.put(MyApplication.getInstance(), cacheKey, response);
                }
                // Server errors also arrive here; callers have to check getErrorCode.
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * onData may throw, so postPAPI can turn any handler failure into ERROR_PARSE.
     */
    private interface PapiDataHandler {
        void onData(String response, String data) throws Exception;
    }
}
