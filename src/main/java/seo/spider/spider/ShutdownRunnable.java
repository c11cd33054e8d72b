package seo.spider.spider;

/**
 * Task that asks the wrapped commands' spider to speed up; AsyncSpiderCommands.speedUp queues it.
 */
class ShutdownRunnable implements Runnable {

    final AsyncSpiderCommands spider;

    ShutdownRunnable(AsyncSpiderCommands spider) {
        this.spider = spider;
    }

    @Override
    public void run() {
        spider.spider.speedUp();
    }

}
