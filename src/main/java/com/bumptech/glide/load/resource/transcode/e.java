/*
 * Identity transcoder: one shared instance serves every type, and d returns the very resource it
 * receives, so the unchecked cast in gu never meets a converted value.
 */
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.load.b.k;

public class e<Z> implements c_2<Z, Z> {
    private static final e<?> INSTANCE = new e<Object>();

    @SuppressWarnings("unchecked")
    public static <Z> c_2<Z, Z> gu() {
        return (c_2<Z, Z>) INSTANCE;
    }

    @Override
    public k<Z> d(k<Z> toTranscode) {
        return toTranscode;
    }

    @Override
    public String getId() {
        return "";
    }
}
