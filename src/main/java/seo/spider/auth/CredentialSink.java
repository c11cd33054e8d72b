package seo.spider.auth;

/** Handles retrieval of credential info */
public interface CredentialSink
{
    /**
     * Implementations receive the username and password; the dialog keeps only the last value set.
     */
    public void setUsername(String username);
    public void setPassword(String password);
}
