/*
 * Builds the hreflang tab for internal URLs whose status class is 2. Each included URL goes into
 * the All list and is passed to three HreflangIssue checks that fill their own lists. It then runs
 * six local checks on its unique hreflang entries, each of which may add it to one filter list.
 * After that, every URL, included or not, is handed to processTriggeredChecks on the three issue
 * checks, and clearResults empties all ten lists and resets those checks.
 */
package seo.spider.seoelements;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.HreflangDisplayStrategy;
import seo.spider.results.SpiderResults;
import seo.spider.results.SpiderURLList;

public class HreflangTab extends OverviewElement
{
  /**
   * Labels are read from UiStrings once, when the class is initialised, and serve as both display
   * names and map keys.
   */
  public static final String tabName = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangTitle();

  public static final String allLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterAll();
  public static final String missingLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterMissingConfirmationLinks();
  public static final String nonCanonicalLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterNonCanonicalConfirmationLinks();
  public static final String inconsistentLanguageLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterInconsistentLanguageConfirmationLinks();
  public static final String nonSelfReferencingLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterIncorrectLanguageCodes();
  public static final String duplicateLanguageLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterMultipleEntries();
  public static final String selfOnlyLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterNotUsingCanonical();
  public static final String missingSelfLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterMissingSelfReference();
  public static final String missingXDefaultLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterMissingXDefault();
  public static final String noHreflangLabel = uk.co.mivotor.ui.strings.UiStrings.getTabHreflangFilterMissing();

  /**
   * This order sets the filters shown and differs from the field order below; each entry needs a
   * matching key in urlListsByFilter, or getUrlList returns null for it.
   */
  public static final String[] filterNames =
      {
          allLabel,
          missingLabel,
          inconsistentLanguageLabel,
          nonCanonicalLabel,
          nonSelfReferencingLabel,
          duplicateLanguageLabel,
          missingSelfLabel,
          selfOnlyLabel,
          missingXDefaultLabel,
          noHreflangLabel
      };

  private final SpiderURLList allUrls;
  private final SpiderURLList missingUrls;
  private final SpiderURLList inconsistentLanguageUrls;
  private final SpiderURLList nonCanonicalUrls;
  private final SpiderURLList nonSelfReferencingUrls;
  private final SpiderURLList duplicateLanguageUrls;
  private final SpiderURLList missingSelfUrls;
  private final SpiderURLList selfOnlyUrls;
  private final SpiderURLList missingXDefaultUrls;
  private final SpiderURLList noHreflangUrls;
  /**
   * Unmodifiable; each issue writes to the list it was built with and is given the same
   * SpiderResults.
   */
  private final List checks;

  private final Map urlListsByFilter;

  public HreflangTab(SpiderResults spiderResults)
  {
    super(filterNames);

    allUrls = new SpiderURLList(new HreflangDisplayStrategy());
    missingUrls = new SpiderURLList(new HreflangDisplayStrategy());
    inconsistentLanguageUrls = new SpiderURLList(new HreflangDisplayStrategy());
    nonCanonicalUrls = new SpiderURLList(new HreflangDisplayStrategy());
    nonSelfReferencingUrls = new SpiderURLList(new HreflangDisplayStrategy());
    duplicateLanguageUrls = new SpiderURLList(new HreflangDisplayStrategy());
    missingSelfUrls = new SpiderURLList(new HreflangDisplayStrategy());
    selfOnlyUrls = new SpiderURLList(new HreflangDisplayStrategy());
    missingXDefaultUrls = new SpiderURLList(new HreflangDisplayStrategy());
    noHreflangUrls = new SpiderURLList(new HreflangDisplayStrategy());

    checks = Collections.unmodifiableList(Arrays.asList(
        new MissingHreflangIssue(spiderResults, missingUrls),
        new NonCanonicalHreflangIssue(spiderResults, nonCanonicalUrls),
        new InconsistentLanguageIssue(spiderResults, inconsistentLanguageUrls)
    ));

    urlListsByFilter = new HashMap();
    urlListsByFilter.put(allLabel, allUrls);
    urlListsByFilter.put(missingLabel, missingUrls);
    urlListsByFilter.put(inconsistentLanguageLabel, inconsistentLanguageUrls);
    urlListsByFilter.put(nonCanonicalLabel, nonCanonicalUrls);
    urlListsByFilter.put(nonSelfReferencingLabel, nonSelfReferencingUrls);
    urlListsByFilter.put(duplicateLanguageLabel, duplicateLanguageUrls);
    urlListsByFilter.put(missingSelfLabel, missingSelfUrls);
    urlListsByFilter.put(selfOnlyLabel, selfOnlyUrls);
    urlListsByFilter.put(missingXDefaultLabel, missingXDefaultUrls);
    urlListsByFilter.put(noHreflangLabel, noHreflangUrls);
  }

  @Override public String getName()
  {
    return tabName;
  }

  @Override public OverviewChartData getChartData()
  {
    return new OverviewChartData(OverviewChartData.ChartType.BAR, "/css/bar_chart_graph.css");
  }

