/*
 * Wraps a URL string in a DefaultUrlSource and returns it as a ResponseHolder, after UrlHelper
 * adds its prefix when the string lacks it.
 */
package com.dalsaria.launcher.dal.http;

import com.dalsaria.launcher.dal.request.DefaultUrlSource;
import com.dalsaria.launcher.dal.request.ResponseHolder;
import com.dalsaria.launcher.dal.http.url.UrlHelper;

import javax.inject.Inject;

public class HttpUrlProvider {

    @Inject
    public HttpUrlProvider() {
    }

    public ResponseHolder wrapUrl(String original) {
        return new DefaultUrlSource(UrlHelper.withPrefix(original));
    }
}
