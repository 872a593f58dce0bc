/*
 * Reads the single "materials" object of a reply into a MaterialDetail. detail is created only
 * when that object exists; otherwise it keeps its earlier value, which is null on a new instance.
 */
package com.dalsaria.euthenia.provider.response;

import org.json.JSONObject;

import com.dalsaria.euthenia.provider.core.data.entity.MaterialDetail;

/**
 * 单个物料信息的 Response
 */
public class MaterialResponse extends BaseResponse2 {

    private MaterialDetail detail;

    public MaterialDetail getDetail() {
        return detail;
    }

    public void setDetail(MaterialDetail detail) {
        this.detail = detail;
    }

    @Override
    protected void parse(JSONObject res) throws Throwable {
        // A null res leaves detail unchanged and does not throw.
        if (res != null) {
            JSONObject materialsObject = res.optJSONObject("materials");
            if (materialsObject != null) {
                detail = new MaterialDetail();
                // org.json's opt getters do not throw on missing keys. Strings become "" and
                // numbers become 0, so every field is always set, unlike AppMaterialsResponse,
                // which skips missing integers. For example, a reply with no "ration" gives ration
                // 0.
                detail.setAppIcon(materialsObject.optString("app_icon"));
                detail.setAppLength(materialsObject.optInt("app_length"));
                detail.setShowTime(materialsObject.optInt("show_time"));
                detail.setAppUrl(materialsObject.optString("app_url"));
                detail.setAppPackage(materialsObject.optString("app_package"));
                detail.setAppUrlSpare(materialsObject.optString("app_url_spare"));
                detail.setPushType(materialsObject.optInt("push_type"));
                detail.setAppVcode(materialsObject.optString("app_vcode"));
                detail.setAppName(materialsObject.optString("app_name"));
                detail.setAppMd5(materialsObject.optString("app_md5"));
                detail.setShowSeconds(materialsObject.optInt("showseconds"));
                detail.setRation(materialsObject.optInt("ration"));
                detail.setAppUrlReserve(materialsObject.optString("app_url_reserve"));
                detail.setAppVname(materialsObject.optString("app_vname"));
                detail.setApid(materialsObject.optInt("apid"));
                detail.setPushContent(materialsObject.optString("push_content"));
                // closedate and opendate are read as longs and are 0 when absent.
                detail.setCloseDate(materialsObject.optLong("closedate"));
                detail.setOpenDate(materialsObject.optLong("opendate"));
            }
        }
    }
}
