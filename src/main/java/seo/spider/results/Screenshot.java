/*
 * Pairs a screenshot's bytes with its name; the array is stored and returned as given, without a
 * copy.
 */
package seo.spider.results;

public class Screenshot
{
	private final byte[] data;
	private final String name;
	
	public Screenshot(byte[] data, String name)
	{
		this.data = data;
		this.name = name;
	}
	
	/**
	 * @return the data
	 */
	public byte[] getData()
	{
		return data;
	}
	
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
}
