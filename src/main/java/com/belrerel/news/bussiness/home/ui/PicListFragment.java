/*
 * Shows a paged picture news list in a pull-to-refresh recycler view, fetching each page as a
 * string from the shared API client and parsing it into news items on an IO thread. The first load
 * starts from the base fragment's lazy-load hook and swaps the whole screen between loading, empty
 * and error views. Refresh and load more come back through the list's loading listener, and on
 * failure they only stop the list's indicator. The page counter field links refresh and load more:
 * a successful first load or refresh resets it, and each non-empty extra page advances it. Glide
 * image requests are paused while the list scrolls and resumed when it settles.
 */
package com.belrerel.news.bussiness.home.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.belrerel.coolnews.R;
import com.belrerel.news.api.ApiClient;
import com.belrerel.news.api.ApiResult;
import com.belrerel.news.api.parser.ColumnParser;
import com.belrerel.news.base.lifecycle.FragmentEvent;
import com.belrerel.news.base.lifecycle.components.fragment.BaseFragment;
import com.belrerel.news.bussiness.home.adapter.PicListAdapter;
import com.belrerel.news.bussiness.home.model.NewsItem;
import com.belrerel.news.widget.refresh.XRecyclerView;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Acts as the list's own loading listener, so the list's refresh and load-more gestures reach
 * onRefresh and onLoadMore at the end of the class.
 */
public class PicListFragment extends BaseFragment  implements  XRecyclerView.LoadingListener {

    /**
     * Set by PicListFragment_ViewBinding from the layout view with this id and set back to null by
     * its unbind, so it must not be touched after the views are unbound.
     */
    @BindView(R.id.rv_video_list)
    XRecyclerView mRvPicList;

