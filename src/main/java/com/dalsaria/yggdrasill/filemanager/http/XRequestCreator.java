/*
 * Makes the file manager's HTTP requests on the shared request library: createRequest(url) gives
 * a request whose answer is parsed from JSON (get() for GET, then observable(type)).
 */
package com.dalsaria.yggdrasill.filemanager.http;

import com.wangjiegulu.dal.request.a.d.a_2;
import com.wangjiegulu.dal.request.gson.b_2;

public class XRequestCreator {

    public a_2 createRequest(String url) {
        return a_2.dR(url).b(b_2.yI());
    }
}
