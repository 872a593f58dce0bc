/*
 * Makes the file manager's HTTP requests on the shared request library: createRequest(url) gives
 * a request whose answer is parsed from JSON (get() for GET, then observable(type)).
 */
package com.dalsaria.yggdrasill.filemanager.http;

import com.wangjiegulu.dal.request.core.request.XRequest;
import com.wangjiegulu.dal.request.gson.GsonResponseConverter;

public class XRequestCreator {

    public XRequest createRequest(String url) {
        return XRequest.create(url).converter(GsonResponseConverter.create());
    }
}
