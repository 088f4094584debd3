/*
 * Entry of the video and picture feeds. name and pic fill a row; url is opened as a page by
 * PicListAdapter or played by VideoListAdapter; id carries over to the NewsInfo built on click.
 */
package com.belrerel.news.bussiness.home.model;

/**
 * 栏目条目（视频、图片）
 */
public class NewsItem {

    private long id;
    private String name;
    private String pic;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
