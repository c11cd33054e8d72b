package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.ChromiumBuild;
import com.teamdev.jxbrowser.chromium.internal.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static members are process-wide settings stored in system properties and static collections.
 * Instance members form a plain bean whose fields start as false or null until a setter runs.
 */
public class BrowserPreferences {

    /**
     * The name of the system property that defines user agent.
     */
    public static final String USER_AGENT_PROPERTY = "jxbrowser.chromium.user-agent";
    /**
     * The constant that defines the key of the system property
     * which will be used instead of the
     * default Chromium directory path.
     */
    public static final String CHROMIUM_DIR_PROPERTY = "jxbrowser.chromium.dir";
    /**
     * The constant that defines the key of the system property which will be used as a
     * temp directory for temporary browser files.
     */
    public static final String TEMP_DIR_PROPERTY = "jxbrowser.tmp.dir";

    /**
     * LinkedHashSet keeps the first-seen order and drops repeats. For example,
     * setChromiumSwitches("--a", "--b", "--a") stores [--a, --b].
     */
    private static final Set<String> switches = new LinkedHashSet<String>();

    /**
     * A later setChromiumVariable call with the same name replaces the earlier value. Iteration
     * order is unspecified.
     */
    private static final Map<String, String> variables =
            new HashMap<String, String>();

    /**
     * Sets the Chromium resources directory path.
     *
     * @param chromiumDir resources directory path.
     */
    public static void setChromiumDir(String chromiumDir) {
        // Stored as a JVM-wide system property, so it overrides the default for every later
        // getChromiumDir() call. It cannot be cleared through this method because null and empty
        // strings are rejected.
        if (chromiumDir == null) {
            throw new IllegalArgumentException("The chromiumDir parameter cannot be null.");
        }
        if (chromiumDir.isEmpty()) {
            throw new IllegalArgumentException("The chromiumDir string cannot be empty.");
        }
        System.setProperty(CHROMIUM_DIR_PROPERTY, chromiumDir);
    }

    /**
     * Returns the Chromium resources directory path.
     *
     * @return resources directory path.
     */
    public static String getChromiumDir() {
        // The default argument is evaluated on every call, even when the property is set, so
        // ChromiumBuild and Environment are queried each time.
        return System.getProperty(CHROMIUM_DIR_PROPERTY, getDefaultChromiumDir());
    }

    /**
     * Set a <code>User Agent</code> string.
     *
     * @param userAgent a <code>User Agent</code> string.
     */
    public static void setUserAgent(String userAgent) {
        if (userAgent == null) {
            throw new IllegalArgumentException("The userAgent parameter cannot be null.");
        }
        // As with the Chromium directory, once a user agent is set it cannot be reset to null
        // through this method.
        if (userAgent.isEmpty()) {
            throw new IllegalArgumentException("The userAgent string cannot be empty.");
        }
        System.setProperty(USER_AGENT_PROPERTY, userAgent);
    }

    /**
     * Returns a <code>User Agent</code> string or <code>null</code>.
     *
     * @return a <code>User Agent</code> string or <code>null</code>.
     */
    public static String getUserAgent() {
        // Returns null until setUserAgent has been called or the property is set externally. No
        // default is supplied.
        return System.getProperty(USER_AGENT_PROPERTY);
    }

    /**
     * Returns the default path of Chromium resources directory.
     *
     * @return the default path of Chromium resources directory.
     */
    public static String getDefaultChromiumDir() {
        // Example: with a temp dir of /tmp and build version V, the result is
        // /tmp/jxbrowser-chromium-V.
        final String version = ChromiumBuild.version();
        String userTempDir = Environment.getUserTempDir();
        // Under Windows the local application data directory is used for storing browser resources.
        if (Environment.isWindows()) {
            // A null or empty local app data path keeps the user temp dir as the base, even on
            // Windows.
            final String localAppData = Environment.getWin32UserAppDataLocalDir();
            if (localAppData != null && !localAppData.isEmpty()) {
                userTempDir = localAppData + "\\JxBrowser";
            }
        }
        final String browserDirName = "jxbrowser-chromium-" + version;
        // getAbsolutePath() resolves a relative base against the working directory.
        return new File(userTempDir, browserDirName).getAbsolutePath();
    }

    /**
     * Returns the default path of <code>data</code> directory.
     *
     * @return the default path of <code>data</code> directory.
     */
    public static String getDefaultDataDir() {
        // Built from the default Chromium dir, not from getChromiumDir(). Setting
        // CHROMIUM_DIR_PROPERTY therefore does not move data, Cache, Memory or the default Temp
        // dir.
        return new File(getDefaultChromiumDir(), "data").getAbsolutePath();
    }

