package uk.co.mivotor.utils.urlutil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DisplayURL {

	private static final Logger logger = LogManager.getLogger(DisplayURL.class);
	
	private DisplayURL() { }
	
	/**
	 * Makes URLs human readable (UTF-8 decoded), but still valid (as per SERP).
	 * 
	 * @param url - URL to make human readable
	 * @return human readable URL, or the input if it cannot be parsed
	 */
	public static String makeDisplayUrl(String url) {
		// Expects an already percent-escaped URL; SERPURL returns it unchanged when it is empty or
		// unparseable.
		return SERPURL.create(url);
	}

	/**
	 * Tries to makes unknown urls human readable, but still valid, if fails returns input
	 * 
	 * @param unknownUrl - url of unknown state (hopefully human readable string)
	 * @return human readable URL, or the input if encoding fails
	 */
	public static String makeDisplayUrlFromUnknownSource(String unknownUrl){
		// If encoding succeeds but SERPURL fails, the encoded form comes back, not the input. Only
		// an encoding failure returns the input unchanged.
		String retVal = unknownUrl;
		try {
			String encoded = URLCodec.encodeUrlString(unknownUrl);
			retVal = SERPURL.create(encoded);
		} catch (MalformedURLException | UnsupportedEncodingException | URISyntaxException e) {
			logger.warn("Failed to create display url for '" + unknownUrl + "', " + e, e);
		}
		return retVal;
	}
}
