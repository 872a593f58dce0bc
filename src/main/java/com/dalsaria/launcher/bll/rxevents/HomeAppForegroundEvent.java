package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * app到前台了  event
 */
public class HomeAppForegroundEvent implements Serializable {
}
