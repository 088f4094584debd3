package com.belrerel.news.bussiness.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.belrerel.coolnews.R;
import com.belrerel.news.bussiness.home.model.NewsItem;
import com.belrerel.news.widget.videoplayer.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/** 视频列表适配器 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private final Context context;
    private final List<NewsItem> items = new ArrayList<>();

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NewsItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<NewsItem> list) {
        items.addAll(list);
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    public void addRefreshItems(List<NewsItem> list) {
        items.addAll(0, list);
        // a full change keeps the list at its top, so the new items show
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsItem item = items.get(position);
        holder.name.setText(item.getName());
        g_2.c(context).a(item.getPic()).into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayerManager.play(item.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView pic;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_video_name);
            pic = view.findViewById(R.id.iv_video_pic);
        }
    }
}
