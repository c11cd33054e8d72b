/*
 * Stores page screenshots as files with a .JPEG extension in a randomly named temporary directory,
 * one file per url named by md5Name, and moves them in and out of saved results. save and load
 * address the same file for a url; load only tries urls that hasScreenshot accepts.
 * writeScreenshots writes a count followed by each file, and readScreenshots reads that layout
 * back into the directory. reset deletes the directory and starts an empty one.
 */
package seo.spider.results;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.spider.ContentTypeChecks;
import seo.spider.spider.SpiderListener;
import seo.spider.spider.StateStoreUpdateData;

import uk.co.mivotor.utils.io.SFFileUtils;
import uk.co.mivotor.utils.utils.HashWrapper;

public
class ScreenshotStore
{
    private static final Logger logger = LogManager.getLogger(ScreenshotStore.class);

    private final HashWrapper hashWrapper = new HashWrapper();

    private File screenshotDir;


	public
	ScreenshotStore()
	{
		createScreenshotDir();
	}


	public void reset()
	{
		createScreenshotDir();
	}

    public
    void save(byte [] screenshotData, SpiderURL url)
    {
        File out = fileFor(md5Name(url));
        // Overwrites any earlier screenshot for the same url; failures are logged, not thrown.
        try (FileOutputStream fos = new FileOutputStream(out)) {
            fos.write(screenshotData);
        } catch (IOException e) {
            logger.error("failed to write screenshot " + e, e);
        }
    }

    public
    Image load(SpiderURL url)
    {
    	BufferedImage image = null;

    	// Returns null for urls hasScreenshot rejects, a missing file, a read failure, or a file
    	// ImageIO.read has no reader for.
    	if (hasScreenshot(url))
    	{
        	File in = fileFor(md5Name(url));

        	if (in.exists())
        	{
            	try {
					image = ImageIO.read(in);
				} catch (IOException e) {
					 logger.error("failed to read screenshot file " + in + ", " + e, e);
				}
        	}
    	}

    	return image;
    }

    public void writeScreenshots(SpiderListener listener, ObjectOutputStream out)
    {
        List<File> files = listScreenshotFiles();
        Integer total = files.size();

        try {
            // The count comes first so readScreenshots knows how many entries follow.
            out.writeInt(total);

            int i = 0;
            for (File file : files) {
                ScreenshotSerializer.writeScreenshot(file, out);
                i++;
                // Progress runs from 1 to total, reported after each file is written.
                listener.onStateStoreUpdate(new StateStoreUpdateData("Saving screenshot " + i + " of " + total, i, total));
            }

        } catch (IOException e) {
            logger.error("Error writing screenshots " + e, e);
        }
    }

    public void readScreenshots(SpiderListener listener, ObjectInputStream in)
    {
        try {
            // Must mirror writeScreenshots: an int count, then that many serialized screenshots.
            Integer total = in.readInt();

            int i = 0;
            for (int x=0; x<total; x++) {
                Screenshot screenshot = ScreenshotSerializer.readScreenshot(in);
                writeFile(screenshot);
                i++;
                listener.onStateStoreUpdate(new StateStoreUpdateData("Reading screenshot " + i + " of " + total, i, total));
            }

        } catch (IOException e) {
            logger.error("Error reading screenshots " + e, e);
        }
    }

	public static
	byte[] toJpegBytes(Image image)
	{
    	byte[] result = null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream())
        {
	        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
	        try (MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(baos))
	        {
	            writer.setOutput(ios);

	            JPEGImageWriteParam params = new JPEGImageWriteParam(null);
	            params.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
	            params.setCompressionQuality(0.5f);

	            // image must be a RenderedImage such as a BufferedImage because of this cast; the
	            // 0.5 quality set above trades detail for size, and an IOException makes the
	            // method return null.
	            writer.write(null, new IIOImage((RenderedImage) image, null, null), params);
	        } finally {
	            writer.dispose();
	        }
	        result = baos.toByteArray();
        } catch (IOException e) {
            logger.error("failed to write screenshot " + e, e);
        }
        return result;
	}

    public static
	boolean hasScreenshot(SpiderURL url)
    {
    	// Screenshots exist only for internal HTML urls with a success response code.
    	return url.isInternal() && ContentTypeChecks.isHtmlUrl(url) && ResponseCodeUtils.isSuccess(url);
    }

    private
    void createScreenshotDir()
    {
        try {
        	// On reset the previous directory and its files are deleted before a fresh one is
        	// created; the random UUID gives each store its own directory name.
        	if (screenshotDir != null) {
        		SFFileUtils.deleteTempDirectory(screenshotDir);
        		logger.info("Deleting screenshot dir " + screenshotDir);
        	}
        	screenshotDir = SFFileUtils.createTempDirectory("screenshots-" + UUID.randomUUID().toString());
        	logger.info("Creating screenshot dir " + screenshotDir);
        } catch (IOException e) {
        	logger.error("Failed to create screenshot directory " + screenshotDir, e);
        }
    }

	private
	File fileFor(String hashName)
	{
		return new File(screenshotDir.getAbsolutePath() + File.separator + hashName + "." + "JPEG");
	}

	private void writeFile(Screenshot screenshot) {
        File out = fileFor(screenshot.getName());
        try {
            // Names come from the stream, so a name whose canonical path would leave the
            // directory, such as one containing a separator or .., is logged and skipped.
            if (!isInScreenshotDir(out)) {
                logger.error("failed to write screenshot, invalid name " + screenshot.getName());
                return;
            }
            SFFileUtils.writeByteArrayToFile(out, screenshot.getData());
        } catch (IOException e) {
            logger.error("failed to write screenshot " + e, e);
        }
    }

	private
	boolean isInScreenshotDir(File file) throws IOException
	{
		File dir = screenshotDir.getCanonicalFile();
		File parent = file.getCanonicalFile().getParentFile();
		// Compares canonical forms so symbolic links and .. segments are resolved first; only
		// direct children of the directory pass.
		return parent != null && parent.equals(dir);
	}

	private
	String md5Name(SpiderURL url)
	{
		return hashWrapper.getMD5Hash(url.getUrl());
	}


	private
	List<File> listScreenshotFiles()
	{
		List<File> files;
		File[] listFiles = screenshotDir.listFiles();
		// listFiles returns null when the directory is missing or unreadable; the empty list then
		// makes writeScreenshots record zero screenshots.
		if (listFiles != null) {
			files = Arrays.asList(listFiles);
		} else {
			logger.error("Failed to listFiles for " + screenshotDir);
			files = Collections.emptyList();
		}
		return files;
	}
}
