package com.huawei.hiai.pdk.dataservice.kv.bean;

/** The query value of a device-supported-apps entry, read from the engine's JSON by Gson. */
public class DevSupportedAppQueryValue {
}
