/*
 * An SSLSocketFactory that forwards to a delegate, altering only layered sockets made over an
 * existing connection. For those, hosts added as buggy are passed to the delegate with an empty
 * name, every supported cipher suite is enabled, and hosts added as non-DH then lose suites
 * containing '_DHE_'. The other createSocket overloads and the cipher-suite getters pass straight
 * through.
 */
package seo.spider.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// Wraps the default SSL socket factory so that all supported cipher suites are enabled
// and per-host workarounds (no SNI, no DHE ciphers) can be applied.
public class TlsSocketFactory extends SSLSocketFactory
{
	private static final Logger logger = LogManager.getLogger( TlsSocketFactory.class.getName() );

	private final SSLSocketFactory delegate;

	// buggyHosts and nonDHHosts adds secure host names to a set,
	// so that they can be treated as special cases
	private final Set buggyHosts;
	private final Set nonDhHosts;

	public TlsSocketFactory( SSLSocketFactory delegate )
	{
		this.delegate = delegate;

		// Synchronized wrappers keep adds and contains checks from different threads from
		// interleaving inside the HashSet; entries are never removed.
		buggyHosts = Collections.synchronizedSet( new HashSet() );
		nonDhHosts = Collections.synchronizedSet( new HashSet() );
	}

	public void addBuggyHost( String host ){buggyHosts.add(host);}
	public void addNonDhHost( String host ){nonDhHosts.add(host);}

	@Override
	public Socket createSocket( Socket s, String host, int port, boolean autoClose ) throws IOException
	{
		//	Avoid setting 'server_name' extension on any host in set
		boolean buggyHost = buggyHosts.contains( host );
		boolean nonDHHost = nonDhHosts.contains( host );

		// An empty string replaces the host name only for hosts in buggyHosts; the port and
		// underlying socket are unchanged.
		String newHost = buggyHost ? "" : host;

		logger.debug( "s:" + s + ", host:" + host + ", port:" + port + ", autoClose:" + autoClose + ", buggyHost:" + buggyHost + ", nonDHHost:" + nonDHHost + ", newHost:" + newHost );

		Socket socket = delegate.createSocket( s, newHost, port, autoClose );

		// Order matters: enabling all suites after the DHE filter would put the DHE suites back.
		enableAllCipherSuites( socket );
		disableDheCiphers( nonDHHost, socket );

		return socket;
	}

	@Override
	public String[] getDefaultCipherSuites()
	{
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites()
	{
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket( String host, int port ) throws IOException
	{
		logger.debug( "host:" + host + " port: " + port );
		return delegate.createSocket( host, port );
	}

	@Override
	public Socket createSocket( InetAddress address, int port ) throws IOException
	{
		logger.debug("host:" + address + " port: " + port);
		return delegate.createSocket( address, port );
	}

	@Override
	public Socket createSocket( String host, int port, InetAddress localHost, int localPort ) throws IOException
	{
		logger.debug("host:" + host + " port: " + port + " localHost: " + localHost + " localPort:" + localPort);
		return delegate.createSocket( host, port, localHost, localPort );
	}

	@Override
	public Socket createSocket( InetAddress address, int port, InetAddress localAddress, int localPort ) throws IOException
	{
		logger.debug("address:" + address + " port: " + port + " localAddress: " + localAddress + " localPort:" + localPort);
		return delegate.createSocket( address, port, localAddress, localPort );
	}

	/**
	 * Keeps only suites whose name lacks '_DHE_': TLS_DHE_RSA_WITH_AES_128_CBC_SHA is dropped,
	 * while TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA stays because its D follows a C, not an underscore.
	 * Non-SSL sockets and other hosts are untouched.
	 */
	private void disableDheCiphers( boolean nonDHHost, Socket socket ){
		if( nonDHHost && socket instanceof SSLSocket ){
			SSLSocket sslSocket = (SSLSocket)socket;
			LinkedList list = new LinkedList();
			String s [] = sslSocket.getEnabledCipherSuites();
			for(String el:s){if(!el.contains("_DHE_")){list.add(el);}}
			String newS [] = new String[list.size()];
			s = (String[])(list.toArray(newS));
			sslSocket.setEnabledCipherSuites(s);
		}
	}

	/**
	 * Replaces the enabled list with the full supported list, so suites the delegate leaves off by
	 * default become available.
	 */
	private void enableAllCipherSuites( Socket socket )
	{
	    if ( socket instanceof SSLSocket )
	    {
	        SSLSocket sslSocket = (SSLSocket)socket;
	        sslSocket.setEnabledCipherSuites( sslSocket.getSupportedCipherSuites() );
	    }
	}

}
