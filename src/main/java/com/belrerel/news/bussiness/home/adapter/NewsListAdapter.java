/*
 * RecyclerView adapter for news rows, each showing a title plus the first image when the item has
 * any. setData replaces the adapter's own list and redraws all rows. A tap on a row calls
 * openNews, which PicListAdapter also uses, to start WebActivity with the article's url, its id
 * and the whole NewsInfo as extras.
 */
package com.belrerel.news.bussiness.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.coolnews.R;
import com.belrerel.news.bussiness.home.model.NewsInfo;
import com.belrerel.news.web.WebActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** 新闻列表适配器 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    private final Context context;
    /**
     * The adapter's own copy: setData clears it and copies from the given list, so later changes
     * to that list do not reach it.
     */
    private final List<NewsInfo> data = new ArrayList<>();

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsInfo newsInfo = data.get(position);
        holder.tvTitle.setText(newsInfo.getTitle());
        // Null and empty image lists both hide the image. Visibility is set in both cases because
        // holders are recycled and may still show an earlier row's picture.
        boolean hasImage = newsInfo.getImages() != null && !newsInfo.getImages().isEmpty();
        holder.imgNews.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            // Only the first image is shown, however many there are.
            Glide.with(context).load(newsInfo.getImages().get(0)).into(holder.imgNews);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews(context, newsInfo);
            }
        });
    }

    /**
     * Opens the article page of newsInfo, which can then be favourited.
     */
    public static void openNews(Context context, NewsInfo newsInfo) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", newsInfo.getUrl());
        intent.putExtra("news_id", newsInfo.getId());
        // The whole NewsInfo goes as a Serializable extra under news_info, beside its url and id
        // as separate extras.
        intent.putExtra("news_info", newsInfo);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final ImageView imgNews;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            imgNews = itemView.findViewById(R.id.img_news);
        }
    }
}
