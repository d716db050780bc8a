package com.talvanor.easycartting.common;

/**
 * The server's address. The setting (system property) easycartting.baseUrl points it elsewhere,
 * as the start and the tests do at the local backend.
 */
public class CommonUrl {
    /**
     * Read when the class first loads; a property set after that is not seen. The value must end
     * with "/".
     */
    public static String BaseUrl = System.getProperty("easycartting.baseUrl", "https://www.shop.example/");
}
