package seo.spider.google.service;

import java.io.Serializable;

/**
 * The settings saved per connected account; the user name names the account's directory.
 */
public interface GoogleServiceAccountConfig extends Serializable {
    String getAccountUserName();

    void setAccountUserName(String accountUserName);
}
