/*
 * Serializes a map to JSON with Gson and wraps that text as an OkHttp request body typed as UTF-8
 * JSON.
 */
package com.ixrivio.lightness.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import java.util.Map;

public class RequestBodyUtil {
    public static RequestBody getRequestBody(Map<String, Object> map) {
        String strEntity = new Gson().toJson(map);

        //得到的字符串类型变成RequestBody
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
    }
}