    /**
     * Returns the default path of <code>cache</code> directory.
     *
     * @return the default path of <code>cache</code> directory.
     */
    public static String getDefaultCacheDir() {
        // Example: <default chromium dir>/data/Cache.
        final String cacheDir = getDefaultDataDir() + File.separator + "Cache";
        return cacheDir;
    }

    /**
     * Returns the default path of <code>memory</code> directory.
     *
     * @return the default path of <code>memory</code> directory.
     */
    public static String getDefaultMemoryDir() {
        return getDefaultDataDir() + File.separator + "Memory";
    }

    /**
     * Returns path to directory intended for temporary browser files.
     * The default location is [default-data-dir]/Temp
     *
     * @return path to directory intended for temporary browser files.
     */
    public static String getTempDir() {
        // The property, when set, is returned unchanged. Otherwise the result is <default chromium
        // dir>/data/Temp.
        return System.getProperty(TEMP_DIR_PROPERTY, getDefaultDataDir() + File.separator + "Temp");
    }

    /**
     * Returns default accept-language HTTP header value.
     *
     * @return default accept-language HTTP header value.
     */
    public static String getDefaultAcceptLanguage() {
        // Example: locale en_US gives "en-us", and a locale with no country gives "en". A locale
        // with neither language nor country gives "".
        final Locale locale = Locale.getDefault();
        final String country = locale.getCountry();
        final String language = locale.getLanguage();

        final StringBuilder builder = new StringBuilder(language.toLowerCase());
        if (!country.isEmpty()) {
            builder.append('-').append(country.toLowerCase());
        }
        return builder.toString();
    }

    /**
     * Sets additional command-line switches for Chromium engine.
     *
     * @param switches additional command-line switches for Chromium engine.
     */
    public static void setChromiumSwitches(String... switches) {
        // Replaces the whole set rather than appending to it. Calling with no arguments clears all
        // switches.
        if (switches == null) {
            throw new IllegalArgumentException("The switches parameter cannot be null.");
        }
        BrowserPreferences.switches.clear();
        Collections.addAll(BrowserPreferences.switches, switches);
    }

    /**
     * Returns additional command-line switches for Chromium engine.
     *
     * @return additional command-line switches for Chromium engine.
     */
    public static List<String> getChromiumSwitches() {
        // Returns a copy, so edits by the caller do not reach the stored switches.
        return new ArrayList<String>(switches);
    }

