package com.dalvevio.http;

import android.text.TextUtils;

import com.dalvevio.common.AESPKCS7Utils;

import org.json.JSONObject;

/**
 * Opens the envelope of a PAPI reply: {"errorCode":0,"encryptWay":"None"|"AESDefault","data":...}.
 * The rules are those of the server list and language area parsers.
 */
public final class PapiReply {

    private PapiReply() {
    }

    /**
     * Returns the plain text of the data field, or null when errorCode is not 0, data is empty,
     * or encryptWay is neither "None" nor "AESDefault" (case ignored). Bad JSON throws.
     */
    public static String openData(String response) throws Exception {
        JSONObject jsonObj = new JSONObject(response);
        // getInt throws when errorCode is missing or not a number, so such a reply throws rather
        // than returning null.
        if (jsonObj.getInt("errorCode") != 0) {
            return null;
        }
        // A missing data field gives "", which returns null below.
        String dataString = jsonObj.optString("data");
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        String encryptWay = jsonObj.optString("encryptWay");
        if ("None".equalsIgnoreCase(encryptWay)) {
            return dataString;
        } else if ("AESDefault".equalsIgnoreCase(encryptWay)) {
            return AESPKCS7Utils.decodeBase64EncryptedStr(dataString);
        }
        // Any other encryptWay, including a missing one, returns null.
        return null;
    }
}
