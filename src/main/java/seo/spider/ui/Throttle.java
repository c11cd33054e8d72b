package seo.spider.ui;

/**
 * Limits an event to at most once per specified interval.
 * Call tryAcquire() to test if allowed to perform the event;
 * the interval is measured from the last successful acquire.
 */
public class Throttle {

	private final long intervalMillis;
	/**
	 * Starts at zero, so the first tryAcquire always succeeds.
	 */
	private long lastFiredMillis = 0L;
	
	
	public Throttle( int intervalMillis ) {
		
		this.intervalMillis = intervalMillis;
		
	}
	
	
	public boolean tryAcquire() {
		
		long currentMillis = System.currentTimeMillis();
		// A refused call does not move the window. With a 500 ms interval and a success at 1000,
		// calls at 1400 and 1500 return false, then true.
		boolean canAcquire = (currentMillis - lastFiredMillis) >= intervalMillis;
		if (canAcquire ) {
			
			lastFiredMillis = currentMillis;
		}
		
		return canAcquire;
	}
	
}
