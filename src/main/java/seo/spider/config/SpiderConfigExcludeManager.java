package seo.spider.config;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpiderConfigExcludeManager implements Serializable {
    private static final Logger LOGGER = LogManager.getLogger(SpiderConfigExcludeManager.class.getName());

    private static final long serialVersionUID = 1L;

    // user's raw exclude list as entered, one regex per line
    private String mRawExcludeListString = "";
    private LinkedList<String> mExcludeList = new LinkedList<>();

    public String getExcludes() {
        return mRawExcludeListString;
    }

    /**
     * Replaces the whole list with the lines of the text, as the exclude text area holds them.
     * Splits on "\n" only. trim() also strips a trailing "\r", so Windows line endings still work.
     * Blank lines are dropped.
     */
    public void addExclude(String rawExcludeList) {
        String exclude = rawExcludeList;
        mRawExcludeListString = exclude;
        mExcludeList.clear();
        String[] parts = exclude.split("\n");
        for (int partIndex = 0; partIndex < parts.length; partIndex++) {
            String trimmed = parts[partIndex].trim();
            if (trimmed.length() > 0) {
                mExcludeList.add(trimmed);
            }
        }
    }

    /**
     * An empty list excludes nothing. Patterns are compiled on every call, so a bad line logs a
     * warning for each URL checked.
     */
    public boolean isExcluded(final String url) {
        boolean isExcluded = false;
        for (String excludeString : mExcludeList) {
            try {
                // String.matches needs the whole URL to match. A line "admin" excludes nothing,
                // while ".*admin.*" excludes any URL containing it.
                if (url.matches(excludeString)) {
                    isExcluded = true;
                    break;
                }
            } catch (PatternSyntaxException pse) {
                LOGGER.warn("Invalid exclude provided '" + excludeString + "' ignoring, reason: " + pse.toString(), pse);
            }
        }
        return isExcluded;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SpiderConfigExcludeManager [");
        for (String exclude : mExcludeList) {
            builder.append(System.getProperty("line.separator"));
            builder.append(exclude);
        }
        builder.append("]");
        return builder.toString();
    }
}
