/*
 * Sets up a PageTextElement named "H1" whose texts are the URL's H1s, whose lists come from
 * H1ListFactory, and whose length limit is the configured H1 maximum.
 */
package seo.spider.seoelements;

import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderFilterWatermarkConfig;
import seo.spider.data.SpiderURL;

public class H1Tab extends PageTextElement
{
  public H1Tab(SpiderConfig config)
  {
    super("H1", new H1ListFactory(), config);
  }

  @Override
  protected List extractTexts(SpiderURL url)
  {
    return url.getH1s();
  }
  
  @Override
  protected int getMaxLength(SpiderFilterWatermarkConfig config) {
    return config.getH1MaxCharacters();
  }
}
