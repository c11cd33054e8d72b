/*
 * Feeds byte arrays to UnicodeBOMInputStream and checks which byte order mark it detects. It also
 * checks that skipBOM leaves the stream at the first byte after the mark, or at the very first
 * byte when there is no mark.
 */
package uk.co.mivotor.utils.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class UnicodeBOMInputStreamTest {

	private static UnicodeBOMInputStream stream(int... bytes) throws IOException {
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			b[i] = (byte) bytes[i];
		}
		return new UnicodeBOMInputStream(new ByteArrayInputStream(b));
	}

	@Test
	void findsAndSkipsTheMark() throws IOException {
		UnicodeBOMInputStream utf8 = stream(0xef, 0xbb, 0xbf, 'a');
		assertEquals(BOM.UTF_8, utf8.getBOM());
		assertEquals('a', utf8.skipBOM().read());
		// FF FE begins both little-endian marks; the two zero bytes that follow are what make this
		// UTF-32 LE rather than UTF-16 LE, as the next line shows.
		assertEquals(BOM.UTF_32_LE, stream(0xff, 0xfe, 0, 0, 'a', 0, 0, 0).getBOM());
		assertEquals(BOM.UTF_16_LE, stream(0xff, 0xfe, 'a', 0).getBOM());

		UnicodeBOMInputStream none = stream('a', 'b');
		assertEquals(BOM.NONE, none.getBOM());
		assertEquals('a', none.skipBOM().read());
		// An empty stream reports no mark, and its first read gives end of stream (-1).
		assertEquals(-1, stream().skipBOM().read());
	}
}
