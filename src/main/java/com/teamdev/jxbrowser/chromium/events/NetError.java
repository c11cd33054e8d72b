package com.teamdev.jxbrowser.chromium.events;

/**
 * Chromium network error codes.
 *
 * @see #getErrorCode()
 */
public enum NetError {

  /**
   * (-1) An asynchronous IO operation is not yet complete. This usually does not indicate a fatal
   * error. Typically this error will be generated as a notification to wait for some external
   * notification that the IO operation finally completed.
   */
  IO_PENDING(-1),

  /**
   * (-2) A generic failure occurred.
   */
  FAILED(-2),

  /**
   * (-3) An operation was aborted (due to user action).
   */
  ABORTED(-3),

  /**
   * (-4) An argument to the function is incorrect.
   */
  INVALID_ARGUMENT(-4),

  /**
   * (-5) The handle or file descriptor is invalid.
   */
  INVALID_HANDLE(-5),

  /**
   * (-6) The file or directory cannot be found.
   */
  FILE_NOT_FOUND(-6),

  /**
   * (-7) An operation timed out.
   */
  TIMED_OUT(-7),

  /**
   * (-8) The file is too large.
   */
  FILE_TOO_BIG(-8),

  /**
   * (-9) An unexpected error. This may be caused by a programming mistake or an invalid assumption.
   */
  UNEXPECTED(-9),

  /**
   * (-10) Permission to access a resource, other than the network, was denied.
   */
  ACCESS_DENIED(-10),

  /**
   * (-11) The operation failed because of unimplemented functionality.
   */
  NOT_IMPLEMENTED(-11),

  /**
   * (-12) There were not enough resources to complete the operation.
   */
  INSUFFICIENT_RESOURCES(-12),

  /**
   * (-13) Memory allocation failed.
   */
  OUT_OF_MEMORY(-13),

  /**
   * (-14) The file upload failed because the file's modification time was different from the
   * expectation.
   */
  UPLOAD_FILE_CHANGED(-14),

  /**
   * (-15) The socket is not connected.
   */
  SOCKET_NOT_CONNECTED(-15),

  /**
   * (-16) The file already exists.
   */
  FILE_EXISTS(-16),

  /**
   * (-17) The path or file name is too long.
   */
  FILE_PATH_TOO_LONG(-17),

  /**
   * (-18) Not enough room left on the disk.
   */
  FILE_NO_SPACE(-18),

  /**
   * (-19) The file has a virus.
   */
  FILE_VIRUS_INFECTED(-19),

  /**
   * (-20) The client chooses to block the request.
   */
  BLOCKED_BY_CLIENT(-20),

  /**
   * (-21) The network changed.
   */
  NETWORK_CHANGED(-21),

  /**
   * (-22) The request was blocked by the URL blacklist configured by the domain administrator.
   */
  BLOCKED_BY_ADMINISTRATOR(-22),

  /**
   * (-23) The socket is already connected.
   */
  SOCKET_IS_CONNECTED(-23),

  /**
   * (-100) The connection was closed gracefully.
   */
  CONNECTION_CLOSED(-100),

  /**
   * (-101) The connection was reset.
   */
  CONNECTION_RESET(-101),

  /**
   * (-102) The connection attempt was refused.
   */
  CONNECTION_REFUSED(-102),

  /**
   * (-103) The connection timed out as a result of not receiving an ACK for data sent.
   */
  CONNECTION_ABORTED(-103),

  /**
   * (-104) The connection attempt failed.
   */
  CONNECTION_FAILED(-104),

  /**
   * (-105) The host name (DNS) could not be resolved.
   */
  NAME_NOT_RESOLVED(-105),

  /**
   * (-106) The Internet connection has been lost.
   */
  INTERNET_DISCONNECTED(-106),

  /**
   * (-107) An SSL protocol error occurred.
   */
  SSL_PROTOCOL_ERROR(-107),

  /**
   * (-108) The IP address in the DNS record as being associated with a host name is invalid.
   */
  ADDRESS_INVALID(-108),

  /**
   * (-109) The IP address to which an attempt is being made to connect is unreachable.
   */
  ADDRESS_UNREACHABLE(-109),

