/*
 * Shows one picture full screen: Glide loads the pic_url extra into the image view, tied to this
 * activity's lifecycle through Glide.with(this), and a tap anywhere on the picture closes the
 * page.
 */
package com.belrerel.news.web;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrerel.coolnews.R;
import com.belrerel.news.base.activity.BaseActivity;
import com.bumptech.glide.Glide;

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
        ImageView imgPic = findViewById(R.id.img_pic);
        // Glide loads the image off the main thread and fills the view when it arrives.
        Glide.with(this).load(picUrl).into(imgPic);
        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
