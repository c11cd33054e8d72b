/*
 * Checks for a single running instance by taking an exclusive OS lock on running.lck in the
 * workspace directory. isOnlyInstance creates the directory and file if needed, then tries the
 * lock. On success, the lock and its channel are kept in fields and released by unlockFile or by a
 * shutdown hook. The lock, not the file's existence, is what signals another instance, so a file
 * left behind by an earlier run does not block a new start.
 */
package uk.co.mivotor.utils.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.io.SFFileUtils;

/**
 * Use to determine if only one instance of the app is running.
 */
public class OneInstanceChecker
{

	private static final Logger	LOG	= LogManager.getLogger(OneInstanceChecker.class);

	/**
	 * The channel must stay open, because closing it also releases the lock.
	 */
	private FileChannel			_channel;
	private FileLock			_lock;

	private final String		_workspacePath;
	private File				_lockFile;

	public OneInstanceChecker(final String workspacePath)
	{
		this._workspacePath = Objects.requireNonNull(workspacePath, "workspacePath must not be null");
	}

	/**
	 * This method checks to see if it is the only instance running.
	 */
	public boolean isOnlyInstance()
	{
		boolean result = false;
		_lockFile = new File(_workspacePath + File.separator + "running.lck");
		if (!_lockFile.exists())
		{
			try
			{
				SFFileUtils.createDirectories(_workspacePath);
				SFFileUtils.createNewFile(_lockFile);
			}
			catch (final IOException e)
			{
				// Only logged: opening in "rw" mode below creates the file if it is still missing.
				LOG.error("isOnlyOneInstance error, file didn't exist and unable to create " + e, e);
			}
		}
		try
		{
			_channel = new RandomAccessFile(_lockFile, "rw").getChannel();
			_lock = _channel.tryLock();
			// Null means another process holds the lock, so the channel is closed and false is
			// returned.
			if (_lock == null)
			{
				_channel.close();
			}
			else
			{
				Runtime.getRuntime().addShutdownHook(new Thread(() -> unlockFile(), "OneInstanceChecker"));
				result = true;
			}
		}
		catch (final IOException e)
		{
			LOG.error("isOnlyOneInstance error, unable to create file lock " + e, e);
			// Releases whatever was acquired before the failure.
			unlockFile();
		}
		return result;
	}

	/**
	 * Releases the lock and closes the associated channel.
	 */
	public void unlockFile()
	{
		try
		{
			if (_lock != null)
			{
				_lock.release();
			}
			if (_channel != null)
			{
				_channel.close();
			}
		}
		catch (final IOException e)
		{
			LOG.error("unlockFile failed " + e, e);
		}
	}
}
