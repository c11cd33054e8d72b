/*
 * Runs a subclass's performRequest and, when an https request fails with an IOException, inspects
 * the exception text to choose one workaround and retry once. Protocol retries set the JVM-wide
 * https.protocols system property and clear it afterwards; SNI and Diffie-Hellman retries add the
 * host to HttpConnector's lists, which persist. Non-https failures, unmatched messages and a
 * failing retry all reach the caller.
 */
package seo.spider.http;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.urlutil.URLFactory;

public abstract class SslRetryFetcher
{
	private final static Logger logger = LogManager.getLogger( SslRetryFetcher.class.getName() );

	protected abstract void performRequest() throws IOException;

	public void fetch( final String url ) throws IOException
	{
		try
		{
			performRequest();
		}
		catch( IOException e1 )
		{
			if( !UrlNormalizer.isHttps( url ) )
			{
				throw e1;
			}
			handleSslFailure( url, e1 );
		}
	}

	/**
	 * Matches are checked in order against toString(), which includes the exception class name and
	 * message, so the first fitting branch wins.
	 */
	private void handleSslFailure( final String url, IOException e1 ) throws IOException
	{
		if( e1.toString().contains( "bad_record_mac" ) || e1.toString().contains( "Connection reset" ) )
		{
			// This looks like we need to force SSLv3
			logger.info( "Looks like we hit a SSLv3 only web server when requesting " + url + ", retrying with SSLv3 workaround enabled." );
			System.setProperty( "https.protocols", "SSLv3" );

			runWithFinally( () -> System.setProperty( "https.protocols", "" ) );
		}
		else if( e1.toString().contains( "Received fatal alert: unexpected_message" ) || e1.toString().contains( "protocol_version" ) )
		{
			// This looks like we need to force TLSv1
			logger.info( "Will retry " + url + ", using " + "TLSv1" + "." );
			System.setProperty( "https.protocols", "TLSv1" );

			runWithFinally( () -> System.setProperty( "https.protocols", "" ) );
		}
		else if( e1.toString().contains( "unrecognized_name" ) )
		{
			// Retry without the 'server_name' extension being set for this host
			logger.info( "Got 'unrecognised_name' from " + url + ", adding to list of servers that can't handle the SNI TLS extension and retrying." );

			HttpConnector.addBuggyHost( URLFactory.createURL( url ).getHost() );

			performRequest();
		}
		else if( e1.toString().contains( "Could not generate DH keypair" ) )
		{
			logger.info( "Got 'Could not generate DH keypair' from " + url + ", will try without Diffie Hellman." );

			HttpConnector.addNonDhHost( URLFactory.createURL( url ).getHost() );

			performRequest();
		}
		else
		{
			throw e1;
		}
	}

	/**
	 * The action runs whether the retry succeeds or throws, so the property is reset to an empty
	 * string either way; the exception is rethrown unchanged.
	 */
	private void runWithFinally( Action action ) throws IOException
	{
		try
		{
			performRequest();
		}
		catch( Exception e2 )
		{
			throw e2;
		}
		finally
		{
			// Reset the protocol setting whatever the outcome
			action.perform();
		}
	}
}
