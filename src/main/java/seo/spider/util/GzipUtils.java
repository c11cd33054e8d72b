package seo.spider.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.FilenameUtils;

import uk.co.mivotor.utils.io.SFFileUtils;

public final class GzipUtils {

	private GzipUtils() {
	}

	/**
	 * Unpacks a gzip file into a new temporary file and returns it. The new file keeps the
	 * extension inside the gzip name ("list.txt.gz" gives a ".txt" file). A name with none, such as
	 * a downloaded "sitemap-123.gz", gives ".xml": gzip files are downloaded here as sitemaps.
	 */
	public static File gunzip(File gzipFile) throws IOException {
		String ext = FilenameUtils.getExtension(FilenameUtils.removeExtension(gzipFile.getName()));
		File out = SFFileUtils.createTempFile("gunzip-", "." + (ext.isEmpty() ? "xml" : ext));
		try (InputStream fis = new FileInputStream(gzipFile);
				InputStream is = new GZIPInputStream(fis)) {
			SFFileUtils.copyInputStreamToFile(is, out);
		}
		return out;
	}
}
