/*
 * Builds a preferences update by unpacking a BrowserPreferences object into the inherited
 * GetWebPreferencesMessage fields. It adds no fields of its own, so updates and replies share one
 * layout.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;

/**
 * Sends new preferences to the browser. It carries the same fields, in the same order, as the
 * GetWebPreferencesMessage reply.
 */
public class UpdateWebPreferencesMessage extends GetWebPreferencesMessage {

    /**
     * Leaves every inherited field at its default.
     */
    public UpdateWebPreferencesMessage(int uid) {
        super(uid);
    }

    /**
     * Passes sixteen values positionally: the encoding, then fifteen booleans. A reordered pair of
     * booleans still compiles but sets the wrong preference, and a null preferences throws before
     * super runs.
     */
    public UpdateWebPreferencesMessage(int uid, BrowserPreferences preferences) {
        super(uid, preferences.getDefaultEncoding(), preferences.isJavaScriptEnabled(),
                preferences.isJavaScriptCanOpenWindowsAutomatically(),
                preferences.isLoadsImagesAutomatically(), preferences.isImagesEnabled(),
                preferences.isPluginsEnabled(), preferences.isAllowScriptsToCloseWindows(),
                preferences.isJavaScriptCanAccessClipboard(), preferences.isLocalStorageEnabled(),
                preferences.isDatabasesEnabled(), preferences.isWebAudioEnabled(),
                preferences.isApplicationCacheEnabled(),
                preferences.isAllowDisplayingInsecureContent(),
                preferences.isAllowRunningInsecureContent(),
                preferences.isUnifiedTextcheckerEnabled(), preferences.isTransparentBackground());
    }
}
