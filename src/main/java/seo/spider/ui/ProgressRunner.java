package seo.spider.ui;

import java.awt.Frame;
import java.util.List;

import javax.swing.SwingUtilities;

import seo.spider.spider.StateStoreUpdateData;

/**
 * A set of {@link Runnable}s that will show progress while they are executing.
 * The tasks will be executed in order on the event dispatch thread, and the
 * {@link ProgressRunner#start()} method does not wait for them to complete.
 */
public class ProgressRunner {
	private final SpiderProgressMonitor progressDialog;
	private final List tasks;
	private int index;

	/**
	 * Constructs an instance to run the given sequence of tasks with supplied
	 * title.
	 */
	public ProgressRunner(final String title, final List tasks,
			final Frame parent) {
		progressDialog = new SpiderProgressMonitor(parent, title);
		this.tasks = tasks;
		index = 0;
	}

	/**
	 * Start executing the sequence of tasks.
	 */
	public void start() {
		runNext();
	}

	final void runNext() {
		// With an empty task list, the dialog is disposed on the first call.
		if (index >= tasks.size()) {
			progressDialog.dispose();
		} else {
			final NamedTask task = (NamedTask) tasks.get(index);
			progressDialog.updateProgress(new StateStoreUpdateData(task
					.getName()));
			// Advanced before queuing, so the RunNextTask below moves on to the following task.
			++index;
			SwingUtilities.invokeLater(task);
			// Queued after the task, so on the FIFO event queue the next step starts only once
			// this task has run.
			SwingUtilities.invokeLater(new RunNextTask(this));
		}
	}
}
