/*
 * Callback taking two typed arguments and returning nothing, through accept.
 */
package com.dalsaria.xfunc.function;

public interface BiConsumer<Param1, Param2> {

    void accept(Param1 param1, Param2 param2);

}
