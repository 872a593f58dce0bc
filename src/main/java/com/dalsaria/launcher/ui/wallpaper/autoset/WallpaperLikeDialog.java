/*
 * Dialog listing wallpaper title entries in a vertical recycler view. onCreate binds the views,
 * injects the presenter and installs the adapter. show plays a scale and fade-in and then calls
 * the presenter's onShowAnimated, and the presenter hands the list back through showWallpapers.
 * When focus moves onto a row, that row's WallpaperTitleBean goes to the presenter's
 * onItemClicked. Closing, by back key or dismiss, plays a scale and fade-out and calls the
 * superclass dismiss from the animation's supplier.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.autoset.adapter.AutoSetAdapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Supplier;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import javax.inject.Inject;

public class WallpaperLikeDialog extends BaseDialog implements WallpaperLikeContract.WallpaperLikeView {

    @BindView(R.id.wallpaper_like_bg)
    FitLinearLayout fitLinearLayout;

    @BindView(R.id.dialog_wallpaper_like_rv)
    FitVerticalRecyclerView mRecyclerView;

    @Inject
    WallpaperLikeContract.WallpaperLikePresenter presenter;

    /**
     * Kept as a field because the focus listener and showWallpapers both reach the list through
     * it; it is assigned as a side effect inside createAdapter.
     */
    private AutoSetAdapter adapter;

    public WallpaperLikeDialog(Context context) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wallpaper_like_new);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initRecyclerView(createAdapter());

    }

    private void initRecyclerView(RecyclerView.Adapter adapter) {
        boolean isInTouchMode = false;
        // If the decor view cannot be read, the flag stays false, which counts as not being in
        // touch mode.
        try {
            isInTouchMode = getWindow().getDecorView().isInTouchMode();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A LinearLayoutManager is installed only in touch mode; otherwise the recycler view keeps
        // whatever layout manager it already has, if any.
        if (isInTouchMode) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mRecyclerView.setAdapter(adapter);
    }

    private RecyclerView.Adapter createAdapter() {
        return BaseAdapterHelper.create(adapter = new AutoSetAdapter(new BaseViewHolder.ItemActionListener() {
            @Override
            public void onItemFocusChange(View view, int position) {
                super.onItemFocusChange(view, position);
                // The item is read from the adapter's current list by position, so it comes from
                // the list last passed to showWallpapers.
                presenter.onItemClicked(adapter.getList().get(position));
                adapter.notifyItemChanged(position / adapter.getSpanCount());
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through the animated dismiss instead of reaching the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showWallpapers(List<WallpaperTitleBean> list) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        try {
            // findViewHolderForAdapterPosition gives null when row 0 has no view yet, for example
            // with an empty list. The resulting exception sends focus to the recycler view itself.
            View view = mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
            view.requestLayout();
            view.requestFocusFromTouch();
        } catch (Exception e) {
            mRecyclerView.requestFocus();
        }
    }

    @Override
    public void show() {
        super.show();
        if (fitLinearLayout == null) {
            return;
        }

        AnimImpl.scaleFadeInWithCallback(fitLinearLayout, new Action() {
            @Override
            public void call() {
                presenter.onShowAnimated();
            }
        });
    }

    @Override
    public void dismiss() {
        if (fitLinearLayout == null) {
            return;
        }

        // The superclass dismiss runs when the fade-out calls this supplier.
        AnimImpl.scaleFadeOutConditional(fitLinearLayout, new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                return dismissDialog();
            }

            public Boolean dismissDialog() {
                WallpaperLikeDialog.super.dismiss();
                return false;
            }
        });
    }

}
