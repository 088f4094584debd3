/*
 * Reads only rc and msg from a reply into an ApiResult with no data, for calls whose outcome alone
 * matters; null or empty text leaves both at -1.
 */
package com.belrerel.news.api.parser;

import com.belrerel.news.api.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 必备字段的解析
 */
public class BaseResponseParser {

    public ApiResult parse(String json) throws JSONException {
        ApiResult result = new ApiResult();
        if (json != null && json.length() > 0) {
            JSONObject root = new JSONObject(json);
            result.setCode(root.optInt("rc"));
            result.setMessage(root.optInt("msg"));
        }
        return result;
    }

}
