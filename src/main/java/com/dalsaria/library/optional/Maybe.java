/*
 * Holds a possibly-null value, and `of` accepts null. The other methods call their function only
 * when the value is non-null, so a chain of map calls short-circuits to an empty holder once any
 * step yields null.
 */
package com.dalsaria.library.optional;

import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xfunc.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Maybe<T> {

    /**
     * Object của bản thân
     */
    @Nullable
    private final T mObject;

    private Maybe(@Nullable T object) {
        mObject = object;
    }

    private Maybe() {
        mObject = null;
    }

    /**
     * Tạo 1 Maybe mới
     *
     * @param object object đầu vào
     */
    public static <T> Maybe<T> of(T object) {
        return new Maybe<>(object);
    }

    /**
     * @param mapper lambda mapper
     */
    public <S> Maybe<S> map(@NotNull Function<? super T, ? extends S> mapper) {
        // The mapper is never called on an empty holder. A mapper that returns null also yields an
        // empty holder.
        return new Maybe<>(mObject == null ? null : mapper.call(mObject));
    }

    @Nullable
    public T get() {
        return mObject;
    }


    /**
     * @param consumer lambda action
     */
    public void ifPresent(@NotNull Consumer<? super T> consumer) {
        if (mObject != null) {
            consumer.call(mObject);
        }
    }

    /**
     * @param consumer lambda action
     * @param mapper   lambda mapper
     */
    public <S> void ifPresentMapped(@NotNull Function<? super T, ? extends S> mapper, @NotNull Consumer<? super S> consumer) {
        // Only the input is checked here. A null result from the mapper is still passed to the
        // consumer.
        if (mObject != null) {
            consumer.call(mapper.call(mObject));
        }
    }
}
