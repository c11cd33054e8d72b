/*
 * Lets the user pick where to save a zip of the program's logs, then hands the writing to
 * LogZipFileWriter and reports progress and the outcome in dialogs. export() sets zipFile and
 * progressMonitor before the writer starts, and the three callback methods read both fields, so
 * export must run first. The writer's callbacks reach this object through a context switcher built
 * with SwingUtilities::invokeLater, so they run as Swing event-thread tasks rather than on the
 * caller of the writer.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.io.SFFileUtils;
import uk.co.mivotor.utils.swing.BasicProgressMonitor;
import uk.co.mivotor.utils.utils.LogZipFileWriter;
import uk.co.mivotor.utils.utils.LogZipFileWriterCallback;
import uk.co.mivotor.utils.utils.LogZipFileWriterCallbackContextSwitcher;
import uk.co.mivotor.utils.utils.Progress;
import uk.co.mivotor.utils.utils.SystemInfo;

/**
 * Asks where to save, then zips the log files there, showing progress and the outcome.
 */
public class CrashLogExporter implements LogZipFileWriterCallback {

	private static final Logger logger = LogManager.getLogger(CrashLogExporter.class);

	private final Component parent;
	private final SystemInfo systemInfo;
	private final String zipName;
	/**
	 * Null until export() gets past the save dialog; each callback dereferences it without a
	 * check.
	 */
	private BasicProgressMonitor progressMonitor;
	private File zipFile;

	public CrashLogExporter(Component parent, SystemInfo systemInfo, String zipName) {
		this.parent = parent;
		this.systemInfo = systemInfo;
		this.zipName = zipName;
	}

	public void export() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Zip files", "zip"));
		// Suggests a file named zipName in the user's home directory as the starting choice.
		chooser.setSelectedFile(new File(System.getProperty("user.home"), zipName));
		// Any result other than approve, such as cancel or a closed dialog, ends the export before
		// any field is set or anything is written.
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			logger.info("Saving logs cancelled");
			return;
		}
		// The chosen path is passed through ensureSuffix with ".zip", and the result is both the
		// file written and the path shown in the success message.
		zipFile = SFFileUtils.ensureSuffix(chooser.getSelectedFile(), ".zip");
		logger.info("Saving logs to " + zipFile);
		// Created before the writer starts, so the first progress callback finds it; it is owned
		// by the frame that contains parent.
		progressMonitor = new BasicProgressMonitor(JOptionPane.getFrameForComponent(parent), "Saving Logs");
		new LogZipFileWriter(systemInfo, new LogZipFileWriterCallbackContextSwitcher(this, SwingUtilities::invokeLater))
				.write(zipFile);
	}

	@Override
	public void logZipFileWriterProgressUpdate(Progress progress) {
		progressMonitor.update(progress);
	}

	@Override
	public void logZipWriteComplete() {
		// The monitor is closed before the modal message, which blocks until the user dismisses
		// it.
		progressMonitor.dispose();
		JOptionPane.showMessageDialog(parent, "Logs saved to " + zipFile, "Save Logs", JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void logZipWriterFailed(String failure) {
		// The failure text from the writer is shown as it is, after the fixed prefix.
		progressMonitor.dispose();
		JOptionPane.showMessageDialog(parent, "Failed to save logs: " + failure, "Save Logs", JOptionPane.ERROR_MESSAGE);
	}
}
