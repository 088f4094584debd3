/*
 * Video feed adapter that reuses the picture rows, adds refreshed items at the top of the list and
 * plays an item's url on tap instead of opening a page.
 */
package com.belrerel.news.bussiness.home.adapter;

import android.content.Context;

import com.belrerel.news.bussiness.home.model.NewsItem;
import com.belrerel.news.widget.videoplayer.VideoPlayerManager;

import java.util.List;

/** 视频列表适配器：条目与图片列表相同，点击播放 */
public class VideoListAdapter extends PicListAdapter {

    public VideoListAdapter(Context context) {
        super(context);
    }

    public void addRefreshItems(List<NewsItem> list) {
        items.addAll(0, list);
        // a full change keeps the list at its top, so the new items show
        notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(NewsItem item) {
        VideoPlayerManager.play(item.getUrl());
    }
}
