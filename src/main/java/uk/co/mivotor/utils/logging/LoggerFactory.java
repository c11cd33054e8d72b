/*
 * Sets up Log4j 2 from a configuration file it generates in the data directory. initLogging
 * rewrites log4j2.xml only when the version recorded in the file's comment line differs from the
 * given app version, or when the file cannot be read. It then initialises Log4j from that file and
 * records the log paths and a status in the shared LoggingStatus. Next it routes System.out and
 * System.err into loggers and tags the calling thread with the process id. Other threads can call
 * includePidForThisThread to add the pid to their own log lines.
 */
package uk.co.mivotor.utils.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.config.Configurator;

import uk.co.mivotor.utils.utils.OSUtils;

public final class LoggerFactory {
	
	private static final Logger logger = LogManager.getLogger(LoggerFactory.class); 
	
	private static final String fileSeparator = System.getProperty("file.separator");
	private static final String lineSeparator = System.getProperty("line.separator");
		
	/**
	 * Format template for the generated file. The first %s is the app version, placed in an XML
	 * comment on the second line, which isConfigStale reads back. The other four %s receive the
	 * data directory. Percent signs in the layout patterns are doubled so that String.format emits
	 * single ones. The trace log rolls at 10 MB and keeps 3 old files, while the crash log takes
	 * only FATAL, rolls at 2 MB and keeps 1.
	 */
	private static final String configTemplate = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + lineSeparator + "<!-- %s -->" + lineSeparator + "<Configuration monitorInterval=\""
            + "5"
            + "\">"
            + lineSeparator + "  <Appenders>" + lineSeparator + "    <Console name=\"CONSOLE\" target=\"SYSTEM_OUT\">"
            + lineSeparator + "      <PatternLayout pattern=\"%%d [%%X{pid}] [%%t] %%-5p - %%m%%n"
            + "\"/>" + lineSeparator + "    </Console>" + lineSeparator
            + "    <RollingFile name=\"TRACE_FILE\" "
            + "fileName=\"%s/trace.txt"
            + "\" filePattern=\"%s/"
            + "trace.txt.%%i\">" + lineSeparator
            + "      <PatternLayout pattern=\"%%d [%%X{pid}] [%%t] %%-5p - %%m%%n"
            + "\"/>" + lineSeparator + "      <Policies>" + lineSeparator
            + "        <SizeBasedTriggeringPolicy size=\"10"
            + " MB\"/>" + lineSeparator + "      </Policies>" + lineSeparator
            + "      <DefaultRolloverStrategy max=\"3"
            + "\"/>" + lineSeparator + "    </RollingFile>" + lineSeparator
            + "    <RollingFile name=\"CRASH_FILE\" "
            + "fileName=\"%s/crash.txt"
            + "\" filePattern=\"%s/"
            + "crash.txt.%%i\">" + lineSeparator
            + "      <PatternLayout pattern=\"%%d [%%X{pid}] [%%t] %%-5p - %%m%%n"
            + "\"/>" + lineSeparator + "      <Policies>" + lineSeparator
            + "        <SizeBasedTriggeringPolicy size=\"2"
            + " MB\"/>" + lineSeparator + "      </Policies>" + lineSeparator
            + "      <DefaultRolloverStrategy max=\"1"
            + "\"/>" + lineSeparator + "    </RollingFile>" + lineSeparator 
            + "  </Appenders>"
            + lineSeparator
            + "  <Loggers>"
            + lineSeparator
            + "    <Root level=\"INFO\">"
            + lineSeparator
            + "      <AppenderRef ref=\"CONSOLE\" level=\"TRACE\"/>"
            + lineSeparator
            + "      <AppenderRef ref=\"TRACE_FILE\" level=\"TRACE\"/>"
            + lineSeparator
            + "      <AppenderRef ref=\"CRASH_FILE\" level=\"FATAL\"/>"
            + lineSeparator
            + "    </Root>"
            + lineSeparator
            + "  </Loggers>"
            + lineSeparator
            + "</Configuration>";

