/*
 * One-argument callback returning nothing whose call may throw any Throwable.
 */
package com.dalsaria.xfunc.function;

public interface ThrowingConsumer<Param1> {

    void call(Param1 p1) throws Throwable;

}
