package uk.co.mivotor.utils.prefs;

import uk.co.mivotor.utils.utils.AbstractProperties;

/**
 * A named set of preferences kept in one properties file. Values are written to the file only by
 * save().
 */
public class Preferences extends AbstractProperties {

	public Preferences(final String filePath, final String fileName) {
		super(filePath, fileName, PropertySetBehaviour.NO_SAVE);
		init();
	}

	@Override
	protected void initialiseDefaults() {
		// No defaults, every getter takes its own.
	}

	public String get(final String key, final String defaultValue) {
		return getStringProperty(key, defaultValue);
	}

	public void put(final String key, final String value) {
		setStringProperty(key, value);
	}

	public boolean getBoolean(final String key, final boolean defaultValue) {
		return getBooleanProperty(key, defaultValue);
	}

	public void putBoolean(final String key, final boolean value) {
		setBooleanProperty(key, value);
	}

	public int getInt(final String key, final int defaultValue) {
		return getIntProperty(key, defaultValue);
	}

	public void putInt(final String key, final int value) {
		setIntProperty(key, value);
	}

	public double getDouble(final String key, final double defaultValue) {
		return getDoubleProperty(key, defaultValue);
	}

	public void putDouble(final String key, final double value) {
		setDoubleProperty(key, value);
	}

	public void save() {
		saveToFile();
	}
}
