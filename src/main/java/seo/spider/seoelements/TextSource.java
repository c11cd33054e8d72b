package seo.spider.seoelements;

import java.util.List;

import seo.spider.data.SpiderURL;

/**
 * Implemented by elements whose filters work on a page's list of texts.
 */
public interface TextSource
{
  /**
   * Return all of the SEO text elements of a type from a SpiderURL.
   * 
   * @param url
   *        - the SpiderURL to extract the elements from.
   * @return a List of String objects, one per each text element.
   */
  public List getTexts( SpiderURL url );
}
