package seo.spider.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.ui.filefilters.ExtensionFileFilter;

import uk.co.mivotor.utils.io.SFFileUtils;

/**
 * The extended JFileChooser modifies the default implementation by adding some sanity checks
 * to the file.
 *
 * The selected file is given the suffix of the currently selected extension filter. For
 * {@link #SAVE_DIALOG}, if the file exists, the user will be prompted for confirmation
 * before overwriting the file.
 */
public class CheckedFileChooser extends JFileChooser {

	/**
	 * The file returned gets the selected extension filter's suffix, and approving a save over an
	 * existing file asks for confirmation first.
	 */
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LogManager.getLogger(CheckedFileChooser.class.getName());

	@Override
	public File getSelectedFile() {
		File file = super.getSelectedFile();
		if (null != file && !file.isDirectory()) {

			ExtensionFileFilter extensionFileFilter = getSelectedExtensionFilter();
			if (extensionFileFilter != null) {
				LOGGER.debug("Selected file: " + file.toString());
				// Directories and non-extension filters keep the name as chosen. Otherwise the
				// file takes the filter's suffix.
				file = SFFileUtils.ensureSuffix(file, "." + extensionFileFilter.getExtension());
				LOGGER.debug("Selected file updated to: " + file.toString());
			}
		}
		return file;
	}

	/**
	 * For a save dialog, if the currently selected file exists, a confirmation will be presented
	 * to the user that overwriting is to occur. If the user confirms this, super.approveSelection()
	 * will be called.
	 *
	 * @see javax.swing.JFileChooser#approveSelection()
	 */
	@Override
	public void approveSelection() {
		if (getDialogType() == SAVE_DIALOG && hasExistingSelection()) {
			// Cancel falls through to return after cancelSelection(), which closes the dialog
			// without approving. No, or closing the prompt, keeps the chooser open so another name
			// can be picked.
			switch (JOptionPane.showConfirmDialog(this, "The file exists, overwrite?", "Existing file", JOptionPane.YES_NO_CANCEL_OPTION)) {
			case JOptionPane.CANCEL_OPTION:
				cancelSelection();
			case JOptionPane.CLOSED_OPTION:
			case JOptionPane.NO_OPTION:
				return;
			}
		}
		super.approveSelection();
	}

	/**
	 * Returns the selected ExtensionFileFilter, or null if the selected filter is not an
	 * ExtensionFileFilter.
	 */
	public ExtensionFileFilter getSelectedExtensionFilter() {
		ExtensionFileFilter extensionFileFilter = null;

		FileFilter fileFilter = getFileFilter();
		if (fileFilter != null) {
			try {
				// A filter of another type, such as accept-all, leaves the result null.
				extensionFileFilter = (ExtensionFileFilter) fileFilter;
			}
			catch (ClassCastException e) {
				// That's ok, AcceptAllFileFilter is allowed as well
			}
		}
		return extensionFileFilter;
	}

	private boolean hasExistingSelection() {
		// Uses the suffixed name, so the overwrite check tests the file that would actually be
		// written.
		File file = getSelectedFile();
		return file != null && file.exists();
	}
}
