/*
 * Answers every hostname check with true, whatever the host name or SSL session.
 */
package seo.spider.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier
{
	AcceptAllHostnameVerifier(){}
	@Override
	public boolean verify( String hostname, SSLSession session ){ return true; }
}