  @Override public boolean isFilterLabel(String label)
  {
    return !allLabel.equals(label);
  }

  @Override public SpiderURLList getUrlList(String label)
  {
    return (SpiderURLList) urlListsByFilter.get(label);
  }

  @Override public boolean isIncluded(SpiderURL url)
  {
    // Both conditions are needed, so an external 2xx page or an internal URL with another status
    // class stays out of every list.
    return url.isInternal() && ResponseCodeUtils.getStatusClassOf(url) == 2;
  }

  @Override public void addUrl(SpiderURL url, boolean isDownloadable)
  {
    if(isIncluded(url))
    {
      addToAll(url);
      // The raw checks list needs the Consumer cast so the lambda can call HreflangIssue methods.
      checks.forEach((Consumer<HreflangIssue>) c -> c.checkUrl(url));
      checkNonSelfReferencing(url);
      checkDuplicateLanguage(url);
      checkMissingSelf(url);
      checkSelfOnly(url);
      checkMissingXDefault(url);
      checkNoHreflang(url);
    }
    // Runs for every URL, even ones isIncluded rejected, so the issue checks are handed all
    // crawled URLs.
    checks.forEach((Consumer<HreflangIssue>) c -> c.processTriggeredChecks(url));
  }

  @Override public void clearResults()
  {
    for(Object filter : urlListsByFilter.keySet()) ((SpiderURLList) urlListsByFilter.get(filter)).clear();
    checks.forEach((Consumer<HreflangIssue>) c -> c.reset());
  }

  @Override public int getUrlCount(String label)
  {
    // Reports the All list size whatever label is asked for.
    return ((SpiderURLList) urlListsByFilter.get(allLabel)).size();
  }

  @Override public String getDescription(String label)
  {
    return "Internal pages with 2xx response";
  }

  private void addToAll(SpiderURL url)
  {
    allUrls.addUrl(url);
  }

  private void checkNonSelfReferencing(SpiderURL url)
  {
    // The URL is listed as soon as any one entry fails isValid; findFirst stops at that entry.
    if (url.getHreflangUnique().stream()
        .filter(hreflang -> !hreflang.isValid())
        .findFirst().isPresent()
    )
    {
      nonSelfReferencingUrls.addUrl(url);
    }
  }

  private void checkDuplicateLanguage(SpiderURL url)
  {
    if (hasDuplicateLanguage(url))
    {
      duplicateLanguageUrls.addUrl(url);
    }
  }

  private static boolean hasDuplicateLanguage(SpiderURL url)
  {
    // A fresh case-insensitive set per URL: "en-GB" followed by "en-gb" makes the second add
    // return false, so the URL counts as having a duplicate language.
    final Set checkedLanguages = new TreeSet(String.CASE_INSENSITIVE_ORDER);
    return url.getHreflangUnique().stream()
        .filter(hreflang -> !checkedLanguages.add(hreflang.getHreflang()))
        .findFirst().isPresent();
  }

  private boolean hasHreflangIn(SpiderURL url, List destinations)
  {
    // Matches by equals on the encoded destination, so a destination differing in case or encoding
    // from the listed URLs does not count.
    return url.getHreflangUnique().stream()
          .filter(hreflang -> destinations.contains(hreflang.getEncodedDestination()))
          .findFirst().isPresent();
  }

  private void checkMissingSelf(SpiderURL url)
  {
    // URLs without hreflang are skipped here and go to noHreflangUrls instead; a URL is missing
    // self when no entry points at its own URL or at HreflangIssue.getHreflangTargetUrl for it.
    if(!url.getHreflangUnique().isEmpty()
      && !hasHreflangIn(url, Arrays.asList(url.getUrl(), HreflangIssue.getHreflangTargetUrl(url)))
    )
    {
      missingSelfUrls.addUrl(url);
    }
  }

  private void checkSelfOnly(SpiderURL url)
  {
    // Needs a canonical pointing elsewhere plus an entry aimed at the URL's own address; an entry
    // aimed only at the hreflang target URL does not qualify.
    if (
        RobotsDirectiveSeoElement.hasNonSelfCanonical(url)
        && !url.getHreflangUnique().isEmpty()
        && hasHreflangIn(url, Arrays.asList(url.getUrl()))
    )
    {
      selfOnlyUrls.addUrl(url);
    }
  }

  private boolean hasXDefault(SpiderURL url)
  {
    return url.getHreflangUnique().stream()
        .filter(hreflang -> hreflang.isXDefault())
        .findFirst().isPresent();
  }

  private void checkMissingXDefault(SpiderURL url)
  {
    // URLs with no entries are left to checkNoHreflang, so a URL is never in both lists.
    if(!url.getHreflangUnique().isEmpty() && !hasXDefault(url))
    {
      missingXDefaultUrls.addUrl(url);
    }
  }

  private void checkNoHreflang(SpiderURL url)
  {
    // An empty hreflang set fails every stream check above, so among the six local checks such a
    // URL appears only in this list.
    if (url.getHreflangUnique().isEmpty())
    {
      noHreflangUrls.addUrl(url);
    }
  }
}
