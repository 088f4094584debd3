/*
 * Adapter for picture items. Each row shows a name and a picture loaded with Glide, and a tap goes
 * to onItemClicked, which subclasses override. Items can be replaced wholesale with setItems or
 * appended with addMoreItems, which notifies only the inserted range. By default a click wraps the
 * item in a NewsInfo and opens it through NewsListAdapter.openNews.
 */
package com.belrerel.news.bussiness.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.coolnews.R;
import com.belrerel.news.bussiness.home.model.NewsInfo;
import com.belrerel.news.bussiness.home.model.NewsItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 图片列表适配器 */
public class PicListAdapter extends RecyclerView.Adapter<PicListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Protected so VideoListAdapter can prepend refreshed items to the same list.
     */
    protected final List<NewsItem> items = new ArrayList<>();

    public PicListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NewsItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<NewsItem> list) {
        items.addAll(list);
        // The start is the old size: with 10 items and 5 added, the size becomes 15 and rows 10 to
        // 14 are reported as inserted.
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsItem item = items.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(item.getPic()).into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(item);
            }
        });
    }

    /**
     * A picture item opens its page as news, the way a favourite is read back.
     */
    protected void onItemClicked(NewsItem item) {
        // The item's name becomes the title and its picture the single image, so the opened page
        // receives the same fields a news row would pass.
        NewsInfo newsInfo = new NewsInfo();
        newsInfo.setId(item.getId());
        newsInfo.setTitle(item.getName());
        newsInfo.setUrl(item.getUrl());
        newsInfo.setImages(Collections.singletonList(item.getPic()));
        NewsListAdapter.openNews(context, newsInfo);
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
            name = view.findViewById(R.id.tv_pic_name);
            pic = view.findViewById(R.id.iv_pic);
        }
    }
}
