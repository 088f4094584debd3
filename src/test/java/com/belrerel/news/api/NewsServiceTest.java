/*
 * Checks against a local HTTP server that each NewsService call goes out with the right method,
 * path, query, content type and body. startRecorder binds an HttpServer to a free port and keeps a
 * one-line summary of each request in seen. It answers every request with 200 and "reply", then
 * points ApiClient.retrofit at that server. Each call runs through blockingFirst, so seen is set
 * before the assertion reads it. tearDown clears ApiClient.retrofit and stops the server, so every
 * test must call startRecorder first.
 */
package com.belrerel.news.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NewsServiceTest {

    private HttpServer recorder;
    private String seen;

    @After
    public void tearDown() {
        ApiClient.retrofit = null;
        recorder.stop(0);
    }

    /** A server on 127.0.0.1 that keeps "METHOD path?query type body" of the last request. */
    private void startRecorder() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 keeps the system default.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // A GET carries no Content-Type header, so getFirst gives null and the summary ends in
            // "null " followed by an empty body.
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8");
            byte[] reply = "reply".getBytes(StandardCharsets.UTF_8);
            // The length is the exact byte count, so the client reads a fixed-length body of five
            // bytes.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        recorder.start();
        ApiClient.retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + recorder.getAddress().getPort() + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    @Test
    public void eachCallSendsItsMethodPathAndKeys() throws Exception {
        startRecorder();
        NewsService service = ApiClient.getNewsService();

        assertEquals("reply", service.getList("7", 2, 3L).blockingFirst());
        // The query must keep the order cid, page, category, with no Content-Type header and no
        // body.
        assertEquals("GET /doc/list.htm?cid=7&page=2&category=3 null ", seen);

        service.reportAdv("7", "banner", 9L, 1, 2).blockingFirst();
        assertEquals("POST /reportSelfAdv.htm application/x-www-form-urlencoded "
                + "cid=7&advType=banner&advId=9&opType=1&clientType=2", seen);

        service.search(RequestBody.create(MediaType.get("text/plain"), "{\"key\":\"新闻\"}"))
                .blockingFirst();
        // The expected type differs from the text/plain the body was built with, so this pins the
        // content type the service actually sends.
        assertEquals("POST /doc/search.htm application/json;charset=utf-8 {\"key\":\"新闻\"}", seen);

        service.reportError("imei1", "a@b.cn", "bad", 5L, 2).blockingFirst();
        // The contact's "@" is percent-encoded as %40 in the query, while the other values pass
        // unchanged.
        assertEquals("GET /doc/errReport.htm?imei=imei1&contact=a%40b.cn&comment=bad&newsId=5&reason=2 null ", seen);
    }
}
