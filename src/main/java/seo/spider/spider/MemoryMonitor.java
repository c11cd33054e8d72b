/*
 * Tracks memory use as a percentage from MemUsage. A reading is recorded only when it is lower
 * than the previous one, which is treated as a garbage collection, so the recorded value and its
 * peak reflect post-collection levels rather than transient highs. getCurrentMemUsage takes a
 * fresh sample before answering.
 */
package seo.spider.spider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.utils.MemUsage;

public class MemoryMonitor {

	private static final Logger logger = LogManager.getLogger(MemoryMonitor.class.getName());

	private int currentMemUsage= 0;
	private int lastReadMemUsage= 0;
	private int peakUsage= 0;

	public void sample() {
		int currentMemUsage= MemUsage.getPercentMemUsage();
		// Example: readings 40, 60, 50 leave the recorded value at 0, 0 and then 50; the 60 is
		// never recorded.
		boolean garbageCollectionHasHappened= (currentMemUsage < lastReadMemUsage);
		if (garbageCollectionHasHappened) {
			this.currentMemUsage= currentMemUsage;
			peakUsage= Math.max(peakUsage, currentMemUsage);
		}
		lastReadMemUsage= currentMemUsage;
		logger.debug("currentMemUsage: " + currentMemUsage + " garbageCollectionHasHappened: " + garbageCollectionHasHappened+ " mCurrentMemoryUsage:"+this.currentMemUsage);
	}

	public int getCurrentMemUsage() {
		sample();
		return currentMemUsage;
	}

	@Override
	public String toString() {
		return "MemoryMonitor [mCurrentMemoryUsage=" + currentMemUsage + "%, mLastReadMemUsage=" + lastReadMemUsage + "%, mPeakUsage=" + peakUsage + "%]";
	}

}
