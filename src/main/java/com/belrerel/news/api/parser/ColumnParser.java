/*
 * Turns a column reply into an ApiResult of NewsItem entries built from id, name, pic and url.
 * Items are read only when rc is 1 and data is a non-empty array; otherwise data is null. No item
 * is filtered, so the list keeps the server's order and length.
 */
package com.belrerel.news.api.parser;

import com.belrerel.news.api.ApiResult;
import com.belrerel.news.bussiness.home.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目的响应解析
 */
public class ColumnParser {

    public ApiResult<List<NewsItem>> parse(String json) throws JSONException {
        ApiResult<List<NewsItem>> result = new ApiResult<>();

        List<NewsItem> newsItems = null;
        if (json != null && json.length() > 0) {
            JSONObject root = new JSONObject(json);
            int code = root.optInt("rc");
            result.setCode(code);
            result.setMessage(root.optInt("msg"));

            JSONArray array = root.optJSONArray("data");
            // rc 1 means success here, as in BannerParser, whereas ArticleParser and
            // CategoryParser expect 0; reading this reply with one of those would make a good
            // reply look empty.
            if (code == 1 && array != null && array.length() > 0) {
                newsItems = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject news = array.optJSONObject(i);
                    NewsItem newsItem = new NewsItem();
                    newsItem.setId(news.optLong("id"));
                    // optString gives an empty string for a missing key, so a missing name, pic or
                    // url never becomes null.
                    newsItem.setName(news.optString("name"));
                    newsItem.setPic(news.optString("pic"));
                    newsItem.setUrl(news.optString("url"));
                    newsItems.add(newsItem);
                }
            }
            result.setData(newsItems);
        }
        return result;
    }

}