  /**
   * (-110) The server requires SSL client authentication.
   */
  SSL_CLIENT_AUTH_CERT_NEEDED(-110),

  /**
   * (-111) An error occurred when trying to recreate or access the tunnel after authentication
   * failure ({@linkplain #PROXY_AUTH_REQUESTED}).
   */
  TUNNEL_CONNECTION_FAILED(-111),

  /**
   * (-112) SSL cannot recover from a previous handshake failure because no SSL/TLS versions are
   * presently enabled.
   */
  NO_SSL_VERSIONS_ENABLED(-112),

  /**
   * (-113) The server does not support or refuses the SSL version or cipher suite.
   */
  SSL_VERSION_OR_CIPHER_MISMATCH(-113),

  /**
   * (-114) The server requested a renegotiation (session rehandshake).
   */
  SSL_RENEGOTIATION_REQUESTED(-114),

  /**
   * (-115) Unsupported authentication scheme reported by proxy.
   */
  PROXY_AUTH_UNSUPPORTED(-115),

  /**
   * (-116) A certificate error occurred during SSL renegotiation.
   */
  CERT_ERROR_IN_SSL_RENEGOTIATION(-116),

  /**
   * (-117) The SSL client certificate is bad.
   */
  BAD_SSL_CLIENT_AUTH_CERT(-117),

  /**
   * (-118) A connect operation timed out.
   */
  CONNECTION_TIMED_OUT(-118),

  /**
   * (-119) The host resolver received more DNS requests than could be processed.
   */
  HOST_RESOLVER_QUEUE_TOO_LARGE(-119),

  /**
   * (-120) The connection to the SOCKS proxy server failed.
   */
  SOCKS_CONNECTION_FAILED(-120),

  /**
   * (-121) The SOCKS proxy server cannot reach the destination.
   */
  SOCKS_CONNECTION_HOST_UNREACHABLE(-121),

  /**
   * (-122) A request for Next Protocol Negotiation (NPN) failed.
   */
  NPN_NEGOTIATION_FAILED(-122),

  /**
   * (-123) The SSL peer refused to renegotiate.
   */
  SSL_NO_RENEGOTIATION(-123),

  /**
   * (-124) Winsock reported an unexpected number of written bytes.
   */
  WINSOCK_UNEXPECTED_WRITTEN_BYTES(-124),

  /**
   * (-125) An encrypted connection failed while decompressing a TLS record due to receiving an
   * invalid "decompression_failure" SSL alert.
   */
  SSL_DECOMPRESSION_FAILURE_ALERT(-125),

  /**
   * (-126) An encrypted connection failed while decrypting a TLS record due to receiving a bad
   * record message authentication code (MAC) SSL alert.
   */
  SSL_BAD_RECORD_MAC_ALERT(-126),

  /**
   * (-127) The Proxy Server requires Basic, Digest, Negotiate or NTLM authentication and
   * credentials were not submitted or failed the authentication process.
   */
  PROXY_AUTH_REQUESTED(-127),

  /**
   * (-128) SSL was unable to complete the handshake because the negotiation was unsafe.
   */
  SSL_UNSAFE_NEGOTIATION(-128),

  /**
   * (-129) SSL was unable to complete the handshake because the server uses a small Diffie-Hellman
   * key for DHE-based cipher suites.
   */
  SSL_WEAK_SERVER_EPHEMERAL_DH_KEY(-129),

  /**
   * (-130) Could not create a connection to the proxy server. An error occurred either in resolving
   * its name, or in connecting a socket to it.
   */
  PROXY_CONNECTION_FAILED(-130),

  /**
   * (-131) The mandatory proxy configuration could not be used.
   */
  MANDATORY_PROXY_CONFIGURATION_FAILED(-131),

  /**
   * (-133) The number of TCP sockets to the host has reached its maximum (for pre-connect).
   */
  PRECONNECT_MAX_SOCKET_LIMIT(-133),

  /**
   * (-134) A private key required for client certificate authentication could not be loaded.
   */
  SSL_CLIENT_AUTH_PRIVATE_KEY_ACCESS_DENIED(-134),

