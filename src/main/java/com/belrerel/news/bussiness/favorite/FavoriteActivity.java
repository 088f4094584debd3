/*
 * Lists the news items the user has marked as favorite, read from the app's local store. initView
 * turns off pull-to-refresh and load-more on the XRecyclerView and attaches a NewsListAdapter. It
 * then copies each NewsFavorite row whose favorite flag is set into a NewsInfo and hands the
 * result to the adapter. When no row qualifies, the loading state stays on with an empty-list
 * layout in place of the list.
 */
package com.belrerel.news.bussiness.favorite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.coolnews.R;
import com.belrerel.news.base.activity.BaseSecondaryActivity;
import com.belrerel.news.app.MivinexNewsApp;
import com.belrerel.news.bussiness.home.model.NewsInfo;
import com.belrerel.news.bussiness.home.adapter.NewsListAdapter;
import com.belrerel.news.common.event.EventType;
import com.belrerel.news.common.presenter.BasePresenter;
import com.belrerel.news.db.entity.NewsFavorite;
import com.belrerel.news.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseSecondaryActivity {
    @BindView(R.id.rv_favorite_list)
    XRecyclerView mRvFavoriteList;
    private NewsListAdapter newsAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onEvent(EventType.Event event) {

    }

    @Override
    protected BasePresenter.PresenterView createPresenterView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected View getLoadingView() {
        return mRvFavoriteList;
    }

    @Override
    protected void initView() {
        mRvFavoriteList.setLayoutManager(new LinearLayoutManager(this));
        // Both are off because the whole list is read once from the store; there is no paging or
        // refresh.
        mRvFavoriteList.setPullRefreshEnabled(false);
        mRvFavoriteList.setLoadingMoreEnabled(false);
        newsAdapter = new NewsListAdapter(this);
        mRvFavoriteList.setAdapter(newsAdapter);

        // A loading message is shown before the store is read and is replaced once the outcome is
        // known.
        setLoadingState(true, "正在加载...");
        // The store is queried synchronously here and returns every row; the loop below does the
        // filtering.
        List<NewsFavorite> newsFavoriteList = MivinexNewsApp.getStore().getNewsDao().getAll();
        List<NewsInfo> list = new ArrayList<>();

        // A null or empty result skips the loop and leaves list empty, which leads to the
        // empty-state branch.
        if (newsFavoriteList != null && newsFavoriteList.size() > 0) {
            for (int i = 0; i < newsFavoriteList.size(); i++) {
                NewsFavorite newsFavorite = newsFavoriteList.get(i);
                // Rows whose flag is cleared stay in the store but are skipped; for example, three
                // rows with two still flagged give a two-item list.
                if (newsFavorite.isFavorite()) {
                    NewsInfo newsInfo = new NewsInfo();
                    newsInfo.setId(newsFavorite.getId());
                    newsInfo.setTitle(newsFavorite.getTitle());
                    newsInfo.setImages(newsFavorite.getImageList());
                    newsInfo.setInfoType(newsFavorite.getType());
                    newsInfo.setUrl(newsFavorite.getUrl());
                    newsInfo.setNewsTime(newsFavorite.getPublishTime());
                    list.add(newsInfo);
                }
            }
        }
        if (list.size() > 0) {
            setLoadingState(false, "加载完成！");
            newsAdapter.setData(list);
        } else {
            // The empty layout is inflated without a parent and passed in with the loading state
            // still on, so it is shown in place of the list.
            setLoadingState(true, View.inflate(this, R.layout.layout_favirite_empty, null), null);
        }
    }

    @Override
    protected boolean needStatusBar() {
        return false;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected boolean needLoading() {
        return false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.img_back)
    public void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
