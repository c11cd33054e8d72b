/*
 * Holds the strings that identify one authentication challenge and serves as a map key in
 * AuthenticationHistory. Equality and hash code both come from toString, which lists every field.
 * Two instances therefore match exactly when each field renders to the same text, and a null field
 * renders as "null".
 */
package seo.spider.auth;

/** Container of fields */
public class AuthenticationRequestData 
{
    private String host;
    private String port;
    private String prompt;
    private String protocol;
    private String scheme;
    private String site;

    public AuthenticationRequestData(String host, String port,
            String prompt, String scheme, String site) {
        this.host = host;
        this.port = port;
        this.prompt = prompt;
        this.protocol = prompt;
        this.scheme = scheme;
        this.site = site;
    }

    public String getHost() {
        return host;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("AuthenticationRequestData ")
            .append("[mHost=").append(host)
            .append(", mPort=").append(port)
            .append(", mPrompt=").append(prompt)
            .append(", mProtocol=").append(protocol)
            .append(", mScheme=").append(scheme)
            .append(", mSite=").append(site)
            .append("]");
        return buf.toString();
    }

    /**
     * The compared text holds the fixed prefix plus every field, and hashCode hashes that same
     * text, so equal objects always share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o instanceof AuthenticationRequestData) {
            AuthenticationRequestData requestData = (AuthenticationRequestData) o;
            eq = toString().equals(requestData.toString());
        }
        return eq;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
