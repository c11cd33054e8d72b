/*
 * Names twelve preset window sizes for rendering. Each preset pairs a UiStrings display name with
 * a Dimension, and some presets share a size: GOOGLEBOT_DESKTOP and IPAD are both 1024x768, and
 * TABLET and ULTRABOOK are both 1366x768. The size alone therefore can't tell which preset was
 * chosen.
 */
package seo.spider.config;

import java.awt.Dimension;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.utils.Translatable;

public enum RenderWindowSize implements Translatable {
    /**
     * Dimension takes width first, then height, so the phone presets are taller than they are
     * wide, for example 411 wide by 731 high.
     */
    GOOGLEBOT_DESKTOP(UiStrings.getRenderWindowSizeGooglebotDesktop(), new Dimension(1024, 768)),
    GOOGLEBOT_MOBILE(UiStrings.getRenderWindowSizeGooglebotMobile(), new Dimension(411, 731)),
    OLD_IPHONE(UiStrings.getRenderWindowSizeOldIPhone(), new Dimension(320, 480)),
    LOW_END_WINDOWS_PHONE(UiStrings.getRenderWindowSizeLowEndWindowsPhone(), new Dimension(480, 800)),
    IPHONE(UiStrings.getRenderWindowSizeIPhone(), new Dimension(640, 960)),
    HIGH_END_WINDOW_PHONE(UiStrings.getRenderWindowSizeHighEndWindowsPhone(), new Dimension(768, 1280)),
    IPAD(UiStrings.getRenderWindowSizeIPad(), new Dimension(1024, 768)),
    TABLET(UiStrings.getRenderWindowSizeTablet(), new Dimension(1366, 768)),
    NETBOOK(UiStrings.getRenderWindowSizeNetbook(), new Dimension(1280, 800)),
    ULTRABOOK(UiStrings.getRenderWindowSizeUltrabook(), new Dimension(1366, 768)),
    SMALL_DESKTOP(UiStrings.getRenderWindowSizeSmallDesktop(), new Dimension(1280, 1024)),
    LARGE_DESKTOP(UiStrings.getRenderWindowSizeLargeDesktop(), new Dimension(1680, 1050));

    private final String mUserFacingName;
    private final Dimension mDimension;

    RenderWindowSize(String userFacingName, Dimension dimension) {
        mUserFacingName = userFacingName;
        mDimension = dimension;
    }

    /**
     * Returns the preset's own Dimension object. Dimension's width and height are public and
     * mutable, so changing them changes the preset for every later caller.
     */
    public Dimension getDimension() {
        return mDimension;
    }

    /**
     * Returns the same object as getDimension.
     */
    public Dimension asDimension() {
        return getDimension();
    }

    @Override
    public String getLocalizedName() {
        return mUserFacingName;
    }
}
