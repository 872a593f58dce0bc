/*
 * Field-less marker event; unlike most events here it does not implement Serializable.
 */
package com.dalsaria.launcher.bll.rxevents;

public class CheckThirdScreenDataEvent {
}
