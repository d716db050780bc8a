package com.huawei.hiai.pdk.dataservice.kv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Representation of resource meta data that is received or sent on hiai data services.
 *
 */
public class ResMetaQueryValue {

    /**
     * Origin id of the resource meta data.
     */
    @SerializedName("originId")
    private long originId;

    /**
     * Resource path of the resource meta data.
     */
    @SerializedName("resPath")
    private String resPath;

    public long getOriginId() {
        return originId;
    }

    public void setOriginId(long originId) {
        this.originId = originId;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }
}
