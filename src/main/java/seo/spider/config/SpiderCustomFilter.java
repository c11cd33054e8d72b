/*
 * Applies one user-set regular expression to a text value in one of two modes and returns a
 * number: the count of matches for "Contains", or 1 when nothing matches for "Does Not Contain".
 * setText assigns the compiled Pattern and its source text together. readObject calls setText
 * again after deserialization. An empty text turns the filter off, so applyFilter then returns 0
 * in every mode.
 */
package seo.spider.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpiderCustomFilter implements Serializable
{
	private static final Logger logger = LogManager.getLogger(SpiderCustomFilter.class.getName());
	private static final long serialVersionUID = 1L;
	/**
	 * Index into modeNames: 0 is "Contains" and 1 is "Does Not Contain". getLabel and toString
	 * index the array with it directly, while applyFilter logs a warning for any other value and
	 * returns 0.
	 */
	private int mMode;
	private String mText;
	private Pattern mPattern;

	public static final String[] modeNames = { "Contains", "Does Not Contain" };

	public SpiderCustomFilter() {
		mMode = 0;
		
		setText("");
	}

	public void setMode(int mode)
	{
		this.mMode = mode;
	}

	public int getMode()
	{
		return this.mMode;
	}

	public void setText(String value)
	{
		try
		{
			// The pattern is built from the text as given, case-insensitively (the searched value is
			// lower-cased), and the text is kept only when it compiles.
			mPattern = Pattern.compile(value, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			this.mText = value;
		}
		catch (PatternSyntaxException e)
		{
			// On a syntax error, mText and mPattern both keep their previous values, so the filter
			// goes on using the last expression that compiled.
			logger.warn("Unable to save custom search text '" + value + "' " + e, e);
		}
	}

	public String getText()
	{
		return this.mText;
	}

	public int applyFilter(String value)
	{
		int result = 0;

		if (!this.mText.isEmpty()) {
			if (this.mMode == 0) {
				result = countMatches(value);
			} else if (this.mMode == 1) {
				result = checkNotFound(value);
			} else {
				logger.warn("Unknown Custom Filter mode:" + mMode);
			}
		}

		return result;
	}

	public String getLabel()
	{
		String label = "";

		if (this.mText.length() > 0) {
			label = modeNames[mMode] + ": " + mText;
		}

		return label;
	}
	
	@Override
	public String toString()
	{
		return "SpiderCustomFilter [mMode=" + modeNames[mMode] + "" + ", mText=" + mText + "]";
	}

	private int countMatches(String value)
	{
		int result = 0;
		try {
			Matcher matcher = mPattern.matcher(value);
			// Counts each non-overlapping find, so the pattern "ab" against "abcab" gives 2.
			while (matcher.find()) {
				result++;
			}
		}
		catch (Exception e) {
			logger.warn(e.toString(), e);
		}

		return result;
	}

	private int checkNotFound(String value)
	{
		int result = 0;
		try
		{
			Matcher matcher = mPattern.matcher(value);
			// A single find is enough to decide, so the result is 1 only when there is no match at
			// all.
			if (!matcher.find()) {
				result = 1;
			}
		}
		catch (Exception e) {
			logger.warn(e);
		}

		return result;
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		// Rebuild the pattern, which is not restored from the stream on its own
		setText(this.mText);
	}
}
