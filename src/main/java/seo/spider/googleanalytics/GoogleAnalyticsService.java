/*
 * Connects the crawler to a GA account and drives GA data requests through a GaRequestMgr.
 * selectAccount builds the Analytics client and fetches the account summaries and segments, then
 * passes the client to the request manager. For a new account, given as a null name, it stores a
 * default config under the GA username. isConnected needs both a client and a non-empty account
 * name, and refresh drops the client and clears the manager's data. The crawl lifecycle calls
 * forward to the request manager with the stored account config and the spider's GA config, and
 * the crawl ids from onAccountsSelected are kept for resume.
 */
package seo.spider.googleanalytics;

import com.google.api.services.analytics.Analytics;
import com.google.api.services.analytics.model.AccountSummaries;
import com.google.api.services.analytics.model.AccountSummary;
import com.google.api.services.analytics.model.ProfileSummary;
import com.google.api.services.analytics.model.Segment;
import com.google.api.services.analytics.model.Segments;
import com.google.api.services.analytics.model.WebPropertySummary;

import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.google.service.AccountConfigStore;
import seo.spider.google.service.GoogleService;
import seo.spider.googleanalytics.requestmgr.GaRequestMgr;
import seo.spider.googleanalytics.requestmgr.GaRequestMgrImpl;

public class GoogleAnalyticsService implements GoogleService {
    private static final Logger logger = LogManager.getLogger(GoogleAnalyticsService.class);
    
    private final GaRequestMgr requestManager;
    
    /**
     * Empty until an account is selected; isConnected treats an empty name as disconnected.
     */
    private String account;
    private final AccountConfigStore tokenStore;
    
    private SpiderConfig config;

    // the seed URLs of the running crawl, for resume
    private List crawlIds = Collections.emptyList();
    
    public GoogleAnalyticsService(SpiderConfig config) {
        this.config = config;
        this.requestManager = GaRequestMgrImpl.create();
        this.account = "";
        this.tokenStore = new AccountConfigStore("analytics");
        // These fields are declared further down and stay null until selectAccount sets them.
        this.analytics = null;
        this.accountSummaries = null;
        this.segments = null;
    }
    
    public void addListener(AnalyticsListener listener) {
        requestManager.setListener(listener);
    }

