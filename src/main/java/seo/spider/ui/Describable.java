package seo.spider.ui;

/**
 * Something that can be described in text
 * 
 *
 */
public interface Describable {

	/**
	 * A brief description of this object
	 *
	 * @return  Description of this object
	 */
	public abstract String getDescription();
	
}
