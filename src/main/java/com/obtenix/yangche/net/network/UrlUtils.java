/*
 * Builds the values an API request needs: a fixed key, secret and version, a local timestamp, the
 * stored session, and a signature over the sorted parameters. getHttpUrl assembles a plain query
 * URL for a goods request that carries the current location fields.
 */
package com.obtenix.yangche.net.network;

import android.content.Context;

import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.MD5;
import com.obtenix.yangche.tools.SharedPerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UrlUtils {

    public static final String API_SECRET = "api_secret";
    public static final String API_KEY = "api_key";
    public static final String SESSION = "session";
    public static final String V = "v";
    public static final String SIGN = "sign";
    public static final String SID = "sid";
    public static final String METHOD = "method";

    public static final String TIMESTAMP = "timestamp";
    private static final String TAG = UrlUtils.class.getSimpleName();

    /**
     * Sorts the keys, appends each key immediately followed by its value, skips null or empty
     * values, and wraps the result in the secret on both sides before hashing and uppercasing.
     * Example: {v:"1.0", method:"m", sid:""} yields secret + "methodm" + "v1.0" + secret, with sid
     * dropped.
     */
    public static String getSign(HashMap<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getAPISecret());
        Set<String> keys = params.keySet();
        List<String> listKeys = new ArrayList<String>(keys);
        Collections.sort(listKeys);
        for (int i = 0; i < listKeys.size(); i++) {
            if (params.get(listKeys.get(i)) != null
                    && !(params.get(listKeys.get(i)).equals(""))) {
                stringBuilder.append(listKeys.get(i) + params.get(listKeys.get(i)));
            }
        }
        stringBuilder.append(getAPISecret());
        String sign = MD5.encodeMD5String(stringBuilder.toString())
                .toUpperCase();
        Log.i(TAG, "stringBuilder MD5后的值:" + sign);
        return sign;
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
     * result uses the default time zone, is precise to the second, and has no zone marker.
     */
    public static String getTimeStamp() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String timestamp = simpleDateFormat.format(date);
        return timestamp;
    }

    public static String getAPIKey() {
        return "YOUR_API_KEY";
    }

    public static String getAPISecret() {
        return "YOUR_API_SECRET";
    }

    public static String getAPIV() {
        return "1.0";
    }

    /**
     * An empty stored session key is replaced by a fixed default, so callers always get a
     * non-empty value.
     */
    public static String getSession(Context context) {
        SharedPerUtils prefs = SharedPerUtils.getInstanse(context);
        String sessionStr = prefs.getSessionKey();
        if (sessionStr.equals("")) {
            sessionStr = "YOUR_DEFAULT_SESSION_KEY";
        }
        return sessionStr;
    }

    public static String getHttpUrl(String host, String path,
                                    String goodsId, String carLineId, String source) {
        return "http://" + host + path + "goodsid="
                + goodsId + "&latitude=" + AMapLocalParam.mLocationLat + "&longitude="
                + AMapLocalParam.mLocationlng + "&carlineid=" + carLineId
                + "&source=" + source;

    }
}
