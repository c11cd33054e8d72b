/*
 * Answers the JVM's authentication challenges for the crawler. At install time, credentials from
 * the config seed an AuthenticationHistory. On each challenge, the stored credentials for the
 * matching request are handed out one at a time per URL. When none are left, the user is prompted
 * on the Swing event thread and the answer is added to the history.
 */
package seo.spider.auth;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.config.StandardsAuthData;

public class SpiderAuthenticator extends Authenticator
{
    private static final Logger logger = LogManager.getLogger(SpiderAuthenticator.class.getName());

    /**
     * Static so both install overloads share it. install(config) leaves whatever an earlier
     * install set, which is null if there was none.
     */
    private static Component mParentComponent;

    private SpiderConfig mConfig;
    private AuthenticationHistory mHistory;
    /**
     * Maps a requesting URL string to the credentials already handed out for it, so the same
     * stored credential is not returned twice for that URL.
     */
    private Map mResponsesByUrl;

    /** Seeds the history with the credentials stored in the config */
    private SpiderAuthenticator(SpiderConfig config) {
        mConfig = config;
        mHistory = new AuthenticationHistory();

        List auths = mConfig.getAuthConfig().getStandardsAuthConfig().getAuthData();
        Iterator credentialsIter = auths.iterator();
        // initialize known credentials
        while (credentialsIter.hasNext()) {
            StandardsAuthData data = (StandardsAuthData) credentialsIter.next();
            PasswordAuthentication auth = new PasswordAuthentication(data.getUserName(), 
                    data.getPassword());
            // The realm becomes the prompt and the host doubles as the site. A later challenge
            // finds these credentials only if all its fields render to the same text, for example
            // the port as the decimal string "8080".
            AuthenticationRequestData requestData = 
                new AuthenticationRequestData(data.getHost(),
                        data.getPort(), data.getRealm(), 
                        data.getScheme(), data.getHost()); 
            mHistory.addCredentials(requestData, auth);

        }
        mResponsesByUrl = new HashMap();
    }

    /** Installs Authenticator for password auth */
    public static void install(SpiderConfig config, Component parent) {
        mParentComponent = parent;
        SpiderAuthenticator sa = new SpiderAuthenticator(config);
        Authenticator.setDefault(sa);
    }

    /** Installs Authenticator without setting a parent component */
    public static void install(SpiderConfig config) {
        SpiderAuthenticator sa = new SpiderAuthenticator(config);
        Authenticator.setDefault(sa);
    }

    /** Overrides Authenticator to implement password auth */
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        boolean requestingAuth = mConfig.getCrawlConfig().isRequestAuthentication();
        boolean requesterIsProxy = isProxyRequest();

        logger.debug("Requesting Host: " + getRequestingHost() +
                ", requestAuthentication: " + requestingAuth +
                ", requesterIsProxy: " + requesterIsProxy);

        // Unless crawl authentication is enabled, only proxy challenges get real credentials.
        // Every other challenge receives an empty user name and password rather than null.
        PasswordAuthentication auth = new PasswordAuthentication("", "".toCharArray());
        if (requestingAuth == true || requesterIsProxy == true) {
            auth = findAuthentication(requesterIsProxy);
        }
        return auth;
    }

    /** return the response for a given GetPasswordAuthentication */
    private PasswordAuthentication findAuthentication(boolean requesterIsProxy) {
        PasswordAuthentication auth = null;
        // The port is turned into decimal text and a missing requesting site becomes an empty
        // string, so the key has the same shape as those seeded from the config.
        AuthenticationRequestData requestData = new AuthenticationRequestData(
                getRequestingHost(), Integer.toString(getRequestingPort()),
                getRequestingPrompt(), 
                getRequestingScheme(), getRequestingSite() == null ? ""
                : getRequestingSite().getHostName()); 

        List history = mHistory.getCredentials(requestData);
        // try each known credential at most once per URL
        if (history != null) {
            logger.debug("We have a " + history.size() + " responses.");
            // Example: with credentials A and B stored, the first challenge for a URL returns A
            // and the next returns B. The third finds both already tried and prompts the user.
            List responsesForUrl = getResponsesForUrl(getRequestingURL().toString());
            Iterator responses = history.iterator();
            while (responses.hasNext()) {
                PasswordAuthentication response = (PasswordAuthentication) responses.next();
                if (responsesForUrl.contains(response)) {
                    continue;
                } else {
                    responsesForUrl.add(response);
                    auth = response;
                    break;
                }
            }
        } 

        if (auth == null) {
            logger.debug("Asking user");
            auth = promptUser(requestData, requesterIsProxy);
        }

        return auth;
    }

    private PasswordAuthentication promptUser(
            AuthenticationRequestData requestData, boolean requesterIsProxy) {
        PasswordAuthentication auth;
        // ask and wait for credentials
        final AuthenticationDialog dialog = new AuthenticationDialog(
                mParentComponent, mHistory, requestData, requesterIsProxy);
        try {
            // invokeAndWait blocks this network thread until the dialog finishes. Swing throws an
            // Error if it is called from the event dispatch thread itself.
            SwingUtilities.invokeAndWait(dialog);
        } catch (InterruptedException e) {
            logger.warn(e.toString(), e);
            Thread.currentThread().interrupt();
            // The interrupt flag is restored so callers still see it, and null gives the caller no
            // credentials.
            return null;
        } catch (InvocationTargetException e) {
            logger.warn(e.toString(), e);
        }
        // After a dialog failure, the still-empty credentials are returned and
        // stored.
        auth = dialog.getCredentials();
        // Added to the history so later challenges with the same request data can reuse it without
        // a dialog. When the dialog was skipped after an earlier cancel, the empty credentials are
        // stored as well.
        mHistory.addCredentials(requestData, auth);
        return auth;
    }

    private List getResponsesForUrl(String url) {
        List responses = (List) mResponsesByUrl.get(url);
        if (responses == null) {
            responses = new LinkedList();
            mResponsesByUrl.put(url, responses);
        }
        return responses;
    }

    private boolean isProxyRequest() {
        boolean isProxy = mConfig.getProxyConfig().isProxyEnabled();
        // This is an exact string comparison: the requesting host must equal the configured proxy
        // host text, and proxying must also be enabled.
        boolean isProxyHost = getRequestingHost().equals(mConfig.getProxyConfig().getProxyHost());
        return (isProxy && isProxyHost);
    }
}
