/*
 * Callback taking one typed argument and returning nothing, through call.
 */
package com.dalsaria.xfunc.function;

public interface Consumer<Param1> {

    void call(Param1 p1);

}
