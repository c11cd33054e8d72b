/*
 * Shows a small non-modal dialog with a centred message label above a progress bar, and blocks
 * mouse input to the owner window while the dialog is open. The constructor builds, sizes,
 * positions and shows the dialog at once. Callers then pass it Progress objects through update, or
 * plain text through setText, and must call dispose to close it and release the glass pane. For
 * each Progress, the bar shows a percentage if it has a value and an indeterminate animation if it
 * does not.
 */
package uk.co.mivotor.utils.swing;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import uk.co.mivotor.utils.utils.Progress;

public class BasicProgressMonitor {

  private JDialog dialog;

  protected JProgressBar mProgressBar;
  protected JLabel mNote;

  private Component glassPane;
  private MouseListener mouseListener;

  /**
   * Ignores every event; registering it on the visible glass pane lets that pane take the clicks
   * meant for the window beneath.
   */
  static final class NoOpMouseListener implements MouseListener {

    @Override
    public final void mouseClicked(MouseEvent e) {}

    @Override
    public final void mousePressed(MouseEvent e) {}

    @Override
    public final void mouseReleased(MouseEvent e) {}

    @Override
    public final void mouseEntered(MouseEvent e) {}

    @Override
    public final void mouseExited(MouseEvent e) {}

  }

  public BasicProgressMonitor(Frame owner, String title) {
    dialog = new JDialog(owner, title);
    dialog.setPreferredSize(ZoomScaler.newDimension(400, 100));

    mouseListener = new NoOpMouseListener();

    // Three columns, a 4-unit margin either side of a filling centre, and four rows, 10-unit
    // margins around two preferred-height rows. Cell "1, 1" holds the label and "1, 2" the bar,
    // and every fixed size grows with the ZoomScaler factor.
    double[][] components_arr =
        new double[][] {{ZoomScaler.scale(4), TableLayout.FILL, ZoomScaler.scale(4)},
            {ZoomScaler.scale(10), TableLayout.PREFERRED, TableLayout.PREFERRED, ZoomScaler.scale(10)}};

    TableLayout layout = new TableLayout(components_arr);
    layout.setHGap(ZoomScaler.scale(4));
    layout.setVGap(ZoomScaler.scale(4));
    Container contentPane = dialog.getContentPane();
    contentPane.setLayout(layout);

    mNote = new JLabel("", SwingConstants.CENTER);
    mProgressBar = new JProgressBar();
    mProgressBar.setMaximum(100);
    mProgressBar.setValue(0);

    setProgressMode(true);

    contentPane.add(mNote, "1, 1");
    contentPane.add(mProgressBar, "1, 2");
    dialog.pack();
    dialog.setLocationRelativeTo(owner);

    // The glass pane comes from the root pane of the owner's first child; if the owner has no
    // children, glassPane stays null and dispose skips that step.
    if (dialog.getParent().getComponentCount() != 0) {
      // Show the owner's glass pane to swallow mouse input while in progress
      glassPane = SwingUtilities.getRootPane(dialog.getParent().getComponent(0)).getGlassPane();
      glassPane.setVisible(true);
      glassPane.addMouseListener(mouseListener);
    }

    dialog.setVisible(true);
  }

  public void update(Progress progress) {
    mNote.setText(progress.getMsg());
    setProgressMode(progress.hasProgress());

    if (progress.hasProgress()) {
      // The maximum is set to 100 again on each update, so the int from getProgressAsInt fills the
      // bar on a 0 to 100 scale.
      mProgressBar.setMaximum(100);
      mProgressBar.setValue(progress.getProgressAsInt());
    }
  }

  private void setProgressMode(boolean hasProgress) {
    mProgressBar.setIndeterminate(!hasProgress);
    mProgressBar.setStringPainted(hasProgress);
  }

  public void setText(String text) {
    mNote.setText(text);
  }

  public void dispose() {
    if (glassPane != null) {
      glassPane.removeMouseListener(mouseListener);
      glassPane.setVisible(false);
    }
    dialog.dispose();
  }

}
