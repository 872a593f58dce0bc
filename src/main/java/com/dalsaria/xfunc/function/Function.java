/*
 * Callback mapping one typed argument to a typed result through call.
 */
package com.dalsaria.xfunc.function;

public interface Function<Param1, Result> {

    Result call(Param1 p1);

}
