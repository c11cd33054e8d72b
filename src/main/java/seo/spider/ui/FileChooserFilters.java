/*
 * Supplies the file filters for the URL list chooser and remembers the user's chosen format in the
 * UI config, so the next chooser opens with that filter selected.
 */
package seo.spider.ui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import seo.spider.ui.filefilters.FileFilters;

public class FileChooserFilters {

	private UiConfig owner;
	private List fileFilters;

	public FileChooserFilters(UiConfig owner) {

		this.owner = owner;
		// Insertion order below is the order the filters appear in the chooser.
		this.fileFilters = new LinkedList();
		this.fileFilters.add(FileFilters.textFilter());
		this.fileFilters.add(FileFilters.csvFilter());
		this.fileFilters.add(FileFilters.windowsCsvFilter());
		this.fileFilters.add(FileFilters.adWordsCsvFilter());
        this.fileFilters.add(FileFilters.xlsFilter());
        this.fileFilters.add(FileFilters.xlsxFilter());
		this.fileFilters.add(FileFilters.siteMapFilter());
	}

	public void saveChooserDirectory(CheckedFileChooser chooser) {

		String fileType = FileChooserHelper.getSelectedExtension(chooser);
		// An empty extension leaves the stored format unchanged.
		if (!fileType.isEmpty()) {

			owner.setListModeFormat(fileType);
		}
	}

	public void setupChooser(CheckedFileChooser chooser) {

		for (FileFilter filter : (List<FileFilter>) fileFilters) {
			chooser.addChoosableFileFilter(filter);
		}
		// Preselects the filter whose name matches the stored list mode format.
		FileChooserHelper.selectFilterByName(chooser, owner.getListModeFormat());
	}
}
