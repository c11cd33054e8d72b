/*
 * Wraps another input stream and counts the bytes read through it, reporting the count as a
 * fraction of a total given by the caller. mark and reset save and restore the count along with
 * the source's own position, so bytes read again are not counted twice.
 */
package uk.co.mivotor.utils.io;

import java.io.IOException;
import java.io.InputStream;

public class ProgressTrackingInputStream extends InputStream implements ProgressReporter {
    
    private final InputStream source;
    private long total;
    private long bytesRead = 0;
    private long markedBytesRead = 0;

    public ProgressTrackingInputStream(final InputStream source, long total) {
        this.source = source;
        this.total = total;
    }

    @Override
    public float getProgress() {
        // Example: 250 bytes of 1000 gives 0.25, and 1200 of 1000 is capped at 1. With a total of
        // 0 the division gives NaN or infinity; both fail the < 1 test, so 1 is returned.
        float progress = (float) bytesRead / total;
        return progress < 1 ? progress : 1;
    }
    
    @Override
    public int read() throws IOException {
        int read = source.read();
        // read() returns the byte value, so count one byte unless at end of stream
        if (read != -1) {
            bytesRead++;
        }
        return read;
    }

    @Override
    public int read(byte[] buf) throws IOException {
        int read = source.read(buf);
        // Only positive counts are added; -1 at end of stream and 0 leave the count unchanged.
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int read = source.read(buf, off, len);
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public long skip(long n) throws IOException {
        return source.skip(n);
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        source.mark(readlimit);
        markedBytesRead = bytesRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        source.reset();
        bytesRead = markedBytesRead;
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }
    
} // ProgressTrackingInputStream
