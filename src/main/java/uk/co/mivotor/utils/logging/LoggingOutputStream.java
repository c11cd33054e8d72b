package uk.co.mivotor.utils.logging;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;

/**
 * Sends what is written to a logger, one log entry per line. Used to catch stdout and stderr.
 */
public class LoggingOutputStream extends OutputStream {

	private final Logger logger;
	private final Level level;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	/** Set while logging, so an appender writing back to this stream cannot loop. */
	private final ThreadLocal<Boolean> logging = ThreadLocal.withInitial(() -> Boolean.FALSE);

	public LoggingOutputStream(final Logger logger, final Level level) {
		this.logger = logger;
		this.level = level;
	}

	@Override
	public synchronized void write(final int b) {
		if (b == '\n') {
			flushLine();
		} else {
			buffer.write(b);
		}
	}

	@Override
	public synchronized void flush() {
		// PrintStream flushes after each println, which has already ended the line.
	}

	@Override
	public synchronized void close() {
		flushLine();
	}

	private void flushLine() {
		String line = buffer.toString(Charset.defaultCharset());
		buffer.reset();
		if (line.endsWith("\r")) {
			line = line.substring(0, line.length() - 1);
		}
		if (!line.isEmpty() && !logging.get()) {
			logging.set(Boolean.TRUE);
			try {
				logger.log(level, line);
			} finally {
				logging.set(Boolean.FALSE);
			}
		}
	}
}
