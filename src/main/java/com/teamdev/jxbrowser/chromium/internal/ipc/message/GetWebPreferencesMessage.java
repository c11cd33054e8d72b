/*
 * Carries a set of page settings: a default encoding String and fifteen boolean switches, each an
 * @MessageField-annotated field. The full constructor stores them, and the accessors return them
 * one by one. getPreferences copies all sixteen into a fresh BrowserPreferences for callers. A new
 * setting has to be added to the field list, the constructor, an accessor, toString and
 * getPreferences, or its value is dropped along one of these paths.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;

public class GetWebPreferencesMessage extends DataMessage {
    /**
     * The only non-boolean setting. It stays null unless the full constructor sets it.
     */
    @MessageField
    private String defaultEncoding;
    /**
     * The fifteen boolean fields that follow are declared in the same order as the constructor
     * parameters and the getPreferences setter calls.
     */
    @MessageField
    private boolean javascriptEnabled;
    @MessageField
    private boolean javascriptCanOpenWindowsAutomatically;
    @MessageField
    private boolean loadsImagesAutomatically;
    @MessageField
    private boolean imagesEnabled;
    @MessageField
    private boolean pluginsEnabled;
    @MessageField
    private boolean allowScriptsToCloseWindows;
    @MessageField
    private boolean javascriptCanAccessClipboard;
    @MessageField
    private boolean localStorageEnabled;
    @MessageField
    private boolean databasesEnabled;
    @MessageField
    private boolean webAudioEnabled;
    @MessageField
    private boolean applicationCacheEnabled;
    /**
     * The displaying and running flags for insecure content are stored and copied separately, and
     * nothing in this class makes one depend on the other.
     */
    @MessageField
    private boolean allowDisplayingInsecureContent;
    @MessageField
    private boolean allowRunningInsecureContent;
    @MessageField
    private boolean unifiedTextcheckerEnabled;
    @MessageField
    private boolean transparentBackground;


    /**
     * Leaves every setting at its Java default. Calling getPreferences on such an instance passes
     * a null encoding and fifteen false switches to BrowserPreferences.
     */
    public GetWebPreferencesMessage(int uid) {
        super(uid);
    }

    /**
     * The fifteen boolean parameters follow the encoding in a fixed order that matches the field
     * declarations. The compiler cannot tell them apart, so swapping two arguments at a call site
     * compiles and silently exchanges two settings. For example, passing the imagesEnabled value
     * where loadsImagesAutomatically is expected stores each under the other's name.
     */
    public GetWebPreferencesMessage(int uid,
                                    String defaultEncoding,
                                    boolean javascriptEnabled,
                                    boolean javascriptCanOpenWindowsAutomatically,
                                    boolean loadsImagesAutomatically,
                                    boolean imagesEnabled,
                                    boolean pluginsEnabled,
                                    boolean allowScriptsToCloseWindows,
                                    boolean javascriptCanAccessClipboard,
                                    boolean localStorageEnabled,
                                    boolean databasesEnabled,
                                    boolean webAudioEnabled,
                                    boolean applicationCacheEnabled,
                                    boolean allowDisplayingInsecureContent,
                                    boolean allowRunningInsecureContent,
                                    boolean unifiedTextcheckerEnabled,
                                    boolean transparentBackground) {
        super(uid);
        this.defaultEncoding = defaultEncoding;
        this.javascriptEnabled = javascriptEnabled;
        this.javascriptCanOpenWindowsAutomatically = javascriptCanOpenWindowsAutomatically;
        this.loadsImagesAutomatically = loadsImagesAutomatically;
        this.imagesEnabled = imagesEnabled;
        this.pluginsEnabled = pluginsEnabled;
        this.allowScriptsToCloseWindows = allowScriptsToCloseWindows;
        this.javascriptCanAccessClipboard = javascriptCanAccessClipboard;
        this.localStorageEnabled = localStorageEnabled;
        this.databasesEnabled = databasesEnabled;
        this.webAudioEnabled = webAudioEnabled;
        this.applicationCacheEnabled = applicationCacheEnabled;
        this.allowDisplayingInsecureContent = allowDisplayingInsecureContent;
        this.allowRunningInsecureContent = allowRunningInsecureContent;
        this.unifiedTextcheckerEnabled = unifiedTextcheckerEnabled;
        this.transparentBackground = transparentBackground;
    }

    public String getDefaultEncoding() {
        return defaultEncoding;
    }

    public boolean isJavascriptEnabled() {
        return javascriptEnabled;
    }

    public boolean isJavascriptCanOpenWindowsAutomatically() {
        return javascriptCanOpenWindowsAutomatically;
    }

    public boolean isLoadsImagesAutomatically() {
        return loadsImagesAutomatically;
    }

    public boolean isImagesEnabled() {
        return imagesEnabled;
    }

    public boolean isPluginsEnabled() {
        return pluginsEnabled;
    }

    public boolean isAllowScriptsToCloseWindows() {
        return allowScriptsToCloseWindows;
    }

    public boolean isJavascriptCanAccessClipboard() {
        return javascriptCanAccessClipboard;
    }

    public boolean isLocalStorageEnabled() {
        return localStorageEnabled;
    }

    public boolean isDatabasesEnabled() {
        return databasesEnabled;
    }

    public boolean isWebAudioEnabled() {
        return webAudioEnabled;
    }

    public boolean isApplicationCacheEnabled() {
        return applicationCacheEnabled;
    }

    public boolean isAllowDisplayingInsecureContent() {
        return allowDisplayingInsecureContent;
    }

    public boolean isAllowRunningInsecureContent() {
        return allowRunningInsecureContent;
    }

    public boolean isUnifiedTextcheckerEnabled() {
        return unifiedTextcheckerEnabled;
    }

    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetWebPreferencesMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        // Most values are read through the accessors and the last two straight from the fields.
        // Both return the same stored values, so the output is the same either way. A null
        // encoding prints as defaultEncoding=null, unquoted.
        sb.append(", defaultEncoding=").append(getDefaultEncoding());
        sb.append(", javascriptEnabled=").append(isJavascriptEnabled());
        sb.append(", javascriptCanOpenWindowsAutomatically=").append(isJavascriptCanOpenWindowsAutomatically());
        sb.append(", loadsImagesAutomatically=").append(isLoadsImagesAutomatically());
        sb.append(", imagesEnabled=").append(isImagesEnabled());
        sb.append(", pluginsEnabled=").append(isPluginsEnabled());
        sb.append(", allowScriptsToCloseWindows=").append(isAllowScriptsToCloseWindows());
        sb.append(", javascriptCanAccessClipboard=").append(isJavascriptCanAccessClipboard());
        sb.append(", localStorageEnabled=").append(isLocalStorageEnabled());
        sb.append(", databasesEnabled=").append(isDatabasesEnabled());
        sb.append(", webAudioEnabled=").append(isWebAudioEnabled());
        sb.append(", applicationCacheEnabled=").append(isApplicationCacheEnabled());
        sb.append(", allowDisplayingInsecureContent=").append(isAllowDisplayingInsecureContent());
        sb.append(", allowRunningInsecureContent=").append(isAllowRunningInsecureContent());
        sb.append(", unifiedTextcheckerEnabled=").append(unifiedTextcheckerEnabled);
        sb.append(", transparentBackground=").append(transparentBackground);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Builds a new BrowserPreferences on every call and copies each field with its matching
     * setter, one to one. The message is never written back, and its fields are primitives or a
     * String, so later changes to the returned object leave this message and later calls
     * unaffected.
     */
    public BrowserPreferences getPreferences() {
        final BrowserPreferences prefs = new BrowserPreferences();
        prefs.setDefaultEncoding(defaultEncoding);
        prefs.setJavaScriptEnabled(javascriptEnabled);
        prefs.setJavaScriptCanOpenWindowsAutomatically(javascriptCanOpenWindowsAutomatically);
        prefs.setLoadsImagesAutomatically(loadsImagesAutomatically);
        prefs.setImagesEnabled(imagesEnabled);
        prefs.setPluginsEnabled(pluginsEnabled);
        prefs.setAllowScriptsToCloseWindows(allowScriptsToCloseWindows);
        prefs.setJavaScriptCanAccessClipboard(javascriptCanAccessClipboard);
        prefs.setLocalStorageEnabled(localStorageEnabled);
        prefs.setDatabasesEnabled(databasesEnabled);
        prefs.setWebAudioEnabled(webAudioEnabled);
        prefs.setApplicationCacheEnabled(applicationCacheEnabled);
        prefs.setAllowDisplayingInsecureContent(allowDisplayingInsecureContent);
        prefs.setAllowRunningInsecureContent(allowRunningInsecureContent);
        // Each setter line mirrors one constructor parameter. Dropping a line leaves that
        // preference at whatever a new BrowserPreferences starts with, not the value held in this
        // message.
        prefs.setUnifiedTextcheckerEnabled(unifiedTextcheckerEnabled);
        prefs.setTransparentBackground(transparentBackground);
        return prefs;
    }
}
