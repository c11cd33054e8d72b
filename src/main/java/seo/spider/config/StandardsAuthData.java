/*
 * Plain holder for one set of credentials, with host, port, realm and scheme, all strings except
 * the password, which is a char array.
 */
package seo.spider.config;

public class StandardsAuthData
{
	private String userName;
	private char[] password;
	private String host;
	private String port;
	private String realm;
	private String scheme;
	
	public void setUserName( String userName )
	{
		this.userName = userName;
	}
	
	public void setPassword( char[] password )
	{
		// The array is stored as given, not copied, so later changes by the caller show through
		// getPassword.
		this.password = password;
	}
	
	public void setHost( String host )
	{
		this.host = host;
	}
	
	public void setPort( String port )
	{
		this.port = port;
	}
	
	public void setRealm( String realm )
	{
		this.realm = realm;
	}
	
	public void setScheme( String scheme )
	{
		this.scheme = scheme;
	}
	
	public String getUserName()
	{
		return userName;
	}
	
	public char[] getPassword()
	{
		return password;
	}
	
	public String getHost()
	{
		return host;
	}
	
	public String getPort()
	{
		return port;
	}
	
	public String getRealm()
	{
		return realm;
	}
	
	public String getScheme()
	{
		return scheme;
	}
	

	@Override
	public String toString()
	{
		// Only whether the user name and password are set is printed, never their values; an empty
		// name or a zero-length password counts as not set.
		return "StandardsAuthData[" + 
				"mUserNameIsSet=" + (null != userName && ! userName.isEmpty() ) +
				", mPasswordIsSet=" + ( password != null && password.length > 0 ) +
				", mHost=" + host +
				", mPort=" + port +
				", mRealm=" + realm +
				", mScheme=" + scheme +
				"]";
	}
}
