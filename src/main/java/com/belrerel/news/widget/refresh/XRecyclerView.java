package com.belrerel.news.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public void setPullRefreshEnabled(boolean enabled) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public void finishLoading() {
        throw new UnsupportedOperationException("TODO issue 5");
    }

    public void setNoMore(boolean noMore) {
        throw new UnsupportedOperationException("TODO issue 5");
    }
}
