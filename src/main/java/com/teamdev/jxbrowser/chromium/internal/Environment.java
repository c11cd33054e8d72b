/*
 * Detects the operating system, architecture and Java version from standard system properties and
 * decides whether the current environment is supported. detectSupportState runs ordered checks and
 * returns the first failing state: legacy Windows, then the list of supported OS names, then the
 * macOS version range, then the Java version. checkEnvironment turns any failing state into an
 * EnvironmentException with a matching message, while isSupported only compares the state with
 * SUPPORTED. Each test reads the properties again on every call, and nothing is cached.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.ProductInfo;

import java.util.logging.Logger;
import java.util.regex.Pattern;

public final class Environment {
    private static final Logger logger = LoggerProvider.getBrowserLogger();
    /**
     * Accepts macOS major version 10 with minor version 9 through 12, that is 10.9 to 10.12
     * inclusive.
     */
    private static final MacVersionRange macVersionRange = new MacVersionRange(10, 10, 9, 12);

    /**
     * Matches by prefix of java.version, so "1.8.0_292" counts as JRE 8, while a version such as
     * "11.0.2" matches none of these three tests.
     */
    public static boolean isJRE8() {
        return System.getProperty("java.version").startsWith("1.8");
    }

    public static boolean isJRE7() {
        return System.getProperty("java.version").startsWith("1.7");
    }

    public static boolean isJRE6() {
        return System.getProperty("java.version").startsWith("1.6");
    }

    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public static boolean isWindows7() {
        return System.getProperty("os.name").startsWith("Windows 7");
    }

    public static boolean isWindowsXP() {
        return System.getProperty("os.name").startsWith("Windows XP");
    }

    public static boolean isWindows8() {
        return System.getProperty("os.name").startsWith("Windows 8");
    }

    public static boolean isWindows10() {
        return System.getProperty("os.name").startsWith("Windows 10");
    }

    public static boolean isWindowsServer2003() {
        return System.getProperty("os.name").startsWith("Windows 2003");
    }

    public static boolean isWindowsServer2008() {
        return System.getProperty("os.name").startsWith("Windows Server 2008");
    }

    public static boolean isWindowsServer2012() {
        return System.getProperty("os.name").startsWith("Windows Server 2012");
    }

    public static boolean isWindowsServer2016() {
        return System.getProperty("os.name").startsWith("Windows Server 2016");
    }

    public static boolean isWindowsVista() {
        return System.getProperty("os.name").startsWith("Windows Vista");
    }

    public static boolean isMac() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    public static boolean isLinux() {
        return System.getProperty("os.name").startsWith("Linux");
    }

    /**
     * Only these exact os.arch values count, so any other architecture is neither 64-bit nor
     * 32-bit here.
     */
    public static boolean is64Bit() {
        String osArch = System.getProperty("os.arch");
        return "amd64".equals(osArch) || "x86_64".equals(osArch);
    }

    public static boolean is32Bit() {
        String osArch = System.getProperty("os.arch");
        return "x86".equals(osArch) || "i386".equals(osArch);
    }

    /**
     * Windows and Mac map to one name each regardless of architecture. Linux also needs an arch
     * recognized by is32Bit or is64Bit, and anything else throws.
     */
    public static String getPlatformName() {
        String platformName;
        if (isWindows()) {
            platformName = "Win";
        } else if (isMac()) {
            platformName = "Mac";
        } else if (isLinux() && is32Bit()) {
            platformName = "Linux32";
        } else if (isLinux() && is64Bit()) {
            platformName = "Linux64";
        } else {
            throw new IllegalStateException("Unsupported operating system");
        }
        return platformName;
    }

    public static String getUserTempDir() {
        return System.getProperty("java.io.tmpdir");
    }

    public static String getWin32UserAppDataLocalDir() {
        if (isWindows()) {
            return System.getenv("LOCALAPPDATA");
        }
        throw new IllegalStateException("Unsupported operating system.");
    }

    /**
     * The property defaults to "0" when absent, so this is true only when javafx.version is set to
     * some other value.
     */
    public static boolean isJavaFX() {
        return !System.getProperty("javafx.version", "0").equals("0");
    }

    public static void checkEnvironment() {
        SupportState supportState = detectSupportState();
        switch (supportState) {
            case SUPPORTED:
                //do nothing
                break;
            case UNSUPPORTED_OS:
                throw new EnvironmentException("Unsupported operating system. " +
                        "Supported OS: Windows 7, 8, 10, Windows Server 2008 R2, 2012, 2016, macOS " +
                        "10.9+ & Linux. " +
                        "Current OS: " +
                        System.getProperty("os.name") + ", version: " + System.getProperty("os.version"));
            case UNSUPPORTED_JRE:
                throw new EnvironmentException("Unsupported Java version. " +
                        "Supported versions: JRE 1.6.x-1.8.x and 9+. Current version: " +
                        System.getProperty("java.version"));
            case UNSUPPORTED_LEGACY_OS:
                throw new EnvironmentException("Unsupported operating system. Windows XP (SP2), " +
                        "Vista, Server 2003 (SP1) are no longer supported starting from " +
                        "JxBrowser 6.6. Use JxBrowser 6.5 with the current operating system (" +
                        System.getProperty("os.name") + ")");
        }
    }

    public static boolean isSupported() {
        return detectSupportState() == SupportState.SUPPORTED;
    }

    public static void traceEnvironment() {
        logger.info("OS name: " + System.getProperty("os.name"));
        logger.info("OS version: " + System.getProperty("os.version"));
        // Any arch that is64Bit does not recognize is logged as 32-bit.
        logger.info("JRE version: " + System.getProperty("java.version") + (is64Bit() ? " 64-bit" : " 32-bit"));
        logger.info("JxBrowser version: " + ProductInfo.getVersion());
        logger.info("Temp: " + getUserTempDir());
        // Guarded because getWin32UserAppDataLocalDir throws on other systems.
        if (isWindows()) {
            logger.info("AppData: " + getWin32UserAppDataLocalDir());
        }
    }

    private static SupportState detectSupportState() {
        // Legacy Windows is checked first so these systems get the dedicated message rather than
        // the generic unsupported-OS one.
        if (isWindowsXP() || isWindowsServer2003() || isWindowsVista()) {
            return SupportState.UNSUPPORTED_LEGACY_OS;
        }
        if (!(isWindows7() || isWindows8() || isWindows10() ||
                isWindowsServer2008() || isWindowsServer2012() ||
                isWindowsServer2016() ||
                isMac() || isLinux())) {
            return SupportState.UNSUPPORTED_OS;
        }
        // Mac passes the name check for any version, so its os.version is checked against the
        // range here.
        if (isMac() && !macVersionRange.matchesVersion(System.getProperty("os.version"))) {
            return SupportState.UNSUPPORTED_OS;
        }
        // The || stops at the first true test, so Runtime.version() is reached only when no 1.x
        // prefix matched.
        if (!(isJRE6() || isJRE7() || isJRE8() || Runtime.version().feature() >= 9)) {
            return SupportState.UNSUPPORTED_JRE;
        }
        return SupportState.SUPPORTED;
    }

    static final class MacVersionRange {
        /**
         * Quoted because String.split takes a regex, in which a bare dot would match any
         * character.
         */
        private static final String dotPattern = Pattern.quote(".");
        private final int minMajor;
        private final int maxMajor;
        private final int minMinor;
        private final int maxMinor;

        MacVersionRange(int minMajor, int maxMajor, int minMinor, int maxMinor) {
            this.minMajor = minMajor;
            this.maxMajor = maxMajor;
            this.minMinor = minMinor;
            this.maxMinor = maxMinor;
        }

        /**
         * Only the first two dot-separated numbers count. "10.11.6" gives major 10 and minor 11
         * and matches, "10.13" fails the minor bound, and "10" has too few parts and returns
         * false. Non-numeric parts also return false.
         */
        final boolean matchesVersion(String version) {
            String[] parts = version.split(dotPattern);
            if (parts.length < 2) {
                return false;
            }
            try {
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                return major >= minMajor && major <= maxMajor
                    && minor >= minMinor && minor <= maxMinor;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
    }

    enum SupportState {
        SUPPORTED, UNSUPPORTED_OS, UNSUPPORTED_LEGACY_OS, UNSUPPORTED_JRE
    }
}
