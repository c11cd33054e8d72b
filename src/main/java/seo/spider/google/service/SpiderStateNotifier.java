/*
 * Answers every account or credential change by checking whether any of the manager's components
 * is connected. It passes that flag to the manager's spider listener.
 */
package seo.spider.google.service;

class SpiderStateNotifier implements ServiceStateListener {
    final GoogleServiceManager manager;

    SpiderStateNotifier(GoogleServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountChanged() {
        updateSpiderState();
    }

    @Override
    public void onCredentialChanged() {
        updateSpiderState();
    }

    /**
     * Notifies spider whether any component is connected
     */
    private void updateSpiderState() {
        boolean anyConnected = false;
        for (Object obj : manager.components) {
            GoogleService service = (GoogleService) obj;
            if (service.isConnected()) {
                anyConnected = true;
                break;
            }
        }
        // The flag is sent on every callback, even when it has not changed, and manager.spider
        // must already be set.
        manager.spider.onFlag(anyConnected);
    }
}
