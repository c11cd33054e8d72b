/*
 * Runnable that passes a boolean flag to the listener's delegate onFlag when the Swing thread runs
 * it.
 */
package seo.spider.spider;

class FlagRunnable implements Runnable {

	final boolean flag;
	final SwingSpiderListener listener;
	
	FlagRunnable(SwingSpiderListener listener, boolean flag) {
		this.listener = listener;
		this.flag = flag;
	}

	@Override
	public void run() {
		listener.delegate.onFlag(flag);
	}

}
