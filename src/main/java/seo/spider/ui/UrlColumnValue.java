package seo.spider.ui;

import seo.spider.columndata.ColumnData;
import seo.spider.data.SpiderURL;

/** 
 * Pairs a url with a column and provides the column header and the url's value for that column.
 */

public class UrlColumnValue 
{
	private SpiderURL url;
	private ColumnData columnData;
	
	/**
	 * Create a url object, column data object pair
	 * 
	 * @param url url object
	 * @param columnData column data object to pull data from
	 */
		
	public UrlColumnValue(SpiderURL url, ColumnData columnData)
	{
		this.url = url;
		this.columnData = columnData;
	}
	
	public String getHeader()
	{
		return columnData.getName();
	}
	
	public String getValue()
	{
		String value = "";
		
		// Null values become an empty string. getValue is called a second time to produce the
		// text.
		if (columnData.getValue(url) != null)
		{
			value = columnData.getValue(url).toString();
		}
		
		return value;
	}
}
