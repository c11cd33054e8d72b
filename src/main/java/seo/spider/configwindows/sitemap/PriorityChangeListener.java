package seo.spider.configwindows.sitemap;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import seo.spider.sitemap.SiteMapConfig;

/**
 * Stores a priority spinner's value for its crawl level in the live level-to-priority map.
 */
class PriorityChangeListener implements ChangeListener
{
	private final SiteMapConfig config;
	private final int level;

	PriorityChangeListener(SiteMapConfig config, int level)
	{
		this.config = config;
		this.level = level;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		// The spinner model is a SpinnerNumberModel over doubles, and the writer reads Numbers.
		config.getLevelToPriority().put(level, ((Number) ((JSpinner) e.getSource()).getValue()).doubleValue());
	}
}
