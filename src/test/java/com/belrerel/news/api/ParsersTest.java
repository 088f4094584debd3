/*
 * Checks the five response parsers against hand-built JSON replies. Each parser reads rc and msg
 * into an ApiResult and fills data only when rc has the value that parser requires, then filters
 * the items by their type field. The article and category parsers accept rc 0, and the banner and
 * column parsers accept rc 1. Null or empty text leaves code, message and status at -1 and data at
 * null.
 */
package com.belrerel.news.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrerel.news.api.parser.ArticleParser;
import com.belrerel.news.api.parser.BannerParser;
import com.belrerel.news.api.parser.BaseResponseParser;
import com.belrerel.news.api.parser.CategoryParser;
import com.belrerel.news.api.parser.ColumnParser;
import com.belrerel.news.bussiness.home.model.NewsInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;

public class ParsersTest {

    /**
     * Wraps data in a JSON array, so reply(0, "{\"id\":1}") gives
     * {"rc":0,"msg":3,"data":[{"id":1}]}. msg is always 3, which the article test reads back as
     * the message.
     */
    private static String reply(int rc, String data) {
        return "{\"rc\":" + rc + ",\"msg\":3,\"data\":[" + data + "]}";
    }

    @Test
    public void articlesNeedRcZeroKeepTypesOneToFourAndImagesInOrder() throws JSONException {
        // Item 1 has an empty pic1, so its image list keeps only pic2 and pic3, in that order.
        // Items 3 and 4 have infoType 0 and 5, outside 1 to 4, and are dropped, which leaves two
        // items.
        String data = "{\"id\":1,\"title\":\"t\",\"infoType\":1,\"pic1\":\"\",\"pic2\":\"b\",\"pic3\":\"c\",\"isAdv\":1},"
                + "{\"id\":2,\"infoType\":4},{\"id\":3,\"infoType\":0},{\"id\":4,\"infoType\":5}";
        ApiResult<List<NewsInfo>> result = new ArticleParser().parse(reply(0, data));
        assertEquals(0, result.getCode());
        assertEquals(3, result.getMessage());
        assertEquals(2, result.getData().size());
        assertEquals(Arrays.asList("b", "c"), result.getData().get(0).getImages());
        assertEquals(4, result.getData().get(1).getInfoType());
        // The same items under rc 1 give null data, not an empty list.
        assertNull(new ArticleParser().parse(reply(1, data)).getData());
    }

    @Test
    public void categoriesNeedRcZeroAndKeepTypesZeroToThree() throws JSONException {
        String data = "{\"id\":1,\"name\":\"a\",\"type\":0},{\"id\":2,\"type\":3},{\"id\":3,\"type\":4}";
        assertEquals(2, new CategoryParser().parse(reply(0, data)).getData().size());
        assertNull(new CategoryParser().parse(reply(1, data)).getData());
        // A lone item of type 9 gives an empty list rather than null, because rc 0 is accepted.
        assertEquals(0, new CategoryParser().parse(reply(0, "{\"type\":9}")).getData().size());
    }

    @Test
    public void bannersAndColumnsNeedRcOneAndKeepEveryItem() throws JSONException {
        String data = "{\"id\":1,\"name\":\"a\",\"type\":7},{\"id\":2}";
        assertEquals(2, new BannerParser().parse(reply(1, data)).getData().size());
        assertNull(new BannerParser().parse(reply(0, data)).getData());
        assertEquals(2, new ColumnParser().parse(reply(1, data)).getData().size());
        // The second item has no url key, and the column parser gives it an empty string.
        assertEquals("", new ColumnParser().parse(reply(1, data)).getData().get(1).getUrl());
        assertNull(new ColumnParser().parse(reply(0, data)).getData());
        // An empty data array under rc 1 also leaves data null. By contrast, the category parser
        // gives an empty list when every item is filtered out.
        assertNull(new ColumnParser().parse(reply(1, "")).getData());
    }

    @Test
    public void baseResponseReadsRcAndMsgWithAbsentAsZero() throws JSONException {
        ApiResult result = new BaseResponseParser().parse("{\"rc\":1,\"msg\":2}");
        assertEquals(1, result.getCode());
        assertEquals(2, result.getMessage());
        // An absent rc reads as 0, not the -1 left by null text.
        assertEquals(0, new BaseResponseParser().parse("{}").getCode());
    }

    @Test
    public void nullOrEmptyTextLeavesEveryFieldUnset() throws JSONException {
        // Both null and the empty string must leave every parser's result untouched.
        for (String text : new String[]{null, ""}) {
            ApiResult<?>[] results = {new ArticleParser().parse(text), new BannerParser().parse(text),
                    new BaseResponseParser().parse(text), new CategoryParser().parse(text), new ColumnParser().parse(text)};
            for (ApiResult<?> result : results) {
                assertEquals(-1, result.getCode());
                assertEquals(-1, result.getMessage());
                assertEquals(-1, result.getStatus());
                assertNull(result.getData());
            }
        }
    }
}
