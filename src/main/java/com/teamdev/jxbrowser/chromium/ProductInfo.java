package com.teamdev.jxbrowser.chromium;

/**
 * The version of this library.
 */
public final class ProductInfo {

    private static final String VERSION = "6.6";

    private ProductInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
