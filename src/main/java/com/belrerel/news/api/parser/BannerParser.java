/*
 * Turns the banner reply text into an ApiResult of Banner items, each built from id, name and
 * content, with rc and msg copied into code and message.
 */
package com.belrerel.news.api.parser;

import com.belrerel.news.api.ApiResult;
import com.belrerel.news.bussiness.home.model.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner的响应解析
 */
public class BannerParser {

    public ApiResult<List<Banner>> parse(String json) throws JSONException {
        ApiResult<List<Banner>> result = new ApiResult<>();
        List<Banner> banners = null;
        if (json != null && json.length() > 0) {
            JSONObject root = new JSONObject(json);
            int code = root.optInt("rc");
            result.setCode(code);
            result.setMessage(root.optInt("msg"));

            JSONArray array = root.optJSONArray("data");
            // Success here is rc 1, unlike the 0 that ArticleParser and CategoryParser expect; a
            // missing rc reads as 0, so such a reply leaves data null even when it has items.
            if (code == 1 && array != null && array.length() > 0) {
                banners = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject news = array.optJSONObject(i);
                    Banner banner = new Banner();
                    banner.setId(news.optLong("id"));
                    banner.setName(news.optString("name"));
                    banner.setContent(news.optString("content"));
                    banners.add(banner);
                }
            }
            // Null input skips this block entirely, so data stays null and code and message stay
            // at -1.
            result.setData(banners);
        }
        return result;
    }

}
