/*
 * Plain data holder for one saved news item: id, title, image URLs, an int type, its link, publish
 * time as text and a favourite flag. Fields stay at Java defaults (0, null, false) until set, and
 * getImageList hands back the stored list itself, so edits through it show in the object.
 */
package com.belrerel.news.db.entity;

import java.util.List;

public class NewsFavorite {
    private long id;
    private String title;
    private List<String> imageList;
    private int type;
    private String url;
    private String publishTime;
    private boolean favorite;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<String> getImageList() { return imageList; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
