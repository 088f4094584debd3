/*
 * Builds one shared Retrofit instance on first use and hands out NewsService proxies from it. Its
 * OkHttp client gives up after 5 seconds to connect and after 10 seconds to read or write. Replies
 * come back as plain strings through the scalars converter, wrapped in RxJava 2 Observables, so
 * callers parse the text themselves. getInstance gives a lazily created ApiClient whose
 * requestPage goes through the same shared Retrofit.
 */
package com.belrerel.news.api;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Stays null until the first getRetrofit call; because it is public, other code can replace
     * it, and later calls then return that replacement.
     */
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.connectTimeout(5L, TimeUnit.SECONDS);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // 复制原请求后继续执行
                    return chain.proceed(chain.request().newBuilder().build());
                }
            });
            OkHttpClient client = builder.build();
            // The base URL ends in a slash so that the relative paths declared in NewsService
            // resolve beneath it.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    public static NewsService getNewsService() {
        // Each call asks Retrofit for a service implementation, but every one of them shares the
        // same Retrofit and OkHttp client underneath.
        return getRetrofit().create(NewsService.class);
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
    public Observable<String> requestPage(int page) {
        // No request is sent when this returns; the call starts only when the Observable is
        // subscribed.
        return getNewsService().getVideo(page);
    }
}
