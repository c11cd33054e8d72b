/*
 * Builds the Images tab for URLs whose status class is 2 and that ContentTypeChecks counts as
 * images. Each such URL joins All, is checked against the configured size limit, and is checked
 * for missing or over-long alt text among its image links. A URL that does not yet fail an alt
 * check is parked in a pending map under its URL string. addImage later matches images by
 * destination against those maps, so images reported after their URL can still flag it. Thresholds
 * are read from the config at each check.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import seo.spider.config.SpiderConfig;
import seo.spider.data.Image;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.ImagesDisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;

public class ImagesTab extends OverviewElement
{
  /**
   * The "X" labels are placeholders replaced by formatLabel; the raw names stay the map keys.
   */
  private static final String[] filterNames = new String[] {"All", "Over X kb", "Missing Alt Text", "Alt Text Over X Characters"};

  private SpiderURLList allUrls, overSizeUrls, missingAltUrls, longAltUrls;
  private Map urlsByFilter;
  /**
   * Keyed by URL string; an entry is removed once its URL is flagged through addImage or removed
   * from the results, so addImage flags each parked URL at most once.
   */
  private Map pendingMissingAltUrls, pendingLongAltUrls;
  private SpiderConfig config;

  public ImagesTab(SpiderConfig config)
  {
    super(filterNames);

    allUrls = new SpiderURLList(new ImagesDisplayStrategy());
    overSizeUrls = new SpiderURLList(new ImagesDisplayStrategy());
    missingAltUrls = new SpiderURLList(new ImagesDisplayStrategy());
    longAltUrls = new SpiderURLList(new ImagesDisplayStrategy());

    urlsByFilter = new HashMap();
    urlsByFilter.put("All", allUrls);
    urlsByFilter.put("Over X kb", overSizeUrls);
    urlsByFilter.put("Missing Alt Text", missingAltUrls);
    urlsByFilter.put("Alt Text Over X Characters", longAltUrls);

    pendingMissingAltUrls = new HashMap();
    pendingLongAltUrls = new HashMap();

    this.config = config;
  }

  @Override
  public String getName()
  {
    return "Images";
  }

  @Override
  public OverviewChartData getChartData()
  {
    return new OverviewChartData(OverviewChartData.ChartType.BAR, "/css/bar_chart_graph.css");
  }

  @Override
  public boolean isFilterLabel(String label)
  {
    return !"All".equals(label);
  }

  @Override
  public SpiderURLList getUrlList(String label)
  {
    return (SpiderURLList) urlsByFilter.get(label);
  }

  @Override
  public void clearResults()
  {
    for(Object filter : urlsByFilter.keySet()) ((SpiderURLList) urlsByFilter.get(filter)).clear();
    pendingLongAltUrls.clear();
    pendingMissingAltUrls.clear();
  }

  @Override
  public boolean isIncluded(SpiderURL url)
  {
    return ResponseCodeUtils.getStatusClassOf(url) == 2 && ContentTypeChecks.isImageUrl(url);
  }

  @Override
  public void addUrl(SpiderURL url, boolean isDownloadable)
  {
    if(isIncluded(url))
    {
      allUrls.addUrl(url);
      checkOversize(url);
      checkMissingAlt(url);
      checkLongAlt(url);
    }
  }

  @Override
  protected void onUrlRemoved(SpiderURL url)
  {
    // Drops the parked entries so later images cannot add a URL that has left the results.
    pendingMissingAltUrls.remove(url.getUrl());
    pendingLongAltUrls.remove(url.getUrl());
  }

  @Override
  public void addImage(Image image)
  {
    checkMissingAltImage(image);
    checkLongAltImage(image);
  }

  private void checkOversize(SpiderURL url)
  {
    // With a 100 kb setting the limit is 102,400, so a page size of exactly 102,400 is not over
    // and 102,401 is.
    if (url.getPageSize() > (1024 * config.getPersistableState().mFilterWaterMarksConfig.getImageMaxSizeKiloBytes()))
    {
      overSizeUrls.addUrl(url);
    }
  }

  private final boolean hasMissingAlt(Image image)
  {
    // Trimmed first, so an alt made only of spaces counts as missing.
    boolean result = image.getAltText().trim().length() == 0;
    return result;
  }

  public List getImagesMissingAlt()
  {
    List images = new LinkedList();
    // Looks the list up by the raw label, and collects every missing-alt image of each flagged
    // URL, not only the first.
    SpiderURLList urls = (SpiderURLList) urlsByFilter.get("Missing Alt Text");
    for(int idx = 0; idx < urls.size(); idx++)
    {
      SpiderURL url = urls.getUrl(idx);
      for(Image image : url.getResultsImageLinks())
      {
        if(hasMissingAlt(image)) images.add(image);
      }
    }
    return images;
  }

  private final boolean hasMissingAltImage(SpiderURL url)
  {
    boolean result = false;
    for(Image image : url.getResultsImageLinks())
    {
      if(hasMissingAlt(image))
      {
        result = true;
        break;
      }
    }
    return result;
  }

  private final boolean hasLongAlt(Image image)
  {
    // Trimmed length with >, so with a maximum of 100 an alt text of exactly 100 characters
    // does not count as long.
    boolean result = image.getAltText().trim().length() > config.getPersistableState().mFilterWaterMarksConfig.getImageAltTextMaxCharacters();
    return result;
  }

  private final boolean hasLongAltImage(SpiderURL url)
  {
    boolean result = false;
    for(Image image : url.getResultsImageLinks())
    {
      if(hasLongAlt(image))
      {
        result = true;
        break;
      }
    }
    return result;
  }

  private void checkMissingAlt(SpiderURL url)
  {
    if(hasMissingAltImage(url))
    {
      missingAltUrls.addUrl(url);
    }
    else
    {
      // Not failing yet, so the URL is parked where an image reported later through addImage can
      // still add it.
      pendingMissingAltUrls.put(url.getUrl(), url);
    }
  }

  private void checkMissingAltImage(Image image)
  {
    // The image destination is matched against the URL strings used as keys in checkMissingAlt.
    SpiderURL url = (SpiderURL) pendingMissingAltUrls.get(image.getDestination());
    if(url != null && hasMissingAlt(image))
    {
      missingAltUrls.addUrl(url);
      pendingMissingAltUrls.remove(image.getDestination());
    }
  }

  private void checkLongAltImage(Image image)
  {
    SpiderURL url = (SpiderURL) pendingLongAltUrls.get(image.getDestination());

    if(url != null && hasLongAlt(image))
    {
      longAltUrls.addUrl(url);
      pendingLongAltUrls.remove(image.getDestination());
    }
  }

  private void checkLongAlt(SpiderURL url)
  {
    if(hasLongAltImage(url))
    {
      longAltUrls.addUrl(url);
    }
    else
    {
      pendingLongAltUrls.put(url.getUrl(), url);
    }
  }

  @Override
  public int getUrlCount(String label)
  {
    // Ignores the label and returns the All list size.
    return ((SpiderURLList) urlsByFilter.get("All")).size();
  }

  @Override
  public String getDescription(String label)
  {
    return "Images with 2xx response";
  }

  @Override
  public String formatLabel(String label)
  {
    if(label.equals("Over X kb"))
    {
      // Values are read at call time, so a limit of 100 gives "Over 100 kb" or "Alt Text Over 100
      // Characters"; other labels pass through unchanged.
      label = "Over " + config.getPersistableState().mFilterWaterMarksConfig.getImageMaxSizeKiloBytes() + " kb";
    }
    else if(label.equals("Alt Text Over X Characters"))
    {
      label = "Alt Text Over " + config.getPersistableState().mFilterWaterMarksConfig.getImageAltTextMaxCharacters()
          + " Characters";
    }
    return label;
  }
}
