/*
 * Decides whether a crawled URL counts as internal content. Robots-blocked internal URLs are
 * judged by file extension alone, other internal URLs by an HTML or PDF check, and external URLs
 * never count.
 */
package seo.spider.seoelements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import seo.spider.data.SpiderURL;
import seo.spider.spider.ContentTypeChecks;

public class ContentUrlFilter
{
  private static final List resourceExtensions = new ArrayList(Arrays.asList(new String[] {"css", "js", "jpg", "jpeg", "tif", "tiff", "gif", "bmp", "png"}));

  public static boolean isContentUrl(SpiderURL url)
  {
    boolean isContentUrl = false;
    if(url.isInternal())
    {
      if(url.isBlockedByRobotsTxt())
      {
        isContentUrl = hasNonResourceExtension(url);
      }
      else
      {
        isContentUrl = ContentTypeChecks.isHtmlUrl(url) || ContentTypeChecks.isPdfUrl(url);
      }
    }
    return isContentUrl;
  }

  private static boolean hasNonResourceExtension(SpiderURL url)
  {
    boolean notFiltered = true;
    // Commons IO takes the text after the last dot of the final path segment, so ".../page" gives
    // an empty extension and counts as content; matching is case-sensitive, so "IMG.PNG" also
    // counts.
    String ext = FilenameUtils.getExtension(url.getUrl());
    if(ext != null && resourceExtensions.contains(ext))
    {
      notFiltered = false;
    }
    return notFiltered;
  }
}
