/*
 * Holds a serializable on/off switch and the value for an Accept-Language request header. The
 * switch starts off and the value starts as en-gb.
 */
package seo.spider.config;

import java.io.Serializable;

public class AcceptLanguageHeaderConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean mIsEnabled = false;
    private String mAcceptLanguageHeaderValue = "en-gb";

    /**
     * Stores the value exactly as given, with no format check.
     */
    public void setAcceptLanguageHeaderValue(String headerValue) {
        mAcceptLanguageHeaderValue = headerValue;
    }

    public String getAcceptLanguageHeaderValue() {
        return mAcceptLanguageHeaderValue;
    }

    public void setEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    public String toString() {
        return "AcceptLanguageHeaderConfig [mIsEnabled=" + mIsEnabled + ", mAcceptLanguageHeaderValue="
                + mAcceptLanguageHeaderValue + "]";
    }
}
