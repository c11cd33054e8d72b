/*
 * Wraps a callback so that each event is handed to the given executor as a task, and the delegate
 * runs on that executor's thread rather than the writer's. Whether events keep their order depends
 * on the executor supplied.
 */
package uk.co.mivotor.utils.utils;

import java.util.concurrent.Executor;

public class LogZipFileWriterCallbackContextSwitcher implements LogZipFileWriterCallback
{
	private final LogZipFileWriterCallback delegate;

	private final Executor executor;

	public LogZipFileWriterCallbackContextSwitcher(final LogZipFileWriterCallback delegate, final Executor executor)
	{
		this.delegate = delegate;
		this.executor = executor;
	}

	@Override
	public void logZipFileWriterProgressUpdate(final Progress progress)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				delegate.logZipFileWriterProgressUpdate(progress);
			}
		});
	}

	@Override
	public void logZipWriteComplete()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				delegate.logZipWriteComplete();
			}
		});
	}

	@Override
	public void logZipWriterFailed(final String failure)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				delegate.logZipWriterFailed(failure);
			}
		});
	}

}
