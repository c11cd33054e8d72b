/*
 * Runs on the Swing event thread and measures how long it waited in the queue since startTime. It
 * skips the measurement when owner.lastChangeTime is within 80 ms. Example: posted at 1000 and run
 * at 1120 gives a latency of 120, which calls slowDown(120).
 */
package seo.spider.ui;

class UiLagCheckTask implements Runnable {
	
	final EdtLatencyMonitor owner;
	
	private long startTime;
	
	UiLagCheckTask(EdtLatencyMonitor owner, long startTime) {
		this.owner = owner;
		this.startTime = startTime;
	}
		
	@Override
	public void run() {
		long endTime = System.currentTimeMillis();
		if ((endTime - owner.lastChangeTime) > 80L) {
			long latency = endTime - startTime;
			if (latency > 80L) {
				owner.slowDown(latency);
			} else {
				owner.speedUp(latency);
			}
		}
	}
}
