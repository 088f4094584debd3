/*
 * Data holder for a banner's id, name and content; there are only setters, so values go in but are
 * not read here.
 */
package com.belrerel.news.bussiness.home.model;

/**
 * Banner实体
 */
public class Banner {

    private long id;
    private String name;
    private String content;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
