/*
 * Groups URLs by shared key texts from a TextSource and keeps the caller's duplicates list in
 * step, adding a URL once another URL shares one of its keys. duplicateMap holds, per key, the set
 * of URLs seen with it. existingDups mirrors which URLs are already in the duplicates list, so
 * none is added twice. remove undoes add by recomputing the URL's keys, so its texts must be the
 * same as when it was added.
 */
package seo.spider.seoelements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.util.MultiMap;

/**
 * Tracks duplicate URLs over the lifetime of crawl.
 */
public class DuplicateUrlTracker
{
  private final SpiderURLList duplicates;
  private final MultiMap duplicateMap;
  private final Set existingDups;
  private final TextSource keyExtractor;

  public DuplicateUrlTracker(SpiderURLList duplicates, TextSource keyExtractor)
  {
    this.duplicates = duplicates;
    duplicateMap = MultiMap.create(new SetSupplier());
    existingDups = new HashSet();
    this.keyExtractor = keyExtractor;
  }

  /**
   * Example: A then B share key "t"; adding B flags A, the only earlier match, into the list and
   * then links B to it, leaving both in existingDups. A third URL C finds two matches, so there is
   * no flag, only a link.
   */
  public void add(SpiderURL url)
  {
    for (String key : (List<String>) getKeys(url))
    {
      Set matches = (Set) duplicateMap.get(key);
      if(matches != null && !matches.isEmpty())
      {
        markDuplicates(url, matches);
      }

      duplicateMap.put(key, url);
    }
  }

  public void remove(SpiderURL url)
  {
    clearDuplicate(url);
    for (String key : (List<String>) getKeys(url))
    {
      Set matches = (Set) duplicateMap.get(key);
      if (matches != null)
      {
        unlinkDuplicate(url, matches);
      }
    }
  }

  /**
   * Does not touch the duplicates list passed to the constructor.
   */
  public void clear()
  {
    duplicateMap.clear();
    existingDups.clear();
  }

  private void markDuplicates(SpiderURL url, Set duplicateMatches)
  {
    SpiderURL firstDuplicate = getFirst(duplicateMatches);
    // getFirst follows the set's iteration order, so with several matches, which one is used
    // depends on that order.
    if (duplicateMatches.size() == 1 && !existingDups.contains(firstDuplicate))
    {
      flagDuplicate(firstDuplicate);
    }

    // self always a duplicate match, so don't make it
    // a duplicate 'as well'
    if (!firstDuplicate.equals(url))
    {
      linkDuplicate(url, firstDuplicate);
    }
  }

  private void linkDuplicate(SpiderURL url, SpiderURL firstDuplicate)
  {
    if (!existingDups.contains(url))
    {
      duplicates.replaceUrl(firstDuplicate, url);
      existingDups.add(url);
    }
  }

  private void flagDuplicate(SpiderURL url)
  {
    if (!existingDups.contains(url))
    {
      duplicates.addUrl(url);
      existingDups.add(url);
    }
  }

  private void unlinkDuplicate(SpiderURL url, Set matches)
  {
    matches.remove(url);
    // Once only one URL is left under the key, it may no longer be a duplicate; it is cleared only
    // if it appears under just one of its own keys.
    if (matches.size() == 1)
    {
      SpiderURL remainingMatch = getFirst(matches);

      if(hasSingleSharedKey(remainingMatch))
      {
        clearDuplicate(remainingMatch);
      }
    }
  }

  private void clearDuplicate(SpiderURL url)
  {
    duplicates.removeUrl(url);
    existingDups.remove(url);
  }

  private SpiderURL getFirst(Set duplicateMatches)
  {
    return (SpiderURL) duplicateMatches.iterator().next();
  }

  private boolean hasSingleSharedKey(SpiderURL url)
  {
    int matchesForUrl = 0;
    for (String key : (List<String>) getKeys(url))
    {
      Set matches = (Set) duplicateMap.get(key);
      if(matches != null && matches.contains(url))
      {
        ++matchesForUrl;
        // Two is enough to decide, so counting stops; a key listed twice for the URL counts twice.
        if (matchesForUrl == 2)
        {
          break;
        }
      }
    }

    return matchesForUrl == 1;
  }

  List getKeys(SpiderURL url)
  {
    // The copy means removing entries leaves the TextSource's list unchanged, and removeAll drops
    // every zero-length text so empty texts never group URLs together.
    List keys = new ArrayList(keyExtractor.getTexts(url));
    keys.removeAll(Arrays.asList(""));
    return keys;
  }

  @Override
  public String toString()
  {
    StringBuilder b = new StringBuilder();

    b.append("\nmDuplicates: size = " + duplicates.size());
    b.append(", " + duplicates);
    b.append("\n");
    b.append("mExistingDups: size = " + existingDups.size());
    b.append(", " + existingDups);
    b.append("\n");
    b.append("mDuplicateMap: ");
    b.append(duplicateMap);

    return b.toString();
  }
}
