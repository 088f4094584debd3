/*
 * Collects feedback text and a contact detail and posts them to the news service. The submit
 * button stays disabled until the contact field has text. On click, submit checks that both fields
 * are non-empty and that the contact passes one of the contact validators, then sends the device
 * id, content and contact through submitFeedback. Only a parsed result with code 1 shows a success
 * toast and closes the screen, while a stream error shows a failure toast.
 */
package com.belrerel.news.bussiness.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.coolnews.R;
import com.belrerel.news.api.ApiClient;
import com.belrerel.news.api.ApiResult;
import com.belrerel.news.api.parser.BaseResponseParser;
import com.belrerel.news.base.activity.BaseSecondaryActivity;
import com.belrerel.news.common.event.EventType;
import com.belrerel.news.common.presenter.BasePresenter;
import com.belrerel.news.lifecycle.android.ActivityEvent;
import com.belrerel.news.utils.DeviceUtils;
import com.belrerel.news.utils.ToastUtils;
import com.belrerel.news.utils.ValidatorUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FeedBackActivity extends BaseSecondaryActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.edit_feed_content)
    EditText mEditFeedContent;
    @BindView(R.id.edit_feed_contact_info)
    EditText mEditFeedContact;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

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
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        // Starts disabled; only the watcher below can enable it.
        mBtnSubmit.setEnabled(false);
        // Only the contact field is watched, so typing content alone never enables submit; empty
        // content is caught later in submit.
        mEditFeedContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled state tracks the current text, so deleting the last character
                // disables the button again.
                if (!TextUtils.isEmpty(s)) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void submit() {
        String feedbackContent = mEditFeedContent.getText().toString();
        // Checks run in the order content present, contact present, contact valid; the first
        // failure shows its own toast and stops, and nothing is sent until all three pass.
        if (!TextUtils.isEmpty(feedbackContent)) {
            String contact = mEditFeedContact.getText().toString();
            if (!TextUtils.isEmpty(contact)) {
                if (isValidContact(contact)) {
                    Observable<ApiResult> request = submitFeedback(DeviceUtils.getDeviceId(mContext), feedbackContent, contact);
                    // A null request means the service gave no observable, which is reported as a
                    // failure without subscribing.
                    if (request != null) {
                        // Tied to the DESTROY event through bindUntilEvent; the network call and
                        // parsing run on the io scheduler and the result is handled on the main
                        // thread, where the toast and finish run.
                        request.compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ApiResult>() {
                                    @Override
                                    public void accept(ApiResult apiResult) throws Exception {
                                        // Code 1 is the only success; a null result or any other
                                        // code shows nothing and leaves the screen open.
                                        if (apiResult != null && apiResult.getCode() == 1) {
                                            ToastUtils.show(mContext, " 提交成功！");
                                            finish();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        // Reached for network errors and for any exception thrown
                                        // in the parsing map step.
                                        ToastUtils.show(mContext, " 提交失败！");
                                    }
                                });
                    } else {
                        ToastUtils.show(this, " 提交失败！");
                    }
                } else {
                    ToastUtils.show(this, " 请输入正确的联系方式！");
                }
            } else {
                ToastUtils.show(this, " 请输入联系方式！");
            }
        } else {
            ToastUtils.show(this, " 请输入反馈内容！");
        }

    }

    // Accepts the contact if it matches any of the supported contact formats
    private boolean isValidContact(String contact) {
        // Each validator is tried in turn and any match sets valid; for example, if a string
        // passes only isEmail, valid is set there and the later checks cannot clear it.
        boolean valid = false;
        // Null or empty input returns false without calling any validator.
        if (!TextUtils.isEmpty(contact)) {
            if (ValidatorUtils.isEmail(contact)) {
                valid = true;
            }
            if (ValidatorUtils.isPhone(contact)) {
                valid = true;
            }
            if (ValidatorUtils.isQq(contact)) {
                valid = true;
            }
            if (ValidatorUtils.isMobile(contact)) {
                valid = true;
            }
        }
        return valid;
    }

    private Observable<ApiResult> submitFeedback(String deviceId, String content, String contactInfo) {
        // The service call receives contactInfo before content, the reverse of this method's own
        // parameter order.
        Observable<String> observable = ApiClient.getNewsService().sendFeedback(deviceId, contactInfo, content);

        if (observable != null) {
            // Parsing is deferred into the stream, so it runs on whichever scheduler the caller
            // subscribes on, here io.
            return observable.map(new Function<String, ApiResult>() {
                @Override
                public ApiResult apply(String s) throws Exception {
                    return new BaseResponseParser().parse(s);
                }
            });
        } else {
            return null;
        }

    }


    @OnClick({R.id.img_back, R.id.btn_submit})
    public void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }
}
