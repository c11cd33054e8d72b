/*
 * Pairs an account name with the website it queries. RequestPolicy compares these with equals to
 * decide whether a running request still matches the configs.
 */
package seo.spider.google.searchconsole;

import java.util.Objects;

import seo.spider.google.service.GoogleServiceAccountConfig;

/**
 * The account and the website whose search analytics are fetched.
 */
public class GSCAccountConfig implements GoogleServiceAccountConfig {

    private static final long serialVersionUID = 1L;

    /**
     * Not final, because setAccountUserName replaces it when an account is renamed.
     */
    private String mAccount;
    private final String mWebsite;

    public GSCAccountConfig(String account, String website) {
        mAccount = account;
        mWebsite = website;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getWebsite() {
        return mWebsite;
    }

    @Override
    public String getAccountUserName() {
        return mAccount;
    }

    @Override
    public void setAccountUserName(String accountUserName) {
        mAccount = accountUserName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GSCAccountConfig)) {
            return false;
        }
        GSCAccountConfig other = (GSCAccountConfig) obj;
        // Both fields are compared null-safely, so renaming the account changes equality, and a
        // request made under the old name no longer matches.
        return Objects.equals(mAccount, other.mAccount) && Objects.equals(mWebsite, other.mWebsite);
    }

    @Override
    public int hashCode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "GSCAccountConfig [mAccount=" + mAccount + ", mWebsite=" + mWebsite + "]";
    }
}
