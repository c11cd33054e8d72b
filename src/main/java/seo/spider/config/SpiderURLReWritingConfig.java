package seo.spider.config;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * URL rewriting settings. Both lists are returned live by their getters and callers edit them
 * directly, since there are no setters.
 */
public class SpiderURLReWritingConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	private boolean mConvertToLowercase;
	private List mRegexRules;
	private List mRemoveeParameters;
	
	public SpiderURLReWritingConfig()
	{
		this.mConvertToLowercase = false;
		this.mRegexRules = new LinkedList();
		this.mRemoveeParameters = new LinkedList();
	}
	
	public void setConvertToLowercase(boolean convertToLowercase)
	{
		this.mConvertToLowercase = convertToLowercase;
	}
	
	public boolean getConvertToLowercase()
	{
		return this.mConvertToLowercase;
	}
	
	public List getRegexRules()
	{
		return this.mRegexRules;
	}
	
	public List getRemoveParameters()
	{
		return this.mRemoveeParameters;
	}
	
	@Override
	public String toString()
	{
		String separator = System.getProperty("line.separator");
		StringBuilder localStringBuilder = new StringBuilder();

		localStringBuilder.append("SpiderURLReWritingConfig [");
		localStringBuilder.append(separator);
		
		localStringBuilder.append("mConvertToLowercase=");
		localStringBuilder.append(this.mConvertToLowercase);
		localStringBuilder.append(separator);
		
		localStringBuilder.append("mRegexRules=");
		// Every element must be a SpiderURLRegexRule, otherwise this cast throws inside toString.
		for (SpiderURLRegexRule localSpiderURLRegexRule : (List<SpiderURLRegexRule>)this.mRegexRules)
		{
			localStringBuilder.append(separator);
			localStringBuilder.append(localSpiderURLRegexRule);
		}
		
		localStringBuilder.append(separator);
		localStringBuilder.append("mRemoveParameters=");
		// Every element must be a String, otherwise this cast throws.
		for (String str : (List<String>)this.mRemoveeParameters)
		{
			localStringBuilder.append(separator);
			localStringBuilder.append(str);
		}
		localStringBuilder.append("]");
		
		return localStringBuilder.toString();
	}
}