  /**
   * (-135) An SSL certificate was selected for client authentication and sent to the server. The
   * certificate contains no private key data.
   */
  SSL_CLIENT_AUTH_CERT_NO_PRIVATE_KEY(-135),

  /**
   * (-136) The certificate presented by the proxy server is invalid.
   */
  PROXY_CERTIFICATE_INVALID(-136),

  /**
   * (-137) A name could not be resolved to an IP address.
   */
  NAME_RESOLUTION_FAILED(-137),

  /**
   * (-138) Permission to access the network was denied.
   */
  NETWORK_ACCESS_DENIED(-138),

  /**
   * (-139) Indicates that the request should be resent shortly since the server is temporarily
   * throttling clients to limit system load.
   */
  TEMPORARILY_THROTTLED(-139),

  /**
   * (-140) An HTTP resource was requested but a CONNECT to a proxy returned some unsuccessful HTTP
   * response code.
   */
  HTTPS_PROXY_TUNNEL_RESPONSE(-140),

  /**
   * (-141) Signing with the client certificate's private key failed.
   */
  SSL_CLIENT_AUTH_SIGNATURE_FAILED(-141),

  /**
   * (-142) A message has exceeded the current maximum message size.
   */
  MSG_TOO_BIG(-142),

  /**
   * (-143) A SPDY session already exists.
   */
  SPDY_SESSION_ALREADY_EXISTS(-143),

  /**
   * (-145) A WebSocket protocol error occurred.
   */
  WS_PROTOCOL_ERROR(-145),

  /**
   * (-146) The protocol was switched.
   */
  PROTOCOL_SWITCHED(-146),

  /**
   * (-147) The address is already in use.
   */
  ADDRESS_IN_USE(-147),

  /**
   * (-148) An SSL handshake has not completed.
   */
  SSL_HANDSHAKE_NOT_COMPLETED(-148),

  /**
   * (-149) Bad SSL peer's public key.
   */
  SSL_BAD_PEER_PUBLIC_KEY(-149),

  /**
   * (-150) Pinned key is not in the certificate chain.
   */
  SSL_PINNED_KEY_NOT_IN_CERT_CHAIN(-150),

  /**
   * (-151) The client certificate type is not supported.
   */
  CLIENT_AUTH_CERT_TYPE_UNSUPPORTED(-151),

  /**
   * (-152) The match error for Origin Bound Certificates.
   */
  ORIGIN_BOUND_CERT_GENERATION_TYPE_MISMATCH(-152),

  /**
   * (-200) The common name of the certificate does not match the host name.
   */
  CERT_COMMON_NAME_INVALID(-200),

  /**
   * (-201) The date for the certificate is invalid.
   */
  CERT_DATE_INVALID(-201),

  /**
   * (-202) Authority of the certificate is invalid.
   */
  CERT_AUTHORITY_INVALID(-202),

  /**
   * (-203) The certificate contains errors.
   */
  CERT_CONTAINS_ERRORS(-203),

  /**
   * (-204) The validity of certificate cannot be known.
   */
  CERT_NO_REVOCATION_MECHANISM(-204),

  /**
   * (-205) The validity of the certificate cannot be checked because of errors in the revocation
   * mechanism.
   */
  CERT_UNABLE_TO_CHECK_REVOCATION(-205),

  /**
   * (-206) The certificate has been revoked.
   */
  CERT_REVOKED(-206),

  /**
   * (-207) The certificate is invalid for other reasons.
   */
  CERT_INVALID(-207),

  /**
   * (-208) The certificate is signed using a weak signature algorithm.
   */
  CERT_WEAK_SIGNATURE_ALGORITHM(-208),

  /**
   * (-210) The host name specified in the certificate is not unique.
   */
  CERT_NON_UNIQUE_NAME(-210),

  /**
   * (-211) The key size of the certificate is too small.
   */
  CERT_WEAK_KEY(-211),

  /**
   * This constant has no description, but valueOf still matches it, so -212 yields CERT_END rather
   * than UNKNOWN.
   */
  CERT_END(-212),

  /**
   * (-300) The URL is invalid.
   */
  INVALID_URL(-300),

  /**
   * (-301) The scheme of the URL is disallowed.
   */
  DISALLOWED_URL_SCHEME(-301),

