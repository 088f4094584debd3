/*
 * Declares the server endpoints for Retrofit. Each method maps to a relative path under the base
 * URL set in ApiClient and returns an Observable of the raw reply text, which parsers such as
 * ArticleParser or CategoryParser turn into typed results. Twelve of the fourteen calls are GETs
 * whose arguments become query parameters. reportAdv instead posts form fields, and search posts a
 * JSON body.
 */
package com.belrerel.news.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsService {

    @GET("doc/category.htm")
    Observable<String> getCategory(@Query("cid") String cid);

    @GET("doc/index.htm")
    Observable<String> getIndex(@Query("cid") String cid, @Query("page") int page);

    /**
     * Retrofit turns each argument into a query parameter, so category is sent as the decimal text
     * of the long.
     */
    @GET("doc/list.htm")
    Observable<String> getList(@Query("cid") String cid, @Query("page") int page, @Query("category") long category);

    @GET("doc/recommend.htm")
    Observable<String> getRecommend();

    @GET("doc/video.htm")
    Observable<String> getVideo(@Query("page") int page);

    @GET("doc/joke.htm")
    Observable<String> getJoke(@Query("page") int page);

    @GET("doc/login.htm")
    Observable<String> login(@Query("phone") String phone, @Query("pwd") String pwd);

    @GET("doc/register.htm")
    Observable<String> register(@Query("phone") String phone, @Query("code") String verifyCode, @Query("pwd") String pwd);

    @GET("doc/queryVerifyCode.htm")
    Observable<String> queryVerifyCode(@Query("phone") String phone, @Query("type") int type);

    /**
     * Unlike the other paths, this one has no doc/ prefix, so it resolves directly under the base
     * URL; FormUrlEncoded sends the five fields as a urlencoded body instead of query parameters.
     */
    @POST("reportSelfAdv.htm")
    @FormUrlEncoded
    Observable<String> reportAdv(@Field("cid") String cid, @Field("advType") String advType,
                   @Field("advId") long advId, @Field("opType") int opType,
                   @Field("clientType") int clientType);

    @GET("doc/changePwd.htm")
    Observable<String> changePassword(@Query("phone") String phone, @Query("code") String verifyCode, @Query("pwd") String newPassword);

    @GET("doc/feedback.htm")
    Observable<String> sendFeedback(@Query("imei") String imei,@Query("contact") String contact, @Query("content") String content);

    @GET("doc/errReport.htm")
    Observable<String> reportError(@Query("imei") String imei, @Query("contact") String contact,
                     @Query("comment") String content,@Query("newsId") long newsId, @Query("reason") int reason);

    /**
     * The header fixes the content type as JSON, so the caller must build the RequestBody from
     * JSON text already serialised.
     */
    @POST("doc/search.htm")
    @Headers("Content-type:application/json;charset=utf-8")
    Observable<String> search(@Body RequestBody route);

}
