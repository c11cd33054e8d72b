package seo.spider.google.service;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import lombok.SneakyThrows;

/**
 * Runs the OAuth installed-app flow for one scope and keeps the tokens in a caller-chosen
 * directory.
 */
public class OAuthAuthorizer {
    /**
     * System property with a base URL (ending in "/") that replaces Google's sign-in, token and API
     * root URLs, e.g. a local stand-in. Unset, the program talks to Google.
     */
    public static final String ROOT_URL_PROPERTY = "seo.spider.google.rootUrl";
    private static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
    private final String scope;
    private final String secretsResource;
    private HttpTransport transport;
    private FileDataStoreFactory dataStoreFactory;

    public OAuthAuthorizer(HttpTransport transport, String secretsResource, String scope) {
        this.transport = transport;
        this.secretsResource = secretsResource;
        this.scope = scope;
    }

    /**
     * Checked exceptions from the token store and the flow escape unchecked.
     */
    @SneakyThrows
    public Credential authorize2(File credentialDir) {
        // Each call points the token store at the given directory, so the credential is persisted
        // per account directory.
        dataStoreFactory = new FileDataStoreFactory(credentialDir);
        return authorizeInstalledApp();
    }

    @SneakyThrows
    private Credential authorizeInstalledApp() {
        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(jsonFactory,
                new InputStreamReader(OAuthAuthorizer.class.getResourceAsStream(secretsResource)));

        // Rejects a client secrets resource that still holds template text instead of real values.
        if (clientSecrets.getDetails().getClientId().startsWith("Enter")
                || clientSecrets.getDetails().getClientSecret().startsWith("Enter ")) {
            throw new IOException("Client ID and Secret wrong or missing in: " + secretsResource);
        }

        GoogleAuthorizationCodeFlow.Builder flowBuilder = new GoogleAuthorizationCodeFlow.Builder(
                transport, jsonFactory, clientSecrets, Collections.singleton(scope))
                .setDataStoreFactory(dataStoreFactory);
        // The browser opens the sign-in page; the user's answer comes back to the local receiver.
        AuthorizationCodeInstalledApp.Browser browser = new AuthorizationCodeInstalledApp.DefaultBrowser();
        String rootUrl = getRootUrl();
        if (rootUrl != null) {
            flowBuilder.setAuthorizationServerEncodedUrl(rootUrl + "o/oauth2/auth")
                    .setTokenServerUrl(new GenericUrl(rootUrl + "token"));
            // The other server's sign-in page answers at once with the redirect that carries the
            // code, so fetching it stands for the user's browser. The crawler turns off following
            // redirects for every connection, so this one turns it back on for itself.
            browser = url -> {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.getInputStream().close();
            };
        }

        // Tokens are stored under the id "user". A usable stored credential in the directory is
        // returned without starting a new browser authorization.
        return new AuthorizationCodeInstalledApp(flowBuilder.build(), new LocalServerReceiver(), browser).authorize("user");
    }

    public static String getRootUrl() {
        return System.getProperty(ROOT_URL_PROPERTY);
    }
}
