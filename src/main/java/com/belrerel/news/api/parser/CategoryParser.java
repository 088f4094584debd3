/*
 * Turns the category reply text into an ApiResult of Category items built from id, name, order and
 * type. Items are read only when rc is 0 and data is a non-empty array. Only categories of type 0
 * to 3 are kept.
 */
package com.belrerel.news.api.parser;

import com.belrerel.news.api.ApiResult;
import com.belrerel.news.bussiness.home.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类的响应解析
 */
public class CategoryParser {

    public ApiResult<List<Category>> parse(String json) throws JSONException {
        ApiResult<List<Category>> result = new ApiResult<>();
        List<Category> categories = null;
        if (json != null && json.length() > 0) {
            JSONObject root = new JSONObject(json);
            int code = root.optInt("rc");
            result.setCode(code);
            result.setMessage(root.optInt("msg"));

            JSONArray array = root.optJSONArray("data");
            // A missing rc reads as 0 and counts as success here.
            if (code == 0 && array != null && array.length() > 0) {
                categories = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject news = array.optJSONObject(i);
                    Category category = new Category();
                    category.setId(news.optLong("id"));
                    category.setName(news.optString("name"));
                    category.setOrder(news.optInt("order"));
                    category.setType(news.optInt("type"));

                    // optInt gives 0 for a missing type field, so such an item counts as type 0
                    // and is kept, while a type of 4 or more is dropped.
                    int type = category.getType();
                    // 按类型过滤分类
                    if (type == 0
                            || type == 1
                            || type == 2
                            || type == 3) {
                        categories.add(category);
                    }
                }
            }
            // Null when any check above failed; an empty list when every item was filtered out.
            result.setData(categories);
        }
        return result;
    }

}
