/*
 * Serializable counters named for internal and external URLs blocked by robots.txt; both the
 * constructor and reset set them to zero.
 */
package seo.spider.results;

import java.io.Serializable;

public class SerializableSpiderResults implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int mInternalBlockedByRobotsTxt;
	public int mExternalBlockedByRobotsTxt;
	
	public SerializableSpiderResults()
	{
		reset();
	}
	
	public void reset()
	{
		mInternalBlockedByRobotsTxt = 0;
		mExternalBlockedByRobotsTxt = 0;
	}
}
