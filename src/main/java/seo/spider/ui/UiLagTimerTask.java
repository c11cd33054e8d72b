/*
 * Timer-thread task that records the current time and posts a UiLagCheckTask to the Swing event
 * thread, so the check task's delay measures event-queue latency.
 */
package seo.spider.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

class UiLagTimerTask extends TimerTask {
	
	final EdtLatencyMonitor owner;
	
	UiLagTimerTask(EdtLatencyMonitor owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		SwingUtilities.invokeLater(new UiLagCheckTask(owner, startTime));
	}

}
