/*
 * Lists the outcomes an hreflang confirmation link can have. Each constant carries a fixed English
 * display name, which getLocalizedName returns.
 */
package seo.spider.seoelements;

import uk.co.mivotor.utils.utils.Translatable;

public enum HrefLangConfirmationLinkStatus implements Translatable {
    NOT_CRAWLED("Not crawled"),
    OK("OK"),
    MISSING("Missing"),
    NOT_USING_CANONICAL("Not using canonical"),
    NON_CANONICAL("Non canonical"),
    INCONSISTENT_LANGUAGE("Inconsistent Langauge"),
    INCONSISTENT_LANGUAGE_AND_NON_CANONICAL("Inconsistent Langauge and non canonical");

    private final String mLocalizedName;

    HrefLangConfirmationLinkStatus(String pLocalizedName) {
        mLocalizedName = pLocalizedName;
    }

    @Override
    public String getLocalizedName() {
        return mLocalizedName;
    }

    @Override
    public String toString() {
        // Returning the display name makes string conversion show that text instead of the
        // constant's name.
        return getLocalizedName();
    }
}
