/*
 * Field-less marker event, not Serializable, built only through its empty public constructor.
 */
package com.dalsaria.launcher.bll.rxevents;

/**
 * 类描述：第一个item获取焦点
 */

public class FirstItemFocusEvent {
    public FirstItemFocusEvent() {
    }
}
