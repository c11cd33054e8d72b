/*
 * Builds a version string from four fixed Chromium build numbers followed by the product version.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.ProductInfo;

/**
 * The Chromium build version, combined with the product version.
 */
public final class ChromiumBuild {

  public static final int MAJOR = 51;
  public static final int MINOR = 0;
  public static final int BUILD = 2704;
  public static final int PATCH = 106;

  /**
   * The string has five dot-separated parts, for example "51.0.2704.106." followed by
   * ProductInfo.getVersion().
   */
  public static String version() {
    return (Integer.toString(MAJOR) + '.') +
            (Integer.toString(MINOR) + '.') +
            (Integer.toString(BUILD) + '.') +
            Integer.toString(PATCH) + '.' +
            ProductInfo.getVersion();
  }
}
