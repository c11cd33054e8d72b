/*
 * Connects one Search Console account at a time and runs search analytics requests for it.
 * selectAccount authorises through OAuthAuthorizer, builds the Webmasters client, lists the
 * account's sites and hands the client to the request manager; refresh drops the client again. The
 * GoogleService hooks for selection, pause, resume and stop are passed to the request manager
 * together with the stored account config and the spider's Search Console settings. isConnected is
 * true, and getAccountConfig returns the stored config, only after selectAccount has succeeded.
 */
package seo.spider.google.searchconsole;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.webmasters.Webmasters;
import com.google.api.services.webmasters.model.SitesListResponse;
import com.google.api.services.webmasters.model.WmxSite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.google.searchconsole.requestmanager.RequestManager;
import seo.spider.google.searchconsole.requestmanager.RequestManagerImpl;
import seo.spider.google.service.AccountConfigStore;
import seo.spider.google.service.GoogleService;
import seo.spider.google.service.OAuthAuthorizer;

/**
 * Search Console counterpart of GoogleAnalyticsService: holds at most one connected account, the
 * websites it may read, and the request manager that fetches search analytics for a crawl.
 */
public class SearchConsoleManager implements GoogleService {
    private static final Logger logger = LogManager.getLogger(SearchConsoleManager.class);

    /**
     * Created once per manager, with its own single request thread; the listener given to
     * addListener is passed to it.
     */
    private final RequestManager requestManager;
    private final AccountConfigStore tokenStore;
    private final SpiderConfig config;

    /**
     * Empty until an account connects. Neither refresh nor a failed connect clears it, so it may
     * still hold the previous name.
     */
    private String account;
    private Webmasters webmasters;
    /**
     * Replaced on each connect, and kept after a disconnect.
     */
    private List<String> websites;

    public SearchConsoleManager(SpiderConfig config) {
        this.config = config;
        this.requestManager = RequestManagerImpl.create();
        this.account = "";
        this.tokenStore = new AccountConfigStore("searchconsole");
        this.webmasters = null;
        this.websites = new ArrayList<>();
    }

    public void addListener(SiteListener listener) {
        requestManager.setListener(listener);
    }

