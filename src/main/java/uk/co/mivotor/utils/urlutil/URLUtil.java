package uk.co.mivotor.utils.urlutil;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class URLUtil {

  private URLUtil() {

  }

  public static String removeProtocolPrefix(final String url) {
    String noProFix = url;
    if (url.startsWith("http://")) {
      noProFix = url.replaceFirst("http://", "");
    } else if (url.startsWith("https://")) {
      noProFix = url.replaceFirst("https://", "");
    }
    return noProFix;
  }

  /**
   * Returns the fragment with its "#" prefix, or "" when the URL has none.
   */
  public static String getRef(final URL url) {
    String anchor = "";
    if (url.getRef() != null) {
      anchor = '#' + url.getRef();
    }
    return anchor;
  }

  /**
   * Extracts the protocol and netloc part of a URL.
   *
   * @param url The url to get the protocol and domain from
   * @return The protocol and domain
   */
  public static String getProtocolAndDomain(final String url) {
    String protocolDomain;
    try {
      final URL u = new URL(url);
      // A URL that parses but has no host, such as "file:/a", is treated as malformed and yields
      // null.
      if (u.getHost().isEmpty()) {
        throw new MalformedURLException("No domain in url");
      }
      final StringBuilder sb = new StringBuilder();
      sb.append(u.getProtocol());
      sb.append("://");
      sb.append(u.getHost());
      if (u.getPort() != -1 && u.getPort() != u.getDefaultPort()) {
        sb.append(":");
        sb.append(u.getPort());
      }
      protocolDomain = sb.toString();
    } catch (final MalformedURLException e) {
      protocolDomain = null;
    }
    return protocolDomain;
  }

  /**
   * Extracts just the domain name (and port) from a URL, stripping protocol, path and query params
   *
   * @param url The url to get the domain from
   * @return The domain
   */
  public static String getDomain(final String url) {
    String domain;
    try {
      String inputUrl = url;
      final StringBuilder sb = new StringBuilder();
      if (!inputUrl.startsWith("http://") && !inputUrl.startsWith("https://")) {
        sb.append("http://");
      }
      sb.append(inputUrl);
      final URL u = new URL(sb.toString());
      if (u.getHost().isEmpty()) {
        throw new MalformedURLException("No domain in url");
      }
      final StringBuilder sp = new StringBuilder();
      sp.append(u.getHost());
      if (u.getPort() != -1 && u.getPort() != u.getDefaultPort()) {
        sp.append(":");
        sp.append(u.getPort());
      }
      domain = sp.toString();
      if (!u.getPath().isEmpty() && !u.getPath().startsWith("/")) {
        throw new MalformedURLException("Path does not start with a slash");
      }
    } catch (final MalformedURLException e) {
      domain = null;
    }
    return domain;
  }

  /**
   * Get just the protocol from a URL.
   *
   * @param url The URL to get the protocol from
   * @return The protocol, including "://"
   */
  public static String getProtocol(final String url) {
    // Stays "" when the string does not parse as a URI.
    String protocol = "";
    try {
      final URI uri = new URI(url);
      if (uri.getScheme() == null) {
        throw new URISyntaxException(url, "No scheme in url");
      }
      final StringBuilder sp = new StringBuilder();
      sp.append(uri.getScheme());
      sp.append("://");
      protocol = sp.toString();
    } catch (final URISyntaxException e) {
    }
    return protocol;
  }
}
