package seo.spider.util;

import java.util.Collections;

import uk.co.mivotor.utils.boostrap.BootStrapPaths;

/**
 * The directories the bootstrap adds to the delete white list: the application's own directory
 * (settings, Google accounts).
 */
public final class StartupPaths {

	private StartupPaths() {
	}

	public static BootStrapPaths getBootstrapPaths() {
		return new BootStrapPaths(Collections.singletonList(new AppDirectories().getBaseDirectory()));
	}
}
