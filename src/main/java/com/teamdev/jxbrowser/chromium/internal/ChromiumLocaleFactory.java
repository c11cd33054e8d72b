package com.teamdev.jxbrowser.chromium.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the supported languages from the "locales" folder of the Chromium directory, where each
 * language has a "<language>.pak" file.
 */
public final class ChromiumLocaleFactory {

    private ChromiumLocaleFactory() {
    }

    public static ChromiumLocale create(String chromiumDir) {
        List<String> languages = new ArrayList<String>();
        File[] files = new File(chromiumDir, "locales").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".pak")) {
                    languages.add(name.substring(0, name.length() - 4).toLowerCase());
                }
            }
        }
        return new ChromiumLocale(languages);
    }
}
