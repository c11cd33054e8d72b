package seo.spider.spider;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotTestResult;

/**
 * Page results arrive on crawl worker threads; each one is queued onto the spider's main executor
 * so that the states handle it on the same thread as every command.
 */
public class AsyncSpiderListener implements PageResultListener {

	private final ExecutorService executor;
	private final ToggleableListener listener;

	public AsyncSpiderListener(ExecutorService executor, ToggleableListener listener) {
		this.executor = executor;
		this.listener = listener;
	}

	@Override
	public void onPageCrawled(SpiderURL url, LinkedList links, List resources, byte[] body) {
		executor.execute(() -> listener.onPageCrawled(url, links, resources, body));
	}

	@Override
	public void onPageBlocked(SpiderURL url, RobotTestResult result) {
		executor.execute(() -> listener.onPageBlocked(url, result));
	}
}
