/*
 * Acts as the process-wide default uncaught exception handler. register saves the previous default
 * and installs the singleton. Each uncaught throwable is logged, checked for stack frames from the
 * SDK's own packages, and then handed to the saved handler so normal crash handling continues.
 */
package com.dalsaria.euthenia.util;

import com.dalsaria.euthenia.provider.bll.BllErrors;
import com.dalsaria.euthenia.util.log.Logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static final String tag = CrashHandler.class.getSimpleName();
  private Thread.UncaughtExceptionHandler defaultHandler;

  private CrashHandler() {

  }

  public static CrashHandler getInstance() {

    return InstanceHolder.instance;
  }

  public void register() {
    // Call register once: on a second call getDefaultUncaughtExceptionHandler already returns this
    // instance, and it would then delegate to itself.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override public void uncaughtException(Thread t, Throwable e) {
    handleCrash(e);
    // With no previous default handler, the throwable is only logged here.
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(t, e);
    }
  }

  private void handleCrash(Throwable throwable) {
    Logger.error(tag, throwable);

    boolean isCrashByEuthenia = false;
    // AdException is never attributed. Any other throwable counts as an SDK crash if one of its
    // frames is in com.dalsaria.euthenia. or db.android.api., and the only effect is an extra log
    // line.
    if (throwable != null && !(throwable instanceof BllErrors.AdException)) {
      StackTraceElement[] elements = throwable.getStackTrace();

      if (elements != null) {
        for (StackTraceElement element : elements) {
          if (isOwnPackage(element.getClassName())) {
            isCrashByEuthenia = true;
            break;
          }
        }
      }
    }

    if (isCrashByEuthenia) {
      Logger.error(tag, "crash by Euthenia");
    }
  }

  private boolean isOwnPackage(String className) {

    return className.startsWith("com.dalsaria.euthenia.")
      || className.startsWith("db.android.api.");
  }

  private static class InstanceHolder {

    private static CrashHandler instance = new CrashHandler();
  }
}
