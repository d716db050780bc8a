package com.huawei.hiai.vision.visionkit.image.detector;

/** The document refine step's configuration, carried by DocConverterConfiguration. */
public class DocRefineConfiguration {
}
