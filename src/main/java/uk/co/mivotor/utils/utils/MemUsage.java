package uk.co.mivotor.utils.utils;

public class MemUsage
{
	private MemUsage()
	{
		// Prevent Initialisation
	}

	private static final long	MEGABYTE	= 1024L * 1024L;

	/**
	 * Gets the amount of memory that is currently used
	 */
	public static long getUsedMB()
	{
		final Runtime runtime = Runtime.getRuntime();
		// Used means allocated heap minus its free part, measured against the current heap size
		// rather than the maximum.
		return (runtime.totalMemory() - runtime.freeMemory()) / MEGABYTE;
	}

	/**
	 * Gets the maximum permitted memory
	 */
	public static long getMaxMB()
	{
		final Runtime runtime = Runtime.getRuntime();
		return runtime.maxMemory() / MEGABYTE;
	}

	/**
	 * Gives the percentage of memory in use as a value between 0 and 100
	 */
	public static int getPercentMemUsage()
	{
		// Both values are whole MB, so 511 used of 2048 max gives 24, truncated from 24.95.
		return (int) ((double) getUsedMB() / (double) getMaxMB() * 100);
	}

	/**
	 * Returns a string with information about the memory
	 */
	public static String getApplicationMemoryUsage()
	{
		final Runtime runtime = Runtime.getRuntime();
		final long free = runtime.freeMemory() / MEGABYTE;
		final long total = runtime.totalMemory() / MEGABYTE;
		return "Used " + getUsedMB() + "MB Free " + free + " MB Total " + total + "MB Max " + getMaxMB() + " MB Using " + getPercentMemUsage() + "%";
	}
}
