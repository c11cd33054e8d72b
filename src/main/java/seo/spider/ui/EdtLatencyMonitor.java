package seo.spider.ui;

import java.util.Timer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.SpiderCommands;

/**
 * Measures how long the Swing event thread takes to run a posted task, and asks the spider to
 * slow down while the UI lags, and to speed up again once it keeps up.
 */
public class EdtLatencyMonitor {

	private static final Logger logger = LogManager.getLogger(EdtLatencyMonitor.class);

	private static final long CHECK_PERIOD_MS = 200L;

	private final SpiderCommands spider;
	private final Timer timer = new Timer("EdtLatencyMonitor", true);
	private boolean slowedDown = false;

	/**
	 * When the spider was last told to change speed. Read and written on the event thread only.
	 */
	long lastChangeTime = 0L;

	public EdtLatencyMonitor(SpiderCommands spider) {
		this.spider = spider;
	}

	public void start() {
		timer.schedule(new UiLagTimerTask(this), CHECK_PERIOD_MS, CHECK_PERIOD_MS);
	}

	void slowDown(long latency) {
		if (!slowedDown) {
			logger.debug("UI latency " + latency + "ms, slowing down the spider");
			slowedDown = true;
			lastChangeTime = System.currentTimeMillis();
			spider.slowDown();
		}
	}

	void speedUp(long latency) {
		if (slowedDown) {
			logger.debug("UI latency " + latency + "ms, speeding up the spider");
			slowedDown = false;
			lastChangeTime = System.currentTimeMillis();
			spider.speedUp();
		}
	}
}
