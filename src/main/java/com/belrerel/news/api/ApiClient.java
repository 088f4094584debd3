package com.belrerel.news.api;

import a.a.f_2;

import b.ac;
import b.u;
import b.x;

import d.a.a.h;
import d.n;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Built on the first getRetrofit call and then reused, so the settings below take effect only
     * while this field is still null.
     */
    public static n retrofit;

    public static n getRetrofit() {
        if (retrofit == null) {
            x.a_2 builder = new x.a_2();
            builder.b(10L, TimeUnit.SECONDS);
            builder.c(10L, TimeUnit.SECONDS);
            builder.a(5L, TimeUnit.SECONDS);
            builder.a(new u() {
                @Override
                public ac a(u.a_2 chain) throws IOException {
                    // 复制原请求后继续执行
                    return chain.a(chain.a().e().a());
                }
            });
            x client = builder.a();
            retrofit = new n.a_2()
                    .a("https://api.example/")
                    .a(d.b.a.c_2.a())
                    .a(h.a())
                    .a(client)
                    .a();
        }
        return retrofit;
    }

    public static NewsService getNewsService() {
        return getRetrofit().a(NewsService.class);
    }

    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * One page of the video feed, as the raw reply that ColumnParser reads.
     */
    public f_2<String> requestPage(int page) {
        return getNewsService().getVideo(page);
    }
}
