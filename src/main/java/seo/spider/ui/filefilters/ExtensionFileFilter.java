package seo.spider.ui.filefilters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A chooser filter for one file extension. The charset is the encoding text files of this kind
 * are read in; it is empty where the format does not need one.
 */
public class ExtensionFileFilter extends FileFilter {

	private final String description;
	private final String extension;
	private final String charset;

	public ExtensionFileFilter(String description, String extension, String charset) {
		this.description = description;
		this.extension = extension;
		this.charset = charset;
	}

	/**
	 * Directories are shown so the user can move through them; files only with this extension,
	 * in any case.
	 */
	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith("." + extension);
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}

	public String getCharset() {
		return charset;
	}
}
