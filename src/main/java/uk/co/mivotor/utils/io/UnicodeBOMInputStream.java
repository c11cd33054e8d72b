/*
 * The constructor peeks at up to four bytes, matches them against the known marks and pushes them
 * back. A reader that never calls skipBOM() therefore still sees every byte, and all reads pass
 * straight to the pushback stream.
 */
package uk.co.mivotor.utils.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads the first bytes of a stream to find its byte order mark. The mark stays in the stream
 * until skipBOM() is called.
 */
public class UnicodeBOMInputStream extends InputStream {

	/**
	 * The first match wins, so a mark that begins with a shorter mark must be listed before it.
	 */
	private static final BOM[] MARKS = {BOM.UTF_32_LE, BOM.UTF_32_BE, BOM.UTF_8, BOM.UTF_16_LE, BOM.UTF_16_BE};

	private final PushbackInputStream in;
	private final BOM bom;
	private boolean skipped = false;

	public UnicodeBOMInputStream(final InputStream inputStream) throws IOException {
		if (inputStream == null) {
			throw new NullPointerException("invalid input stream: null is not allowed");
		}
		in = new PushbackInputStream(inputStream, 4);

		byte[] head = new byte[4];
		int read = 0;
		int n;
		// read may return fewer bytes than asked for, so this loops until four are in hand or the
		// stream ends. A two-byte stream leaves read at 2, so only marks of at most two bytes can
		// match.
		while (read < head.length && (n = in.read(head, read, head.length - read)) > 0) {
			read += n;
		}

		BOM found = BOM.NONE;
		for (BOM mark : MARKS) {
			if (startsWith(head, read, mark.bytes)) {
				found = mark;
				break;
			}
		}
		bom = found;

		if (read > 0) {
			in.unread(head, 0, read);
		}
	}

	private static boolean startsWith(final byte[] head, final int length, final byte[] mark) {
		if (length < mark.length) {
			return false;
		}
		for (int i = 0; i < mark.length; i++) {
			if (head[i] != mark[i]) {
				return false;
			}
		}
		return true;
	}

	public final BOM getBOM() {
		return bom;
	}

	/**
	 * Skips the mark's length only on the first call. skip may move less than asked, so it loops
	 * until done or until it makes no progress.
	 */
	public final synchronized UnicodeBOMInputStream skipBOM() throws IOException {
		if (!skipped) {
			long toSkip = bom.bytes.length;
			while (toSkip > 0) {
				long n = in.skip(toSkip);
				if (n <= 0) {
					break;
				}
				toSkip -= n;
			}
			skipped = true;
		}
		return this;
	}

	@Override
	public int read() throws IOException {
		return in.read();
	}

	@Override
	public int read(final byte[] b, final int off, final int len) throws IOException {
		return in.read(b, off, len);
	}

	@Override
	public int available() throws IOException {
		return in.available();
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
