/*
 * Runnable that, when run, tells the commands' spider to continue reading state from disk.
 */
package seo.spider.spider;

class HaltRunnable implements Runnable {

    final AsyncSpiderCommands spider;

    HaltRunnable(AsyncSpiderCommands spider) {
        this.spider = spider;
    }

    @Override
    public void run() {
        spider.spider.continueReadingFromDisk();
    }

}
