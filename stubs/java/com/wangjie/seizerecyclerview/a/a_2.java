/*
 * Stand-in for SeizeRecyclerView's function type (obfuscated name a.a_2): maps an item to a value,
 * used to give a list item its view type.
 */
package com.wangjie.seizerecyclerview.a;

public interface a_2<T, R> {
    R call(T t);
}
