/*
 * Marker event with no fields and only the implicit default constructor.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class BluetoothChangeEvent implements Serializable {
}
