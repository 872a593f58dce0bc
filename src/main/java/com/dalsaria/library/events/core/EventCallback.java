/*
 * Receives the feature events of every activity. Returns true when it has handled the event, which
 * stops it from being offered to the next callback.
 */
package com.dalsaria.library.events.core;

public interface EventCallback {
    boolean onFeatureEvent(FeatureEvent event);
}
