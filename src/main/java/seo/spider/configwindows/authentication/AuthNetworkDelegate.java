/*
 * Answers the embedded browser's authentication challenges by asking the application authenticator
 * for a user name and password. It passes them back to the waiting request and records them in the
 * standards authentication settings. Each instance keeps the standards settings it took from the
 * config when it was built.
 */
package seo.spider.configwindows.authentication;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.swing.DefaultNetworkDelegate;

import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.auth.SpiderAuthenticator;
import seo.spider.config.SpiderConfig;
import seo.spider.config.StandardsAuthConfig;
import seo.spider.config.StandardsAuthData;

/**
 * Asks for credentials in response to resources requiring authentication and stores the ones entered.
 *
 */
class AuthNetworkDelegate extends DefaultNetworkDelegate {

    private static final Logger log = LogManager.getLogger(AuthNetworkDelegate.class);
    private final StandardsAuthConfig settings;

    AuthNetworkDelegate(final SpiderConfig config) {
        this.settings = config.getAuthConfigs().getStandardsAuthConfig();
    }

    /**
     * Builds a URL from the challenge and asks the authenticator as a proxy or server requestor,
     * matching the challenge. The request goes on only when a non-empty user name comes back. An
     * empty name or a malformed URL leaves cancel true, so the request is cancelled.
     */
    @Override
    public boolean onAuthRequired(final AuthRequiredParams params) {
        // true cancels the request, false continues it with the given credentials
        boolean cancel = true;
        try {
            URL url = new URL(params.getURL());
            PasswordAuthentication authentication = SpiderAuthenticator.requestPasswordAuthentication(params.getHost(),
                    null, params.getPort(), url.getProtocol(), "", params.getScheme(), url, params.isProxy()
                            ? Authenticator.RequestorType.PROXY
                            : Authenticator.RequestorType.SERVER);
            if (!authentication.getUserName().isEmpty()) {
                cancel = false;
                params.setUsername(authentication.getUserName());
                params.setPassword(new String(authentication.getPassword()));

                // Each accepted login is handed to addAuthData with its host, realm and scheme
                // beside the credentials. The port is stored as text, so port 8080 becomes "8080".
                StandardsAuthData auth = new StandardsAuthData();
                auth.setUserName(authentication.getUserName());
                auth.setPassword(authentication.getPassword());
                auth.setHost(params.getHost());
                auth.setPort(Integer.toString(params.getPort()));
                auth.setRealm(params.getRealm());
                auth.setScheme(params.getScheme());

                settings.addAuthData(auth);
            }
        } catch (MalformedURLException ex) {
            log.error("Malformed URL Exception " + ex, ex);
        }
        return cancel;
    }
}
