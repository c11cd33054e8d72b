/*
 * Builds an authorised Analytics client for one account directory. It creates a trusted HTTP
 * transport and gets a credential through OAuthAuthorizer with the read-only Analytics scope. A
 * credential without an access token is rejected; otherwise the client is built, using
 * OAuthAuthorizer's root URL when that is non-null. Any failure, checked or not, is rethrown
 * unchanged through sneakyThrow, so callers need not declare checked exceptions.
 */
package seo.spider.googleanalytics;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.analytics.Analytics;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.google.service.OAuthAuthorizer;

public class AnalyticsFactory {

    private static final Logger logger = LogManager.getLogger(AnalyticsFactory.class);

    private AnalyticsFactory() {
        // Not to be instantiated
    }

    public static Analytics createAnalytics(File accountDir) {
        try {

            // The same transport instance goes to both the authorizer and the Analytics builder.
            NetHttpTransport transport = GoogleNetHttpTransport.newTrustedTransport();
            OAuthAuthorizer oAuthAuthorizer = new OAuthAuthorizer(transport, "/ga_client_secrets.json",
                    "https://www.googleapis.com/auth/analytics.readonly");
            logger.info("Trying to authorise, this will open a browser if this is a new user");
            Credential credential = oAuthAuthorizer.authorize2(accountDir);

            logger.info("authoriser.connect finished");

            // A credential with no access token cannot authorise API calls, so it is turned into
            // an IOException, which the catch below rethrows unchanged.
            if (credential.getAccessToken() == null) {
                String msg = "Invalid token " + accountDir;
                logger.error(msg);
                throw new IOException("Invalid token.\nPlease delete account and try to connect again.");
            }

            Analytics.Builder builder = new Analytics.Builder(transport, JacksonFactory.getDefaultInstance(), credential)
                    .setApplicationName("ExampleVendor.SEOSpider");
            if (OAuthAuthorizer.getRootUrl() != null) {
                builder.setRootUrl(OAuthAuthorizer.getRootUrl());
            }
            return builder.build();
        } catch (Throwable err) {
            // sneakyThrow itself throws; the throw keyword here only tells the compiler the method
            // ends.
            throw sneakyThrow(err);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
