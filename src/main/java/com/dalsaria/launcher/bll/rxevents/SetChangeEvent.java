package com.dalsaria.launcher.bll.rxevents;

/**
 * 设置界面值变化event
 */
public class SetChangeEvent {
}
