package uk.co.mivotor.utils.urlutil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * Encodes and decodes URLs, escaping characters that java.net.URI
 * would otherwise reject.
*/
public class URLCodec{
	
	private static final Logger logger = LogManager.getLogger(URLCodec.class.getName());
	
	private URLCodec(){}
	
	/**
	 * Use any URL (it could be encoded or decoded).
	 * Returns a correctly formed, percent escaped URL with
	 * upper case escape sequences.
	 *
	 * @param url - url to encode
	 * @return encoded URL
	 * @throws MalformedURLException
	 * @throws UnsupportedEncodingException
	 * @throws URISyntaxException
	 */
	public static URL encodeUrl(URL url) throws MalformedURLException, UnsupportedEncodingException, URISyntaxException{
		// toASCIIString escapes non-ASCII chars as UTF-8 bytes: "/café" becomes "/caf%C3%A9".
		URI uri = urlToUri(url);
		return URLFactory.createURL(upperCasePercentEscapes(uri.toASCIIString()));
	}
	

	/**
	 * Use any URL (encoded or decoded).
	 * Decoding is delegated to the URI class; if the URI
	 * cannot be created the original URL is returned.
	 */
	public static URL decodeUrl(URL url) throws MalformedURLException{
		// URI getters return decoded components, so "%C3%A9" comes back as é. Only URI failures
		// return the input; a MalformedURLException from rebuilding propagates.
		URL retURL = url;//decode failed, return original URL
		try {
			URI uri = urlToUri(url);
			String host = url.getHost();
			
			String scheme = uri.getScheme();
			int port = uri.getPort();
			
			StringBuilder sb = new StringBuilder();
			sb.append(uri.getPath());
			if (null != uri.getQuery()){
				sb.append("?").append(uri.getQuery());
			}
			if (null != uri.getFragment()){
				sb.append("#").append(uri.getFragment());
			}
		
			URL finalUrl = URLFactory.createURL(scheme, host, port, sb.toString());
			retURL = finalUrl;
			
		} catch (UnsupportedEncodingException | URISyntaxException e) {
			
			logger.trace("Exception when creating URI from URL " + url, e);
		}
		
		return retURL;
	}

	
	/**
	 * 	Convenience method
	 *	@see {@link #encodeUrl(URL)}
	 */
	public static String encodeUrlString(String url) throws MalformedURLException, UnsupportedEncodingException, URISyntaxException{

		URL retURL = URLFactory.createURL(url);
		URI uri = urlToUri(retURL);
		return upperCasePercentEscapes(uri.toASCIIString());
	}
	
	
	/**
	 * 	Convenience method
	 *	@see {@link #decodeUrl(URL)}
	 */
	public static String decodeUrlString(String url){
		
		// Empty or malformed input yields an empty string, not the input.
		String retVal = "";
		if (!url.isEmpty()){
			try {
				URL encodedURL = new URL(url);
				URL decodedURL = decodeUrl(encodedURL);
				retVal = decodedURL.toString();
			} catch (MalformedURLException e) {
				logger.warn("Failed to decode url " + url + ", " + e, e);
			}
		}
		return retVal;
	}
	
	
	
	/**
	 * Decodes each complete % escape sequence; sequences that
	 * cannot be decoded are kept as they are.
	 * 
	* @param encoded - input, must be encoded sequence URL
	* @return URL Decoded string  
	*/
	public static String decodeString(String encoded){
	
		// Only %XX triples go through URLDecoder, so a literal '+' stays '+' rather than becoming
		// a space.
		StringBuilder builder = new StringBuilder(encoded.length());
		boolean escaping = false;
		StringBuilder escapeBuffer = new StringBuilder();
		for (int i = 0; i < encoded.length(); i++){
			char currentChar = encoded.charAt(i);
			if (currentChar == '%'){
				escapeBuffer.append(currentChar);
				escaping = true;
			}
			else if (escaping){
				escapeBuffer.append(currentChar);
				// An escape is '%' plus exactly two chars; bad hex such as "%zz" is kept as is by
				// decodeSegment.
				if (escapeBuffer.length()%3 == 0 && (i + 1 == encoded.length() || encoded.charAt(i + 1) != '%')){
					builder.append(decodeSegment(escapeBuffer.toString()));
					escaping = false;
					escapeBuffer = new StringBuilder();
				}
			}
			else {
				builder.append(currentChar);
			}
		}
		builder.append(decodeSegment(escapeBuffer.toString()));
		return builder.toString();
	}
	
	/**
	 * Decodes repeatedly until the string no longer changes.
	 * This can be destructive for strings that contain literal escape sequences.
	 * 
	 * @param encoded
	 * @return fully decoded string
	 */
	public static String decodeStringThoroughly(String encoded){
		
		// Each changing pass replaces escapes with fewer chars, so the string shrinks and the
		// loop ends: "%2541" becomes "%41", then "A".
		String decoded = decodeString(encoded);
		String prevDecoded = encoded;
		while (!decoded.equals(prevDecoded)){
			prevDecoded = decoded;
			decoded = decodeString(decoded);
		}
		return decoded;
	}
	
