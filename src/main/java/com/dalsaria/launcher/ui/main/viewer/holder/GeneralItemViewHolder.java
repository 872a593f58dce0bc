/*
 * Binds one tile of the app grid, showing the first item of its page. It wires key, focus, click
 * and menu listeners that talk back to the adapter. The grid is treated as five columns wide:
 * left, right and down presses at an edge shake the tile instead of moving. Focus positions are
 * stored in the adapter's shared SparseArray under two keys. 10000003 records the item that last
 * gained focus, and 10000002 records the item to refocus after a click or menu. A later bind
 * consumes key 10000002 and requests focus once MainActivity is on top at page 1.
 */
package com.dalsaria.launcher.ui.main.viewer.holder;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AppListItemClickEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.viewer.adapter.GeneralItemAdapter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.utils.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class GeneralItemViewHolder extends BaseViewHolder {

    private final static String TAG = GeneralItemViewHolder.class.getSimpleName();

    private NewFitGeneralItemView contentView;
    private GeneralItemAdapter adapter;

    public GeneralItemViewHolder(GeneralItemAdapter adapter, Context context) {
        // The layout is inflated with no parent, so a holder can be built ahead of time for the
        // pool without a parent ViewGroup.
        super(LayoutInflater.from(context).inflate(R.layout.item_app_list, null));
        this.adapter = adapter;
        contentView = itemView.findViewById(R.id.fgiv_app_info);
    }

    @Override
    public void bindItem(BaseViewHolder holder, com.wangjie.seizerecyclerview.SeizePosition SeizeHolder) {
        try {
            // This is the page index within the adapter, captured by the listeners below.
            int index = getSeizePosition().getSubSourcePosition();
            List<GeneralItem> generalItemList = adapter.getPage(index);
            GeneralItem selectedItem = null;
            // On an empty or null page the view keeps whatever item it showed before, and the
            // clicks post events with a null item.
            if (generalItemList != null && generalItemList.size() > 0) {
                selectedItem = generalItemList.get(0);
                // The view may have shown an add or folder tile, which hides the title until focused.
                contentView.findViewById(R.id.layout_general_item_title_tv).setVisibility(View.VISIBLE);
                contentView.setGeneralItem(selectedItem);
            }

            contentView.setOnKeyListener(new NewFitGeneralItemView.FitKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    XLog.d(TAG, "onKey:index: " + index);
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                        // Shake the item when moving past the edge of its row
                        boolean rightArr = (index % 5 == 4);
                        // This is the last tile of a partly filled row: with 12 items, index 11
                        // qualifies because 12 % 5 is 2.
                        boolean lastItem = (index == adapter.getItemCount() - 1 && adapter.getItemCount() % 5 != 0);
                        if ((rightArr || lastItem) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            AnimImpl.shakeInDirection(contentView, 0.02f, 2);
                        } else if (index % 5 == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            AnimImpl.shakeInDirection(contentView, 0.02f, 1);
                        }

                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // This counts the tiles in the final row, and a full row counts as 5. With
                        // 12 items num is 2, so indices 10 and 11 shake on DOWN because 12 - 1 -
                        // 10 = 1 < 2.
                        int num = adapter.getItemCount() % 5;
                        if (num == 0) {
                            num = 5;
                        }
                        // Shake the item when it is in the last row
                        if (adapter.getItemCount() - 1 - index < num) {
                            AnimImpl.shakeInDirection(contentView, 0.02f, 4);
                        }
                    }

                    // Returning false lets normal focus navigation run after any shake.
                    return false;
                }
            });

            // The default is -1 when no refocus is pending.
            int tmpFocused = adapter.getTempData().get(10000002, -1);
            if (tmpFocused != -1) {
                // The page index times the page size gives this tile's position in the full list,
                // which is compared with the stored position.
                int itemIndex = getSeizePosition().getSubSourcePosition() * adapter.getPageSize();

                boolean isItemNeedFocarsed = false;
                // If the stored position is past the end because the list shrank, the last item
                // takes focus instead. For example, stored 20 with a 15-item list refocuses index
                // 14.
                if (tmpFocused > adapter.getList().size() - 1) {
                    if (itemIndex == adapter.getList().size() - 1) {
                        isItemNeedFocarsed = true;
                    }
                } else if (tmpFocused == adapter.getList().size() - 1 && itemIndex == tmpFocused) {
                    isItemNeedFocarsed = true;
                } else if (itemIndex == tmpFocused) {
                    isItemNeedFocarsed = true;
                }

                if (isItemNeedFocarsed) {
                    // The 30 ms delay lets the layout settle. Focus is taken only while
                    // MainActivity is the top activity and shows page 1.
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = ActivityUtils.getTopActivity();
                            if (activity != null && activity.getClass() == MainActivity.class) {
                                MainActivity mainActivity = (MainActivity) activity;

                                if (mainActivity.getCurrentPage() == 1) {
                                    contentView.requestFocus();
                                }
                            }
                        }
                    }, 30);
                    // Removing the key stops any later bind from also grabbing focus.
                    adapter.getTempData().remove(10000002);
                }
            }

            // Records every focus gain, so the adapter always knows the last focused position.
            contentView.setFocusChange((view, b) -> {
                if (b != null && b) {
                    adapter.getTempData().put(10000003, getSeizePosition().getSubSourcePosition() * adapter.getPageSize());
                }
            });
            // A final copy is kept for the anonymous listener. It is null when the page was empty.
            final GeneralItem finalSelectedItem = selectedItem;
            contentView.setOnFitGeneralItemViewListener(new NewFitGeneralItemView.ItemListener() {
                @Override
                public void onItemClick(View v) {
                    // Stores the clicked position so the next bind after a reload puts focus back
                    // on this tile.
                    adapter.getTempData().put(10000002, getSeizePosition().getSubSourcePosition() * adapter.getPageSize());
                    EventBus.getInstance().post(new AppListItemClickEvent(finalSelectedItem));
                }

                @Override
                public void onItemLongClick(View v) {
                    onItemMenu(v);
                }

                @Override
                public void onItemMenu(View v) {
                    adapter.getTempData().put(10000002, getSeizePosition().getSubSourcePosition() * adapter.getPageSize());
                    // With the lock on, the menu event is posted only after the password dialog
                    // verifies.
                    if (ZMApplication.isLockEnabled()) {
                        new PasswordDialog(itemView.getContext(), false)
                                .setOnVerified(() -> EventBus.getInstance().post(new AppListItemMenuEvent(finalSelectedItem)))
                                .show();
                    } else {
                        EventBus.getInstance().post(new AppListItemMenuEvent(finalSelectedItem));
                    }
                }

                @Override
                public boolean onUpKey(View v) {
                    return false;
                }
            });
        } catch (Exception e) {
            // Any failure during binding is printed and swallowed, so listeners set before the
            // failure stay in place.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setAdapter(GeneralItemAdapter adapter) {
        // Used when a pooled holder, built with a null adapter, is handed to a real adapter.
        this.adapter = adapter;
    }
}
