package com.huawei.hiai.vision.visionkit.image.sr;

/** The text super-resolution step's configuration, carried by DocConverterConfiguration. */
public class TxtImageSuperResolutionConfiguration {
}
