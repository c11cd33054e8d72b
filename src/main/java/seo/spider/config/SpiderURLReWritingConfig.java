/*
 * Holds URL rewriting settings: a lowercase switch, a list of regex rules and a list of parameter
 * names to remove. Both lists start empty. The getters return the live lists, and callers add or
 * remove entries through them, since the lists have no setters.
 */
package seo.spider.config;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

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
		StringBuilder sb = new StringBuilder();

		sb.append("SpiderURLReWritingConfig [");
		sb.append(separator);
		
		sb.append("mConvertToLowercase=");
		sb.append(this.mConvertToLowercase);
		sb.append(separator);
		
		sb.append("mRegexRules=");
		// These casts mean mRegexRules must hold SpiderURLRegexRule objects and the parameter list
		// must hold String objects, or printing throws a ClassCastException.
		for (SpiderURLRegexRule rule : (List<SpiderURLRegexRule>)this.mRegexRules)
		{
			sb.append(separator);
			sb.append(rule);
		}
		
		sb.append(separator);
		sb.append("mRemoveParameters=");
		for (String parameter : (List<String>)this.mRemoveeParameters)
		{
			sb.append(separator);
			sb.append(parameter);
		}
		sb.append("]");
		
		return sb.toString();
	}
}
