/*
 * Wraps a resource bundle chosen once at construction and returns its entries either as plain
 * strings or filled in with MessageFormat arguments.
 */
package uk.co.mivotor.utils.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Translator {
    private static final Logger logger = LogManager.getLogger(Translator.class);

    private final ResourceBundle bundle;

    public Translator(final String filename) {
        bundle = loadBundle(filename);
    }

    public ResourceBundle getResourceBundle() {
        return bundle;
    }

    public final String getString(final String key) {
        return bundle.getString(key);
    }

    public final String getCompoundString(final String key, final Object... args) {
        // A new formatter is made for each call and uses the default locale. In the pattern,
        // single quotes escape text, so an entry meant to show an apostrophe needs two. Example:
        // pattern "Saved {0}" with argument "a.txt" gives "Saved a.txt".
        MessageFormat formatter = new MessageFormat(bundle.getString(key));
        return formatter.format(args);
    }

    private static ResourceBundle loadBundle(final String filename) {
        ResourceBundle resBundle;
        try {
            resBundle = ResourceBundle.getBundle(filename, Locale.getDefault());
        } catch (MissingResourceException ex) {
            logger.info(new StringBuilder().append("Unable to find resouce for ").append(Locale.getDefault())
                    .append(", defaulting to ").append(Locale.UK).toString());
            resBundle = ResourceBundle.getBundle(filename, Locale.UK);
        }
        return resBundle;
    }
}
