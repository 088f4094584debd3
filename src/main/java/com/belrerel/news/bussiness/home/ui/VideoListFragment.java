/*
 * Shows a paged video news list. The first load comes from the network when one is available, and
 * otherwise from the response stored under a fixed key in a local cache store. Every network
 * response is logged and written to that cache before parsing, and the cached path uses the same
 * parser. Refresh is driven by a swipe layout and requests the page at the same counter that load
 * more uses, then shows a tip with the item count that shrinks away after a delay. Load more comes
 * through the list's loading listener, and a refresh that fails with no network shows a network
 * tip in the same way.
 */
package com.belrerel.news.bussiness.home.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belrerel.coolnews.R;
import com.belrerel.news.api.ApiClient;
import com.belrerel.news.api.ApiResult;
import com.belrerel.news.api.parser.ColumnParser;
import com.belrerel.news.app.MivinexNewsApp;
import com.belrerel.news.base.lifecycle.FragmentEvent;
import com.belrerel.news.base.lifecycle.components.fragment.BaseFragment;
import com.belrerel.news.bussiness.home.adapter.VideoListAdapter;
import com.belrerel.news.bussiness.home.model.NewsItem;
import com.belrerel.news.cache.CacheStore;
import com.belrerel.news.common.log.LogUtils;
import com.belrerel.news.common.network.NetworkUtils;
import com.belrerel.news.util.DensityUtils;
import com.belrerel.news.widget.refresh.XRecyclerView;
import com.belrerel.news.widget.videoplayer.VideoPlayerManager;
import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.ValueAnimator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Serves as both the swipe layout's refresh listener and the list's loading listener. Both
 * interfaces declare onRefresh, so the single onRefresh below satisfies both of them.
 */
public class VideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        XRecyclerView.LoadingListener {

    @BindView(R.id.sr_video_layout)
    SwipeRefreshLayout mSrVideoLayout;
    @BindView(R.id.rv_video_list)
    XRecyclerView mRvVideoList;
    /**
     * Tip strip shared by both tip methods. It is opened at a 30 dp height and animated back to
     * zero height, then hidden.
     */
    @BindView(R.id.tv_refresh_tip)
    TextView mTvRefreshTip;

    private VideoListAdapter videoAdapter;

    /**
     * Starts at 2 and is never reset here, and each non-empty refresh or load more adds 1. So
     * after a first load, the first refresh asks for page 2 and a following load more asks for
     * page 3.
     */
    private int currentPage = 2;
    /**
     * Read from the arguments in onCreate, and stays 0 when there are no arguments or the key is
     * absent.
     */
    private long categoryId = 0;

