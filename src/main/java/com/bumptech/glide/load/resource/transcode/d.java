/*
 * Registry from a decoded class and a transcoded class to the transcoder registered for that pair:
 * a registers and g looks up. A request whose two classes are equal gets the shared identity
 * transcoder without any lookup.
 */
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.h.g;

import java.util.HashMap;
import java.util.Map;

public class d {
    private static final g sLookupKey = new g();
    private final Map<g, c_2<?, ?>> transcoders = new HashMap<g, c_2<?, ?>>();

    public <Z, R> void a(Class<Z> decodedClass, Class<R> transcodedClass,
                                c_2<Z, R> transcoder) {
        // Registering the same pair again replaces the earlier transcoder.
        transcoders.put(new g(decodedClass, transcodedClass), transcoder);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <Z, R> c_2<Z, R> g(Class<Z> decodedClass,
                                                         Class<R> transcodedClass) {
        if (decodedClass.equals(transcodedClass)) {
            return (c_2) e.gu();
        }
        final c_2<Z, R> result;
        // One static key is reused for every lookup, so it is reset and read under its own lock to
        // keep concurrent callers from mixing classes.
        synchronized (sLookupKey) {
            sLookupKey.i(decodedClass, transcodedClass);
            result = (c_2<Z, R>) transcoders.get(sLookupKey);
        }
        // An unregistered pair fails at once instead of returning null.
        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + decodedClass + " and "
                    + transcodedClass);
        }
        return result;
    }
}
