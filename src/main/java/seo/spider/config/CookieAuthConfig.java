/*
 * Keeps authentication cookies in lists keyed by a form of their URL built through
 * UrlNormalizer.stripPath. addCookies appends each cookie to the list for its key, removeCookies
 * drops a whole key's list, and getCookies flattens every list into one.
 */
package seo.spider.config;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.normalize.UrlNormalizer;
import uk.co.mivotor.utils.urlutil.URLFactory;

/** Holds all the cookies authorisation configs. */
public class CookieAuthConfig
{
	private static final Logger log = LogManager.getLogger( CookieAuthConfig.class );
	
	// Keys are URL, value is list of cookies
	private final Map cookieAuthConfigs;
	
	public CookieAuthConfig()
	{
		cookieAuthConfigs = new HashMap();
	}

	public void removeCookies( String url )
	{
		// URLs that give the same key share one list, so this drops every cookie stored under that
		// key at once.
		final String key = toKey( url );
		log.debug( "Remove key: " + key );
		cookieAuthConfigs.remove( key );
	}

	public void addCookies( List configs )
	{
		for ( AuthCookie config: (List<AuthCookie>)configs )
		{
			// A malformed URL gives a null key, which HashMap accepts, so all such cookies gather
			// under one null entry.
			final String key = toKey( config.getEncodedUrl() );
			log.debug( "Set key: " + key );
			((List) cookieAuthConfigs
				.computeIfAbsent( key, newKey -> new ArrayList() ))
				.add( config );
		}
	}

	public List<AuthCookie> getCookies() {
		// The order across keys follows HashMap iteration, which is not insertion order.
		return (List) cookieAuthConfigs.values().stream().flatMap( configs -> ((Collection) configs).stream() ).collect( Collectors.toList() );
	}

	public List getList() {
		return getCookies();
	}

	private static String toKey(String url2)
	{
		String key = null;
		try {
			// On a malformed URL a warning is logged and null is returned instead of the
			// exception.
			key = UrlNormalizer.stripPath( URLFactory.createURL( url2 ) ).toString();
		} catch (MalformedURLException e)
		{
			log.warn( "Exception making key for AuthConfig " + e, e );
		} 
		return key;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append( "SpiderCookieAuthConfig[" );
		for ( Map.Entry entry: (Set<Map.Entry>) cookieAuthConfigs.entrySet() )
		{
			builder.append( (String)entry.getKey() );
			builder.append( "[size = " );
			List configs = (List)entry.getValue();
			builder.append( configs.size() );
			builder.append( "] " );
		}
	
		builder.append( "]" );
		return builder.toString();
	}
}
