/*
 * Turns a JSON reply into a DeviceInfo holding its code and msg and, when a data object is
 * present, that object's dbid and expire strings.
 */
package com.dalsaria.edeviceid.http.parsers;

import org.json.JSONObject;

public class DataBeanParser extends BaseParser<DeviceInfo> {
    @Override
    public DeviceInfo parse(String data) throws Exception {
        DeviceInfo info = new DeviceInfo();
        // Throws JSONException if the text is not a JSON object, and the caller receives it as the
        // parse exception.
        JSONObject jObject = new JSONObject(data);
        // A missing code reads as 0, which callers treat as success, and a missing msg reads as
        // "".
        int code = jObject.optInt("code");
        String msg = jObject.optString("msg");
        info.setCode(code);
        info.setMsg(msg);
        DeviceInfo.DataBean dataInfo = new DeviceInfo.DataBean();
        JSONObject data_ = jObject.optJSONObject("data");
        // Without a data object the DataBean stays empty. When the object is present, getString
        // throws if dbid or expire is absent.
        if (data_ != null) {
            String dbid = data_.getString("dbid");
            String expire = data_.getString("expire");
            dataInfo.setDbid(dbid);
            dataInfo.setExpire(expire);
        }
        info.setData(dataInfo);
        return info;
    }
}
