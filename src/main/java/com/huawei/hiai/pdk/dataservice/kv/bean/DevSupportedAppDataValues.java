/*
 * Pairs a supported-app query value with a data version, both set in the constructor and
 * replaceable through the setters.
 */
package com.huawei.hiai.pdk.dataservice.kv.bean;

/**
 * Define device supported app data values
 *
 */
public class DevSupportedAppDataValues {

    /**
     * Query supported app values.
     */
    private DevSupportedAppQueryValue devSupportedAppQueryValue;

    /**
     * Data version.
     */
    private int dataVersion;

    /**
     * Neither argument is checked: the query value may be null and any int is kept as the version.
     */
    public DevSupportedAppDataValues(DevSupportedAppQueryValue devSupportedAppQueryValue, int dataVersion) {
        this.devSupportedAppQueryValue = devSupportedAppQueryValue;
        this.dataVersion = dataVersion;
    }

    public DevSupportedAppQueryValue getDevSupportedAppQueryValue() {
        return devSupportedAppQueryValue;
    }

    public void setDevSupportedAppQueryValue(DevSupportedAppQueryValue devSupportedAppQueryValue) {
        this.devSupportedAppQueryValue = devSupportedAppQueryValue;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }
}
