/*
 * Runs at most one tracked task at a time on a given Executor. Each execute call cancels the
 * previous task before building and submitting a new one.
 */
package uk.co.mivotor.utils.utils;

import java.util.concurrent.Executor;

import javafx.util.Callback;

public class CancellableExecutor {

  private final Executor executor;
  private CancellableRunnable currentRunnable;

  public CancellableExecutor(final Executor executor) {
    this.executor = executor;
  }

  /**
   * Cancels the task being currently run.
   */
  public void cancel() {
    if (currentRunnable != null) {
      currentRunnable.cancel();
      currentRunnable = null;
    }
  }

  public void execute(final Callback<Void, CancellableTask> taskFactory) {
    cancel();
    // The factory is invoked with null because its input type is Void.
    currentRunnable = new CancellableRunnable(taskFactory.call(null));
    executor.execute(currentRunnable);
  }
}
