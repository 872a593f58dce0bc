/*
 * Debounces RecyclerView scroll state changes. Each change cancels the pending check and posts a
 * new one 50 ms later. When the check runs, onScrollSettled is called only if the list is still in
 * that same state, so quick transitions are never reported. The posted task holds the listener and
 * list only weakly.
 */
package com.dalsaria.palaemon.animation;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 滚动监听器
 */

public class DelayedScrollListener extends RecyclerView.OnScrollListener {

    private ScrollStateTask pendingTask;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Removing the previous task first means only the newest state change can ever reach
        // onScrollSettled.
        recyclerView.removeCallbacks(pendingTask);
        pendingTask = new ScrollStateTask(this, recyclerView);
        pendingTask.setState(newState);
        // 50 ms delay: a change to SETTLING followed within 50 ms by IDLE reports only IDLE.
        recyclerView.postDelayed(pendingTask, 50);
    }

    /**
     * Called when the scroll state asynchronously changes.
     *
     * @param recyclerView recyclerView
     * @param state        newState
     */
    public void onScrollSettled(RecyclerView recyclerView, int state) {}

    /**
     * Static, so the task keeps no implicit reference to the listener.
     */
    private static class ScrollStateTask implements Runnable {

        private final WeakReference<DelayedScrollListener> listenerRef;
        private final WeakReference<RecyclerView> recyclerRef;
        private int state;

        ScrollStateTask(DelayedScrollListener listener, RecyclerView recyclerView) {
            this.listenerRef = new WeakReference<>(listener);
            this.recyclerRef = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            DelayedScrollListener listener = listenerRef.get();
            if (listener == null) {return;}

            RecyclerView recyclerView = recyclerRef.get();
            if (recyclerView == null) {return;}

            int currentState = recyclerView.getScrollState();
            // The state changed again after posting, so a newer task already covers it.
            if (currentState != this.state) {
                return;
            }

            listener.onScrollSettled(recyclerView, this.state);
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
