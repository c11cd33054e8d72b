package uk.co.mivotor.utils.urlutil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Input: client facing URL (% escaped UTF-8)
 * Output URL decoded UTF-8, but RFC3986 still valid
 * <p>
 * Only for purpose of displaying client facing url's that are still valid URL's after decoding. 
 */
public class SERPURL {

	private static final Logger logger = LogManager.getLogger(SERPURL.class.getName());
	private static final String[] encodedSpecialChars = {
			":", "/", "?", "#", "[", "]", "@",
			"!", "$", "&", "'", "(", ")",
			 "*", "+", ",", "=", ";"
	};
	/**
	 * Must stay below encodedSpecialChars and logger: static fields initialise in textual order,
	 * and buildSafeEncodings reads both.
	 */
	private static final Set<String> safeEncodings = buildSafeEncodings();
	
	
	private SERPURL(){}
	
	/**
	 * Returns the input unchanged when it is empty or fails to parse as either a URL or a URI.
	 */
	public static String create(String encodedUrl) {
		
		String retStr = encodedUrl;
		
		if (!encodedUrl.isEmpty()) {
			
			try {
				
				URL encoded = new URL(encodedUrl);
				URI encodedUri = new URI(encodedUrl);

				String host = encoded.getHost();
				URI uri = encodedUri;
				
				String scheme = uri.getScheme();
				int port = uri.getPort();

				StringBuilder sb = new StringBuilder();
				// Path and query keep their reserved escapes; the fragment below is appended fully
				// decoded.
				sb.append(reencodeComponent(uri.getRawPath(), uri.getPath()));
				if (null != uri.getQuery()) {
					sb.append("?");
					sb.append(reencodeComponent(uri.getRawQuery(), uri.getQuery()));
				}
				if (null != uri.getFragment()) {
					sb.append("#");
					sb.append(uri.getFragment());
				}
			
				URL finalUrl = URLFactory.createURL(scheme, host, port, sb.toString());
				retStr = finalUrl.toString();
				
			} catch (Exception e) {
				logger.warn("Failed to create SERP url for encodedUrl: " + encodedUrl + ", " + e, e);
			}
			
		}
		
		return retStr; 
	}
	
	/**
	 * 
	 * @param raw % escaped path or query string
	 * @param decoded Raw, UTF-8 decoded
	 * @return raw component will have any escape sequences that match decoded version, but aren't RFC3986 compliant, decoded
	 * @throws UnsupportedEncodingException
	 */
	private static String reencodeComponent(String raw, String decoded) throws UnsupportedEncodingException{

		// raw and decoded are walked in step. A literal char consumes one decoded char, and an
		// escape consumes one once it decodes to it. "/a%20b%C3%A9" becomes "/a%20bé".
		String retStr = raw;
		
		boolean foundEndOfString = false;
		boolean escaping = false;
		StringBuilder escapedURL = new StringBuilder();
		StringBuilder escapeBuffer = new StringBuilder();
		int i = 0, j = 0;
		while (i < raw.length() && j < decoded.length()){
			
			char currentChar = raw.charAt(i);
			if (currentChar == '%'){
				escaping = true;
				escapeBuffer.append(currentChar);
			}
			else if (escaping){
				
				boolean copiedDecodedChar = false;
				escapeBuffer.append(currentChar);
				// Escapes grow in whole triples until they decode to the next decoded char: "%C3"
				// alone gives U+FFFD and no match, while "%C3%A9" gives é.
				if (escapeBuffer.length()%3 == 0){
					
					String possibleEscaped = escapeBuffer.toString();
					String possibleUnescaped = URLDecoder.decode(escapeBuffer.toString(), StandardCharsets.UTF_8.name());
					
					// decoding produced a character
					if (decoded.charAt(j) == possibleUnescaped.charAt(0)){
						copiedDecodedChar = true;
						
						// If possible Encoded - single encoded character is the same as decoded
						// decoding produces correctly formed character
						// Is RFC3986 OK
						if (!safeEncodings.contains(possibleEscaped.toUpperCase(Locale.ROOT)) && possibleUnescaped.charAt(0) != '%' && possibleUnescaped.charAt(0) != '\uFFFD'){
							// use decoded
							escapedURL.append(decoded.charAt(j));
						} else {
							escapedURL.append(possibleEscaped);
						}
					}
				}
				if (copiedDecodedChar){
					j++;
					escapeBuffer = new StringBuilder();
					escaping = false;
				}
			}
			else {
				escapedURL.append(decoded.charAt(j));
				j++;
			}
			i++;
		}
		
		// Unless both strings were consumed exactly, the walk lost step, and the raw component is
		// returned untouched.
		if (i == raw.length() && j == decoded.length()){
			foundEndOfString = true;
		}
		if (foundEndOfString){
			retStr = escapedURL.toString();
		}
		return retStr;
	}
	
	
	/*
	 * Encodings that must stay escaped: space and the RFC3986
	 * reserved characters
	*/
	private static Set<String> buildSafeEncodings() {
		
		// URLEncoder emits uppercase hex, such as "%2F" for "/"; lookups in this set are
		// case-sensitive.
		Set<String> unsafeEncodings = new HashSet<>();
		unsafeEncodings.add("%20");
		for (int i = 0; i < encodedSpecialChars.length; i++){
			try {
				String encoded = URLEncoder.encode(encodedSpecialChars[i], StandardCharsets.UTF_8.name());
				unsafeEncodings.add(encoded);
			} catch (UnsupportedEncodingException e) {
				logger.warn("Unabled to URL encode " + encodedSpecialChars[i] + ", SERP urls will be inaccurate " + e, e);
			}
		}
		return unsafeEncodings;
	}
}