    /**
     * Created in initViews, and the load callbacks replace or append its items, so every load
     * relies on initViews having run first.
     */
    private PicListAdapter picAdapter;
    /**
     * Page counter for load more. A successful first load or refresh sets it to 2, and each
     * non-empty load-more page adds 1, so after one refresh and two load-mores the next request is
     * page 4.
     */
    private int currentPage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {

        }
    }



    /**
     * Requests the first page with the full-screen loading view up, then fills the adapter or
     * switches to the empty or error view. The retry listeners on both of those views call this
     * method again, which starts a fresh subscription.
     */
    private void loadFirstPage() {
        // A null observable means no request could be built, and the else branch below then goes
        // straight to the error screen.
        Observable<ApiResult<List<NewsItem>>> observable = fetchPage(0, 0);
        if (observable != null) {
            showLoading(true, "正在努力加载中...");
            // The subscription is tied to the fragment's DESTROY event through the base class, so
            // responses arriving later do not reach these callbacks. The request and parsing run
            // on an IO thread, and the callbacks run on the main thread because they change views.
            observable.compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResult<List<NewsItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiResult<List<NewsItem>> result) {
                            // Code 1 with items is success. Code 1 without items, or status 1,
                            // means no data and shows the empty view, and anything else is treated
                            // like a failed request.
                            if (result != null) {
                                if (result.getCode() == 1 && result.getData() != null && result.getData().size() > 0) {
                                    picAdapter.setItems(result.getData());
                                    showLoading(false, "");
                                    // The first page was requested as page 0, so with the counter
                                    // at 2 the next load more asks for page 2.
                                    currentPage = 2;
                                } else {
                                    if (result.getStatus() == 1 || result.getCode() == 1) {
                                        showEmpty(true, "无可用数据！", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                loadFirstPage();
                                            }
                                        });

                                    } else {
                                        // Calls this subscriber's own error method, so any other
                                        // status and a null result end on the same retry screen as
                                        // a thrown error.
                                        onError(new Exception("HttpException"));
                                    }
                                }
                            } else {
                                onError(new Exception("HttpException"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Each failure ends here, including the two calls from onNext, and the
                            // retry starts over with a new first load rather than resubscribing
                            // this one.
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
            // No observable could be built, so the retry screen appears at once and no loading
            // view is ever shown.
            showError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFirstPage();
                }
            });
        }

    }

    /**
     * Pull to refresh requests page 1 and replaces the whole list with it. When anything goes
     * wrong, the current items stay in place.
     */
    private void refreshPage() {
        // Fetch type 1 makes fetchPage request the page given here, so a refresh asks for page 1
        // while the first load asks for page 0.
        Observable<ApiResult<List<NewsItem>>> observable = fetchPage(1, 1);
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
                            // During refresh, an empty page, a non-success code, a null result and
                            // an error all only end the loading indicator. No empty or error view is shown.
                            if (result != null) {
                                if (result.getCode() == 1) {
                                    if (result.getData() != null && result.getData().size() > 0) {
                                        picAdapter.setItems(result.getData());
                                        // finishLoading is reached on every branch of onNext, in
                                        // onError and when no observable exists, so each outcome
                                        // of the request stops the list's refresh indicator.
                                        mRvPicList.finishLoading();
                                        // Resetting the counter as the first load does means the
                                        // next load more asks for page 2 again and continues from
                                        // the refreshed list.
                                        currentPage = 2;
                                    } else {
                                        mRvPicList.finishLoading();
                                    }
                                } else {
                                    mRvPicList.finishLoading();
                                }
                            } else {
                                mRvPicList.finishLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mRvPicList.finishLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            mRvPicList.finishLoading();
        }
    }

    /**
     * Appends the page the counter points to. The counter moves only when a non-empty page
     * arrives, so an empty or failed page is requested again on the next load more.
     */
    private void loadMorePage() {
        // Fetch type 2 makes fetchPage request exactly currentPage. For example, after a first
        // load sets it to 2 this asks for page 2, and if that page has items the next call asks
        // for page 3.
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
                                        // addMoreItems appends to the list, unlike the setItems
                                        // calls in the first load and refresh, which replace it.
                                        picAdapter.addMoreItems(result.getData());
                                        currentPage++;
                                        mRvPicList.finishLoading();
                                    } else {
                                        mRvPicList.finishLoading();
                                    }
                                } else {
                                    mRvPicList.finishLoading();
                                }
                            } else {
                                mRvPicList.finishLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mRvPicList.finishLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            mRvPicList.finishLoading();
        }
    }

    // fetchType: 0 first load, 1 refresh, 2 load more
    private Observable<ApiResult<List<NewsItem>>> fetchPage(int fetchType, int page) {
        // Stays null for any other fetch type, and each caller then treats the null as a failed
        // request.
        Observable<String> observable = null;
        if (fetchType == 0) {
            // The first load asks for page 0 whatever page value is passed in.
            observable = ApiClient.getInstance().requestPage(0);
        } else if (fetchType == 1 || fetchType == 2) {
            observable = ApiClient.getInstance().requestPage(page);
        }
        // Parsing happens inside map, so it runs on the thread the caller subscribes on, which is
        // IO for every caller here. An exception thrown by the parser is delivered to the
        // subscriber's onError. A new parser is created for each response.
        return observable != null ? observable.map(new Function<String, ApiResult<List<NewsItem>>>() {
            @Override
            public ApiResult<List<NewsItem>> apply(String s) throws Exception {
                return new ColumnParser().parse(s);
            }
        }) : null;
    }

    /**
     * The base class's lazy-load hook starts the first page and resumes Glide requests that
     * scrolling or onRelease may have paused.
     */
    @Override
    protected void onLazyLoad() {
        loadFirstPage();
        Glide.with(mContext).resumeRequests();
    }

    @Override
    protected void onInvisible() {
        Glide.with(mContext).resumeRequests();
    }

    /**
     * Pauses Glide requests for this context and drops Glide's memory cache. onLazyLoad and the
     * scroll listener resume the requests.
     */
    @Override
    protected void onRelease() {
        Glide.with(mContext).pauseRequests();
        Glide.get(mContext).clearMemory();
    }

    @Override
    protected View getContentView() {
        return mRvPicList;
    }

    /**
     * Must run after view binding because it uses mRvPicList, and before any load because the load
     * callbacks use the adapter it creates here.
     */
    @Override
    protected void initViews() {
        Log.i(TAG,"initViewsAndEvents");
        mRvPicList.setLoadingListener(this);
        picAdapter = new PicListAdapter(mContext);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvPicList.setLayoutManager(layoutManager);
        mRvPicList.setAdapter(picAdapter);
        // While the list is dragged or flinging, Glide requests for this context are paused. Once
        // it is idle they resume and Glide's memory cache is cleared, so images seen while
        // scrolling are not kept in memory.
        mRvPicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                    Glide.get(mContext).clearMemory();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Uses the video list layout, which supplies the view with the id bound to mRvPicList.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
    /**
     * Both loading-listener callbacks lead straight to the paged request methods, which do all the
     * state handling.
     */
    @Override
    public void onLoadMore() {
        loadMorePage();
    }

    @Override
    public void onRefresh() {
        refreshPage();
    }
}