    /**
     * Only categoryId goes into the arguments, under the key that onCreate reads back.
     */
    public static VideoListFragment newInstance(long categoryId, String categoryName) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putLong("arg_category", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            categoryId = getArguments().getLong("arg_category", 0);
        }
    }



    /**
     * Offline first load: shows the loading view, reads and parses the cached response on an IO
     * thread and fills the adapter. Its retry listeners call loadFirstPage, so a retry goes to the
     * network. The page counter is left unchanged.
     */
    private void loadCachedPage() {
        Observable<ApiResult<List<NewsItem>>> observable = loadCachedObservable(0, 0);
        if (observable != null) {
            showLoading(true, "正在努力加载中...");
            observable.compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResult<List<NewsItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiResult<List<NewsItem>> result) {
                            if (result != null) {
                                // A cached result with non-null data was already marked code 1. An
                                // empty cached list therefore fails the size check, passes the
                                // code check below and shows the empty view, while null data keeps
                                // the parsed code and status.
                                if (result.getCode() == 1 && result.getData() != null && result.getData().size() > 0) {
                                    videoAdapter.setItems(result.getData());
                                    showLoading(false, "");
                                } else {
                                    if (result.getStatus() == 1 || result.getCode() == 1) {
                                        showEmpty(true, "无可用数据！", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                loadFirstPage();
                                            }
                                        });

                                    } else {
                                        onError(new Exception("HttpException"));
                                    }
                                }
                            } else {
                                onError(new Exception("HttpException"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadFirstPage();
                                }
                            });
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFirstPage();
                }
            });
        }

    }


    /**
     * Online first load. It handles results the same way as the cached path, but is fed by
     * fetchPage, which also stores the response for later offline starts.
     */
    private void loadFirstPage() {
        Observable<ApiResult<List<NewsItem>>> observable = fetchPage(0, 0);
        if (observable != null) {
            showLoading(true, "正在努力加载中...");
            observable.compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResult<List<NewsItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiResult<List<NewsItem>> result) {
                            if (result != null) {
                                if (result.getCode() == 1 && result.getData() != null && result.getData().size() > 0) {
                                    videoAdapter.setItems(result.getData());
                                    showLoading(false, "");
                                } else {
                                    // Code 1 without items, or status 1, shows the empty view.
                                    // Anything else goes to this subscriber's error method and so
                                    // gets the retry screen.
                                    if (result.getStatus() == 1 || result.getCode() == 1) {
                                        showEmpty(true, "无可用数据！", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                loadFirstPage();
                                            }
                                        });

                                    } else {
                                        onError(new Exception("HttpException"));
                                    }
                                }
                            } else {
                                onError(new Exception("HttpException"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadFirstPage();
                                }
                            });
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFirstPage();
                }
            });
        }

    }

    /**
     * Swipe refresh makes the same request load more makes, fetch type 2 at currentPage. It hands
     * non-empty results to the adapter's refresh method instead of replacing the list.
     */
    private void refreshPage() {
        Observable<ApiResult<List<NewsItem>>> observable = fetchPage(2, currentPage);
        if (observable != null) {
            observable.compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResult<List<NewsItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiResult<List<NewsItem>> result) {
                            if (result != null) {
                                if (result.getCode() == 1) {
                                    if (result.getData() != null && result.getData().size() > 0) {
                                        videoAdapter.addRefreshItems(result.getData());
                                        // The spinner is stopped on every branch of onNext, in
                                        // onError and when no observable exists, so each outcome
                                        // ends the swipe layout's refreshing state.
                                        mSrVideoLayout.setRefreshing(false);
                                        // The counter is shared with load more. For example, with
                                        // currentPage 2 a refresh that returns 8 items asked for
                                        // page 2, adds the items, moves the counter to 3 and shows
                                        // a tip for 8 items.
                                        currentPage++;
                                        showNewItemsTip(result.getData().size());
                                    } else {
                                        mSrVideoLayout.setRefreshing(false);
                                    }
                                } else {
                                    mSrVideoLayout.setRefreshing(false);
                                }
                            } else {
                                mSrVideoLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a failure while no network is available shows the tip. Other
                            // errors just stop the spinner.
                            mSrVideoLayout.setRefreshing(false);
                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                showNetworkErrorTip();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            mSrVideoLayout.setRefreshing(false);
        }
    }

    /**
     * If the tip is hidden, it opens at 30 dp with the message, and after 1.5 s a 500 ms animation
     * shrinks it to zero height and hides it. If it is already visible, only the text changes, and
     * the countdown or animation already running still hides it.
     */
    private void showNetworkErrorTip() {
        if (mTvRefreshTip.getVisibility() != View.VISIBLE) {
            mTvRefreshTip.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mTvRefreshTip.getLayoutParams();
            params.height = DensityUtils.dpToPx(mContext.getApplicationContext(), 30);
            mTvRefreshTip.setLayoutParams(params);
            mTvRefreshTip.setText("网络不给力");
            // The delayed runnable runs later on the main thread, so it checks that neither the
            // context nor the tip view field has been cleared before it animates.
            mTvRefreshTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null || mTvRefreshTip == null) {
                        return;
                    }
                    // Animates from the same 30 dp height set above down to 0, with both ends
                    // converted to pixels by the same helper.
                    final ValueAnimator lineHeightAnim = ValueAnimator.ofInt(DensityUtils.dpToPx(mContext.getApplicationContext(), 30), 0);
                    lineHeightAnim.setDuration(500);
                    lineHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // Each update copies the current value into the tip's height. Once the
                        // animated fraction reaches 1, the tip is hidden so it takes no space.
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animValue = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams params = mTvRefreshTip.getLayoutParams();
                            params.height = animValue;
                            mTvRefreshTip.setLayoutParams(params);
                            if (animation.getAnimatedFraction() >= 1) {
                                mTvRefreshTip.setVisibility(View.GONE);
                            }
                        }
                    });
                    lineHeightAnim.start();
                }
            }, 1500);
        } else {
            mTvRefreshTip.setText("网络不给力");
        }
    }

    /**
     * Appends the page at currentPage and advances the counter only on a non-empty page. When the
     * code is not 1 but the status is 1, the list is marked as having no more items instead of
     * only ending its loading state.
     */
    private void loadMorePage() {
        Observable<ApiResult<List<NewsItem>>> observable = fetchPage(2, currentPage);
        if (observable != null) {
            observable.compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResult<List<NewsItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiResult<List<NewsItem>> result) {
                            if (result != null) {
                                if (result.getCode() == 1) {
                                    if (result.getData() != null && result.getData().size() > 0) {
                                        videoAdapter.addMoreItems(result.getData());
                                        currentPage++;
                                        mRvVideoList.finishLoading();
                                    } else {
                                        mRvVideoList.finishLoading();
                                    }
                                } else {
                                    // Status 1 with a code other than 1 is read as the end of the
                                    // feed, so setNoMore replaces finishLoading on this branch.
                                    if (result.getStatus() == 1) {
                                        mRvVideoList.setNoMore(true);
                                    } else {
                                        mRvVideoList.finishLoading();
                                    }
                                }
                            } else {
                                mRvVideoList.finishLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mRvVideoList.finishLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            mRvVideoList.finishLoading();
        }
    }


    // fetchType: 0 first load, 1 or 2 a given page; every response is also cached
    private Observable<ApiResult<List<NewsItem>>> fetchPage(int fetchType, int page) {
        Observable<String> observable = null;
        if (fetchType == 0) {
            observable = ApiClient.getInstance().requestPage(0);
        } else if (fetchType == 1 || fetchType == 2) {
            observable = ApiClient.getInstance().requestPage(page);
        }
        // filter is used only for its side effect. It logs and caches each response and always
        // returns true, so no response is dropped. It runs before map, so even a response that
        // later fails to parse has already been cached.
        return observable != null ? observable.filter(new Predicate<String>() {
            @Override
            public boolean test(String data) throws Exception {
                LogUtils.log(TAG, data);
                if (data != null) {
                    // A new store is created for each response, under the same store name and key
                    // that loadCachedObservable reads, so the offline path gets what the network
                    // path last wrote.
                    CacheStore cacheStore = new CacheStore(MivinexNewsApp.getAppContext(), "video_list_cache");
                    cacheStore.put("https://www.ttdailynews.com/doc/video.htm", data);
                }
                return true;
            }
        }).map(new Function<String, ApiResult<List<NewsItem>>>() {
            @Override
            public ApiResult<List<NewsItem>> apply(String s) throws Exception {
                return new ColumnParser().parse(s);
            }
        }) : null;
    }


    /**
     * Reads the stored response when subscribed, so on the subscriber's IO thread in
     * loadCachedPage. It emits exactly one parsed result and then completes. An exception from the
     * parser inside subscribe reaches the subscriber's onError, which shows the retry screen.
     */
    private Observable<ApiResult<List<NewsItem>>> loadCachedObservable(int fetchType, int page) {
        return Observable.create(new ObservableOnSubscribe<ApiResult<List<NewsItem>>>() {
            @Override
            public void subscribe(ObservableEmitter<ApiResult<List<NewsItem>>> e) throws Exception {
                CacheStore cacheStore = new CacheStore(MivinexNewsApp.getAppContext(), "video_list_cache");
                String cachedData = cacheStore.get("https://www.ttdailynews.com/doc/video.htm");
                ApiResult<List<NewsItem>> result = new ColumnParser().parse(cachedData);
                // A parsed result with data is delivered as a successful one. Without data it is
                // passed on as parsed, so the empty or error view replaces the loading state.
                if (result.getData() != null) {
                    result.setStatus(1);
                    result.setCode(1);
                    result.setMessage(-1);
                }
                e.onNext(result);
                e.onComplete();
            }
        });
    }

    /**
     * Uses the same show, wait and shrink sequence as showNetworkErrorTip, with the count in the
     * message. The two tips share one view, so a tip arriving while the other is visible only
     * swaps the text, and the pending animation still hides it.
     */
    private void showNewItemsTip(final int newItemCount) {
        if (mTvRefreshTip.getVisibility() != View.VISIBLE) {
            mTvRefreshTip.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mTvRefreshTip.getLayoutParams();
            params.height = DensityUtils.dpToPx(mContext.getApplicationContext(), 30);
            mTvRefreshTip.setLayoutParams(params);
            mTvRefreshTip.setText(String.format("成功为您推荐%d条新内容", newItemCount));
            mTvRefreshTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null || mTvRefreshTip == null) {
                        return;
                    }
                    final ValueAnimator lineHeightAnim = ValueAnimator.ofInt(DensityUtils.dpToPx(mContext.getApplicationContext(), 30), 0);
                    lineHeightAnim.setDuration(500);
                    lineHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animValue = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams params = mTvRefreshTip.getLayoutParams();
                            params.height = animValue;
                            mTvRefreshTip.setLayoutParams(params);
                            if (animation.getAnimatedFraction() >= 1) {
                                mTvRefreshTip.setVisibility(View.GONE);
                            }
                        }
                    });
                    lineHeightAnim.start();
                }
            }, 1500);
        } else {
            mTvRefreshTip.setText(String.format("成功为您推荐%d条新内容", newItemCount));
        }
    }

    /**
     * Picks the data source once, when the base class triggers the lazy load: the network when
     * available, otherwise the cache.
     */
    @Override
    protected void onLazyLoad() {
        if (NetworkUtils.isNetworkAvailable(MivinexNewsApp.getAppContext())) {
            loadFirstPage();
        } else {
            loadCachedPage();
        }
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Clears Glide's memory cache and releases the video player through VideoPlayerManager's
     * static release method.
     */
    @Override
    protected void onRelease() {
        Glide.get(mContext).clearMemory();
        VideoPlayerManager.release();
    }

    @Override
    protected View getContentView() {
        return mRvVideoList;
    }

    /**
     * Must run after view binding and before any load, because the load callbacks use the views
     * and the adapter set up here.
     */
    @Override
    protected void initViews() {
        mSrVideoLayout.setColorSchemeColors(getResources().getColor(R.color.color_common_refresh_float));
        mSrVideoLayout.setOnRefreshListener(this);
        // the layout leaves it off for the picture feed, whose list pulls to refresh by itself
        mSrVideoLayout.setEnabled(true);
        mRvVideoList.setLoadingListener(this);
        // With the list's own pull refresh off, only the swipe layout starts a refresh, and the
        // list's loading listener is left for load more.
        mRvVideoList.setPullRefreshEnabled(false);
        videoAdapter = new VideoListAdapter(mContext);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvVideoList.setLayoutManager(layoutManager);
        mRvVideoList.setAdapter(videoAdapter);
        // Works like the picture list's scroll handling, but binds Glide to this fragment instead
        // of the context and also asks the runtime for a garbage collection each time scrolling
        // stops.
        mRvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(VideoListFragment.this).resumeRequests();
                    Glide.get(mContext).clearMemory();
                    System.gc();
                } else {
                    Glide.with(VideoListFragment.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Reached from the swipe layout's listener set in initViews, and leads to refreshPage, which
     * stops the spinner itself.
     */
    @Override
    public void onRefresh() {
        refreshPage();
    }


    @Override
    public void onLoadMore() {
        loadMorePage();
    }
}