  /**
   * (-302) The scheme of the URL is unknown.
   */
  UNKNOWN_URL_SCHEME(-302),

  /**
   * (-310) Attempting to load an URL resulted in too many redirects.
   */
  TOO_MANY_REDIRECTS(-310),

  /**
   * (-311) Attempting to load an URL resulted in an unsafe redirect (to a non-HTTP URL).
   */
  UNSAFE_REDIRECT(-311),

  /**
   * (-312) Attempting to load an URL with an unsafe port number. These are port numbers that
   * correspond to services, which are not robust to spurious input that may be constructed as a
   * result of an allowed web construct (for example, HTTP looks a lot like TELNET).
   */
  UNSAFE_PORT(-312),

  /**
   * (-320) The server's response was invalid.
   */
  INVALID_RESPONSE(-320),

  /**
   * (-321) Error in chunked transfer encoding.
   */
  INVALID_CHUNKED_ENCODING(-321),

  /**
   * (-322) The server did not support the request method.
   */
  METHOD_NOT_SUPPORTED(-322),

  /**
   * (-323) An unexpected proxy authentication challenge was received.
   */
  UNEXPECTED_PROXY_AUTH(-323),

  /**
   * (-324) The server's response was empty.
   */
  EMPTY_RESPONSE(-324),

  /**
   * (-325) Indicates that the response headers exceed the maximum allotted size.
   */
  RESPONSE_HEADERS_TOO_BIG(-325),

  /**
   * (-326) Fetching the PAC script returned a non-OK status.
   */
  PAC_STATUS_NOT_OK(-326),

  /**
   * (-327) The Proxy Auto Config (PAC) script failed.
   */
  PAC_SCRIPT_FAILED(-327),

  /**
   * (-328) Indicates that the request contains a range header field, but the range did not overlap
   * the requested file.
   */
  REQUEST_RANGE_NOT_SATISFIABLE(-328),

  /**
   * (-329) The identity used for authentication is malformed.
   */
  MALFORMED_IDENTITY(-329),

  /**
   * (-330) Decoding a response failed.
   */
  CONTENT_DECODING_FAILED(-330),

  /**
   * (-331) The error status for IO suspended.
   */
  NETWORK_IO_SUSPENDED(-331),

  /**
   * (-332) An SYN_REPLY of an HTTP SPDY packet was not received correctly.
   */
  SYN_REPLY_NOT_RECEIVED(-332),

  /**
   * (-333) Converting the loaded resource to UTF-8 from the original character set failed.
   */
  ENCODING_CONVERSION_FAILED(-333),

  /**
   * (-334) The FTP directory listing format was not recognized.
   */
  UNRECOGNIZED_FTP_DIRECTORY_LISTING_FORMAT(-334),

  /**
   * (-335) An invalid SPDY stream was used.
   */
  INVALID_SPDY_STREAM(-335),

  /**
   * (-336) There are no supported proxies that can be used to load the resources requested.
   */
  NO_SUPPORTED_PROXIES(-336),

  /**
   * (-337) A SPDY protocol error occurred.
   */
  SPDY_PROTOCOL_ERROR(-337),

  /**
   * (-338) The error status for invalid authentication credentials.
   */
  INVALID_AUTH_CREDENTIALS(-338),

  /**
   * (-339) The authentication scheme is not supported.
   */
  UNSUPPORTED_AUTH_SCHEME(-339),

  /**
   * (-340) The encoding of the response could not be detected.
   */
  ENCODING_DETECTION_FAILED(-340),

  /**
   * (-341) Authentication credentials are missing.
   */
  MISSING_AUTH_CREDENTIALS(-341),

  /**
   * (-342) A security library returned an unexpected status.
   */
  UNEXPECTED_SECURITY_LIBRARY_STATUS(-342),

  /**
   * (-343) The authentication environment is misconfigured.
   */
  MISCONFIGURED_AUTH_ENVIRONMENT(-343),

  /**
   * (-344) A security library returned an undocumented status.
   */
  UNDOCUMENTED_SECURITY_LIBRARY_STATUS(-344),

  /**
   * (-345) The response body was too big to drain.
   */
  RESPONSE_BODY_TOO_BIG_TO_DRAIN(-345),

