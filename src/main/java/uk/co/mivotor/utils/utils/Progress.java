package uk.co.mivotor.utils.utils;

/**
 * Represents the progress of some activity.
 */
public class Progress
{

	/** Do we know how much progress? */
	private final boolean mHasProgress;

	/** How much progress has been made. 0-1 */
	private final float mPercentComplete;

	/** Message to accompany the progress update */
	private final String mMsg;

	/**
	 * A progress update where we know the % complete
	 */
	public Progress(final float percentComplete, final String msg)
	{
		super();
		// Only the upper bound is clipped; negative values pass through unchanged.
		mPercentComplete = Math.min(1f, percentComplete);//clip to 100% max
		mMsg = msg;
		mHasProgress = true;
	}

	/**
	 * An indeterminate progress update, no. % complete float available.
	 */
	public Progress(final String msg)
	{
		super();
		// Placeholder only; check hasProgress before using the value.
		mPercentComplete = 0f;
		mMsg = msg;
		mHasProgress = false;
	}

	public boolean hasProgress()
	{
		return mHasProgress;
	}

	public float getProgressAsFloat()
	{
		return mPercentComplete;
	}

	public int getProgressAsInt()
	{
		// Truncates, so 0.999 gives 99.
		return (int) (mPercentComplete * 100);
	}

	public String getMsg()
	{
		return mMsg;
	}

	@Override
	public String toString()
	{
		return "Progress [mHasProgress=" + mHasProgress + ", mPercentComplete=" + mPercentComplete + ", mMsg=" + mMsg
				+ "]";
	}

}
