/*
 * Null-tolerant helpers for collections and arrays: emptiness checks, joining items into a string
 * through a Mapper, and finding or removing the first item a Matcher accepts for a given
 * parameter.
 */
package com.dalsaria.euthenia.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.util.Mapper;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionUtils {

  private CollectionUtils() {
  }

  /**
   * 判断集合中是否为空
   *
   * @param collection collection
   * @return boolean
   */
  public static boolean isEmpty(@Nullable Collection collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * 判断数组是否为空
   *
   * @param array array
   * @return boolean
   */
  public static <T> boolean isEmpty(@Nullable T[] array) {
    return array == null || array.length == 0;
  }

  /**
   * 拼接集合中每一项
   */
  @Nullable public static <T, R> String join(CharSequence splitString, @Nullable Iterable<T> list,
    @NonNull Mapper<T, R> mapper) {

    if (list == null) {
      return null;
    }

    StringBuilder builder = new StringBuilder();
    Iterator<T> iterator = list.iterator();
    if (iterator.hasNext()) {
      builder.append(mapper.map(iterator.next()));
      while (iterator.hasNext()) {

        builder.append(splitString);
        builder.append(mapper.map(iterator.next()));
      }
    }

    return builder.toString();
  }

  /**
   * Same shape as the Iterable version, but the mapper is optional; without one, the elements
   * themselves are appended.
   */
  @Nullable public static <T, R> String join(CharSequence splitString, @Nullable T[] array,
      @Nullable Mapper<T, R> mapper) {

    if (array == null) {
      return null;
    }

    StringBuilder builder = new StringBuilder();
    int length = array.length;

    for (int i = 0; i < length; i++) {

      Object t = array[i];
      if (i != 0) {
        builder.append(splitString);
      }

      if (mapper != null) {
        t = mapper.map(array[i]);
      }

      builder.append(t);
    }

    return builder.toString();
  }

  /**
   * Returns the first item the matcher accepts. A null param or an empty collection returns null
   * without calling the matcher.
   */
  @Nullable public static <E, T> T find(@Nullable E param, @Nullable Collection<T> collection,
    @NonNull Matcher<E, T> matcher) {

    if (param == null || isEmpty(collection)) {
      return null;
    }

    for (T t : collection) {
      boolean matches = matcher.matches(param, t);
      if (matches) {
        return t;
      }
    }

    return null;
  }

  /**
   * Removes only the first matching item, through the iterator, so the collection must support
   * Iterator.remove.
   */
  @Nullable public static <E, T> void removeMatch(
      @Nullable E param,
      @Nullable Collection<T> collection,
      @NonNull Matcher<E, T> matcher) {

    if (param == null || isEmpty(collection)) {
      return;
    }

    Iterator<T> iterator = collection.iterator();
    for (; iterator.hasNext(); ) {
      T next = iterator.next();
      boolean matches = matcher.matches(param, next);
      if (!matches) {
        continue;
      }

      iterator.remove();
      break;
    }
  }

  public interface Matcher<E, T> {

    boolean matches(E param, T item);
  }
}
