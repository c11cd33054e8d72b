/*
 * Executor that passes each submitted task to the Swing event dispatch thread through invokeLater.
 */
package uk.co.mivotor.utils.swing;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

public enum SwingExecutor implements Executor {
  INSTANCE;

  @Override
  public final void execute(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }
}
