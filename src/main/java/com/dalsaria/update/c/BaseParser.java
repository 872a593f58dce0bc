/*
 * Empty generic base for parsers; RequestConfig extends it with UpdateInfo as T.
 */
package com.dalsaria.update.c;

public abstract class BaseParser<T> {
    public BaseParser() {
    }
}
