/*
 * Keeps simple settings as string key/value pairs in a java.util.Properties file named
 * spider.config under the app data directory. The constructor loads the file once. Each typed
 * setter stores the value as text and rewrites the whole file at once. Getters read only the copy
 * in memory and return the given default when the key is absent.
 */
package seo.spider.config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.util.AppDirectories;

/** Loads / saves small amounts of simple data such as Proxy config. */
public class PersistentConfig
{
	private static final Logger log = LogManager.getLogger( PersistentConfig.class.getName() );
	private Properties properties;
	
	public PersistentConfig()
	{
		// A missing or unreadable file leaves the properties empty, so every getter returns its
		// default until something is set.
		properties = new Properties();
		try
		(
			FileInputStream fis = new FileInputStream( getConfigFilePath() )
		)
		{
			properties.load( fis );
		}
		catch ( FileNotFoundException e )
		{
			log.info( "Persistent config file does not exist, " + getConfigFilePath() );
		}
		catch (IOException e)
		{
			log.warn( "IO Exception when loading persisten config, file " + getConfigFilePath() + " " + e.toString(), e );
		}
	}
	
	public boolean getBoolean( final String key, final boolean defaultValue )
	{
		boolean value = defaultValue;
		if ( properties.containsKey( key ) ) {
			// Any stored text other than "true", in any letter case, reads as false, not as the
			// default.
			value = Boolean.parseBoolean( properties.getProperty( key ) );
		}
		return value;
	}
	
	public void setBoolean( final String key, final boolean value )
	{
		properties.setProperty( key, Boolean.toString( value ) );
		saveToFile();
	}

	public String getString( final String key, final String defaultValue )
	{
		String value = defaultValue;
		if ( properties.containsKey( key ) ) {
			value = properties.getProperty( key );
		}
		return value;
	}
	
	public void setString( final String key, final String value )
	{
		// Properties rejects null, so a null value throws NullPointerException before anything is
		// saved.
		properties.setProperty( key, value );
		saveToFile();
	}

	public int getInt( final String key, final int defaultValue )
	{
		int value = defaultValue;
		if ( properties.containsKey( key ) ) {
			// A stored value that is not a valid integer makes parseInt throw
			// NumberFormatException; the default applies only when the key is missing.
			value = Integer.parseInt( properties.getProperty( key ) );
		}
		return value;
	}
	
	public void setInt( final String key, final int value )
	{
		properties.setProperty( key, Integer.toString( value ) );
		saveToFile();
	}

	public long getLong( final String key, final long defaultValue )
	{
		long value = defaultValue;
		if ( properties.containsKey( key ) ) {
			// As with getInt, bad stored text throws instead of falling back to the default.
			value = Long.parseLong( properties.getProperty( key ) );
		}
		return value;
	}
	
	public void setLong( final String key, final long value )
	{
		properties.setProperty( key, Long.toString( value ) );
		saveToFile();
	}

	
	// Saves all our props out to the config file
	private void saveToFile()
	{
		// A write failure is only logged; the value stays in memory, so getters still return it
		// during this run even though the file was not updated.
		try ( FileOutputStream fos = new FileOutputStream( getConfigFilePath() ) )
		{
			properties.store( fos, null );
		}
		catch (IOException e)
		{
			log.warn( "Failed to save config file " + getConfigFilePath() + " " + e , e);
		}
	}
	
	private String getConfigFilePath()
	{
		AppDirectories appDirs = new AppDirectories();
		return appDirs.getAppDataPath() + System.getProperty( "file.separator" ) + "spider.config";
	}
}
