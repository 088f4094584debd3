/*
 * News entry passed between screens. openNews puts it in an intent as a Serializable extra, so
 * every field, including the images list, must be serializable for the extra to be written.
 * PicListAdapter builds one from a picture item with a single-image list.
 */
package com.belrerel.news.bussiness.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻实体，作为 news_info 随页面传递
 */
public class NewsInfo implements Serializable {

    private long id;
    private String title;
    private String author;
    private int infoType;
    private String url;
    private boolean adv;
    private String newsTime;
    /**
     * May be null or empty; NewsListAdapter shows an image only when the list holds at least one
     * entry, and then uses the first.
     */
    private List<String> images;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAdv(boolean adv) {
        this.adv = adv;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
