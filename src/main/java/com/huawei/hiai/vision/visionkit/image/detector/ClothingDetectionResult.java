package com.huawei.hiai.vision.visionkit.image.detector;

/** One garment the clothing detector found, read from the engine's JSON by Gson. */
public class ClothingDetectionResult {
}
