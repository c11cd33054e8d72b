/*
 * Holds the length limits that crawl results are checked against. Titles and meta descriptions get
 * a minimum and a maximum in both pixels and characters. URIs, H1 and H2 get a character maximum,
 * and images get size and alt-text limits. The constructor gives every field a default, and the
 * two pixel maxima come from the default SERP style's title and snippet widths. Each setter stores
 * its value as given, with no check that a minimum stays below its maximum or that a value is
 * positive.
 */
package seo.spider.config;

import java.io.Serializable;

import seo.spider.snippet.SerpStyles;
import seo.spider.snippet.SnippetSource;

public class SpiderFilterWatermarkConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Titles carry two separate pairs of limits, one in pixels and one in characters, and nothing
	 * here derives one unit from the other.
	 */
	private int mTitleMinPixels;
	private int mTitleMaxPixels;
	private int mTitleMinCharacters;
	private int mTitleMaxCharacters;

	private int mDescriptionMinPixels;
	private int mDescriptionMaxPixels;
	private int mDescriptionMinCharacters;
	private int mDescriptionMaxCharacters;
	private int mUriMaxCharacters;
	private int mH1MaxCharacters;
	private int mH2MaxCharacters;

	private int mImageMaxSizeKiloBytes;
	private int mImageAltTextMaxCharacters;

	public SpiderFilterWatermarkConfig() {
		// This style object is built only to read its two widths, which are copied into int
		// fields. The style object itself is not kept.
		SnippetSource defaultSerpStyle = SerpStyles.createDefault();

		this.mTitleMinPixels = 200;
		this.mTitleMaxPixels = defaultSerpStyle.getTitleWidth();
		// The default title range is 30 to 65 characters, and the default description range below
		// is 70 to 156.
		this.mTitleMinCharacters = 30;
		this.mTitleMaxCharacters = 65;

		this.mDescriptionMinPixels = 400;
		this.mDescriptionMaxPixels = defaultSerpStyle.getSnippetWidth();
		this.mDescriptionMinCharacters = 70;
		this.mDescriptionMaxCharacters = 156;

		// URI, H1 and H2 have only a maximum; this class has no minimum field for them.
		this.mUriMaxCharacters = 115;
		this.mH1MaxCharacters = 70;
		this.mH2MaxCharacters = 70;

		this.mImageMaxSizeKiloBytes = 100;
		this.mImageAltTextMaxCharacters = 100;
	}

	public int getTitleMinPixels() {
		return this.mTitleMinPixels;
	}
	/**
	 * The getters and setters below are plain field access; apart from them, only toString reads
	 * the fields.
	 */
	public void setTitleMinPixels(int value) {
		this.mTitleMinPixels = value;
	}
	public int getTitleMaxPixels() {
		return this.mTitleMaxPixels;
	}
	public void setTitleMaxPixels(int value) {
		this.mTitleMaxPixels = value;
	}
	public int getTitleMinCharacters() {
		return this.mTitleMinCharacters;
	}
	public void setTitleMinCharacters(int value) {
		this.mTitleMinCharacters = value;
	}
	public int getTitleMaxCharacters() {
		return this.mTitleMaxCharacters;
	}
	public void setTitleMaxCharacters(int value) {
		this.mTitleMaxCharacters = value;
	}
	public int getDescriptionMinPixels() {
		return this.mDescriptionMinPixels;
	}
	public void setDescriptionMinPixels(int value) {
		this.mDescriptionMinPixels = value;
	}
	public int getDescriptionMaxPixels() {
		return this.mDescriptionMaxPixels;
	}
	public void setDescriptionMaxPixels(int value) {
		this.mDescriptionMaxPixels = value;
	}
	public int getDescriptionMinCharacters() {
		return this.mDescriptionMinCharacters;
	}
	public void setDescriptionMinCharacters(int value) {
		this.mDescriptionMinCharacters = value;
	}
	public int getDescriptionMaxCharacters() {
		return this.mDescriptionMaxCharacters;
	}
	public void setDescriptionMaxCharacters(int value) {
		this.mDescriptionMaxCharacters = value;
	}
	public int getUriMaxCharacters() {
		return this.mUriMaxCharacters;
	}
	public void setUriMaxCharacters(int value) {
		this.mUriMaxCharacters = value;
	}
	public int getH1MaxCharacters() {
		return this.mH1MaxCharacters;
	}
	public void setH1MaxCharacters(int value) {
		this.mH1MaxCharacters = value;
	}
	public int getH2MaxCharacters() {
		return this.mH2MaxCharacters;
	}
	public void setH2MaxCharacters(int value) {
		this.mH2MaxCharacters = value;
	}
	public int getImageMaxSizeKiloBytes() {
		return this.mImageMaxSizeKiloBytes;
	}
	public void setImageMaxSizeKiloBytes(int value) {
		this.mImageMaxSizeKiloBytes = value;
	}
	public int getImageAltTextMaxCharacters() {
		return this.mImageAltTextMaxCharacters;
	}
	public void setImageAltTextMaxCharacters(int value) {
		this.mImageAltTextMaxCharacters = value;
	}

	@Override
	public String toString()
	{
		// Uses the platform line separator so that each field prints as name=value on its own
		// line, with a closing ] after the last one.
		String separator = System.getProperty("line.separator");

		return "SpiderFilterWatermarkConfig [" + separator + "mTitleMinPixels=" + this.mTitleMinPixels + separator + "mTitleMaxPixels=" + this.mTitleMaxPixels + separator + "mTitleMinCharacters="
				+ this.mTitleMinCharacters + separator + "mTitleMaxCharacters=" + this.mTitleMaxCharacters + separator + "mDescriptionMinPixels=" + this.mDescriptionMinPixels + separator
				+ "mDescriptionMaxPixels=" + this.mDescriptionMaxPixels + separator + "mDescriptionMinCharacters=" + this.mDescriptionMinCharacters + separator + "mDescriptionMaxCharacters="
				+ this.mDescriptionMaxCharacters + separator + "mUriMaxCharacters=" + this.mUriMaxCharacters + separator + "mH1MaxCharacters=" + this.mH1MaxCharacters + separator + "mH2MaxCharacters="
				+ this.mH2MaxCharacters + separator + "mImageMaxSizeKiloBytes=" + this.mImageMaxSizeKiloBytes + separator + "mImageAltTextMaxCharacters=" + this.mImageAltTextMaxCharacters + "]";
	}
}
