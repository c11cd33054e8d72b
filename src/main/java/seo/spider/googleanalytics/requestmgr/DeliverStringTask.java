/*
 * Queued delivery of one error text to the wrapped listener's onError. When the suppress flag is
 * set, it is dropped instead and the flag cleared.
 */
package seo.spider.googleanalytics.requestmgr;

class DeliverStringTask implements Runnable {
	final String text;
	final SuppressableDataListener owner;

	DeliverStringTask(SuppressableDataListener owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		if (!owner.suppressNext) {
			owner.listener.onError(text);
		} else {
			owner.suppressNext = false;
		}
	}
}
