package com.teamdev.jxbrowser.chromium.internal;

import java.util.List;

/**
 * The languages the Chromium build has resources for ("en-us", "de"...).
 */
public final class ChromiumLocale {
    private final List<String> supportedLanguages;

    ChromiumLocale(List<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    public List<String> getSupportedLanguages() {
        return supportedLanguages;
    }

    /**
     * The language with country ("en-us") if supported, else the language alone ("en"), else
     * null.
     */
    public String findSupportedLanguage(String language, String country) {
        String lang = language.toLowerCase();
        String withCountry = lang + "-" + country.toLowerCase();
        if (!country.isEmpty() && supportedLanguages.contains(withCountry)) {
            return withCountry;
        }
        return supportedLanguages.contains(lang) ? lang : null;
    }
}
