/*
 * Turns the article-list reply text into an ApiResult holding NewsInfo items. The top-level rc and
 * msg go into code and message. Items are read only when rc is 0 and data is a non-empty array.
 * Each item copies its scalar fields, collects up to three non-empty picture URLs, and is kept
 * only when its infoType is between 1 and 4.
 */
package com.belrerel.news.api.parser;

import android.text.TextUtils;

import com.belrerel.news.api.ApiResult;
import com.belrerel.news.bussiness.home.model.NewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章列表的响应解析
 */
public class ArticleParser {

    /**
     * Null or empty input returns a result with code and message still at -1 and null data; text
     * that is not a JSON object makes the JSONObject constructor throw JSONException.
     */
    public ApiResult<List<NewsInfo>> parse(String json) throws JSONException {
        ApiResult<List<NewsInfo>> result = new ApiResult<>();
        List<NewsInfo> infos = null;
        if (json != null && json.length() > 0) {
            JSONObject root = new JSONObject(json);
            // optInt gives 0 when rc is absent, and 0 is the success code here, so a reply without
            // rc but with a data array is still read.
            int code = root.optInt("rc");
            result.setCode(code);
            result.setMessage(root.optInt("msg"));

            JSONArray array = root.optJSONArray("data");
            if (code == 0 && array != null && array.length() > 0) {
                infos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject news = array.optJSONObject(i);
                    NewsInfo info = new NewsInfo();
                    info.setId(news.optLong("id"));
                    info.setTitle(news.optString("title"));
                    info.setAuthor(news.optString("author"));
                    info.setInfoType(news.optInt("infoType"));
                    info.setUrl(news.optString("url"));
                    info.setAdv(news.optInt("isAdv", 0) == 1);  //isAdv为0表示是普通新闻，为1表示是广告
                    info.setNewsTime(news.optString("newsTime"));
                    // Pictures keep the pic1, pic2, pic3 order with blanks dropped; optString
                    // gives an empty string for a missing key, so a reply with only pic1 and pic3
                    // yields a list of two.
                    List<String> images = new ArrayList<>();
                    String image1 = news.optString("pic1");
                    String image2 = news.optString("pic2");
                    String image3 = news.optString("pic3");
                    if (!TextUtils.isEmpty(image1)) {
                        images.add(image1);
                    }
                    if (!TextUtils.isEmpty(image2)) {
                        images.add(image2);
                    }
                    if (!TextUtils.isEmpty(image3)) {
                        images.add(image3);
                    }
                    info.setImages(images);
                    // Items of any other type are dropped silently, so the list can end up empty
                    // even when data was not, for example when every item has infoType 5.
                    int type = info.getInfoType();
                    // 按类型过滤新闻
                    if (type == 1
                            || type == 2
                            || type == 3
                            || type == 4) {
                        infos.add(info);
                    }
                }
            }
            // data is null, not an empty list, when rc is not 0 or the array is missing or empty.
            result.setData(infos);
        }
        return result;
    }

}
