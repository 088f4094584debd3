package com.belrerel.news.api;

import a.a.f_2;

import b.ab;

import d.c.e;
import d.c.f;
import d.c.k;
import d.c.o;
import d.c.t;

/**
 * Every path is relative, and every call yields the response as a String that the caller decodes.
 * The names in the annotations are the keys the server sees, not the Java parameter names.
 */
public interface NewsService {

    @f(a = "doc/category.htm")
    f_2<String> getCategory(@t(a = "cid") String cid);

    @f(a = "doc/index.htm")
    f_2<String> getIndex(@t(a = "cid") String cid, @t(a = "page") int page);

    @f(a = "doc/list.htm")
    f_2<String> getList(@t(a = "cid") String cid, @t(a = "page") int page, @t(a = "category") long category);

    @f(a = "doc/recommend.htm")
    f_2<String> getRecommend();

    @f(a = "doc/video.htm")
    f_2<String> getVideo(@t(a = "page") int page);

    @f(a = "doc/joke.htm")
    f_2<String> getJoke(@t(a = "page") int page);

    @f(a = "doc/login.htm")
    f_2<String> login(@t(a = "phone") String phone, @t(a = "pwd") String pwd);

    @f(a = "doc/register.htm")
    f_2<String> register(@t(a = "phone") String phone, @t(a = "code") String verifyCode, @t(a = "pwd") String pwd);

    @f(a = "doc/queryVerifyCode.htm")
    f_2<String> queryVerifyCode(@t(a = "phone") String phone, @t(a = "type") int type);

    /**
     * This is the only path without the doc/ prefix. advId is a long, while opType and clientType
     * are ints.
     */
    @o(a = "reportSelfAdv.htm")
    @e
    f_2<String> reportAdv(@d.c.c_2(a = "cid") String cid, @d.c.c_2(a = "advType") String advType,
                   @d.c.c_2(a = "advId") long advId, @d.c.c_2(a = "opType") int opType,
                   @d.c.c_2(a = "clientType") int clientType);

    @f(a = "doc/changePwd.htm")
    f_2<String> changePassword(@t(a = "phone") String phone, @t(a = "code") String verifyCode, @t(a = "pwd") String newPassword);

    @f(a = "doc/feedback.htm")
    f_2<String> sendFeedback(@t(a = "imei") String imei,@t(a = "contact") String contact, @t(a = "content") String content);

    /**
     * The Java parameter content is sent as comment here, but sendFeedback sends it as content.
     */
    @f(a = "doc/errReport.htm")
    f_2<String> reportError(@t(a = "imei") String imei, @t(a = "contact") String contact,
                     @t(a = "comment") String content,@t(a = "newsId") long newsId, @t(a = "reason") int reason);

    /**
     * Sends one body object with a JSON content-type header instead of separate named keys.
     */
    @o(a = "doc/search.htm")
    @k(a = "Content-type:application/json;charset=utf-8")
    f_2<String> search(@d.c.a_2 ab route);

}
