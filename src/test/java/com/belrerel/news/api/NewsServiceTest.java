package com.belrerel.news.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrerel.news.api.parser.ColumnParser;
import com.belrerel.news.bussiness.home.model.NewsItem;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import newsserver.NewsServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;

public class NewsServiceTest {

    private HttpServer recorder;
    private NewsServer newsServer;
    private String seen;
    private int status = 200;

    @After
    public void tearDown() {
        ApiClient.retrofit = null;
        if (recorder != null) recorder.stop(0);
        if (newsServer != null) newsServer.stop();
    }

    private void pointAt(String url) {
        ApiClient.retrofit = new d.n.a_2().a(url).a(d.b.a.c_2.a()).a(d.a.a.h.a()).a(new b.x.a_2().a()).a();
    }

    /** A server on 127.0.0.1 that keeps "METHOD path?query type body" of the last request. */
    private void startRecorder() throws Exception {
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8");
            byte[] reply = "reply".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        recorder.start();
        pointAt("http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
    }

    @Test
    public void eachCallSendsItsMethodPathAndKeys() throws Exception {
        startRecorder();
        NewsService service = ApiClient.getNewsService();

        assertEquals("reply", service.getList("7", 2, 3L).observable.blockingFirst());
        assertEquals("GET /doc/list.htm?cid=7&page=2&category=3 null ", seen);

        service.reportAdv("7", "banner", 9L, 1, 2).observable.blockingFirst();
        assertEquals("POST /reportSelfAdv.htm application/x-www-form-urlencoded "
                + "cid=7&advType=banner&advId=9&opType=1&clientType=2", seen);

        service.search(new b.ab(RequestBody.create(MediaType.get("text/plain"), "{\"key\":\"新闻\"}")))
                .observable.blockingFirst();
        assertEquals("POST /doc/search.htm application/json;charset=utf-8 {\"key\":\"新闻\"}", seen);

        service.reportError("imei1", "a@b.cn", "bad", 5L, 2).observable.blockingFirst();
        assertEquals("GET /doc/errReport.htm?imei=imei1&contact=a%40b.cn&comment=bad&newsId=5&reason=2 null ", seen);
    }

    @Test
    public void aServerErrorEndsInAnError() throws Exception {
        startRecorder();
        status = 500;
        Throwable error = null;
        try {
            ApiClient.getNewsService().getRecommend().observable.blockingFirst();
        } catch (RuntimeException e) {
            error = e;
        }
        assertTrue(String.valueOf(error), error != null && error.getMessage().contains("500"));
    }

    @Test
    public void requestPageYieldsThePagesOfTheStandInServer() throws Exception {
        newsServer = new NewsServer();
        pointAt(newsServer.url());

        ApiResult<List<NewsItem>> page = new ColumnParser().parse(ApiClient.getInstance().requestPage(1).observable.blockingFirst());
        assertEquals(1, page.getCode());
        assertEquals(NewsServer.PAGE_SIZE, page.getData().size());
        assertEquals("pics/6.png", page.getData().get(0).getPic());

        ApiResult<List<NewsItem>> past = new ColumnParser().parse(ApiClient.getInstance().requestPage(4).observable.blockingFirst());
        assertEquals(0, past.getCode());
        assertNull(past.getData());
    }
}
