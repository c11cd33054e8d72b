/*
 * Works out once, when the class loads, whether the embedded Chromium renderer can run on this
 * machine. Three static flags are computed in turn: whether the JVM bit size suits the OS, whether
 * Windows runs the process under one of the listed compatibility layers, and, from those two plus
 * the library's own platform check, the final rendering flag. installBinaries reads that flag to
 * decide whether to create the default browser context up front.
 */
package seo.spider.spider.render;

import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.internal.Environment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.time.StopWatch;

public class BrowserSupport {

    private final static Logger logger = LogManager.getLogger(BrowserSupport.class);

    private final static List compatibilityLayers = Collections.unmodifiableList(
            Arrays.asList("Win95", "Win98", "WinXPSp2", "WinXPSp3"));

    private final static boolean bitSizeSupported = isBitSizeSupported();

    private final static boolean compatibilityMode = isCompatibilityMode();

    /**
     * Static fields initialise in textual order, so this must stay below bitSizeSupported and
     * compatibilityMode; placed above them it would read both as false.
     */
    private final static boolean renderingSupported = checkRenderingSupport();

    private BrowserSupport() {
    }

    public static void installBinaries() {

        if (BrowserSupport.isRenderingSupported()) {

            StopWatch timer = new StopWatch();
            timer.start();

            logger.info("Making sure Chrome binaries are in place...");
            // Creating the default context is the step timed and logged here; it is skipped
            // entirely when rendering is unsupported.
            BrowserContext.defaultContext();
            logger.info("Chrome binaries are now in place" + timer.getResult());
        }
    }

    public static boolean isRenderingSupported() {
        return renderingSupported;
    }

    public static boolean isEnvironmentUsable() {
        return Environment.isSupported() && compatibilityMode;
    }

    private static boolean isCompatibilityMode() {
        boolean environmentUsable = false;
        if (Environment.isWindows()) {
            // An unset variable gives null, which matches none of the listed layers, so the result
            // is false.
            String compatLayer = System.getenv("__COMPAT_LAYER");
            environmentUsable = compatibilityLayers.contains(compatLayer);
        }
        return environmentUsable;
    }

    private static boolean isBitSizeSupported() {
        return !SystemUtils.IS_OS_LINUX || // if not Linux we are fine
                System.getProperty("sun.arch.data.model").equals("64"); // if 64 bit we are fine
    }

    private static boolean checkRenderingSupport() {

        boolean isSupported = bitSizeSupported
                && Environment.isSupported() && !compatibilityMode;

        if (isSupported) {
            logger.info("Rendering supported on this platform");
        } else {
            logger.info("Rendering not supported on this platform."
                    + " Supported environment: " + Environment.isSupported()
                    + ". Unsupported Windows Compatibility Mode: " + compatibilityMode
                    + ". isSupportedBitSize: " + bitSizeSupported);
        }

        return isSupported;
    }
}
