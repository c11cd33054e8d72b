package uk.co.mivotor.utils.utils;

/**
 * Holds the cancelled flag; subclasses read mCancelled while they perform.
 */
public abstract class AbstractCancellableTask implements CancellableTask {

	protected volatile boolean mCancelled = false;

	@Override
	public void cancel() {
		mCancelled = true;
	}
}
