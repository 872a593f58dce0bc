/*
 * What the library's users need from the host application: the Application itself and whether
 * the build runs in debug mode. LibraryConfig is the implementation the application hands over.
 */
package com.dalsaria.library.support.app;

import android.app.Application;

public interface ApplicationProvider {

    Application getApplication();

    boolean isBuildConfigDebug();
}