	/**
	 * URL to URI translation, escaping characters the URI class rejects.
	 * @param url - URL to convert
	 * @return java URI that's stricter 
	 */
	public static URI urlToUri(URL url) throws UnsupportedEncodingException, URISyntaxException, MalformedURLException{

		// Pre-escapes the characters URI rejects in path and query, then parses. If parsing still
		// fails, the multi-argument URI constructor quotes illegal chars itself.
		URI retURI;
		try {
			URL complete = url;
			StringBuilder stringQueryAndPath = new StringBuilder();

			String path = complete.getPath();
			if (path != null){
				path = encodePath(path);
				stringQueryAndPath.append(path);
			}

			if (complete.getQuery() != null){
				stringQueryAndPath.append("?");
				stringQueryAndPath.append(encodeQuery(complete.getQuery()));
			}
			
			URL perfectForURI  = URLFactory.createURL(complete.getProtocol(), complete.getHost(), complete.getPort(), stringQueryAndPath.toString()+URLUtil.getRef(complete));
			retURI = new URI(perfectForURI.toString());
			
		} catch (URISyntaxException e) {
			// That constructor always quotes '%', so escapes already present are escaped again
			// here: "%20" becomes "%2520".
			URL complete = url;	
			retURI = new URI(complete.getProtocol(), complete.getUserInfo(), complete.getHost(), complete.getPort(), complete.getPath(), complete.getQuery(), complete.getRef());	
		}
		return retURI;
	}
	
	/**
	 * '%' passes through so existing escapes survive; '?' and '#' never reach here because URL
	 * splits them off the path.
	 */
	private static String encodePath(String path){
		
		StringBuilder new_url = new StringBuilder();
		for (int i = 0; i < path.length(); i++){
			char c = path.charAt(i);
			switch(c) {
		        case ' ':
		        	new_url.append("%20");
		        	break;
		        case '"':
		        	new_url.append("%22");
		            break;	            
		        case '<':
		        	new_url.append("%3C");
		            break;
		        case '>':
		        	new_url.append("%3E");
		            break;
		        case '\\':
		        	new_url.append("%5C");
		            break;
		        case '^':
		        	new_url.append("%5E");
		            break;
		        case '`':
		        	new_url.append("%60");
		            break;
		        case '{':
		        	new_url.append("%7B");
		            break;
		        case '|':
		        	new_url.append("%7C");
		            break;
		        case '}':
		        	new_url.append("%7D");
		            break;
		        case '[':
		    		new_url.append("%5B");
		        	break;
		        case ']':
		        	new_url.append("%5D");	
		        	break;
		        default:
		        	new_url.append(c);
			}
		}
		return new_url.toString();
	}
	
	/**
	 * Same table as encodePath, except '[' and ']', which stay literal in a query.
	 */
	private static String encodeQuery(String query){
		
		StringBuilder new_url = new StringBuilder();
		for (int i = 0; i < query.length(); i++){
			char c = query.charAt(i);
			switch(c) {
		        case ' ':
		        	new_url.append("%20");
		        	break;
		        case '"':
		        	new_url.append("%22");
		            break;	            
		        case '<':
		        	new_url.append("%3C");
		            break;
		        case '>':
		        	new_url.append("%3E");
		            break;
		        case '\\':
		        	new_url.append("%5C");
		            break;
		        case '^':
		        	new_url.append("%5E");
		            break;
		        case '`':
		        	new_url.append("%60");
		            break;
		        case '{':
		        	new_url.append("%7B");
		            break;
		        case '|':
		        	new_url.append("%7C");
		            break;
		        case '}':
		        	new_url.append("%7D");
		            break;
		        default:
		        	new_url.append(c);
			}
		}
		return new_url.toString();
	}

	/**
	 * @param segment
	 * @return decoded string if segment is valid, else the same string back
	 */
	private static String decodeSegment(String segment){
		// Bad hex such as "%zz" raises IllegalArgumentException, and the segment is kept, or a run
		// of escapes is retried one escape at a time. UTF-8 is
		// a standard charset, so the exit branch is not reached.
		String toDecode = "";
		try {
			String decoded = URLDecoder.decode(segment, StandardCharsets.UTF_8.name());
			toDecode = decoded;
		} catch (IllegalArgumentException e){
			toDecode = segment.length() > 3 && segment.charAt(3) == '%' ? decodeSegment(segment.substring(0, 3)) + decodeSegment(segment.substring(3)) : segment;
		} catch (UnsupportedEncodingException e){
			logger.fatal("Encoding UTF-8 not available on platform " + e, e);
			assert false : "UTF-8 not a valid encoding on this system";
			System.exit(1);
		}
		return toDecode;
	}
	
	/**
	 * Make sure all escaped sequences are upper case
	 */
	private static String upperCasePercentEscapes(String value) {
		// Uppercases the two chars after each '%' and nothing else: "a%2fb" becomes "a%2Fb".
		StringBuilder sb = new StringBuilder();
		
		int percentBoundaryStart = -1;
		boolean inPercentBoundary = false;
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			
			boolean shouldUpperCase = false;
			if (percentBoundaryStart != -1) {
				
				// if (nextPosition - lastPosition > 2) we are outside the boundary 
				int diff = i - percentBoundaryStart;
				// Offsets 1 and 2 from the last '%' are its hex digits.
				if (diff <= 2) {
					inPercentBoundary = true;
				} else {
					inPercentBoundary = false;
				}
				
				if (inPercentBoundary) {
					shouldUpperCase = true;
				}
			} 
			
			if (shouldUpperCase) {
				ch = Character.toUpperCase(value.charAt(i));
			}
			sb.append(ch);
			
			if (ch == '%') {
				percentBoundaryStart = i;
			}
		}
		
		return sb.toString();
	}
	

}
