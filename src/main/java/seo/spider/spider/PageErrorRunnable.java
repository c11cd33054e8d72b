/*
 * Runnable that, when run, has the commands' spider remove the pages held in the given
 * ReSpiderData.
 */
package seo.spider.spider;

class PageErrorRunnable implements Runnable {

    final AsyncSpiderCommands spider;
    final ReSpiderData page;

    PageErrorRunnable(AsyncSpiderCommands spider, ReSpiderData page) {
        this.spider = spider;
        this.page = page;
    }

    @Override
    public void run() {
        spider.spider.remove(page);
    }

}
