/*
 * Marker event with no fields; its type alone carries the meaning.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class CollectionOperationEvent implements Serializable {
    public CollectionOperationEvent() {
    }
}
