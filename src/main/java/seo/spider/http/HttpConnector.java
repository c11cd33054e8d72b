/*
 * Builds HttpURLConnections for the crawl with shared headers and timeouts; the first
 * openConnection also turns off redirect following for all HttpURLConnections and installs a
 * TlsSocketFactory as the default HTTPS socket factory, whose host lists the add methods feed.
 */
package seo.spider.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import seo.spider.config.AcceptLanguageHeaderConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderUserAgentConfig;

/*
	Creates HttpURLConnections with the user-agent and other headers set in one place.
*/
public class HttpConnector
{
	private static boolean installed = false;
	private static TlsSocketFactory socketFactory;

	/**
	 * Synchronized with the installed flag so the global defaults are set once even if threads
	 * race.
	 */
	private static synchronized void installTlsFactory()
	{
		if( !installed )
		{
			HttpURLConnection.setFollowRedirects( false );
			socketFactory = new TlsSocketFactory( HttpsURLConnection.getDefaultSSLSocketFactory() );
			HttpsURLConnection.setDefaultSSLSocketFactory( socketFactory );

			installed = true;
		}
	}

	/**
	 * Uses socketFactory, which is null until openConnection has run once.
	 */
	public static void addBuggyHost( String host )
	{
		socketFactory.addBuggyHost( host );
	}

	public static void addNonDhHost( String host )
	{
		socketFactory.addNonDhHost( host );
	}

	public static HttpURLConnection openConnection( URL url, SpiderConfig spiderConfig )
		throws IOException
	{
		installTlsFactory();

		SpiderUserAgentConfig mUserAgentConfig = spiderConfig.getPersistableState().mUserAgentConfig;
		AcceptLanguageHeaderConfig ac = spiderConfig.getAcceptLanguageHeaderConfig();

		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setUseCaches( false );
		connection.setRequestProperty( "User-Agent", mUserAgentConfig.getUserAgent() );
		connection.setRequestProperty( "Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8" );

		// Only gzip is requested, matching the single encoding ContentDecoder can undo.
		connection.setRequestProperty( "Accept-Encoding", "gzip" );

		if( ac.isEnabled() )
		{
			connection.setRequestProperty( "Accept-Language", ac.getAcceptLanguageHeaderValue() );
		}

		// The configured timeout is in seconds; 30 becomes 30000 ms for both connect and read.
		int timeoutInMillis = spiderConfig.getCrawlConfig().getResponseTimeout()*1000;

		connection.setConnectTimeout( timeoutInMillis );
		connection.setReadTimeout( timeoutInMillis );

		return connection;
	}
}
