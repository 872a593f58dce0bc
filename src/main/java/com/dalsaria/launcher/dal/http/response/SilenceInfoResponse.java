/*
 * Response wrapping one SilenceEntity payload, readable through a getter only, with no setter.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.http.pojo.SilenceEntity;

public class SilenceInfoResponse extends BaseHttpResponse {

    private SilenceEntity data;

    public SilenceEntity getData() {
        return data;
    }
}
