/*
 * Gathers the application's log files and packs them into one zip on a background thread,
 * reporting to a callback as it goes. write only queues a task: the task dumps system info to the
 * log, collects the main log and its numbered backups, then the crash log and its backups, then
 * the '.log' files in the data directory, and streams each into its own zip entry. Because the
 * executor has a single thread, successive calls to write run one after another in the order they
 * were submitted.
 */
package uk.co.mivotor.utils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.i18n.Keys;
import uk.co.mivotor.utils.logging.LoggerFactory;
import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class LogZipFileWriter
{
	private static final Logger	LOG	= LogManager.getLogger(LogZipFileWriter.class);

	private final ExecutorService executor;

	private final LogZipFileWriterCallback mCallback;

	private final SystemInfo mSystemInfo;

	public LogZipFileWriter(final SystemInfo systemInfo, final LogZipFileWriterCallback callback)
	{
		// A single-thread executor runs write requests one at a time in submission order.
		executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("LogFileWriter"));
		mSystemInfo = systemInfo;
		mCallback = callback;
	}

	public void write(final File file)
	{
		executor.submit(new Runnable()
		{
			@Override
			public void run()
			{
				mSystemInfo.dump();
				// Work out the list of log files
				final List<File> logFiles = listLogFiles(mSystemInfo.getLogFile());
				// This count covers only the main log and its backups, because crash logs and
				// data-directory files are added afterwards.
				LOG.info("Saving " + logFiles.size() + " log files.");
				logFiles.addAll(listLogFiles(mSystemInfo.getCrashLogFile()));

				// All '*.log' files from the data directory, excluding lock files
				final File[] dataFiles = new File(LoggerFactory.getDataDirectory()).listFiles();
				// listFiles returns null if the directory is missing or unreadable, so an empty
				// array stands in. Names such as "app.log.1" pass the filter, while "app.log.lck"
				// is dropped.
				logFiles.addAll(Arrays.asList(dataFiles != null ? dataFiles : new File[0]).stream()
						.filter(File::isFile)
						.filter(x -> x.getName().contains(".log"))
						.filter(x -> !x.getName().contains(".lck"))
						.collect(Collectors.toList()));

				int i = 0;
				try (final FileOutputStream fos = new FileOutputStream(file);
						final ZipOutputStream zos = new ZipOutputStream(fos))
				{
					for (final File inputFile : logFiles)
					{
						i++;

						LOG.debug("Adding "+inputFile.getName()+" to zip file.");

						// The fraction is sent before each file is added; for 3 files it goes
						// 0.33, 0.67, 1.0. An empty list skips the loop, so there is no division
						// by zero.
						mCallback.logZipFileWriterProgressUpdate(new Progress((float) i / logFiles.size(), Keys
								.dialogLogZipFileWriterWritingOut(inputFile.getName())));
						addFileToZip(zos, inputFile);
					}
					// Reached only after every file has been added without an IOException.
					mCallback.logZipWriteComplete();
				}
				catch (final IOException e)
				{
					LOG.warn("Failed to save log file" + e, e);
					// Any failure while opening, reading or writing ends the whole zip and reports
					// e.toString().
					mCallback.logZipWriterFailed(e.toString());
				}

			}
		});
	}

	/**
	 * Lists the available log files: the base file followed by its numbered backups (.1, .2, ...).
	 */
	private static List<File> listLogFiles(final String baseFilePath)
	{
		// Stops at the first missing index: with app.log, app.log.1 and app.log.2 present, it
		// returns those three. If the base file is missing, it returns an empty list even when
		// app.log.1 exists.
		final List<File> result = new ArrayList<File>();

		int backupNum = 0;
		File logFile = new File(baseFilePath);

		while (logFile.isFile())
		{
			result.add(logFile);
			backupNum++;
			logFile = new File(baseFilePath + "." + backupNum);
		}
		return result;
	}

	private static void addFileToZip(final ZipOutputStream zos, final File file) throws IOException
	{
		final byte[] buffer = new byte[1024];

		try (FileInputStream fis = new FileInputStream(file))
		{
			// Only the file name is used for the entry, so directory paths are dropped.
			zos.putNextEntry(new ZipEntry(file.getName()));
			int len;
			while ((len = fis.read(buffer, 0, buffer.length)) > 0)
			{
				zos.write(buffer, 0, len);
			}
			zos.closeEntry();
		}
	}
}
