/*
 * Result-producing callback whose call may throw any Throwable, checked ones included.
 */
package com.dalsaria.xfunc.function;

public interface ThrowingSupplier<Result> {

    Result call() throws Throwable;

}
