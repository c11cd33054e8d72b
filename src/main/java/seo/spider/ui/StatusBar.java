/*
 * Draws the status line of the main window as three left-aligned labels: the spider state, the
 * current and average crawl speed, and the completed and remaining URL counts. The show methods
 * replace only the state text. updatePerformance and updateProgress rebuild the speed and count
 * labels from their value objects using locale-aware number formats.
 */
package seo.spider.ui;

import java.awt.FlowLayout;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import seo.spider.spider.SpiderPerformance;
import seo.spider.spider.SpiderProgress;

/**
 * Bottom line of the main window: what the spider is doing, its speed and its URL counts.
 */
public class StatusBar extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel mStatusLabel = new JLabel();
	private final JLabel mSpeedLabel = new JLabel();
	private final JLabel mCountLabel = new JLabel();

	public StatusBar() {
		super(new FlowLayout(FlowLayout.LEFT));
		setBorder(BorderFactory.createEtchedBorder());
		add(mStatusLabel);
		add(mSpeedLabel);
		add(mCountLabel);
		// Fills the speed and count labels with zero values so the bar shows its full text before
		// the first update arrives.
		resetCounters();
		showIdle();
	}

	public void showIdle() {
		mStatusLabel.setText("Spider: Idle");
	}

	public void showCrawling() {
		mStatusLabel.setText("Spider: Active");
	}

	public void showPaused() {
		mStatusLabel.setText("Spider: Paused");
	}

	public void showLoading() {
		mStatusLabel.setText("Spider: Loading Crawl");
	}

	public void showSaving() {
		mStatusLabel.setText("Spider: Saving Crawl");
	}

	/**
	 * Feeds zero-valued performance and progress objects through the normal update methods, so the
	 * reset text matches the update format exactly.
	 */
	public void resetCounters() {
		updatePerformance(new SpiderPerformance(0, 0));
		updateProgress(new SpiderProgress(0, 0, 0));
	}

	public void updatePerformance(SpiderPerformance performance) {
		NumberFormat format = NumberFormat.getNumberInstance();
		// Speeds keep up to two decimals in the user's locale, for example 3.456 becomes 3.46 and
		// 4.0 becomes 4.
		format.setMaximumFractionDigits(2);
		mSpeedLabel.setText(" Current Speed: " + format.format(performance.getUrlsPerSecond())
				+ " URI/s, Average Speed: " + format.format(performance.getAverageUrlsPerSecond()) + " URI/s");
	}

	public void updateProgress(SpiderProgress progress) {
		// Counts are whole numbers grouped by locale, for example 12345 shows as 12,345 in an
		// English locale.
		NumberFormat format = NumberFormat.getIntegerInstance();
		mCountLabel.setText(" Completed " + format.format(progress.getCompleted()) + " of "
				+ format.format(progress.getTotal()) + " (" + format.format(progress.getIncomplete()) + " Remaining)");
	}
}
