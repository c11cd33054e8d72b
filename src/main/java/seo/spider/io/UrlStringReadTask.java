package seo.spider.io;

/**
 * Parses one pasted URL list on the reader's thread.
 */
class UrlStringReadTask implements Runnable {

	private final UrlListStringReader reader;
	private final String text;

	UrlStringReadTask(UrlListStringReader reader, String text) {
		this.reader = reader;
		this.text = text;
	}

	@Override
	public void run() {
		reader.parseString(text);
	}
}
