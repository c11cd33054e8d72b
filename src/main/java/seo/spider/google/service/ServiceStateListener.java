/*
 * Declares two change callbacks, which SpiderStateNotifier handles the same way.
 */
package seo.spider.google.service;

public interface ServiceStateListener {
    void onAccountChanged();

    void onCredentialChanged();
}
