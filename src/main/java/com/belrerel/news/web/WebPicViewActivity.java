package com.belrerel.news.web;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.a.a.g_2;
import com.belrerel.coolnews.R;
import com.belrerel.news.base.activity.BaseActivity;

/** 图片查看 */
public class WebPicViewActivity extends BaseActivity {
    private String picUrl;

    @Override
    protected void readArguments(Bundle extras) {
        picUrl = extras.getString("pic_url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_pic_view;
    }

    @Override
    protected void initView() {
        ImageView imgPic = (ImageView) findViewById(R.id.img_pic);
        g_2.c(this).a(picUrl).into(imgPic);
        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