    /**
     * Sets an additional Chromium variable.
     *
     * @param name  the name of Chromium variable.
     * @param value the value of Chromium variable.
     */
    public static void setChromiumVariable(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("The name parameter cannot be null.");
        }
        if (value == null) {
            throw new IllegalArgumentException("The value parameter cannot be null.");
        }
        // Variables accumulate across calls, and an existing name is overwritten.
        variables.put(name, value);
    }

    /**
     * Returns a map with additional Chromium variables.
     *
     * @return a map with additional Chromium variables.
     */
    public static Map<String, String> getChromiumVariables() {
        // Returns a copy, so edits by the caller do not reach the stored variables.
        return new HashMap<String, String>(variables);
    }

    private String defaultEncoding;

    private boolean javaScriptEnabled;

    private boolean javaScriptCanOpenWindowsAutomatically;

    private boolean javaScriptCanAccessClipboard;

    private boolean loadsImagesAutomatically;

    private boolean imagesEnabled;

    private boolean pluginsEnabled;

    private boolean allowScriptsToCloseWindows;

    private boolean localStorageEnabled;

    private boolean databasesEnabled;

    private boolean webAudioEnabled;

    private boolean applicationCacheEnabled;

    private boolean allowDisplayingInsecureContent;

    private boolean allowRunningInsecureContent;

    private boolean unifiedTextcheckerEnabled;

    private boolean transparentBackground;

    /**
     * Returns default encoding name.
     * <p/>
     * Examples: <code>Big5, Shift_JIS, ISO-2022-KR, and ISO-8859-2</code>.
     *
     * @return default encoding name.
     */
    public String getDefaultEncoding() {
        return defaultEncoding;
    }

    /**
     * Returns <code>true</code> if JavaScript is enabled, <code>false</code> otherwise.
     *
     * @return is JavaScript enabled.
     */
    public boolean isJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    /**
     * Returns <code>true</code> if JavaScript can open windows automatically,
     * <code>false</code> otherwise.
     *
     * @return can JavaScript open windows automatically.
     */
    public boolean isJavaScriptCanOpenWindowsAutomatically() {
        return javaScriptCanOpenWindowsAutomatically;
    }

    /**
     * Returns <code>true</code> if browser loads images automatically,
     * <code>false</code> otherwise.
     *
     * @return does browser load images automatically.
     */
    public boolean isLoadsImagesAutomatically() {
        return loadsImagesAutomatically;
    }

    /**
     * Returns <code>true</code> if browser renders images on-screen,
     * <code>false</code> otherwise.
     *
     * @return does browser render images on-screen
     */
    public boolean isImagesEnabled() {
        return imagesEnabled;
    }

    /**
     * Returns <code>true</code> if plugins enabled, <code>false</code> otherwise.
     *
     * @return Returns <code>true</code> if plugins enabled, <code>false</code> otherwise.
     */
    public boolean isPluginsEnabled() {
        return pluginsEnabled;
    }

    /**
     * Returns <code>true</code> if scripts are allowed to close windows, <code>false</code> otherwise.
     *
     * @return <code>true</code> if scripts are allowed to close windows, <code>false</code> otherwise.
     */
    public boolean isAllowScriptsToCloseWindows() {
        return allowScriptsToCloseWindows;
    }

    /**
     * Returns <code>true</code> if JavaScript is allowed to access the clipboard, <code>false</code> otherwise.
     *
     * @return <code>true</code> enables JavaScript access to the clipboard, <code>false</code> disables it.
     */
    public boolean isJavaScriptCanAccessClipboard() {
        return javaScriptCanAccessClipboard;
    }

    /**
     * Returns <code>true</code> if the Local Storage APIs is enabled, <code>false</code> otherwise.
     *
     * @return <code>true</code> enables Local Storage APIs, <code>false</code> disables it.
     */
    public boolean isLocalStorageEnabled() {
        return localStorageEnabled;
    }

    /**
     * Returns <code>true</code> if the Web SQL Database API is enabled, <code>false</code> otherwise.
     *
     * @return <code>true</code> enables Web SQL Database APIs, <code>false</code> disables it.
     */
    public boolean isDatabasesEnabled() {
        return databasesEnabled;
    }

    /**
     * Returns <code>true</code> if the Web Audio API is enabled, <code>false</code> otherwise.
     *
     * @return <code>true</code> enables Web Audio API, <code>false</code> disables it.
     */
    public boolean isWebAudioEnabled() {
        return webAudioEnabled;
    }

    /**
     * Returns <code>true</code> if the Application Cache API is enabled, <code>false</code> otherwise.
     *
     * @return <code>true</code> enables Application Cache API, <code>false</code> disables it.
     */
    public boolean isApplicationCacheEnabled() {
        return applicationCacheEnabled;
    }

    /**
     * Returns whether displaying insecure content on HTTPS pages is allowed.
     *
     * @return <code>true</code> if displaying insecure content is allowed, <code>false</code> otherwise.
     */
    public boolean isAllowDisplayingInsecureContent() {
        return allowDisplayingInsecureContent;
    }

    /**
     * Returns whether running insecure content on HTTPS pages is allowed.
     *
     * @return <code>true</code> if running insecure content is allowed, <code>false</code> otherwise.
     */
    public boolean isAllowRunningInsecureContent() {
        return allowRunningInsecureContent;
    }

    /**
     * Sets default encoding name.
     * <p/>
     * Examples: <code>Big5, Shift_JIS, ISO-2022-KR, and ISO-8859-2</code>.
     *
     * @param defaultEncoding default encoding name.
     */
    public void setDefaultEncoding(String defaultEncoding) {
        // No check is made on the name, and null is accepted.
        this.defaultEncoding = defaultEncoding;
    }

    /**
     * Specifies whether JavaScript enabled or not.
     *
     * @param javascriptEnabled JavaScript is enabled on pages.
     */
    public void setJavaScriptEnabled(boolean javascriptEnabled) {
        this.javaScriptEnabled = javascriptEnabled;
    }

    /**
     * Specifies whether JavaScript can open windows automatically.
     *
     * @param javaScriptCanOpenWindowsAutomatically JavaScript can open windows automatically.
     */
    public void setJavaScriptCanOpenWindowsAutomatically(boolean javaScriptCanOpenWindowsAutomatically) {
        this.javaScriptCanOpenWindowsAutomatically = javaScriptCanOpenWindowsAutomatically;
    }

    /**
     * Specifies whether load images automatically.
     *
     * @param loadsImagesAutomatically browser loads images automatically.
     */
    public void setLoadsImagesAutomatically(boolean loadsImagesAutomatically) {
        this.loadsImagesAutomatically = loadsImagesAutomatically;
    }

    /**
     * Specifies whether render images on-screen
     *
     * @param imagesEnabled browser renders images on-screen
     */
    public void setImagesEnabled(boolean imagesEnabled) {
        this.imagesEnabled = imagesEnabled;
    }

    /**
     * Specifies whether plugins are enabled or not.
     *
     * @param pluginsEnabled plugins are enabled on pages.
     */
    public void setPluginsEnabled(boolean pluginsEnabled) {
        this.pluginsEnabled = pluginsEnabled;
    }

    /**
     * Specifies whether scripts are allowed to close windows automatically.
     *
     * @param allowScriptsToCloseWindows scripts are allowed to close windows automatically.
     */
    public void setAllowScriptsToCloseWindows(boolean allowScriptsToCloseWindows) {
        this.allowScriptsToCloseWindows = allowScriptsToCloseWindows;
    }

    /**
     * Specifies whether JavaScript is allowed to access the clipboard.
     *
     * @param javaScriptCanAccessClipboard <code>true</code> enables JavaScript to access the clipboard, <code>false</code> disables it.
     */
    public void setJavaScriptCanAccessClipboard(boolean javaScriptCanAccessClipboard) {
        this.javaScriptCanAccessClipboard = javaScriptCanAccessClipboard;
    }

    /**
     * Specifies whether the Local Storage API is enabled or not.
     *
     * @param localStorageEnabled <code>true</code> enables the Local Storage API, <code>false</code> disables it.
     */
    public void setLocalStorageEnabled(boolean localStorageEnabled) {
        this.localStorageEnabled = localStorageEnabled;
    }

    /**
     * Specifies whether the Web SQL Database API is enabled or not.
     *
     * @param databasesEnabled <code>true</code> enables Web SQL Database API, <code>false</code> disables it.
     */
    public void setDatabasesEnabled(boolean databasesEnabled) {
        this.databasesEnabled = databasesEnabled;
    }

    /**
     * Specifies whether the Web Audio API is enabled or not.
     *
     * @param webAudioEnabled <code>true</code> enables Web Audio API, <code>false</code> disables it.
     */
    public void setWebAudioEnabled(boolean webAudioEnabled) {
        this.webAudioEnabled = webAudioEnabled;
    }

    /**
     * Specifies whether the Application Cache API is enabled or not.
     *
     * @param applicationCacheEnabled <code>true</code> enables Application Cache API, <code>false</code> disables it.
     */
    public void setApplicationCacheEnabled(boolean applicationCacheEnabled) {
        this.applicationCacheEnabled = applicationCacheEnabled;
    }

    /**
     * Specifies whether displaying insecure content on HTTPS pages is allowed.
     *
     * @param allowDisplayingInsecureContent <code>true</code> allows displaying insecure content, <code>false</code> disallows it.
     */
    public void setAllowDisplayingInsecureContent(boolean allowDisplayingInsecureContent) {
        this.allowDisplayingInsecureContent = allowDisplayingInsecureContent;
    }

    /**
     * Specifies whether running insecure content on HTTPS pages is allowed.
     *
     * @param allowRunningInsecureContent <code>true</code> allows running insecure content, <code>false</code> disallows it.
     */
    public void setAllowRunningInsecureContent(boolean allowRunningInsecureContent) {
        this.allowRunningInsecureContent = allowRunningInsecureContent;
    }

    /**
     * Specifies whether Chromium's Unified Textchecker switch is enabled.
     *
     * @param unifiedTextcheckerEnabled the state of the Unified Textchecker switch
     */
    public void setUnifiedTextcheckerEnabled(boolean unifiedTextcheckerEnabled) {
        this.unifiedTextcheckerEnabled = unifiedTextcheckerEnabled;
    }

    /**
     * Returns <code>true</code> if Chromium's Unified Textchecker switch is enabled, <code>false</code> otherwise.
     *
     * @return <code>true</code> if Chromium's Unified Textchecker switch is enabled, <code>false</code> otherwise.
     */
    public boolean isUnifiedTextcheckerEnabled() {
        return unifiedTextcheckerEnabled;
    }

    /**
     * Returns <code>true</code> if the transparent background is enabled, <code>false</code> otherwise.
     *
     * @return <code>true</code> if the transparent background is enabled, <code>false</code> otherwise.
     */
    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    /**
     * Specifies whether the transparent background is enabled.
     *
     * @param transparentBackground the state of the transparent background
     */
    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }
}
