package uk.co.mivotor.utils.utils;

import java.lang.management.ManagementFactory;

public class OSUtils
{
	private OSUtils()
	{
		// prevent external init
	}

	public static final String UNDEF_PID = "0";

	/**
	 * Returns the part of the runtime name before '@', or UNDEF_PID if there is none.
	 */
	public static String getPid()
	{
		String pid = UNDEF_PID;
		final String processName = ManagementFactory.getRuntimeMXBean().getName();
		// The runtime name commonly has the form "pid@host", but this is not guaranteed, hence the
		// fallback.
		final int indexOfLock = processName.indexOf('@');
		if(indexOfLock!=-1)
		{
			pid = processName.substring(0,indexOfLock);
		}
		return pid;
	}

}
