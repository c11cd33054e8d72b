/*
 * Lists the lifecycle calls that GoogleServiceManager fans out to each component: selection
 * changes, pause, resume, stop and a running check.
 */
package seo.spider.google.service;

import java.util.List;

public interface ServiceComponent {
    void onAccountsSelected(List accounts);

    void pause();

    void onAccountsDeselected(List accounts);

    void resume();

    boolean isRunning();

    void stop();
}
