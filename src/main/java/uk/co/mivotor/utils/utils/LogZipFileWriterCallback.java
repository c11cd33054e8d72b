/*
 * Receives the progress, completion and failure events that LogZipFileWriter sends.
 */
package uk.co.mivotor.utils.utils;

public interface LogZipFileWriterCallback
{
	void logZipFileWriterProgressUpdate(Progress progress);

	void logZipWriteComplete();

	void logZipWriterFailed(String failure);
}