    /**
     * A null name connects a new account, named "Account N" and set to its first website. A failed
     * connect leaves the manager disconnected and is rethrown.
     */
    @Override
    public void selectAccount(String sAccountName) {
        // The outer catch turns any Throwable, including the checked exceptions of the API calls,
        // into an undeclared rethrow through sneakyThrow, since this method declares no checked
        // exceptions.
        try {
            logger.info("Connecting to " + (sAccountName == null ? "new GSC account" : "existing GSC account " + sAccountName));
            try {
                // The store supplies the token directory for this name, with null for a new
                // account, and createWebmasters authorises against it.
                webmasters = createWebmasters(tokenStore.getAccountDir(sAccountName));
                SitesListResponse sites = webmasters.sites().list().execute();
                websites = new ArrayList<>();
                // A null site entry list means there are no sites; websites then stays empty, and
                // a new account gets an empty website.
                if (sites.getSiteEntry() != null) {
                    for (WmxSite site : sites.getSiteEntry()) {
                        websites.add(site.getSiteUrl());
                    }
                }
                requestManager.setWebmasters(webmasters);

                // Only a new account is stored, under a free "Account N" name with its first site;
                // an existing account keeps its stored config.
                if (sAccountName == null) {
                    account = newAccountName();
                    tokenStore.createAccount(account, new GSCAccountConfig(account, websites.isEmpty() ? "" : websites.get(0)));
                } else {
                    account = sAccountName;
                }
                logger.info("Connected to GSC account " + account);
            } catch (Exception err) {
                // refresh clears the client and resets the request manager, so a half-made
                // connection leaves isConnected false before the error is rethrown.
                logger.warn("Failed to connect, cleaning up " + err, err);
                refresh();
                throw err;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void refresh() {
        logger.info("Disconnecting from GSC account");
        webmasters = null;
        requestManager.reset();
    }

    @Override
    public boolean isConnected() {
        // Both are needed. refresh clears only the client, so after a disconnect account can still
        // hold a name while this returns false.
        return webmasters != null && !account.isEmpty();
    }

    @Override
    public String getCurrentAccount() {
        return account;
    }

    @Override
    public void renameAccount(String oldName, String newName) {
        // The current name follows the rename only when the renamed account is the current one;
        // the store is renamed in either case.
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
     * An empty config when not connected, otherwise the stored one.
     */
    public GSCAccountConfig getAccountConfig() {
        // Starts with an empty account and website, which CancelRequestState treats as nothing to
        // request.
        GSCAccountConfig accountConfig = new GSCAccountConfig("", "");
        if (isConnected()) {
            // The stored config is cast to GSCAccountConfig, the type selectAccount stores for new
            // accounts.
            accountConfig = (GSCAccountConfig) tokenStore.loadConfig(getCurrentAccount());
        }
        return accountConfig;
    }

    /**
     * The site URLs of the connected account, as listed when it connected.
     */
    public List<String> getWebsites() {
        return websites;
    }

    @Override
    public void onAccountsSelected(List crawlIds) {
        // The spider's Search Console settings are read at call time, so the request uses whatever
        // is configured when accounts are selected.
        requestManager.startRequest(getAccountConfig(), config.getGSCConfig());
    }

    @Override
    public void pause() {
        requestManager.stop();
    }

    @Override
    public void onAccountsDeselected(List crawlIds) {
        // Passes the same configs as startRequest, though RequestManagerImpl's stopRequest cancels
        // whatever is running.
        requestManager.stopRequest(getAccountConfig(), config.getGSCConfig());
    }

    @Override
    public void resume() {
        requestManager.start();
    }

    @Override
    public boolean isRunning() {
        // Running means the request state is anything other than idle.
        return !requestManager.isIdle();
    }

    @Override
    public void stop() {
        requestManager.cancel();
    }

    @Override
    public String getAccountName() {
        return "Google Search Console";
    }

    private String newAccountName() {
        // Finds the lowest free number: with "Account 1" and "Account 3" stored, this returns
        // "Account 2".
        List names = tokenStore.listAccountNames();
        int n = 1;
        while (names.contains("Account " + n)) {
            n++;
        }
        return "Account " + n;
    }

    /**
     * Read-only Search Console scope; the root URL setting of OAuthAuthorizer points the client at
     * another server.
     */
    private static Webmasters createWebmasters(File accountDir) throws Exception {
        // A new trusted transport is made for each connect and is shared by the authoriser and the
        // client.
        NetHttpTransport transport = GoogleNetHttpTransport.newTrustedTransport();
        OAuthAuthorizer oAuthAuthorizer = new OAuthAuthorizer(transport, "/ga_client_secrets.json",
                "https://www.googleapis.com/auth/webmasters.readonly");
        logger.info("Trying to authorise, this will open a browser if this is a new user");
        Credential credential = oAuthAuthorizer.authorize2(accountDir);
        // A credential without an access token cannot call the API, so the connect fails with a
        // message asking the user to delete the account.
        if (credential.getAccessToken() == null) {
            logger.error("Invalid token " + accountDir);
            throw new IOException("Invalid token.\nPlease delete account and try to connect again.");
        }
        Webmasters.Builder builder = new Webmasters.Builder(transport, JacksonFactory.getDefaultInstance(), credential)
                .setApplicationName("ExampleVendor.SEOSpider");
        // The client's root URL is overridden only when OAuthAuthorizer supplies one; otherwise
        // the library default is kept.
        if (OAuthAuthorizer.getRootUrl() != null) {
            builder.setRootUrl(OAuthAuthorizer.getRootUrl());
        }
        return builder.build();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
