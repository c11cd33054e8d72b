package seo.spider.spider;

/**
 * Task that runs the worker's debug on whichever thread executes it.
 */
public class WorkerRunnable implements Runnable {

    private SpiderCommands worker;

    public WorkerRunnable(SpiderCommands worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        this.worker.debug();
    }
}
