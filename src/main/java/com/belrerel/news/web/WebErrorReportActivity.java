/*
 * Lets the reader report a fault in one news article. The article id comes from the extras. On
 * submit, the device id, contact, comment, article id and the chosen reason go through the news
 * service. The request runs on the io scheduler and is bound to the page's DESTROY event through
 * the base activity. Its text reply is parsed into an ApiResult, and the outcome is handled on the
 * main thread with a toast.
 */
package com.belrerel.news.web;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belrerel.coolnews.R;
import com.belrerel.news.api.ApiClient;
import com.belrerel.news.api.ApiResult;
import com.belrerel.news.api.parser.BaseResponseParser;
import com.belrerel.news.base.activity.BaseSecondaryActivity;
import com.belrerel.news.lifecycle.android.ActivityEvent;
import com.belrerel.news.utils.DeviceUtils;
import com.belrerel.news.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/** 文章报错 */
public class WebErrorReportActivity extends BaseSecondaryActivity {
    private long newsId;
    private RadioGroup mRgReason;
    private EditText mEditComment;
    private EditText mEditContact;

    @Override
    protected void readArguments(Bundle extras) {
        // Without an error_news_id extra the id is 0, and that 0 is what gets sent.
        newsId = extras.getLong("error_news_id", 0L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_error_report;
    }

    @Override
    protected void initView() {
        mRgReason = findViewById(R.id.rg_error_reason);
        mEditComment = findViewById(R.id.edit_error_comment);
        mEditContact = findViewById(R.id.edit_error_contact);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // reasons are numbered from 1 in the order they are listed
        int reason = mRgReason.indexOfChild(findViewById(mRgReason.getCheckedRadioButtonId())) + 1;
        // Contact and comment are sent exactly as typed, possibly empty; nothing here checks them.
        ApiClient.getNewsService().reportError(DeviceUtils.getDeviceId(mContext), mEditContact.getText().toString(),
                mEditComment.getText().toString(), newsId, reason)
                .map(new Function<String, ApiResult>() {
                    // Runs on the io thread with the raw reply text; an exception thrown while
                    // parsing reaches the error consumer below.
                    @Override
                    public ApiResult apply(String s) throws Exception {
                        return new BaseResponseParser().parse(s);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult>() {
                    @Override
                    public void accept(ApiResult apiResult) throws Exception {
                        // Only code 1 counts as success, which shows a toast and closes the page;
                        // any other code leaves the page open with no message.
                        if (apiResult.getCode() == 1) {
                            ToastUtils.show(mContext, " 提交成功！");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network and parse errors both end here; the page stays open, and submit
                        // can be pressed again.
                        ToastUtils.show(mContext, " 提交失败！");
                    }
                });
    }
}
