/*
 * Trust manager whose client and server checks all return without throwing, for the plain
 * overloads and for the Socket and SSLEngine ones, so it rejects no certificate chain. It reports
 * no accepted issuers.
 */
package seo.spider.spider;

import java.net.Socket;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedTrustManager;

@SuppressWarnings("restriction")
class TrustAllManager
extends X509ExtendedTrustManager
{
    public void checkClientTrusted( X509Certificate[] chain, String authType )
    {
    }

    public void checkServerTrusted( X509Certificate[] chain, String authType )
    {
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        // Returns an empty array rather than null.
        return new X509Certificate[ 0 ];
    }

    public void checkClientTrusted( X509Certificate[] chain, String authType, Socket socket )
    {
    }

    public void checkClientTrusted( X509Certificate[] chain, String authType, SSLEngine sslEngine )
    {
    }

    public void checkServerTrusted( X509Certificate[] chain, String authType, Socket socket )
    {
    }

    public void checkServerTrusted( X509Certificate[] chain, String authType, SSLEngine sslEngine )
    {
    }
}