  /**
   * (-346) An error occurs due two or more content-length headers in the response received.
   */
  RESPONSE_HEADERS_MULTIPLE_CONTENT_LENGTH(-346),

  /**
   * (-347) The SPDY headers are incomplete.
   */
  INCOMPLETE_SPDY_HEADERS(-347),

  /**
   * (-348) A PAC (Proxy Auto Configuration) script was not provided via DHCP.
   */
  PAC_NOT_IN_DHCP(-348),

  /**
   * (-349) An error occurs due two or more headers of Content-Disposition in the HTTP response.
   */
  RESPONSE_HEADERS_MULTIPLE_CONTENT_DISPOSITION(-349),

  /**
   * (-350) An error occurs because two or more headers of Location in the HTTP response.
   */
  RESPONSE_HEADERS_MULTIPLE_LOCATION(-350),

  /**
   * (-351) A SPDY server refuses a SPDY stream.
   */
  SPDY_SERVER_REFUSED_STREAM(-351),

  /**
   * (-352) A SPDY ping fails.
   */
  SPDY_PING_FAILED(-352),

  /**
   * (-353) A request was evicted from a pipeline.
   */
  PIPELINE_EVICTION(-353),

  /**
   * (-354) There is a disagreement between the Content-Length header sent by the server and the
   * amount of data actually read.
   */
  CONTENT_LENGTH_MISMATCH(-354),

  /**
   * (-355) The chunked encoding of the response is incomplete.
   */
  INCOMPLETE_CHUNKED_ENCODING(-355),

  /**
   * (-356) A QUIC protocol error occurred.
   */
  QUIC_PROTOCOL_ERROR(-356),

  /**
   * (-357) The headers were truncated.
   */
  HEADERS_TRUNCATED(-357),

  /**
   * (-400) Indicates that the requested entity is not present in the resource cache.
   */
  CACHE_MISS(-400),

  /**
   * (-401) Indicates an internal caching error.
   */
  CACHE_READ_FAILURE(-401),

  /**
   * (-402) Writing to the cache failed.
   */
  CACHE_WRITE_FAILURE(-402),

  /**
   * (-403) The operation requested is not supported by the cache backend.
   */
  CACHE_OPERATION_NOT_SUPPORTED(-403),

  /**
   * (-404) An error occurs while opening a cache entry.
   */
  CACHE_OPEN_FAILURE(-404),

  /**
   * (-405) An error occurs while creating a cache entry.
   */
  CACHE_CREATE_FAILURE(-405),

  /**
   * (-406) Concurrent access to the same cache entry caused a race.
   */
  CACHE_RACE(-406),

  /**
   * (-407) The response failed to be read from the cache entry because the stored checksum could
   * not be read.
   */
  CACHE_CHECKSUM_READ_FAILURE(-407),

  /**
   * (-408) The checksum of the cache entry does not match.
   */
  CACHE_CHECKSUM_MISMATCH(-408),

  /**
   * (-501) The server's response was insecure.
   */
  INSECURE_RESPONSE(-501),

  /**
   * (-502) There is no private key for the selected client certificate.
   */
  NO_PRIVATE_KEY_FOR_CERT(-502),

  /**
   * (-503) Adding a user certificate failed.
   */
  ADD_USER_CERT_FAILED(-503),

  /**
   * (-601) A generic error for a file transport protocol (FTP) operation.
   */
  FTP_FAILED(-601),

  /**
   * (-602) The FTP service is unavailable.
   */
  FTP_SERVICE_UNAVAILABLE(-602),

  /**
   * (-603) The FTP transfer was terminated.
   */
  FTP_TRANSFER_ABORTED(-603),

  /**
   * (-604) The FTP operation requested to be done cannot be completed at this time, yet retrying
   * the same action later may work.
   */
  FTP_FILE_BUSY(-604),

  /**
   * (-605) The FTP operation could not be completed because of a syntax error in the command or an
   * invalid set of arguments.
   */
  FTP_SYNTAX_ERROR(-605),

  /**
   * (-606) The FTP operation requires a command that is not implemented for the current operation.
   */
  FTP_COMMAND_NOT_SUPPORTED(-606),

