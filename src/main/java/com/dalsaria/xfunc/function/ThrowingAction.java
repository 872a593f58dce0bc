/*
 * No-argument callback whose call may throw any Throwable, checked ones included.
 */
package com.dalsaria.xfunc.function;

public interface ThrowingAction {

    void call() throws Throwable;

}
