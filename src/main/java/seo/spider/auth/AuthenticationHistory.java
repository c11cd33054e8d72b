/*
 * Keeps, for each request, whether the user cancelled its dialog and which credentials are already
 * known for it. Both maps are keyed by AuthenticationRequestData, whose equality compares toString
 * text, so requests with identical fields share one entry.
 */
package seo.spider.auth;

import java.net.PasswordAuthentication;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AuthenticationHistory
{
    private Map mResponseData;
    private Map mCredentialsByRequest;

    public AuthenticationHistory() {
        mResponseData = new HashMap();
        mCredentialsByRequest = new HashMap();
    }

    /**
     * Prompts unless the last recorded response for this request was a cancel. A request that has
     * never been seen is always prompted.
     */
    public boolean shouldPrompt(AuthenticationRequestData requestData) {
        boolean shouldPrompt = true;
        if (mResponseData.containsKey(requestData)) {
            shouldPrompt = ! ((Boolean) mResponseData.get(requestData)).booleanValue();
        }
        return shouldPrompt;
    }

    /**
     * Appends rather than replaces, so duplicates are kept and the list stays in insertion order,
     * which is the order SpiderAuthenticator tries them.
     */
    public void addCredentials(AuthenticationRequestData requestData,
            PasswordAuthentication auth) {
        List credentials = (List) mCredentialsByRequest.get(requestData);
        if (credentials == null) {
            credentials = new LinkedList();
        }
        credentials.add(auth);
        mCredentialsByRequest.put(requestData, credentials);
    }

    /**
     * Returns the stored list itself, or null when nothing was ever added for the request.
     */
    public List getCredentials(AuthenticationRequestData requestData) {
        return (List) mCredentialsByRequest.get(requestData);
    }

    public void setCancelled(AuthenticationRequestData requestData, boolean cancelled) {
        mResponseData.put(requestData, Boolean.valueOf(cancelled));
    }

    @Override
    public String toString() {
        return "AuthenticationResponseHistory [mResponseData=" + 
            mResponseData.toString() + "]";
    }
}
