package com.huawei.hiai.vision.visionkit.image.detector;

/** The shot type of one image, handed to the video shot-type configuration as an intermediate. */
public class ImageShotTypeResult {
}
