/*
 * Writes and reads screenshots in an object stream as records of a name object, an int length and
 * the raw bytes. readScreenshot expects exactly the order that writeScreenshot produces.
 */
package seo.spider.results;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class deals with writing/reading the screenshot files to a serialized
 * file
 *
 */
public class ScreenshotSerializer
{

	private static final Logger logger = LogManager.getLogger(ScreenshotSerializer.class);

	private ScreenshotSerializer()
	{
		//no instances
	}
		
	/**
	 * Reads one record; an IO or class error is logged and rethrown as IOException, and on success
	 * the name and bytes are returned.
	 */
	public static Screenshot readScreenshot(ObjectInputStream objectInputstream) throws IOException
	{
		byte[] bytes = null;
		String name = null;
		try
        {
			name = (String)objectInputstream.readObject();
			int length = objectInputstream.readInt();	
			bytes = new byte[length];	
			objectInputstream.readFully(bytes);
        }
        catch (IOException | ClassNotFoundException e)
        {
        	logger.error("Error reading screenshots " + e, e);
        	throw new IOException("Error reading screenshots", e);
        }
    	return new Screenshot(bytes, name);
	}
	
	/**
	 * The name is the file name without its extension, so "home.png" becomes "home". An
	 * IOException is logged and not rethrown.
	 */
	public static void writeScreenshot(File f, ObjectOutputStream objectOutputStream)
	{
		
		String screenshotName = FilenameUtils.removeExtension(f.getName());
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream())
		{
			// The file is read before anything is written, so a failed read writes nothing for
			// this file.
			byte[] readBytes = Files.readAllBytes(f.toPath());
			objectOutputStream.writeObject(screenshotName);			
			// Buffering the bytes gives the length to write ahead of them.
			baos.write(readBytes);
        	int vlen = baos.size();
        	objectOutputStream.writeInt(vlen);
			baos.writeTo(objectOutputStream);
			objectOutputStream.flush();
        }
        catch (IOException e)
        {
        	logger.error("Error writing screenshots " + e, e);
        }
	}
}
