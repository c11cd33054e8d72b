/*
 * Lists every metric that can be requested, each constant fixing its API name, column name, group
 * and value class once through the constructor, with plain getters returning them. The group is
 * the one value that drives behaviour: getDefaultDimension switches on it, and GAColumnHeaders
 * also looks up a sort metric per group when it splits headers into requests. getDefaultDimension
 * builds a new dimension object on every call, so headers never share one instance.
 */
package seo.spider.googleanalytics;

import seo.spider.googleanalytics.metricitems.GACurrencyMetricItem;
import seo.spider.googleanalytics.metricitems.GAFloatMetricItem;
import seo.spider.googleanalytics.metricitems.GAIntegerMetricItem;
import seo.spider.googleanalytics.metricitems.GATimeMetricItem;

/**
 * The metrics that can be requested: the reporting API name, the name shown in columns, the group
 * the metric belongs to, the class its values are parsed into and the dimension it is reported
 * against by default. "XX" in a name stands for a goal number (see GAColumnHeader.withXXValue).
 */
public enum GAColumnHeaderType
{
   /**
    * Which group a metric sits in decides its default dimension and, through GroupSortMetrics, the
    * sort metric in the key GAColumnHeaders groups requests by. Moving a metric to another group
    * can therefore move it into a different request.
    */
   SESSIONS("ga:sessions", "Sessions", Group.SESSION, GAIntegerMetricItem.class),
   /**
    * Only these two constants are in the USER group, so they take the page path dimension like the
    * SESSION metrics but may be sorted by a different metric.
    */
   PERCENT_NEW_SESSIONS("ga:percentNewSessions", "% New Sessions", Group.USER, GAFloatMetricItem.class),
   NEW_USERS("ga:newUsers", "New Users", Group.USER, GAIntegerMetricItem.class),
   BOUNCE_RATE("ga:bounceRate", "Bounce Rate", Group.SESSION, GAFloatMetricItem.class),
   PAGE_VIEWS_PER_SESSION("ga:pageviewsPerSession", "Page Views Per Session", Group.PAGE_TRACKING, GAFloatMetricItem.class),
   AVG_SESSION_DURATION("ga:avgSessionDuration", "Avg Session Duration", Group.SESSION, GATimeMetricItem.class),

   GOAL_CONVERSION_RATE_ALL("ga:goalConversionRateAll", "Goal Conversion Rate All", Group.GOALS, GAFloatMetricItem.class),
   GOAL_COMPLETIONS_ALL("ga:goalCompletionsAll", "Goal Completions All", Group.GOALS, GAIntegerMetricItem.class),
   GOAL_VALUE_ALL("ga:goalValueAll", "Goal Value All", Group.GOALS, GACurrencyMetricItem.class),
   GOAL_XX_COMPLETIONS("ga:goalXXCompletions", "Goal XX Completions", Group.GOALS, GAIntegerMetricItem.class),
   GOAL_XX_VALUE("ga:goalXXValue", "Goal XX Value", Group.GOALS, GACurrencyMetricItem.class),
   GOAL_XX_CONVERSION_RATE("ga:goalXXConversionRate", "Goal XX Conversion Rate", Group.GOALS, GAFloatMetricItem.class),

   PAGE_VIEWS("ga:pageviews", "Page Views", Group.PAGE_TRACKING, GAIntegerMetricItem.class),
   UNIQUE_PAGE_VIEWS("ga:uniquePageviews", "Unique Page Views", Group.PAGE_TRACKING, GAIntegerMetricItem.class),
   AVG_TIME_ON_PAGE("ga:avgTimeOnPage", "Avg Time On Page", Group.PAGE_TRACKING, GATimeMetricItem.class),
   ENTRANCES("ga:entrances", "Entrances", Group.PAGE_TRACKING, GAIntegerMetricItem.class),
   ENTRANCE_RATE("ga:entranceRate", "Entrance Rate", Group.PAGE_TRACKING, GAFloatMetricItem.class),
   EXITS("ga:exits", "Exits", Group.PAGE_TRACKING, GAIntegerMetricItem.class),
   EXIT_RATE("ga:exitRate", "Exit Rate", Group.PAGE_TRACKING, GAFloatMetricItem.class),
   PAGE_VALUE("ga:pageValue", "Page Value", Group.PAGE_TRACKING, GACurrencyMetricItem.class),

   TRANSACTIONS("ga:transactions", "Transactions", Group.ECOMMERCE, GAIntegerMetricItem.class),
   TRANSACTION_REVENUE("ga:transactionRevenue", "Transaction Revenue", Group.ECOMMERCE, GACurrencyMetricItem.class),
   REVENUE_PER_TRANSACTION("ga:revenuePerTransaction", "Revenue Per Transaction", Group.ECOMMERCE, GACurrencyMetricItem.class),

   /**
    * All ten ADWORDS constants default to the ad destination URL dimension. Their grouping key
    * differs in its query dimensions from every page path metric, so they never share a request
    * with those metrics.
    */
   IMPRESSIONS("ga:impressions", "Impressions", Group.ADWORDS, GAIntegerMetricItem.class),
   AD_CLICKS("ga:adClicks", "Ad Clicks", Group.ADWORDS, GAIntegerMetricItem.class),
   AD_COST("ga:adCost", "Ad Cost", Group.ADWORDS, GACurrencyMetricItem.class),
   CPM("ga:CPM", "CPM", Group.ADWORDS, GACurrencyMetricItem.class),
   CPC("ga:CPC", "CPC", Group.ADWORDS, GACurrencyMetricItem.class),
   CTR("ga:CTR", "CTR", Group.ADWORDS, GAFloatMetricItem.class),
   COST_PER_TRANSACTION("ga:costPerTransaction", "Cost Per Transaction", Group.ADWORDS, GACurrencyMetricItem.class),
   COST_PER_GOAL_CONVERSION("ga:costPerGoalConversion", "Cost Per Goal Conversion", Group.ADWORDS, GACurrencyMetricItem.class),
   COST_PER_CONVERSION("ga:costPerConversion", "Cost Per Conversion", Group.ADWORDS, GACurrencyMetricItem.class),
   ROAS("ga:ROAS", "ROAS", Group.ADWORDS, GAFloatMetricItem.class),

