/*
 * Pairs a stream with a charset name so a detection step can return a rewrapped stream and its
 * finding together; ContentDecoder reads an empty name as none found.
 */
package seo.spider.http;

import java.io.InputStream;

public class CharsetStream
{
	private InputStream stream;
	private String charset;

	public CharsetStream( InputStream is, String charset )
	{
		this.stream = is;
		this.charset = charset;
	}

	public void setCharset( String charset ){ this.charset=charset; }
	public final String getCharset(){ return charset; }

	public void setStream( InputStream is ){ stream = is; }
	public InputStream getStream(){ return stream; }
}
