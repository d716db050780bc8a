package com.huawei.hiai.vision.visionkit.image.entity;

/** Base of the configurations that travel to the engine as Gson JSON. */
public class BasicConfiguration {
}
