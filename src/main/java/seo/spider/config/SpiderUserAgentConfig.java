/*
 * Stores the crawl's user agent string and a separate robots user agent, both starting from
 * UserAgentDefaults values. The setters replace either one with any value, including null.
 */
package seo.spider.config;

import java.io.Serializable;

import seo.spider.util.UserAgentDefaults;

public class SpiderUserAgentConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String mUserAgent;
	private String mRobotsUserAgent;
	
	public SpiderUserAgentConfig()
	{
		this.mUserAgent = UserAgentDefaults.getDefaultUserAgent();
		this.mRobotsUserAgent = UserAgentDefaults.getDefaultRobotsUserAgent();
	}
	
	public void setUserAgent(String value)
	{
		this.mUserAgent = value;
	}
	
	public void setRobotsUserAgent(String value)
	{
		this.mRobotsUserAgent = value;
	}
	
	public String getUserAgent()
	{
		return this.mUserAgent;
	}
	
	public String getRobotsUserAgent()
	{
		return this.mRobotsUserAgent;
	}
	
	@Override
	public String toString()
	{
		return "SpiderUserAgentConfig [mUserAgent=" + this.mUserAgent + ", mRobotsUserAgent=" + this.mRobotsUserAgent + "]";
	}
}
