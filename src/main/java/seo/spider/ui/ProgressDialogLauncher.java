/*
 * Puts a ProgressWindow in a modal dialog centred over the parent's frame, with the window's own
 * OK and Cancel buttons right-aligned along the bottom, and routes them to the upload panel. OK
 * disposes the dialog and then calls onOkClicked. Cancel and the close box share cancel, which
 * disposes the dialog and then calls onCancelClicked. Because the dialog is modal, show returns
 * only once the dialog has been disposed.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Shows a URL list read in a modal dialog. OK (enabled once the read found URLs) starts the crawl;
 * Cancel or closing the dialog drops the list.
 */
class ProgressDialogLauncher {

	private final ProgressWindow progressWindow;
	private final Component parent;
	private final UrlListUploadPanel uploadPanel;

	ProgressDialogLauncher(ProgressWindow progressWindow, Component parent, UrlListUploadPanel uploadPanel) {
		this.progressWindow = progressWindow;
		this.parent = parent;
		this.uploadPanel = uploadPanel;
	}

	void show() {
		JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(parent), "Reading URL List", true);
		// The default close operation would hide the dialog without telling the upload panel. The
		// window listener below turns the close box into Cancel instead.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(progressWindow.getOKButton());
		buttons.add(progressWindow.getCancelButton());
		progressWindow.getOKButton().addActionListener(e -> {
			dialog.dispose();
			uploadPanel.onOkClicked();
		});
		progressWindow.getCancelButton().addActionListener(e -> cancel(dialog));
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel(dialog);
			}
		});
		dialog.getContentPane().add(progressWindow, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.PAGE_END);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}

	private void cancel(JDialog dialog) {
		dialog.dispose();
		uploadPanel.onCancelClicked();
	}
}
