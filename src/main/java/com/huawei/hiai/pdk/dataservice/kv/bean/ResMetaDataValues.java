package com.huawei.hiai.pdk.dataservice.kv.bean;

/**
 * Representation of resource meta data that is received or sent on hiai data services.
 *
 */
public class ResMetaDataValues {

    /**
     * The resource meta data query value.
     */
    private ResMetaQueryValue resMetaQueryValue;

    /**
     * Data version.
     */
    private int dataVersion;

    public ResMetaDataValues(ResMetaQueryValue resMetaQueryValue, int dataVersion) {
        this.resMetaQueryValue = resMetaQueryValue;
        this.dataVersion = dataVersion;
    }

    public ResMetaQueryValue getResMetaQueryValue() {
        return resMetaQueryValue;
    }

    public void setResMetaQueryValue(ResMetaQueryValue resMetaQueryValue) {
        this.resMetaQueryValue = resMetaQueryValue;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }
}
