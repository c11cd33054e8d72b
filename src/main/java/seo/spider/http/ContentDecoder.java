/*
 * Turns a raw HTTP response body into a String: decodeContentEncoding unwraps gzip layers, then
 * readBody picks a charset and reads through a matching reader. The Content-Type charset wins;
 * only when it is empty does detectCharset try an HTML meta tag in the first 2048 bytes, then a
 * byte-order mark, each step returning a CharsetStream whose stream still yields every byte. UTF-8
 * is the fallback for missing or unsupported names.
 */
package seo.spider.http;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.ContentTypeChecks;
import seo.spider.spider.JerichoLoggerAdapter;

import uk.co.mivotor.utils.io.UnicodeBOMInputStream;

public class ContentDecoder
{
	private static final Logger logger = LogManager.getLogger( ContentDecoder.class.getName() );
	private static final net.htmlparser.jericho.Logger htmlLogger = new JerichoLoggerAdapter();

	private ContentDecoder(){}

	/**
	 * contentLength only sizes the StringBuilder, so it must not be negative.
	 */
	public static final String readBody( InputStream is, int contentLength, String contentType, String contentEncoding, String url )
		throws IOException
	{
		is = decodeContentEncoding( url, is, contentEncoding );

		String charset = extractCharset( contentType );
		StringBuilder body = new StringBuilder( contentLength );

		// Sniffing may swap is for a stream that replays the peeked bytes, so the returned stream
		// must be read from here on.
		if( charset.length()==0 )
		{
			logger.debug( "No charset specified in Content-Type header (" + contentType + ") for url: '" + url + "'" );

			CharsetStream cs = detectCharset( is, contentType, url );

			charset = cs.getCharset();
			is = cs.getStream();

			if( charset.isEmpty() )
			{
				logger.debug( "Unable to derive charset for url: '" + url + "' defaulting to '" + "UTF-8" + "'" );
				charset = "UTF-8";
			}
		}
		else
		{
			logger.debug( "Charset from contentType is: '" + charset + "' for url: '" + url + "'" );
		}

		// Runs after every source, so ISO-8859-1 from a header or meta tag becomes WINDOWS-1252.
		charset = normalizeCharset( charset );

		InputStreamReader isr;

		try
		{
			isr = new InputStreamReader( is, charset );
		}
		catch( UnsupportedEncodingException uee )
		{
			logUnsupportedEncoding( charset, uee, url );

			isr = new InputStreamReader( is, "UTF-8" );
		}

		// Truncated gzip data surfaces as EOFException or ZipException; both keep what was
		// appended so far, while other IOExceptions propagate.
		try
		{
			readAll( isr, body );
		}
		catch( EOFException eofe )
		{
			// We might have encountered a 'early terminated' gzip stream
			logger.warn( "Exception '" + eofe + "' occured on page '" + url + "' will continue with partially read data." );
		}
		catch( ZipException eofe )
		{
			// We might have encountered a 'early terminated' gzip stream
			logger.warn( "ZipException '" + eofe + "' occured on page '" + url + "' will continue with partially read data." );
		}
		return body.toString();
	}

	private static final void logUnsupportedEncoding( String charset, UnsupportedEncodingException uee, String url )
	{
		logger.info( "Unsupported Encoding '" + charset + "' reverting to '" + "UTF-8" + "' on page '" + url + "' " + uee.toString() + "'. This could be an error on the site or you may need to install an additional language pack." );
	}

	/**
	 * Smallest entry other than -1, or Integer.MAX_VALUE if there is none.
	 */
	private static final int minIndex( List list )
	{
		int min = Integer.MAX_VALUE;

		for( Integer i:(List<Integer>)list )
		{
			if( i != -1 )
			{
				if( i < min )
				{
					min = i;
				}
			}
		}

		return min;
	}

