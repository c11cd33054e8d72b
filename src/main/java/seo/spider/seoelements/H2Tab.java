/*
 * Sets up a PageTextElement named "H2" whose texts are the URL's H2s, whose lists come from
 * H2ListFactory, and whose length limit is the configured H2 maximum.
 */
package seo.spider.seoelements;

import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderFilterWatermarkConfig;
import seo.spider.data.SpiderURL;

public class H2Tab extends PageTextElement
{
  public H2Tab(SpiderConfig config)
  {
    super("H2", new H2ListFactory(), config);
  }

  @Override
  protected List extractTexts(SpiderURL url)
  {
    return url.getH2s();
  }
  
  @Override
  protected int getMaxLength(SpiderFilterWatermarkConfig config) {
    return config.getH2MaxCharacters();
  }
}
