/*
 * Wraps a SpiderListener so that each callback is queued with SwingUtilities.invokeLater and runs
 * later on the Swing event dispatch thread instead of the caller's thread. Every method returns at
 * once, and the delegate receives the calls in the order they were queued. Some tasks capture the
 * delegate when they are created, while others take this wrapper and read its delegate field only
 * when they run.
 */
package seo.spider.spider;

import javax.swing.SwingUtilities;

import uk.co.mivotor.utils.utils.Progress;

/**
 * Wraps a call back to make it happen within the swing thread.
 */
public class SwingSpiderListener implements SpiderListener {

	/** The listener to wrap */
	SpiderListener delegate;

	public SwingSpiderListener(SpiderListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onFinish() {
		// The delegate is captured now, so later changes to the field do not affect this queued
		// task.
		SwingUtilities.invokeLater(new ActionRunnable(delegate));
	}

	@Override
	public void onPerformance(SpiderPerformance spiderPerformance) {
		SwingUtilities.invokeLater(new PerformanceUpdateTask(delegate, spiderPerformance));
	}

	@Override
	public void onStart() {
		// The task receives this wrapper and reads delegate only when the Swing thread runs it.
		SwingUtilities.invokeLater(new StartRunnable(this));
	}

	@Override
	public void onSpiderProgress(SpiderProgress progress) {
		SwingUtilities.invokeLater(new ProgressUpdateTask(delegate, progress));
	}

	@Override
	public void onRobotsBlocked(RobotsBlockedInfo info) {
		SwingUtilities.invokeLater(new RobotsRunnable(delegate, info));
	}

	@Override
	public void onProjectLoadError(final ProjectLoadError project) {
		SwingUtilities.invokeLater(new ResultRunnable(delegate, project));
	}

	@Override
	public void onLoadedResource(LoadedResource linkGoal) {
		SwingUtilities.invokeLater(new LinkRunnable(delegate, linkGoal));
	}

	@Override
	public void onEncodedString(EncodedString toConvert) {
		SwingUtilities.invokeLater(new EncodedStringRunnable(delegate, toConvert));
	}

	@Override
	public void onStateStoreUpdate(StateStoreUpdateData date) {
		SwingUtilities.invokeLater(new StateStoreUpdateRunnable(this, date));
	}

	@Override
	public void onProgress(Progress progress) {
		// Separate from onSpiderProgress, this forwards a plain Progress value rather than a
		// SpiderProgress.
		SwingUtilities.invokeLater(new ProgressRunnable(this, progress));
	}

	@Override
	public void onMessage(String message, String image) {

		SwingUtilities.invokeLater(new MessageRunnable(this, message, image));
	}

	@Override
	public void onFlag(boolean flag) {
		SwingUtilities.invokeLater(new FlagRunnable(this, flag));
	}

	@Override
	public void onStartUriIndication(StartUriIndication linkGoal) {
		SwingUtilities.invokeLater(new StartUriIndicationRunnable(this, linkGoal));
	}

	@Override
	public void onStop() {
		// The stop notification is wrapped in PauseTask, which receives this wrapper rather than
		// the delegate.
		SwingUtilities.invokeLater(new PauseTask(this));
	}


}
