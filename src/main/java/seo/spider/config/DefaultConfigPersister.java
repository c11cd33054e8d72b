/*
 * Saves and restores a SpiderConfig's persistable state as one Java-serialised object in a file
 * named defaultconfig under the app data directory, and reports each outcome to a
 * ConfigEventListener. Loading replaces the state through setPersistableState, which also runs the
 * render-mode check, and then resets the GA and GSC dates. resetToDefaults builds a fresh state
 * and saves it at once.
 */
package seo.spider.config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.util.AppDirectories;

public class DefaultConfigPersister
{
	
	private static final Logger log = LogManager.getLogger( DefaultConfigPersister.class.getName() );
	private final ConfigEventListener mListener;
	
	public DefaultConfigPersister( ConfigEventListener listener )
	{
		mListener = listener;
	}
	
	public void loadDefaultConfig(SpiderConfig spiderConfig)
	{
		try
		{
			// The object stream wraps the buffer, which wraps the file, and the resources close in
			// reverse order, so the object stream closes first.
			try ( FileInputStream fis = new FileInputStream( getDefaultConfigPath() ) ;
					BufferedInputStream bis = new BufferedInputStream( fis );
					ObjectInputStream ois = new ObjectInputStream( bis ) ;
				)
			{
				spiderConfig.setPersistableState( (SpiderConfigPersistableState )ois.readObject() );
				applyLoadedConfig(spiderConfig);
				log.info( "Default config restored from " + getDefaultConfigPath() );
				mListener.onLoaded();
			}
		}
		catch (final FileNotFoundException e)
		{
			// A missing file is the normal first-run case, so it is only logged and neither
			// listener callback fires.
			log.info( "No default config found to load "  );
		}
		catch (final Exception e)
		{
			// Any other failure, such as a corrupt file or a class that does not match while
			// reading, goes to onLoadFailed.
			log.warn( "Failed to load default config " + e.toString(), e );
			mListener.onLoadFailed(e.toString() );
		}
	}

	public void resetToDefaults(SpiderConfig spiderConfig) {
		// The fresh state keeps the current full-version flag, and the save that follows
		// overwrites the file on disk.
		spiderConfig.setPersistableState( new SpiderConfigPersistableState( spiderConfig.isFullVersionEnabled() ) );
		saveDefaultConfig( spiderConfig );
	}
	
	/** Saves out the default config. */
	public void saveDefaultConfig( SpiderConfig spiderConfig )
	{
		try
		{
			// Closing in reverse order lets the object stream and buffer flush their bytes before
			// the file stream closes.
			try ( FileOutputStream fis = new FileOutputStream( getDefaultConfigPath() ) ;
					BufferedOutputStream bis = new BufferedOutputStream( fis );
					ObjectOutputStream ois = new ObjectOutputStream( bis ) ;
				)
			{
				ois.writeObject( spiderConfig.getPersistableState() );
				log.info( "Default config saved to " + getDefaultConfigPath() );
				mListener.onSaved();
			}
		}
		catch (final Exception e)
		{
			log.warn( "Failed to save default config " + e, e );
			mListener.onSaveFailed( e.toString() );
		}
	}
	
	private String getDefaultConfigPath()
	{
		AppDirectories appDirs = new AppDirectories();
		// The path is rebuilt from AppDirectories on each call.
		return appDirs.getAppDataPath() + System.getProperty( "file.separator" ) + "defaultconfig";
	}

	private void applyLoadedConfig(SpiderConfig spiderConfig)
	{
		// Reset the date settings of the loaded GA and GSC configs
		spiderConfig.getGAConfig().resetDates();
		spiderConfig.getGSCConfig().getDateRange().resetDates();
	}
}
