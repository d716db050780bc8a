package com.huawei.hiai.vision.visionkit.text.config;

/** The table configuration sent to the engine: the base text configuration as it is. */
public class TableConfiguration extends BaseTextConfiguration {
}
