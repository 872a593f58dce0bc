/*
 * The wallpaper centre. The left column lists the titles: "壁纸" (id -1, the function page with
 * the current and default wallpaper, file push, WeChat and USB tiles and the local pictures),
 * "收藏" (id -2, the favourites) and the online categories from the server. Moving the focus onto
 * a title shows that title's fragment on the right; DPAD right moves the focus into it through a
 * WallpaperSelection event. The titles shown first are the local ones, then loadTitles replaces
 * them with the local ones plus the server's.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.TitleAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.model.WallpaperSelection;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * 壁纸中心
 */
public class WallpaperSettingActivity extends BaseActivity2 implements WallpaperContract.WallpaperTitleView {

    @Inject
    WallpaperContract.WallpaperSettingPresenter presenter;

    private FitVerticalRecyclerView titleRecyclerView;
    private TitleAdapter titleAdapter;
    /**
     * 当前显示的分类id；null表示尚未显示任何分类
     */
    private Integer shownTitleId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WallpaperSettingActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_setting);
        getViewerComponent().inject(this);
        titleRecyclerView = findViewById(R.id.wallpaper_setting_title_rv);
        titleAdapter = new TitleAdapter(new BaseViewHolder.ItemActionListener() {
            @Override
            public void onItemSelected(View view, int position) {
                showTitle(position);
            }

            @Override
            public boolean onMoveRight(int position) {
                if (position >= titleAdapter.getList().size()) {
                    return false;
                }
                // 焦点移入右侧列表的第一项
                EventBus.getInstance().post(new WallpaperSelection(titleAdapter.getList().get(position).id, false));
                return true;
            }

            @Override
            public void onItemFocus(int position) {
            }
        });
        titleRecyclerView.setAdapter(BaseAdapterHelper.create(titleAdapter));

        showTitles(presenter.getWallpaperTitles());
        presenter.loadTitles();
    }

    @Override
    public void showTitles(List<WallpaperTitleBean> titles) {
        titleAdapter.setList(titles);
        titleAdapter.notifyDataSetChanged();
        if (shownTitleId == null && titles != null && titles.size() > 0) {
            showTitle(0);
            titleRecyclerView.requestFocus();
        }
    }

    /**
     * 显示position处分类的页面，已创建的页面只做显示
     */
    private void showTitle(int position) {
        if (position < 0 || position >= titleAdapter.getList().size()) {
            return;
        }
        WallpaperTitleBean title = titleAdapter.getList().get(position);
        if (title.id == null || title.id.equals(shownTitleId)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (shownTitleId != null) {
            Fragment shown = manager.findFragmentByTag(String.valueOf(shownTitleId));
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        Fragment fragment = manager.findFragmentByTag(String.valueOf(title.id));
        if (fragment == null) {
            transaction.add(R.id.wallpaper_setting_content, createFragment(title), String.valueOf(title.id));
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        shownTitleId = title.id;
    }

    private Fragment createFragment(WallpaperTitleBean title) {
        if (title.id == -1) {
            return WallpaperFunctionFragment.newInstance();
        } else if (title.id == -2) {
            return CollectionFragment.newInstance();
        }
        return WallpaperFragment.newInstance(String.valueOf(title.id), title.url);
    }
}
