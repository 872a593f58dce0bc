/*
 * An empty implementation of every OnAdDisplayListener method, so a listener can extend it and
 * override only the events it needs.
 */
package com.dalsaria.euthenia.manager;

public class OnAdDisplayListenerAdapter implements OnAdDisplayListener {
    @Override
    public void onFetch() {

    }

    @Override
    public void onDisplaying() {

    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onTerminated() {

    }

    @Override
    public void onSkipped() {

    }

    @Override
    public void onTriggered() {

    }
}