	/**
	 * Returns the lowercased text after the last 'charset=', skipping one opening quote and
	 * stopping at the first ';', quote or end. For 'text/html; charset="UTF-8"' csIndex goes from
	 * 19 to 20 past the quote and the closing quote at 25 ends it, giving 'utf-8'. Null or no
	 * match gives an empty string.
	 */
	public static final String extractCharset( String contentType )
	{
		logger.trace( "Looking at '" + contentType + "' to find charset" );

		String charset = "";

		String content_type = contentType == null ? "" : contentType.toLowerCase();

		String cs = "charset=";

		int charsetIndex = content_type.lastIndexOf( cs );

		if( charsetIndex != -1 )
		{
			// Found charset
			int csIndex = charsetIndex + cs.length();

			if( csIndex < contentType.length() )
			{
				char c = content_type.charAt( csIndex );

				if( c == '"' || c == '\'' )
				{
					csIndex++;
				}
			}

			List list = new LinkedList();

			list.add( content_type.indexOf( ";", csIndex ) );
			list.add( content_type.indexOf( "\"", csIndex ) );
			list.add( content_type.indexOf( "'", csIndex ) );
			// The length is always present, so an unterminated value runs to the end and minIndex
			// never gives -1 here.
			list.add( content_type.length() );

			int semi = minIndex( list );

			if( semi != -1 )
			{
				charset = content_type.substring( csIndex, semi );
			}
		}
		return charset;
	}

	/**
	 * Returns the charset of the first meta that has the needed attribute: a http-equiv
	 * content-type meta's content goes through extractCharset, any other meta's charset attribute
	 * is returned as written, and an empty string means none matched.
	 */
	public static final String extractHtmlCharset( String html )
	{
		String charset = "";

		Source source = new Source( html );

		source.setLogger( htmlLogger );

		List<Element> list = source.getAllElements( "meta" );

		for( Element e: list )
		{
			String httpEquiv = e.getAttributeValue( "http-equiv" );

			if( "content-type".equalsIgnoreCase( httpEquiv ) )
			{
				String content = e.getAttributeValue( "content" );
				if( content == null )
				{
					continue;	// Keep going
				}
				charset = extractCharset( content );
			}
			else
			{
				String cs = e.getAttributeValue( "charset" );
				if( cs == null )
				{
					continue;	// Keep going
				}
				charset = e.getAttributeValue( "charset" );
			}

			// Stops here even when extractCharset found nothing in that content, so later metas
			// are not tried.
			break; //If we get here drop through and return
		}

		return charset;
	}

	private static void readAll( Reader r, StringBuilder body ) throws IOException
	{
		int i = r.read();

		// Specs say that -1 is EOF
		while( i != -1 )
		{
			body.append( (char)i );
			i = r.read();
		}
	}

	/**
	 * Consumes up to 2048 bytes, one per read, stopping at end of stream; they are gone from is,
	 * so callers must put them back in front of the rest.
	 */
	private static final ByteArrayInputStream peekHead( InputStream is, String url ) throws IOException
	{
		ByteArrayInputStream head = null;

		byte[] b = new byte[2048];

		int b_len = 0;

		try
		{
			while( b_len<b.length )
			{
				int i = is.read( b, b_len, 1 );
				if( i == -1 )
				{
					break; // reached end of stream
				}
				b_len += i;
			}
		}
		catch( EOFException eofe )
		{
			logger.warn( "Exception '" + eofe + "' occured on page '" + url + "' will continue with partially read data." );
		}

		logger.debug( "Read " + b_len + " bytes" );

		if( b_len != -1 )
		{
			head = new ByteArrayInputStream( b, 0, b_len );
		}

		return head;
	}

	/**
	 * Pairs the meta-tag charset, possibly empty, with a stream replaying the peeked head before
	 * the rest of is.
	 */
	private static final CharsetStream sniffHtmlCharset( InputStream is, String url ) throws IOException
	{
		CharsetStream cs = new CharsetStream( is, "" );

		ByteArrayInputStream head = peekHead( is, url );

		if( head != null )
		{
			// UTF-8 here only serves to find ASCII markup.
			InputStreamReader isr = new InputStreamReader( head, "UTF-8" );

			StringBuilder html = new StringBuilder( 2048 );

			readAll( isr, html );

			cs.setCharset( extractHtmlCharset( html.toString() ) );

			// Rewinds to the first byte; without it the spliced stream would drop the bytes
			// already read into html.
			head.reset();

			cs.setStream( new SequenceInputStream( head, is ) );
		}

		return cs;
	}

