/*
 * Callback with no arguments that produces a typed result through call.
 */
package com.dalsaria.xfunc.function;

public interface Supplier<Result> {

    Result call();

}
