/*
 * Reports whether a Context or Activity can still be used. The application context always counts
 * as alive. An Activity is alive unless it is finishing or, from API 17, destroyed. Any other
 * Context counts as not alive.
 */
package com.dalsaria.euthenia.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class NullUtil {

  private NullUtil() {
  }

  /**
   * 判断Context是否存活
   *
   * @param context Context
   * @return boolean
   */
  public static boolean isContextAlive(Context context) {
    if (context == null) {
      return false;
    }

    // Identity comparison: only the application context object itself passes here.
    if (context == context.getApplicationContext()) {
      return true;
    }

    if (context instanceof Activity) {
      return isActivityAlive(((Activity) context));
    }

    return false;
  }

  /**
   * 判断Activity是否存活
   *
   * @param activity Activity
   * @return boolean
   */
  public static boolean isActivityAlive(Activity activity) {
    if (activity == null) {
      return false;
    }
    boolean isFinishing;
    // isDestroyed exists only from API 17, so older versions check finishing alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      isFinishing = activity.isFinishing() || activity.isDestroyed();
    } else {
      isFinishing = activity.isFinishing();
    }
    return !isFinishing;
  }
}
