package com.common.baselibrary.rxjava2.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a JSON request body: {@code JSONReqParams.construct().put("k", v)...buildRequestBody()}.
 * Values are written with Gson (strings, numbers, booleans, lists, beans); null values are left
 * out.
 */
public class JSONReqParams {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Object> params = new LinkedHashMap<>();

    public static JSONReqParams construct() {
        return new JSONReqParams();
    }

    public JSONReqParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBody buildRequestBody() {
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
