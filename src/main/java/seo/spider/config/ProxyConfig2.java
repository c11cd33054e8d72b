/*
 * Exposes proxy settings kept in PersistentConfig under the keys proxy.enabled, proxy.address and
 * proxy.port, so each setter writes to disk at once.
 */
package seo.spider.config;

public class ProxyConfig2 {
	private PersistentConfig persistentConfig;

	public ProxyConfig2( PersistentConfig persistentConfig )
	{
		this.persistentConfig = persistentConfig;
	}
	
	public boolean isEnabled2() {
		return persistentConfig.getBoolean( "proxy.enabled" , false);
	}

	public void setEnabled( boolean enabled) {
		persistentConfig.setBoolean( "proxy.enabled" , enabled);
	}

	public String getAddress2() {
		return persistentConfig.getString( "proxy.address", "" );
	}

	public void setAddress( String address ) {
		persistentConfig.setString( "proxy.address", address );
	}

	public int getPort2() {
		// With no stored values the port is 3128, the address is an empty string and the enabled
		// flag is false.
		return persistentConfig.getInt( "proxy.port", 3128 );
	}

	public void setPort( int port ) {
		persistentConfig.setInt( "proxy.port", port );
	}

	/**
	 * isEnabled2 and getAddress2 under the names the authenticator and the proxy setup use.
	 */
	public boolean isProxyEnabled() {
		return isEnabled2();
	}

	public String getProxyHost() {
		return getAddress2();
	}

	@Override
	public String toString() {
		return "SpiderProxyConfig [getAddress()=" + getAddress2() + ", getPort()=" + getPort2() + ", isEnabled()="
				+ isEnabled2() + "]";
	}

}
