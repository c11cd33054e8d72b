package seo.spider.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.io.UrlListItem;
import seo.spider.normalize.UrlRewriter;
import seo.spider.spider.SpiderCommands;
import seo.spider.spider.SpiderListener;
import seo.spider.spider.SpiderStartData;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.results.ResultsManager;

/**
 * Represents url(s) entry by a user via an input field.
 */
public class UrlInputHandler implements ViewPanel {

  private static final Logger LOG = LogManager.getLogger(UrlInputHandler.class.getName());

  private UiConfig listener;
  private SpiderConfig config;
  private ClearableTextField urlField;
  /**
   * Set by resolveUrl and empty after a failed resolve. buildUrlList uses it, so isValid must
   * succeed before startSpider.
   */
  private String resolvedUrl = "";

  /**
   * Creates a new UrlInputHandler
   *
   * @param listener Receives the entered url as a recent crawl when the spider starts
   * @param config The configuration used to resolve the url.
   * @param urlField The url field to pull the start url from
   * @param container A container for the text field
   */
  public UrlInputHandler(UiConfig listener, SpiderConfig config, ClearableTextField urlField, JPanel container) {
    this.listener = listener;
    this.config = config;
    this.urlField = urlField;
    // Hidden until reset shows it.
    setFieldVisible(false);
    container.add(this.urlField);
  }


  @Override
  public boolean isValid() {
    return validateInput();
  }

  @Override
  public String getErrorMessage() {
    return "Please enter a valid url in the form:\n http://www.example.com/";
  }

  @Override
  public String getErrorTitle() {
    return "Invalid URL";
  }

  /**
   * Sets the field's url. Handles the list only containing a single url
   */
  @Override
  public void setItems(List list) {
    // Only the first item is used; an empty list leaves the field unchanged.
    if (!list.isEmpty()) {
      urlField.setText(((UrlListItem)list.get(0)).getEncodedUrl());
    }
  }

  /**
   * Clears and shows the field, resetting some options unless the list was restored
   */
  @Override
  public void activate(boolean isListRestored) {
    urlField.setText("");
    setFieldVisible(true);
    // A fresh start turns off list options and internal include and exclude filters. A restored
    // list keeps them.
    if (!isListRestored) {
      config.getCrawlConfig().setListOptionEnabled(false);
      config.getCrawlConfig().setListScopeEnabled(false);
      config.getCrawlConfig().setListFilterEnabled(false);

      config.getPersistableState().mInteralURLConfig.setIncludeEnabled(false);
      config.getPersistableState().mInteralURLConfig.setExcludeEnabled(false);
    }
  }

  @Override
  public void deactivate() {
    setFieldVisible(false);
  }

  public final boolean resolveUrl(String url) {
    boolean success;
    try {
      // Any exception while resolving counts as invalid input and is logged with the raw text.
      resolvedUrl = UrlRewriter.resolveLink(url, config.getPersistableState().mCrawlConfig.getLinkResolveOptions());
      success = true;
    } catch (Exception e) {
      resolvedUrl = "";
      LOG.warn("User input invalid url '" + url + "' " + e.toString(), e);
      success = false;
    }
    return success;
  }

  @Override
  public void disable() {
    urlField.setEnabled(false);
  }

  @Override
  public void enable() {
    urlField.setEnabled(true);
  }


  @Override
  public UIModeConfig getViewMode() {
    return new UIModeConfig(SpiderMode.SPIDER);
  }

  @Override
  public void startSpider(SpiderCommands commands, SpiderConfig spiderConfig, ResultsManager resultsManager, SpiderListener spiderListener, GoogleServiceManager googleServiceManager) {
    commands.start(new SpiderStartData(resultsManager, spiderConfig, buildUrlList(), spiderListener, googleServiceManager));
  }

  private final boolean validateInput() {
    return resolveUrl(urlField.getText());
  }

  private List buildUrlList() {
    // Recent crawls record the raw field text, but the crawl starts from the resolved url, passed
    // as both UrlListItem arguments.
    listener.addRecentCrawl(urlField.getText());

    List urls = new ArrayList(1);
    urls.add(new UrlListItem(resolvedUrl, resolvedUrl));
    return urls;
  }

  private void setFieldVisible(boolean flag) {
    urlField.setVisible(flag);
  }

  @Override
  public String getDescription() {
    return urlField.getText();
  }
}
