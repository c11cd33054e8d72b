package uk.co.mivotor.utils.boostrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Directories, besides the data directory, where the program may delete files.
 */
public class BootStrapPaths {

	private final List<String> whiteListDirectories;

	public BootStrapPaths(final List<String> whiteListDirectories) {
		this.whiteListDirectories = new ArrayList<>(whiteListDirectories);
	}

	public List<String> getWhiteListDirectories() {
		return whiteListDirectories;
	}
}
