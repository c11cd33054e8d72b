package uk.co.mivotor.utils.utils;

/**
 * A piece of work that can be told to stop. perform() checks for cancellation itself.
 */
public interface CancellableTask {

	void perform();

	void cancel();
}
