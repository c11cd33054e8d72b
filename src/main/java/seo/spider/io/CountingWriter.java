/*
 * Wraps another Writer, forwarding close, flush and writes to it while counting the chars written;
 * checked IOExceptions from the delegate escape unchecked through SneakyThrows.
 */
package seo.spider.io;

import java.io.Writer;

import lombok.SneakyThrows;

public class CountingWriter extends Writer {
	
	Writer delegate = null;
	int count = 0;
	
	public CountingWriter(Writer delegate) {
		super();
		this.delegate = delegate;
		this.count = 0;
	}

	@Override
	@SneakyThrows
	public void close() {
		this.delegate.close();
	}

	@Override
	@SneakyThrows
	public void flush() {
		this.delegate.flush();
	}

	@Override
	@SneakyThrows
	public void write(char[] cbuf, int off, int len){
		// The other write overloads of java.io.Writer route through this method, so count covers
		// them too; it grows before delegating, so a write that throws is still counted.
		this.count += len;
		this.delegate.write(cbuf, off, len);
	}
	
	public int getCount() {
		return this.count;
	}

}
