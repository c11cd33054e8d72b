/*
 * Runnable that, when run, has the commands' spider respider the pages held in the given
 * ReSpiderData.
 */
package seo.spider.spider;

class PageResultRunnable implements Runnable {

    final AsyncSpiderCommands spider;
    final ReSpiderData page;

    PageResultRunnable(AsyncSpiderCommands spider, ReSpiderData page) {
        this.spider = spider;
        this.page = page;
    }

    @Override
    public void run() {
        spider.spider.respider(page);
    }
}
