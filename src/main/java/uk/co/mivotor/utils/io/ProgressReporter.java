package uk.co.mivotor.utils.io;

/**
 * Reports how far a piece of work has got, from 0 to 1.
 */
public interface ProgressReporter {

	float getProgress();
}
