/*
 * Bundles the settings for creating a browser: channel and context ids, the cache, memory and data
 * directories, the locale, the proxy type and rules, the default zoom level, the off-screen mode
 * and a storage type code. The full constructor copies each argument into its field, the getters
 * return them unchanged, and toString prints them all in declaration order. The one-argument
 * constructor leaves the ints 0, the zoom level 0.0, the flag false and the strings null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class CreateBrowserMessage extends DataMessage {
    @MessageField
    private int channelId;
    @MessageField
    private int contextId;
    @MessageField
    private String cacheDir;
    @MessageField
    private String memoryDir;
    @MessageField
    private String dataDir;
    @MessageField
    private String currentLocale;
    /**
     * proxyType is a plain int code rather than an enum, so any value is accepted; the three proxy
     * strings after it are likewise stored as given, null allowed.
     */
    @MessageField
    private int proxyType;
    @MessageField
    private String proxyRules;
    @MessageField
    private String proxyBypassRules;
    @MessageField
    private String proxyAutoConfigURL;
    @MessageField
    private double defaultZoomLevel;
    @MessageField
    private boolean isOffScreenMode;
    /**
     * storageType is a raw int as well, unlike the WebStorageType enum that
     * ContainsWebStorageKeyMessage takes and converts.
     */
    @MessageField
    private int storageType;

    public CreateBrowserMessage(int uid) {
        super(uid);
    }

    /**
     * Fourteen positional parameters include runs of same-typed values, four Strings for the
     * directories and locale and then three proxy Strings, so a swapped argument compiles
     * unnoticed; the order follows the field declarations.
     */
    public CreateBrowserMessage(int uid, int channelId, int contextId, String cacheDir, String memoryDir, String dataDir, String currentLocale, int proxyType, String proxyRules, String proxyBypassRules, String proxyAutoConfigURL, double defaultZoomLevel, boolean isOffScreenMode, int storageType) {
        super(uid);
        this.channelId = channelId;
        this.contextId = contextId;
        this.cacheDir = cacheDir;
        this.memoryDir = memoryDir;
        this.dataDir = dataDir;
        this.currentLocale = currentLocale;
        this.proxyType = proxyType;
        this.proxyRules = proxyRules;
        this.proxyBypassRules = proxyBypassRules;
        this.proxyAutoConfigURL = proxyAutoConfigURL;
        this.defaultZoomLevel = defaultZoomLevel;
        this.isOffScreenMode = isOffScreenMode;
        this.storageType = storageType;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getContextId() {
        return contextId;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getMemoryDir() {
        return memoryDir;
    }

    public String getDataDir() {
        return dataDir;
    }

    public int getProxyType() {
        return proxyType;
    }

    public String getProxyRules() {
        return proxyRules;
    }

    public String getProxyBypassRules() {
        return proxyBypassRules;
    }

    public String getProxyAutoConfigURL() {
        return proxyAutoConfigURL;
    }

    public String getCurrentLocale() {
        return currentLocale;
    }

    public double getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    public boolean isOffScreenMode() {
        return isOffScreenMode;
    }

    public int getStorageType() {
        return storageType;
    }

    @Override
    public String toString() {
        // Strings are printed in quotes, and a null string prints as 'null', which cannot be told
        // apart from the literal text null.
        return "CreateBrowserMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", channelId=" + channelId +
                ", contextId=" + contextId +
                ", cacheDir='" + cacheDir + '\'' +
                ", memoryDir='" + memoryDir + '\'' +
                ", dataDir='" + dataDir + '\'' +
                ", currentLocale='" + currentLocale + '\'' +
                ", proxyType=" + proxyType +
                ", proxyRules='" + proxyRules + '\'' +
                ", proxyBypassRules='" + proxyBypassRules + '\'' +
                ", proxyAutoConfigURL='" + proxyAutoConfigURL + '\'' +
                ", defaultZoomLevel=" + defaultZoomLevel +
                ", isOffScreenMode=" + isOffScreenMode +
                ", storageType=" + storageType +
                '}';
    }
}
