/*
 * Queues each spider command as a Runnable on the given executor and returns at once, so callers
 * never run spider logic on their own thread. SpiderController.create supplies a single-thread
 * executor, so commands then run one at a time in call order. Some tasks take the wrapped spider
 * and some take this wrapper, reaching the spider through the package-visible field.
 */
package seo.spider.spider;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class AsyncSpiderCommands implements SpiderCommands {
	private final ExecutorService executor;
	/**
	 * Package-visible so tasks holding this wrapper can call the real spider instead of
	 * re-queueing through the wrapper's own methods.
	 */
	final SpiderCommands spider;

	public AsyncSpiderCommands(ExecutorService executor, SpiderCommands spider) {
		this.executor = executor;
		this.spider = spider;
	}

	@Override
	public void start(SpiderStartData startData) {
		executor.execute(new StartSpiderTask(startData, spider));
	}

	@Override
	public void stop2() {
		executor.execute(new RenderStopRunnable(spider));
	}

	@Override
	public void resume() {
		executor.execute(new ContinueReadingTask(spider));
	}

	@Override
	public void clear() {
		executor.execute(new ClearTask(this));
	}

	@Override
	public void slowDown() {
		executor.execute(new SlowDownTask(this));
	}

	@Override
	public void speedUp() {
		executor.execute(new ShutdownRunnable(this));
	}

	@Override
	public void respider(ReSpiderData respiderData1) {
		executor.execute(new PageResultRunnable(this, respiderData1));
	}

	@Override
	public void remove(ReSpiderData removeData) {
		executor.execute(new PageErrorRunnable(this, removeData));
	}

	@Override
	public void debug() {
		executor.execute(new WorkerRunnable(spider));
	}

	@Override
	public void writeStateToDisk(File fileToCreate) {
		executor.execute(new ReadFileTask(spider, fileToCreate));
	}

	@Override
	public void readStateFromDisk(ReadFromDiskData readFromDiskData) {
		executor.execute(new ReadFromDiskTask(spider, readFromDiskData));
	}

	@Override
	public void continueReadingFromDisk() {
		executor.execute(new HaltRunnable(this));
	}

	@Override
	public void readSERPData(SpiderSerpData startData) {
		this.executor.execute(new StateChangeRunnable(this, startData));
	}
}