	/**
	 * Shared status returned by getLoggingStatus and filled in by initLogging.
	 */
	private static LoggingStatus loggingStatus = new LoggingStatus();
	/**
	 * Set by initLogging and null until it runs.
	 */
	private static String dataDirectory;

	private LoggerFactory() {
		// Util Class
	}

	public static String getDataDirectory() {
		return dataDirectory;
	}

	public static LoggingStatus getLoggingStatus() {
		return loggingStatus;
	}

	public static void initLogging(final String dataDir, final String appVersion) {
		// when we initilise the logging we then want to create a trace log file
		// and a crash log file.
		dataDirectory = dataDir;

		String configFileName = dataDir + fileSeparator + "log4j2.xml";
		String configErrorMessage = "";
		// The file is regenerated only on a version change, so edits to it last until the app
		// version differs.
		if (isConfigStale(configFileName, appVersion)) {
			configErrorMessage = writeLogConfig(dataDir, configFileName,
					appVersion);
		}
		// When writing failed, Log4j is not initialised from the file, and the status carries the
		// error text instead.
		if (configErrorMessage.isEmpty()) {
			// The generated file sets monitorInterval to 5, so Log4j rechecks it for changes every
			// five seconds.
			Configurator.initialize("", null, new File(configFileName).toURI());
			loggingStatus.setLogFile(dataDir + fileSeparator + "trace.txt");
			loggingStatus.setCrashLogFile(dataDir + fileSeparator + "crash.txt");
			loggingStatus.setStatus("OK");
		} else {
			loggingStatus.setStatus("Failed " + configErrorMessage);
		}

		// Redirect stdout.
		System.setOut(new PrintStream(new LoggingOutputStream(LogManager.getLogger("stdout"), Level.INFO), true));
		// Redirect stderr.
		System.setErr(new PrintStream(new LoggingOutputStream(LogManager.getLogger("stderr"), Level.ERROR), true));
		System.setProperty("isThreadContextMapInheritable", "true");
		includePidForThisThread();
	}

	public static void includePidForThisThread() {
		ThreadContext.put("pid", OSUtils.getPid());
	}

	/**
	 * Check if the configuration file needs updating.
	 *
	 * @param configFileName path
	 * @param appVersion the current version
	 * @return true if the version is deemed stale or missing.
	 */
	private static boolean isConfigStale(String configFileName, final String appVersion) {
		boolean stale = true;
		File configFile;
		// A missing file stays stale and is written. The second line must split on spaces into
		// exactly three words; for example, "<!-- X -->" gives "<!--", "X" and "-->", and X is
		// compared with appVersion. Any other shape keeps the file stale.
		if ((configFile = new File(configFileName)).isFile()) {
			try {
				List<String> lines;
				if ((lines = Files.readAllLines(Paths.get(configFileName), Charset.defaultCharset())).size() >= 2) {
					String[] words;
					if ((words = lines.get(1).split(" ")).length == 3) {
						String oldVersion = words[1];
						stale = !oldVersion.equals(appVersion);
					}
				}
			} catch (IOException e) {
				logger.warn("Failed read log configuraton file " + configFileName + " " + e, e);
				stale = true;
			}
		}
		return stale;
	}

	/**
	 * Write output stream to configuration file.
	 * 
	 * @return If there was an error, the exception's description, if not empty string.
	 */
	private static String writeLogConfig(String dataDir, String logFileName, String appVersion) {
		String configErrorMessage = "";
		try (FileWriter fstream = new FileWriter(logFileName)) {
			// Paths in the configuration are written with forward slashes.
			String dirPath = dataDir.replace('\\', '/');
			// After the version, dirPath fills the fileName and filePattern slots of the trace and
			// crash appenders.
			fstream.write(String.format(configTemplate, appVersion, dirPath, dirPath, dirPath, dirPath));
		} catch (IOException e) {
			logger.warn("Failed write log configuration file " + logFileName + " " + e, e);
			// The returned text doubles as the failure flag, and an empty string means success.
			configErrorMessage = e.toString();
		}
		return configErrorMessage;
	}
}
