package uk.co.mivotor.utils.utils;

/**
 * Runs a CancellableTask on an executor. A task cancelled before it starts is not performed.
 */
public class CancellableRunnable implements Runnable {

	private final CancellableTask mTask;
	private volatile boolean mCancelled = false;

	public CancellableRunnable(final CancellableTask task) {
		mTask = task;
	}

	public void cancel() {
		mCancelled = true;
		mTask.cancel();
	}

	@Override
	public void run() {
		if (!mCancelled) {
			mTask.perform();
		}
	}
}
