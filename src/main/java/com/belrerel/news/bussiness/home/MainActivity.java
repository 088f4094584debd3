/*
 * Home screen with two feeds, video and pictures, which share one container and a tab row; the
 * other tabs open the favourites, feedback and about screens. Both feed fragments are created or
 * recovered once in initView. showFragment hides the current feed and shows or adds the chosen
 * one, then marks the two feed tabs as selected or not and reapplies the skin to the tab row.
 * currentFragment is the only record of which feed is on screen.
 */
package com.belrerel.news.bussiness.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belrerel.coolnews.R;
import com.belrerel.news.base.activity.BaseActivity;
import com.belrerel.news.bussiness.about.AboutActivity;
import com.belrerel.news.bussiness.favorite.FavoriteActivity;
import com.belrerel.news.bussiness.feedback.FeedBackActivity;
import com.belrerel.news.bussiness.home.ui.PicListFragment;
import com.belrerel.news.bussiness.home.ui.VideoListFragment;
import com.belrerel.news.skin.ThemeManager;

/**
 * 首页：视频和图片两个栏目，收藏、反馈和关于的入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Fragment videoFragment;
    private Fragment picFragment;
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * A recreated screen takes back the feeds the fragment manager restored, with the one shown.
     */
    @Override
    protected void initView() {
        // Fragments are looked up by their class name, the same tag showFragment uses when adding
        // them, so a recreated screen finds the restored instances instead of creating duplicates.
        videoFragment = getSupportFragmentManager().findFragmentByTag(VideoListFragment.class.getName());
        picFragment = getSupportFragmentManager().findFragmentByTag(PicListFragment.class.getName());
        if (videoFragment == null) {
            videoFragment = VideoListFragment.newInstance(0, "");
        }
        if (picFragment == null) {
            picFragment = new PicListFragment();
        }
        // The picture feed is chosen only when it was restored and is visible; otherwise the video
        // feed is shown, as on a first launch.
        showFragment(picFragment.isAdded() && !picFragment.isHidden() ? picFragment : videoFragment);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tab_video).setOnClickListener(this);
        findViewById(R.id.tab_pic).setOnClickListener(this);
        findViewById(R.id.tab_favorite).setOnClickListener(this);
        findViewById(R.id.tab_feedback).setOnClickListener(this);
        findViewById(R.id.tab_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_video:
                showFragment(videoFragment);
                break;
            case R.id.tab_pic:
                showFragment(picFragment);
                break;
            case R.id.tab_favorite:
                openActivity(FavoriteActivity.class);
                break;
            case R.id.tab_feedback:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.tab_about:
                openActivity(AboutActivity.class);
                break;
        }
    }

    /**
     * One feed is shown at a time; the other stays added but hidden.
     */
    private void showFragment(Fragment fragment) {
        // Choosing the feed that is already shown runs no transaction and leaves the tab colours
        // as they are.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Null on the first call, when there is nothing to hide.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment is added once, with its class name as tag; later switches only show and hide
        // it, so its state survives.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, fragment.getClass().getName());
        }
        transaction.commit();
        currentFragment = fragment;
        // the shown feed's tab takes the selected colour of the current skin
        View videoTab = findViewById(R.id.tab_video);
        // Both tags are set before applySkin runs on the tab row, which is the parent of the video
        // tab.
        videoTab.setTag(fragment == videoFragment ? "tl_textSelectColor" : "tl_textUnselectColor");
        findViewById(R.id.tab_pic).setTag(fragment == picFragment ? "tl_textSelectColor" : "tl_textUnselectColor");
        ThemeManager.getInstance().applySkin((View) videoTab.getParent(), true);
    }
}
