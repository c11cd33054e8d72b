/*
 * Runnable that, when run, has the commands' spider read the given SpiderSerpData.
 */
package seo.spider.spider;

class StateChangeRunnable implements Runnable {

    final AsyncSpiderCommands spider;
    final SpiderSerpData state;

    StateChangeRunnable(AsyncSpiderCommands spider, SpiderSerpData state) {
        this.spider = spider;
        this.state = state;
    }

    @Override
    public void run() {
        spider.spider.readSERPData(state);
    }
}