   /**
    * The (sec) in these column names goes with float parsing, not GATimeMetricItem, which
    * AVG_SESSION_DURATION and AVG_TIME_ON_PAGE use instead.
    */
   AVG_PAGE_LOAD_TIME("ga:avgPageLoadTime", "Avg Page Load Time (sec)", Group.SITE_SPEED, GAFloatMetricItem.class),
   AVG_REDIRECTION_TIME("ga:avgRedirectionTime", "Avg Redirection Time (sec)", Group.SITE_SPEED, GAFloatMetricItem.class),
   AVG_SERVER_RESPONSE_TIME("ga:avgServerResponseTime", "Avg Server Response Time (sec)", Group.SITE_SPEED, GAFloatMetricItem.class),
   AVG_PAGE_DOWNLOAD_TIME("ga:avgPageDownloadTime", "Avg Page Download Time (sec)", Group.SITE_SPEED, GAFloatMetricItem.class),

   AD_SENSE_REVENUE("ga:adsenseRevenue", "AdSense Revenue", Group.ADSENSE, GACurrencyMetricItem.class),
   AD_SENSE_AD_UNITS_VIEWED("ga:adsenseAdUnitsViewed", "AdSense Ad Units Viewed", Group.ADSENSE, GAIntegerMetricItem.class),
   AD_SENSE_ADS_VIEWED("ga:adsenseAdsViewed", "AdSense Ads Viewed", Group.ADSENSE, GAIntegerMetricItem.class),
   AD_SENSE_ADS_CLICKED("ga:adsenseAdsClicks", "AdSense Ads Clicked", Group.ADSENSE, GAIntegerMetricItem.class),
   AD_SENSE_PAGE_IMPRESSIONS("ga:adsensePageImpressions", "AdSense Page Impressions", Group.ADSENSE, GAIntegerMetricItem.class),
   AD_SENSE_EXITS("ga:adsenseExits", "AdSense Exits", Group.ADSENSE, GAIntegerMetricItem.class),
   AD_SENSE_VIEWABLE_IMPRESSIONS_PERCENT("ga:adsenseViewableImpressionPercent", "AdSense Viewable Impression %", Group.ADSENSE, GAFloatMetricItem.class),
   AD_SENSE_COVERAGE("ga:adsenseCoverage", "AdSense Coverage", Group.ADSENSE, GAFloatMetricItem.class),
   AD_SENSE_CTR("ga:adsenseCTR", "AdSense CTR", Group.ADSENSE, GAFloatMetricItem.class),
   AD_SENSE_ECPM("ga:adsenseECPM", "AdSense eCPM", Group.ADSENSE, GACurrencyMetricItem.class),

   /**
    * The two social metrics are in separate groups. Only SOCIAL_ACTIVITIES switches to the shared
    * content URL dimension, while SOCIAL_INTERACTIONS falls through to page path.
    */
   SOCIAL_ACTIVITIES("ga:socialActivities", "Social Activities", Group.SOCIAL_ACTIVITIES, GAIntegerMetricItem.class),
   SOCIAL_INTERACTIONS("ga:socialInteractions", "Social Interactions", Group.SOCIAL_INTERACTIONS, GAIntegerMetricItem.class);

   /**
    * Metric groups, as the reporting API groups them. NUM_GROUPS counts the groups and is no group.
    */
   public enum Group
   {
      USER,
      SESSION,
      PAGE_TRACKING,
      GOALS,
      ECOMMERCE,
      ADWORDS,
      SITE_SPEED,
      ADSENSE,
      SOCIAL_ACTIVITIES,
      SOCIAL_INTERACTIONS,
      /**
       * No metric is assigned to this constant. If it ever reached getDefaultDimension, the
       * default branch would give it the page path dimension.
       */
      NUM_GROUPS
   }

   private final String mGaName;
   private final String mFriendlyName;
   private final Group mGroup;
   /**
    * This is a raw Class, so nothing here checks its type. Every constant passes one of the four
    * metricitems classes imported above.
    */
   private final Class mMetricItemClass;

   GAColumnHeaderType(String gaName, String friendlyName, Group group, Class metricItemClass)
   {
      mGaName = gaName;
      mFriendlyName = friendlyName;
      mGroup = group;
      mMetricItemClass = metricItemClass;
   }

   public String getGaName()
   {
      return mGaName;
   }

   public String getFriendlyName()
   {
      return mFriendlyName;
   }

   public Group getGroup()
   {
      return mGroup;
   }

   public Class getMetricItemClass()
   {
      return mMetricItemClass;
   }

   /**
    * Ad metrics are keyed by the ad's destination URL and social activities by the shared URL;
    * every other group by host name and page path.
    */
   public GADimension getDefaultDimension()
   {
      // Only two of the ten real groups have their own case. Adding a group that needs another
      // dimension means adding a case here, or it silently gets page path.
      switch (mGroup)
      {
         case ADWORDS:
            return new GAAdDestinationUrlDimension();
         case SOCIAL_ACTIVITIES:
            return new GASocialActivityContentUrlDimension();
         default:
            // This is the per-hit page path rather than the landing page dimension. A header that
            // should report landing pages must have its dimension replaced and
            // GAColumnHeaders.regroup called, so the request grouping picks up the change.
            return new GAPagePathDimension();
      }
   }
}
