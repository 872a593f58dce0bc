/*
 * Watches a horizontal list on one page of the open-ability pager for items that come into
 * view. When the list stops scrolling, or when checkChildExposeStatus is called (a page became
 * the shown one), and the shown page (getCurrentPosition) is this list's page, each item now on
 * screen that was not yet seen during this visit of the page is passed to onExposure, and the new
 * positions together to onUpload; a true answer marks them as seen. A check while another page
 * is shown ends the visit, so the items count again on the next one.
 */
package com.dalsaria.launcher.ability.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RVItemExposureListener {

    public interface IOnExposureListener {
        void onExposure(int childPosition);

        boolean onUpload(List<Integer> list);

        int getCurrentPosition();
    }

    private final RecyclerView recyclerView;
    private final IOnExposureListener listener;
    private final Set<Integer> exposed = new HashSet<>();
    private final int page;

    public RVItemExposureListener(RecyclerView recyclerView, IOnExposureListener listener, int page) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.page = page;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.isShown()) {
                    checkChildExposeStatus();
                }
            }
        });
    }

    public void checkChildExposeStatus() {
        if (listener.getCurrentPosition() != page) {
            exposed.clear();
            return;
        }
        List<Integer> fresh = new ArrayList<>();
        Rect rect = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || exposed.contains(position)) {
                continue;
            }
            if (child.getLocalVisibleRect(rect) && rect.width() > 0) {
                listener.onExposure(position);
                fresh.add(position);
            }
        }
        if (!fresh.isEmpty() && listener.onUpload(fresh)) {
            exposed.addAll(fresh);
        }
    }
}
