/*
 * Full-screen wallpaper preview that pages through a list of WallpaperBean from the starting
 * Intent and lets the user set or collect the one on screen. The current index is kept in the
 * position field. D-pad keys, the ViewPager's page changes and showPage keep that index, the
 * arrows and the pager in step. Every shown page is reported to the injected presenter. The
 * presenter answers through the Viewer callbacks, which update the collection button only when the
 * result is for the page still on screen. A weather widget and status bar sit above the preview
 * and are released in onDestroy.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.launcher.ui.wallpaper.preview.adapter.WallpaperPagerAdapter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ScrollInterpolator;
import com.dalsaria.launcher.widget.viewpage.a.FadeSlideTransformer;
import com.dalsaria.tvlauncher.R;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class PreviewWallpaperActivity extends BaseActivity2 implements PreviewWallpaperContract.Viewer {

    @Inject
    PreviewWallpaperContract.Presenter presenter;
    @Inject
    Gson gson;
    @BindView(R.id.layout_first_screen_fitStatusBar)
    FitStatusBarView layoutFirstScreenFitStatusBar;
    @BindView(R.id.layout_first_screen_weather_rl)
    FitWeatherView layoutFirstScreenWeatherRl;
    @BindView(R.id.preview_collection)
    FitImageView previewCollection;
    @BindView(R.id.image_viewPage)
    ViewPager viewPager;
    @BindView(R.id.preview_bg)
    FitLinearLayout mPreviewBg;
    @BindView(R.id.preview_collection_bg)
    FitLinearLayout mPreviewCollecionBg;
    /**
     * Set from the Intent in initData. position is the index of the page on screen and must stay
     * within 0..size-1 for every wallpapers.get(position) call.
     */
    private ArrayList<WallpaperBean> wallpapers;
    private int position;
    @BindView(R.id.btn_collection)
    FitTextView mCollectionImage;
    @BindView(R.id.preview_ok_iv)
    FitImageView previewOkIv;
    @BindView(R.id.btn_confirm)
    FitTextView btnConfirm;
    @BindView(R.id.arrow_left)
    FitImageView arrowLeft;
    @BindView(R.id.arrow_right)
    FitImageView arrowRight;

    /**
     * The list goes under "data" and the start index imageUrl under "position_url"; both keys must
     * match initData. If an activity can be found from the context, it is prepared for the
     * transition animation that finish later releases.
     */
    public static void start3(Context context, ArrayList<WallpaperBean> loadImgInfos, int imageUrl) {
        Intent startIntent = new Intent(context, PreviewWallpaperActivity.class);
        startIntent.putExtra("data", loadImgInfos);
        startIntent.putExtra("position_url", imageUrl);
        context.startActivity(startIntent);

        Activity from = ActivityUtils.getActivity(context);
        if (from != null) {
            AnimImpl.prepareActivity(from);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the back key and any other finish call release what start3
        // prepared.
        AnimImpl.releaseActivity(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_wallpaper_new);
        // Views must be bound and the presenter injected before initData, because initData calls
        // showPage, which touches the arrows and the pager and calls the presenter. initView then
        // attaches the adapter.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initData();
        initView();

        // Initial focus goes to the set-wallpaper button.
        mPreviewBg.requestFocus();


        /*读取本地预置的天气数据*/
        String weaherLocal = ZMApplication.instance.getAppComponent().getKeyValueStore().getString("Preset_weather_data");
        boolean isWeatherLocal = false;
        if (!TextUtils.isEmpty(weaherLocal)) {
            try {
                layoutFirstScreenWeatherRl.showWeather(gson.fromJson(weaherLocal, Weather.class));
                isWeatherLocal = true;
            } catch (Exception e) {
            }
        }
        // Both branches refresh, so the widget refreshes whether or not a preset was shown.
        if (isWeatherLocal) {
            layoutFirstScreenWeatherRl.refresh();
        } else {
            layoutFirstScreenWeatherRl.refresh();
        }
        layoutFirstScreenFitStatusBar.initStatusBar();
    }



    private void initView() {
        try {
            // Uses reflection to replace the pager's private mScroller with a FixedSpeedScroller
            // set to 300 ms page scrolls. Any failure is printed, and the pager keeps its default
            // scroller.
            Field mScroller = com.dalsaria.launcher.widget.viewpage.ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller scroller = new com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller(viewPager.getContext(), new ScrollInterpolator(1));
            mScroller.set(viewPager, scroller);
            scroller.setScrollDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WallpaperPagerAdapter wallpaperPagerAdapter = new WallpaperPagerAdapter(wallpapers);
        viewPager.setAdapter(wallpaperPagerAdapter);
        viewPager.setPageTransformer(false, new FadeSlideTransformer());
        viewPager.setCurrentItem(position);
        // Keeps up to six pages built on each side of the current one, so nearby preview images
        // stay loaded.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and programmatic page changes both land here, keeping the position field
                // and the arrows in sync with the pager.
                PreviewWallpaperActivity.this.position = position;
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void initData() {
        // The cast is unchecked, so the extra must be the ArrayList put there by start3. A missing
        // "position_url" starts at page 0.
        wallpapers = (ArrayList<WallpaperBean>) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position_url", 0);
        // This showPage runs before initView sets the adapter, which is why initView calls
        // setCurrentItem again once the adapter exists.
        showPage(position);
    }


    @OnFocusChange(R.id.preview_bg)
    public void onFocusChangePreview(View view, boolean b) {
        if (b) {
            // Gaining focus plays a bounce; losing it only restores the icon state and the white
            // text.
            AnimImpl.playBounce(view, null).start();
        }
        previewOkIv.setSelected(b);
        // Dark grey text while focused, white otherwise.
        btnConfirm.setTextColor(Color.parseColor(b ? "#FF333333" : "#FFFFFFFF"));
    }

    @OnFocusChange(R.id.preview_collection_bg)
    public void onFocusChangePreviewCollection(View view, boolean b) {
        if (b) {
            AnimImpl.playBounce(view, null).start();
        }
        previewCollection.setSelected(b);
        mCollectionImage.setTextColor(Color.parseColor(b ? "#FF333333" : "#FFFFFFFF"));
    }

    @OnClick(R.id.preview_collection_bg)
    public void onClickByCollectionWallpaper(View view) {
        // Acts on the page on screen. The presenter's answer comes back with this index through
        // onCollected or onCollectionChanged.
        presenter.collectWallpaper(position, wallpapers.get(position));
    }

    @OnClick(R.id.preview_bg)
    public void onClickBySetWallpaper(View view) {
        presenter.setWallpaper(wallpapers.get(position));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right move one page through turnPage and then still fall through to
        // super.onKeyDown; only back is consumed here.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            turnPage(true);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            turnPage(false);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            PreviewWallpaperActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops at both ends with a toast instead of wrapping. For example, with 5 wallpapers at
     * position 4, pressing right shows the last-page toast and position stays 4.
     */
    private void turnPage(boolean isLeft) {
        if (isLeft) {
            if (position > 0) {
                // The pre-decrement and pre-increment update position before showPage reads it.
                showPage(--position);
            } else {
                showToast("已经是第一张");
            }
        } else {
            if (position < wallpapers.size() - 1) {
                showPage(++position);
            } else {
                showToast("到了最后一张");
            }
        }
    }



    @Override
    public void onCollected(int position, WallpaperBean wallpaperBean) {
        // Results for another index are ignored. For example, a collect for page 2 that finishes
        // after the user moved to page 3 leaves page 3's button unchanged.
        if (position == this.position) {
            previewCollection.setBackground(ContextCompat.getDrawable(this, R.drawable.collection_foc_copy));
            mCollectionImage.setText("已收藏");
        }
    }

    @Override
    public void onCollectionChanged(int position, Boolean isCollection) {
        if (position == this.position) {
            previewCollection.setBackground(ContextCompat.getDrawable(this, isCollection ? R.drawable.collection_foc_copy : R.drawable.activity_preview_wallpaper_no_collection2));
            mCollectionImage.setText(isCollection ? "已收藏" : "收藏壁纸");
            // Reapplies the icon's selected state from the container's current focus, because the
            // focus handler sets it only when focus changes.
            previewCollection.setSelected(mPreviewCollecionBg.isFocused());
        }
    }


    @Override
    public void openMain() {
        MainActivity.start2(this);
    }

    /**
     * 设置页面内容
     */
    private void showPage(int position) {
        // The arrows hide at the ends; a list with a single wallpaper hides both.
        arrowLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        arrowRight.setVisibility(position == wallpapers.size() - 1 ? View.GONE : View.VISIBLE);
        // Every shown page, including the first, is reported to the presenter with its bean.
        presenter.onPageShown(position, wallpapers.get(position));
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        // The custom views are released before super.onDestroy.
        layoutFirstScreenFitStatusBar.onDestroy();
        layoutFirstScreenWeatherRl.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDismiss(String resourceConfigResponseStatusData) {
        // Forwards the dismissal string to the presenter's onUnbind.
        presenter.onUnbind(resourceConfigResponseStatusData);
    }

}
