/*
 * Contract for an object that carries out one image load, reading its settings from an
 * ImageLoaderBuilder subtype.
 */
package com.dalsaria.library.imageLoader;

public interface RequestHandler<T extends ImageLoaderBuilder> {
    void handle(T builder);
}