	/**
	 * Hands on the UnicodeBOMInputStream wrapper after skipBOM, with the name reported for its
	 * BOM; an empty name means none was found.
	 */
	private static final CharsetStream sniffBomCharset( InputStream is, String url ) throws IOException
	{
		final CharsetStream cs;
		UnicodeBOMInputStream ubis = new UnicodeBOMInputStream( is );

		final String charset = ubis.getBOM().getStandardCharsetName();

		ubis.skipBOM();

		cs = new CharsetStream( ubis, charset );

		if( cs.getCharset().isEmpty() )
		{
			logger.debug( "Unable to find charset from BOM for url '" + url + "'" );
		}
		else
		{
			logger.debug( "Found charset " + charset + " from BOM for url '" + url + "'" );
		}

		return cs;
	}

	/**
	 * The BOM check runs only when no meta charset was found, on the stream from that step, so it
	 * still sees the original first bytes.
	 */
	private static final CharsetStream detectCharset( InputStream is, String contentType, String url ) throws IOException
	{
		CharsetStream cs = detectHtmlCharset( is, contentType, url );

		if( cs.getCharset().isEmpty() )
		{
			// try and detect BOM if there is one
			cs = sniffBomCharset( cs.getStream(), url );
		}
		return cs;
	}

	/**
	 * Non-HTML types get the untouched stream and an empty charset.
	 */
	private static final CharsetStream detectHtmlCharset( InputStream is, String contentType, String url ) throws IOException
	{
		CharsetStream cs = new CharsetStream( is, "" );

		if( ContentTypeChecks.isHtmlContentType( contentType ) )
		{
			cs = sniffHtmlCharset( is, url );

			if( cs.getCharset().isEmpty() )
			{
				logger.debug( "Unable to find content type of from the start of html document (first 2048 bytes) for url '" + url + "'" );
			}
			else
			{
				logger.debug( "Found charset '" + cs.getCharset() + "' after peaking at the html for url: '" + url + "'" );
			}
		}
		return cs;
	}

	/**
	 * Adds one GZIPInputStream per 'gzip' token, from the last listed to the first, so the last
	 * encoding applied is undone first; 'identity, gzip' gives one wrapper and a warning. A null
	 * header returns is unchanged, and GZIPInputStream reads the gzip header on construction, so
	 * bad data throws here.
	 */
	public static InputStream decodeContentEncoding( String url, InputStream is, String contentEncoding ) throws IOException
	{
		InputStream inputStream = is;

		if( contentEncoding != null )
		{
			final String contentEncodings[] = contentEncoding.split( "," );

			logger.debug( "Content-Encoding header for url: " + url + " contains " + contentEncodings.length + " encodings." );

			int iUncompressLevel = contentEncodings.length - 1;

			// Wrap the stream for each encoding, starting with the last one listed
			while( iUncompressLevel >= 0 )
			{
				String contentEnc = contentEncodings[iUncompressLevel].trim();
				if( "gzip".equalsIgnoreCase( contentEnc ) )
				{
					inputStream = new GZIPInputStream( inputStream );

					logger.debug( "Added GZIPInputStream around content for encoding " + contentEnc + " for url " + url );
				}
				else
				{
					logger.warn( "Unsupported content encoding: " + contentEnc + " for url " + url );
				}
				iUncompressLevel--;
			}
		}

		return inputStream;
	}

	private static String normalizeCharset( String charset )
	{
		// ISO-8859-1 is commonly used to mean Windows Latin 1
		String normalized = charset;

		if( "ISO-8859-1".equalsIgnoreCase( charset ) )
		{
			logger.debug( "Updating charset from ISO-8859-1 to WINDOWS-1252" );
			normalized = "WINDOWS-1252";
		}

		return normalized;
	}
}
