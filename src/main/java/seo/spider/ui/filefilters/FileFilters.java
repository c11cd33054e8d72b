package seo.spider.ui.filefilters;

/**
 * The file formats the program opens and saves. A CSV from Windows programs comes in the Windows
 * code page, and an AdWords Editor CSV in UTF-16LE (which is read tab-separated).
 */
public final class FileFilters {

	private FileFilters() {
	}

	public static ExtensionFileFilter textFilter() {
		return new ExtensionFileFilter("Text (*.txt)", "txt", "");
	}

	public static ExtensionFileFilter csvFilter() {
		return new ExtensionFileFilter("CSV (*.csv)", "csv", "UTF-8");
	}

	public static ExtensionFileFilter windowsCsvFilter() {
		return new ExtensionFileFilter("Windows CSV (*.csv)", "csv", "windows-1252");
	}

	public static ExtensionFileFilter adWordsCsvFilter() {
		return new ExtensionFileFilter("AdWords Editor CSV (*.csv)", "csv", "UTF-16LE");
	}

	public static ExtensionFileFilter xlsFilter() {
		return new ExtensionFileFilter("Excel 97-2003 (*.xls)", "xls", "");
	}

	public static ExtensionFileFilter xlsxFilter() {
		return new ExtensionFileFilter("Excel (*.xlsx)", "xlsx", "");
	}

	public static ExtensionFileFilter siteMapFilter() {
		return new ExtensionFileFilter("Sitemap (*.xml)", "xml", "");
	}

	public static ExtensionFileFilter seoSpiderCrawlFilter() {
		return new ExtensionFileFilter("Saved crawl (*.seospider)", "seospider", "");
	}
}
