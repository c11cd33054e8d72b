/*
 * Runnable that passes a StateStoreUpdateData value to the listener delegate's onStateStoreUpdate
 * when the Swing thread runs it.
 */
package seo.spider.spider;

class StateStoreUpdateRunnable implements Runnable {

	final StateStoreUpdateData value;
	final SwingSpiderListener listener;

	StateStoreUpdateRunnable(SwingSpiderListener listener, StateStoreUpdateData value) {
		this.listener = listener;
		this.value = value;
	}

	@Override
	public void run() {
		listener.delegate.onStateStoreUpdate(value);
	}
}
