package com.dalsaria.euthenia.util;

/**
 * Turns one value into another (a list item into text, a finished download into its path).
 */
public interface Mapper<T, R> {

    R map(T value);
}
