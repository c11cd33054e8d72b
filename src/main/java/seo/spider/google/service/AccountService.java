/*
 * Declares account selection, connection state, renaming and access to the AccountConfigStore for
 * a Google service.
 */
package seo.spider.google.service;

public interface AccountService {
    void selectAccount(String currentAccount);

    void refresh();

    boolean isConnected();

    String getCurrentAccount();

    void renameAccount(String oldName, String newName);

    AccountConfigStore getAccountConfigStore();
}
