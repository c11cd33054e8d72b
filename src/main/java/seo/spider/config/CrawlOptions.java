package seo.spider.config;

/**
 * Each getter has a matching setter, and only the option value is an integer.
 */
public interface CrawlOptions {

	boolean isOptionOne();
	void setOptionOne(boolean enabled);

	int getOptionValue();
	void setOptionValue(int value);

	boolean isOptionThree();
	void setOptionThree(boolean enabled);

	boolean isOptionTwo();
	void setOptionTwo(boolean enabled);

}
