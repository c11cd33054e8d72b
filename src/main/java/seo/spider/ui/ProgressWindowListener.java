/*
 * Writes reader progress into a progress window as text lines and closes it out when reading ends.
 */
package seo.spider.ui;

import seo.spider.io.ReaderListener;
import uk.co.mivotor.utils.utils.NumberFormat;

public class ProgressWindowListener implements ReaderListener {

	private ProgressWindow window;

	public ProgressWindowListener(ProgressWindow window) {

		this.window = window;
	}

	@Override
	public void onComplete() {

		window.appendMessage("Started reading");
	}

	@Override
	public void onUrl(String url) {

		window.appendMessage(url);
	}

	@Override
	public void onCount(int count) {

		window.appendMessage("Completed reading, found " + NumberFormat.USER.format(count) + " urls");
		// A zero count finishes the window as unsuccessful, with the same flag that an error
		// passes.
		window.finish(count > 0);
	}

	@Override
	public void onError(String error) {

		window.appendMessage(error);
		window.finish(false);
	}
}
