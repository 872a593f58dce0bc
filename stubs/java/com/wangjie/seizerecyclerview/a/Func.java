/*
 * Stand-in for SeizeRecyclerView's function type (Func): maps an item to a value,
 * used to give a list item its view type.
 */
package com.wangjie.seizerecyclerview.a;

public interface Func<T, R> {
    R call(T t);
}
