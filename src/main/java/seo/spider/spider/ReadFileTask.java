package seo.spider.spider;

import java.io.File;

/**
 * Task that asks the spider to write its state to the given file.
 */
class ReadFileTask implements Runnable {

	private final SpiderCommands spider;
	private final File file;

	ReadFileTask(SpiderCommands spider, File file) {
		this.spider = spider;
		this.file = file;
	}

	@Override
	public void run() {
		spider.writeStateToDisk(file);
	}
}