  /**
   * (-607) The FTP operation was requested under a bad or wrong sequence of commands.
   */
  FTP_BAD_COMMAND_SEQUENCE(-607),

  /**
   * (-701) The password for the PKCS #12 file is incorrect.
   */
  PKCS12_IMPORT_BAD_PASSWORD(-701),

  /**
   * (-702) Importing the PKCS #12 file failed.
   */
  PKCS12_IMPORT_FAILED(-702),

  /**
   * (-703) An import error occurred because the root certificate entry being imported does not
   * contain a valid root certificate entry.
   */
  IMPORT_CA_CERT_NOT_CA(-703),

  /**
   * (-704) An import error occurs because the root certificate entry being imported already exists.
   */
  IMPORT_CERT_ALREADY_EXISTS(-704),

  /**
   * (-705) An import error occurs because the root certificate entry being imported cannot be
   * imported due to some internal common error.
   */
  IMPORT_CA_CERT_FAILED(-705),

  /**
   * (-706) Importing a server certificate failed.
   */
  IMPORT_SERVER_CERT_FAILED(-706),

  /**
   * (-707) The PKCS12 package imported cannot be imported because the MAC is incorrect.
   */
  PKCS12_IMPORT_INVALID_MAC(-707),

  /**
   * (-708) The PKCS12 file could not be imported because its data cannot be decoded.
   */
  PKCS12_IMPORT_INVALID_FILE(-708),

  /**
   * (-709) The PKCS12 file uses unsupported features.
   */
  PKCS12_IMPORT_UNSUPPORTED(-709),

  /**
   * (-710) Key generation failed.
   */
  KEY_GENERATION_FAILED(-710),

  /**
   * (-711) Generating an origin bound certificate failed.
   */
  ORIGIN_BOUND_CERT_GENERATION_FAILED(-711),

  /**
   * (-712) Exporting the private key failed.
   */
  PRIVATE_KEY_EXPORT_FAILED(-712),

  /**
   * (-800) A malformed response is received by DnsClient.
   */
  DNS_MALFORMED_RESPONSE(-800),

  /**
   * (-801) DnsClient attempted to fall back to TCP but the server did not support it.
   */
  DNS_SERVER_REQUIRES_TCP(-801),

  /**
   * (-802) DnsClient reported a failed DNS lookup of an internal server error. A more specific code
   * is not applicable, so this may indicate a more severe problem.
   */
  DNS_SERVER_FAILED(-802),

  /**
   * (-803) DnsClient timed out, even after any retransmissions.
   */
  DNS_TIMED_OUT(-803),

  /**
   * (-804) In the DNS cache, a match is not found for the supplied name.
   */
  DNS_CACHE_MISS(-804),

  /**
   * (-805) The ResolveHelper found there were not any result of DNS.
   */
  DNS_SEARCH_EMPTY(-805),

  /**
   * (-806) The results could not be sorted by the ResolveHelper.
   */
  DNS_SORT_ERROR(-806),

  /**
   * (0) An unknown error. Returned for error codes that have no matching constant.
   */
  UNKNOWN(0);

  /**
   * The Chromium network error code.
   */
  private final int errorCode;

  /**
   * Codes are unique across constants, so valueOf can stop at the first match. Gaps such as -132,
   * -144 and -209 have no constant.
   */
  NetError(int error) {
    errorCode = error;
  }

  /**
   * Gets network error code.
   *
   * @return Chromium error code.
   */
  public final int getErrorCode() {
    // UNKNOWN reports 0, so the original code of an unmatched error is lost once it has been
    // converted.
    return errorCode;
  }

  /**
   * Convert Chromium network error code to NetError.
   *
   * @param errorCode Network error code.
   * @return The corresponding {@link NetError} value, or {@link #UNKNOWN} if there is none.
   */
  public static NetError valueOf(int errorCode) {
    // Linear scan; values() returns a new array on every call. Positive codes and gaps such as
    // -132 fall through to UNKNOWN, and 0 matches UNKNOWN itself.
    for (NetError netError : values()) {
      if (netError.getErrorCode() == errorCode) {
        return netError;
      }
    }
    // Never returns null and never throws, so callers need no null check.
    return UNKNOWN;
  }

}
