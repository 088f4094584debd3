/*
 * A RecyclerView that reports two user requests to a LoadingListener. Pulling down more than 60 dp
 * while already at the top asks for a refresh. Scrolling down until a LinearLayoutManager shows
 * the last item asks for more. One shared loading flag blocks both triggers from the moment either
 * fires until the caller calls finishLoading or setNoMore. noMore blocks only load-more.
 */
package com.belrerel.news.widget.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrerel.news.util.DensityUtils;

/** 支持下拉刷新和加载更多的列表 */
public class XRecyclerView extends RecyclerView {

    /** How far a pull down at the top must go to refresh. */
    private static final float PULL_DISTANCE_DP = 60;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private boolean noMore;
    /**
     * The Y of the last ACTION_DOWN, where the pull started.
     */
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void finishLoading() {
        loading = false;
    }

    /**
     * A refresh does not clear noMore by itself, so calling setNoMore(false) after a refresh is
     * what turns load-more back on.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !loading
                && loadingListener != null && !canScrollVertically(-1)
                && e.getY() - downY > DensityUtils.dpToPx(getContext(), PULL_DISTANCE_DP)) {
            // Example: at density 2 the threshold is 120 px, so lifting the finger 121 px below
            // where it went down fires a refresh and 120 px does not. canScrollVertically(-1)
            // being false means the list is at its top.
            loading = true;
            loadingListener.onRefresh();
        }
        // The event always goes on to the list as well, so a pull still scrolls and taps still
        // work.
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layoutManager = getLayoutManager();
        // dy > 0 means the user scrolled toward the end; with 20 items this fires once position 19
        // is visible.
        if (dy > 0 && loadingMoreEnabled && !loading && !noMore && loadingListener != null
                && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }
}
