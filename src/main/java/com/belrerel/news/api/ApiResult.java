/*
 * Carries the common reply fields code, message and status, plus a typed payload; the parsers fill
 * code, message and data.
 */
package com.belrerel.news.api;

/**
 * 接口返回实体
 */
public class ApiResult<T> {

    /**
     * All three start at -1 and keep that value when a parser never sets them, for example on null
     * or empty input.
     */
    private int code = -1;
    private int message = -1;
    private int status = -1;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
