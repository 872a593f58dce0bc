/*
 * A dialog for choosing an app to add as a shortcut, with apps shown in horizontally scrolling
 * pages under up to four tab labels. show() asks the presenter to load apps. showAppGroups decides
 * which tabs appear from each group's first item type, then fills the adapter. Focusing or
 * clicking a tab scrolls to the page at the same index in tabViews. Picking an app calls
 * addShortcut with fromIndex and dismisses 500 ms later, and the dismissing flag blocks further
 * picks, tab clicks and back presses until the next show. An event-bus subscription lets other
 * views return focus to a tab by number.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.siteedit.section.AppItemFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.section.AppItemViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroups;
import com.dalsaria.launcher.util.RoundShapeUtil;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SiteEditDialog extends AnimatedDialog implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, AppItemViewHolder.AppItemListener, SiteEditContract.Viewer {

    private static final String TAG = SiteEditDialog.class.getSimpleName();

    /**
     * Passed unchanged to presenter.addShortcut, so callers must set it before the user picks an
     * app.
     */
    private int fromIndex;
    /**
     * Index in tabViews of the tab whose focus changed last. It is the page scrolled to after apps
     * load.
     */
    private int focusedIndex;
    @BindView(R.id.dialog_site_edit_tab0_ftv)
    FitTextView tab0Ftv;
    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView tab1Ftv;
    @BindView(R.id.dialog_site_edit_tab2_ftv)
    FitTextView tab2Ftv;
    @BindView(R.id.dialog_site_edit_tab3_ftv)
    FitTextView tab3Ftv;
    @BindView(R.id.dialog_site_edit_rv)
    HorizontalGridView fitHorizontalRecyclerView;
    /**
     * Visible tabs in display order. A tab's index here is also the adapter position of its page.
     */
    List<FitTextView> tabViews = new ArrayList<>();
    private BaseListData<AppInfoVmGroups> adapter;
    /**
     * When true, dismiss also posts cancelAnimRunnable 300 ms later. It defaults to false and is
     * set by an app pick, a back press or the setter.
     */
    private boolean animDismissPending;
    private volatile boolean dismissing;
    private EventSubscriber<SiteEditFocusEvent> focusSubscriber;
    /**
     * Changes how unfocused tabs are styled. When true they show 50% white text and no background;
     * when false they show white text on the selected background.
     */
    private boolean keyNavigating;

    @Inject
    SiteEditContract.Presenter presenter;


    public SiteEditDialog(Context context) {
        super(context, R.style.ShowFolderAppDialogTheme);
    }


    @Override
    public void onAppClick(View v, int position, AppInfoVm item) {
        // Check and set happen under one lock, so only the first pick in a dismissal cycle adds a
        // shortcut. show() resets the flag.
        synchronized (this) {
            if (dismissing) {
                return;
            }
            dismissing = true;
        }
        presenter.addShortcut(item, fromIndex);
        animDismissPending = true;
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                SiteEditDialog.this.dismiss();
            }
        }, 500);

    }

    @Override
    public void onAppMenu(View v, int position, AppInfoVm item) {

    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    @Override
    public void show() {
        // The window is shown first, then any queued cancel is removed and dismissing is cleared
        // so picks work again. Apps are reloaded on every show.
        super.show();
        MainHandler.removeCallbacks(cancelAnimRunnable);
        dismissing = false;
        OnDialogAnimatorEvent.postStartAnim();
        if (presenter != null) {
            presenter.loadApps(getContext());
        }
    }

    @Override
    public void dismiss() {
        // Set before closing so that clicks arriving after this are ignored.
        dismissing = true;
        super.dismiss();
        if (animDismissPending) {
            cancelAnimLater();
        }
    }

    public void setAnimDismissPending(boolean animDismissPending) {
        this.animDismissPending = animDismissPending;
    }

    @Override
    public void onBackPressed() {
        animDismissPending = true;
        // Once dismissing, further back presses are ignored. The flag is still set so a later
        // dismiss posts the cancel.
        if (!dismissing) {
            dismissing = true;
            super.onBackPressed();
        }
    }

    private void cancelAnimLater() {
        MainHandler.postDelayed(cancelAnimRunnable, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_new_site_edit);
        // Views are bound and the presenter injected before init, which uses the bound tabs and
        // registers this dialog as their listener.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        // Releases the subscription that init registered, so events stop reaching this dialog.
        EventBus.getInstance().unregister(SiteEditFocusEvent.class.getName(), focusSubscriber);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof FitTextView) {
            // Hidden tabs are not in tabViews, so their focus changes are ignored.
            int index = tabViews.indexOf(v);
            if (index != -1) {
                // Updated on both gain and loss, so it holds whichever tab changed last.
                focusedIndex = index;
                updateTabStyle(index, hasFocus);
                // The scroll is posted so it runs on the view's queue, and only when focus is
                // gained.
                fitHorizontalRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        if (fitHorizontalRecyclerView != null) {
                            if (hasFocus) {
                                fitHorizontalRecyclerView.smoothScrollToPosition(
                                        index
                                );

                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        synchronized (this) {
            if (dismissing) {
                return;
            }
        }
        // The clicked tab is styled as focused and every other tab as unfocused, which also
        // scrolls to the clicked tab's page without moving real focus. A view not in tabViews gets
        // index -1, so every tab is styled unfocused.
        keyNavigating=true;
        int indexOf = tabViews.indexOf(v);
        for (int i = 0; i < tabViews.size(); i++) {
            onFocusChange(tabViews.get(i), i == indexOf);
        }
    }

    @Override
    public void showAppGroups(List<AppInfoVmGroups> groups) {

        // Tabs are rebuilt at once. The adapter update and the scroll to focusedIndex, which
        // initTabs has just set, are posted to the view's queue.
        initTabs(groups);


        fitHorizontalRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                adapter.setList(groups);
                adapter.notifyDataSetChanged();
                if (fitHorizontalRecyclerView != null) {
                    fitHorizontalRecyclerView.smoothScrollToPosition(focusedIndex);
                }
            }
        });

    }


    private void initTabs(List<AppInfoVmGroups> groups) {
        try {
            tabViews.clear();
            // Reads the type of the first item of each group's first list. Type 0 adds tab0 and
            // the loop continues; type 1 adds tab1 and stops. For example, types [0, 1] give
            // [tab0, tab1, tab2, tab3], and [1] alone gives [tab1, tab2, tab3].
            for (AppInfoVmGroups group : groups) {
                if (group.getGroups().get(0).get(0).getType() == 0) {
                    tabViews.add(tab0Ftv);
                } else if (group.getGroups().get(0).get(0).getType() == 1) {
                    tabViews.add(tab1Ftv);
                    break;
                }
            }
            // tab2 and tab3 are always present, and tab3 is always the right edge.
            tabViews.add(tab2Ftv);
            tabViews.add(tab3Ftv);
            tab3Ftv.setGonMarginRight(6);
            // Whichever tab ends up first gets a 6 left margin and the focused style, which sets
            // focusedIndex to 0. Any tab not in the list is hidden.
            if (tabViews.contains(tab0Ftv) || tabViews.contains(tab1Ftv)) {
                if (tabViews.contains(tab0Ftv) && !tabViews.contains(tab1Ftv)) {
                    tab0Ftv.setGonMarginLeft(6);
                    onFocusChange(tab0Ftv, true);
                    tab1Ftv.setVisibility(View.GONE);
                } else {
                    if (!tabViews.contains(tab0Ftv) && tabViews.contains(tab1Ftv)) {
                        tab0Ftv.setVisibility(View.GONE);
                        tab1Ftv.setGonMarginLeft(6);
                        onFocusChange(tab1Ftv, true);
                    } else {
                        tab0Ftv.setGonMarginLeft(6);
                        onFocusChange(tab0Ftv, true);
                    }

                }
            } else {
                tab0Ftv.setVisibility(View.GONE);
                tab1Ftv.setVisibility(View.GONE);
                tab2Ftv.setGonMarginLeft(6);
                onFocusChange(tab2Ftv, true);
            }
        } catch (Exception e) {
        }


    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // With no pages loaded, every key is consumed so focus cannot leave the tabs.
        if (adapter.getList() == null || adapter.getList().isEmpty()) {
            return true;
        }
        // Swallow left/right presses on the outermost visible tabs
        if (((v == tab0Ftv && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (v == tab1Ftv && tab0Ftv.getVisibility() == View.GONE) || (v == tab2Ftv && tab0Ftv.getVisibility() == View.GONE && tab1Ftv.getVisibility() == View.GONE)) && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
            return true;
        else if (v == tab3Ftv && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            return true;
        else
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left and right presses mark key navigation. Any other key clears it, which
                // changes how unfocused tabs are drawn.
                keyNavigating = true;
            } else {
                keyNavigating = false;
            }
        // Only the key-down of DPAD_DOWN on a tab moves focus into the first item of that tab's
        // page.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && v instanceof FitTextView) {
            int indexOf = tabViews.indexOf(v);
            if (indexOf != -1) {
                // Move focus to the first item of the page belonging to this tab
                try {
                    ViewGroup viewById = (ViewGroup) ((AppItemViewHolder) fitHorizontalRecyclerView.findViewHolderForAdapterPosition(indexOf)).itemView;
                    RecyclerView recyclerView = (RecyclerView) viewById.getChildAt(0);
                    recyclerView.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                } catch (Exception e) {
                    // If the page or its first item is not laid out yet, the key is left to
                    // default handling.
                    return false;
                }
                return true;
            }
        }

        return false;

    }

    private void init() {
        // The tab strip gets a translucent rounded background with radius 36, and the pager a 20%
        // white one with radius 60.
        ShapeDrawable drawable = new RoundShapeUtil.ShapeBuilder().setTopLeftRadius(36).setTopRightRadius(36).setBottomRightRadius(36).setBottomLeftRadius(36).setColor2(getContext().getResources().getColor(R.color.color_801e1e1e)).build();
        findViewById(R.id.dialog_site_edit_tab_fll).setBackground(drawable);
        tab0Ftv.setGonPadding(36, 0, 36, 0);
        tab1Ftv.setGonPadding(36, 0, 36, 0);
        tab2Ftv.setGonPadding(36, 0, 36, 0);
        tab3Ftv.setGonPadding(36, 0, 36, 0);
        ShapeDrawable drawable1 = new RoundShapeUtil.ShapeBuilder().setTopLeftRadius(60).setTopRightRadius(60).setBottomRightRadius(60).setBottomLeftRadius(60).setColor2(getContext().getResources().getColor(R.color.a20_white)).build();
        fitHorizontalRecyclerView.setBackground(drawable1);
        // The pager itself never takes focus, so DPAD focus goes to its items.
        fitHorizontalRecyclerView.setFocusable(false);
        tab0Ftv.setOnClickListener(this);
        tab1Ftv.setOnClickListener(this);
        tab2Ftv.setOnClickListener(this);
        tab3Ftv.setOnClickListener(this);
        tab0Ftv.setOnFocusChangeListener(this);
        tab1Ftv.setOnFocusChangeListener(this);
        tab2Ftv.setOnFocusChangeListener(this);
        tab3Ftv.setOnFocusChangeListener(this);
        // All four tabs share this dialog as their click, focus and key listener. Key events pass
        // through ClickListenerWrapper first.
        tab0Ftv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        tab1Ftv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        tab2Ftv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        tab3Ftv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        adapter = new BaseListData<>();
        // Every page uses the same view type
        adapter.setItemViewTypeGetter(vm -> -214340);
        // The factory is registered under the same constant the type getter returns, so the two
        // values must change together.
        adapter.addViewHolderFactory(-214340, new AppItemFactory(getContext(), adapter, this));
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);
        this.fitHorizontalRecyclerView.setAdapter(
                BaseAdapterHelper.wrap(adapter)
        );
        focusSubscriber = EventBus.getInstance().register(SiteEditFocusEvent.class);
        // Events are delivered on the main thread. upFocusId 0, 1 and 2 select those tabs, and any
        // other value selects tab3.
        focusSubscriber.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(focusSubscriber.new Receiver<SiteEditFocusEvent>() {
            @Override
            public void onNextCompat(SiteEditFocusEvent event) {
                if (event.upFocusId == 0) {
                    tab0Ftv.requestFocus();
                } else if (event.upFocusId == 1) {
                    tab1Ftv.requestFocus();
                } else if (event.upFocusId == 2) {
                    tab2Ftv.requestFocus();
                } else tab3Ftv.requestFocus();
            }
        });
    }

    private void updateTabStyle(int i, boolean hasFocus) {
        FitTextView fitTextView = tabViews.get(i);
        int colorWhite = getContext().getResources().getColor(R.color.white);
        int color_a50_white = getContext().getResources().getColor(R.color.a50_white);
        int colorBlack = getContext().getResources().getColor(R.color.black);
        // Unfocused tabs are 60 high and focused ones 76.
        int height = 60;
        if (hasFocus) {
            height = 76;
        }
        fitTextView.setGonHeight(height);
        // Only the outer edge of the first and last tabs changes. For example, focusing the last
        // of four tabs gives padding (36, 0, 42, 0) and right margin 0, while unfocusing it gives
        // (36, 0, 36, 0) and margin 6.
        if (i == 0) {
            int left = 42;
            if (!hasFocus) {
                left = 36;
            }
            fitTextView.setGonPadding(
                    left,
                    0,
                    36, 0);
            fitTextView.setGonMarginLeft(
                    hasFocus ? 0 : 6
            );
        } else if (i == tabViews.size() - 1) {
            int right = 42;
            if (!hasFocus) {
                right = 36;
            }
            fitTextView.setGonPadding(
                    36,
                    0,
                    right, 0);
            fitTextView.setGonMarginRight(
                    hasFocus ? 0 : 6
            );
        } else fitTextView.setGonPadding(36, 0, 36, 0);

        // Focused text is black. Unfocused text is 50% white during key navigation and white
        // otherwise.
        int textColor = colorWhite;
        if (hasFocus) {
            textColor = colorBlack;
        } else if (keyNavigating) {

            textColor = color_a50_white;
        }


        fitTextView.setTextColor(textColor);
        // A resource id of 0 clears the background, which is what an unfocused tab gets during key
        // navigation.
        int bgRes = 0;
        if (hasFocus) {
            bgRes = R.drawable.dialog_site_edit_tab_focus_bg;
        } else if (!keyNavigating) {
            bgRes = R.drawable.dialog_site_edit_tab_select_bg;
        }

        fitTextView.setBackgroundResource(bgRes);
        fitTextView.requestLayout();
        fitTextView.invalidate();

    }
}
