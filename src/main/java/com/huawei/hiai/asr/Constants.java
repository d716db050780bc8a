/*
 * Shared constants: request-head and hash-map sizing values and an empty-string value, held in a
 * class that cannot be instantiated.
 */
package com.huawei.hiai.asr;

public class Constants {

    public static final int HEAD_HASH_MAP_INITIAL_CAPACITY = 9;

    public static final int REQUEST_HEAD_DEFAULT_SIZE = HEAD_HASH_MAP_INITIAL_CAPACITY + 2;

    public static final int HASH_MAP_DEFAULT_SIZE = 16;

    public static final String EMPTY_STRING = "";

    private Constants() {
    }
}