    @Override
    public void selectAccount(String sAccountName) {
        try {
            logger.info("Connecting to " + describeAccount(sAccountName));
            try {
                analytics = AnalyticsFactory.createAnalytics(tokenStore.getAccountDir(sAccountName));
                
                // If either list call fails, the catch below disconnects before authorize is
                // reached.
                accountSummaries = analytics.management().accountSummaries().list().execute();
                segments = analytics.management().segments().list().execute();
                
                requestManager.authorize(analytics);
                
                // A null name means a new login: the account takes the GA username and a default
                // config is saved for it. An existing name is used as given.
                if (sAccountName == null) {
                    account = accountSummaries.getUsername();
                    GAAccountConfig accountConfig = buildAccountConfig(accountSummaries, segments);
                    tokenStore.createAccount(account, accountConfig);
                } else {
                    account = sAccountName;
                }
                logger.info("Connected to GA account " + account);
            } catch (Exception err){
                logger.warn("Failed to connect, cleaning up " + err, err);
                disconnectQuietly();
                throw err;
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the original checked exception even though
            // selectAccount declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void refresh() {
        logger.info("Disconnecting from GA account");
        // Only the client is cleared; account keeps its name, but isConnected turns false because
        // analytics is null.
        analytics = null;
        
        requestManager.clearGaData();
    }

    @Override
    public boolean isConnected() {
        return analytics != null && !account.isEmpty(); 
    }

    @Override
    public String getCurrentAccount() {
        return account;
    }
    
    // Support for old tls servers
    public static void allowLegacyTls() {
        System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "true");
        System.setProperty("jdk.tls.allowUnsafeServerCertChange", "true");
    }
    
    
    @Override
    public void renameAccount(String oldName, String newName) {
        // The current name follows the rename only when it is the account being renamed; the store
        // is renamed in every case.
        if (account.equals(oldName)) {
            account = newName;
        }
        tokenStore.renameAccount(oldName, newName);
    }
    
    
    @Override
    public AccountConfigStore getAccountConfigStore() {
        return tokenStore;
    }
    /**
     * When disconnected this returns a new GAAccountConfig instead of the stored one.
     */
    public GAAccountConfig getAccountConfig() {
        GAAccountConfig accountConfig = new GAAccountConfig();
        if (isConnected()) {
            accountConfig = (GAAccountConfig) tokenStore.loadConfig(getCurrentAccount());
        }
        return accountConfig;
    }
    @Override
    public void onAccountsSelected(List crawlIds) {
        // Stored so resume can restart requests for the same crawl ids.
        this.crawlIds = crawlIds;
        requestManager.startRequestingGaData(getAccountConfig(), config.getGAConfig(), crawlIds);
    }
    @Override
    public void pause() {
        requestManager.pauseRequestingGaData();
    }
    @Override
    public void onAccountsDeselected(List crawlIds) {
        // Unlike resume, this passes the ids given here rather than the stored crawlIds.
        requestManager.resumeRequestingGaData(getAccountConfig(), config.getGAConfig(), crawlIds);
    }
    @Override
    public void resume() {
        // Uses the crawl ids from the last onAccountsSelected, or an empty list if that was never
        // called.
        requestManager.resumeRequestingGaData(getAccountConfig(), config.getGAConfig(), crawlIds);
    }
    @Override
    public boolean isRunning() {
        return requestManager.isBusy();
    }
    @Override
    public void stop() {
        requestManager.spiderComplete();
    }
    @Override
    public String getAccountName() {
        return "Google Analytics";
    }
    
    private Analytics analytics;
    private AccountSummaries accountSummaries;
    private Segments segments;
    
    public AccountSummaries getAccountSummaries() {
        return accountSummaries;
    }
    
    public Segments getSegments() {
        return segments;
    }
    
    private String describeAccount(String accountName) {
        return accountName == null ? "new GA account" : "existing GA account " + accountName;
    }

    /**
     * Failures here are only logged, so they do not replace the connection error that
     * selectAccount goes on to rethrow.
     */
    private void disconnectQuietly() {
        try {
            refresh();
        } catch (Exception err) {
            logger.warn("Failed to disconnect, ignoring " + err);
        }
    }
    
    // Builds a default config from the first account, property, profile and segment
    private static GAAccountConfig buildAccountConfig(AccountSummaries accounts, Segments segments) {
        String username = "";
        String accName = "";
        String propertyName = "";
        String profileName = "";
        String profileId = "";
        String segmentName = "";
        String segmentId = "";
        // Each level is read only when the one above was found. A missing or empty list therefore
        // leaves that name and every level below as empty strings. A null accounts leaves all
        // seven fields empty.
        if (accounts != null) {
            username = accounts.getUsername();
            
            AccountSummary account = null;
            List<AccountSummary> accountList = accounts.getItems();
            if (accountList != null && !accountList.isEmpty()) {
                account = accountList.get(0);
                accName = account.getName();
            }
            
            WebPropertySummary webProperty = null;
            if (account != null) {
                List<WebPropertySummary> webPropertyList = account.getWebProperties();
                if (webPropertyList != null && !webPropertyList.isEmpty()) {
                    webProperty = webPropertyList.get(0);
                    propertyName = webProperty.getName();
                }
            }
            
            @SuppressWarnings("unused")
            Object profile = null;
            if (webProperty != null) {
                List<ProfileSummary> profileList = webProperty.getProfiles();
                if (profileList != null && !profileList.isEmpty()) {
                    ProfileSummary profSummary = profileList.get(0);
                    profileName = profSummary.getName();
                    profileId = profSummary.getId();
                }
            }
            // Segments do not depend on the account chain, but they are still only read when
            // accounts is non-null.
            if (segments != null) {
                List<Segment> segmentList = segments.getItems();
                if (segmentList != null && !segmentList.isEmpty()) {
                    Segment segment = segmentList.get(0);
                    segmentName = segment.getName();
                    segmentId = segment.getSegmentId();
                }
            }
        }
        
        return new GAAccountConfig(username, accName, propertyName, profileName, profileId, segmentName, segmentId);       
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
