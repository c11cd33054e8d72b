package uk.co.mivotor.utils.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.dialogs.content.OpenSourceProject;
import uk.co.mivotor.utils.licencing.LicenceStatus;
import uk.co.mivotor.utils.logging.LoggingStatus;
import uk.co.mivotor.utils.systeminfo.ProjectProperties;

/**
 * Gathers application, platform, memory and licence details and renders them as log lines, plain
 * text or HTML, all built from buildInfoLines.
 */
public class SystemInfo
{
	private static final Logger LOG = LogManager.getLogger(SystemInfo.class);

	private final LoggingStatus loggingStatus;

	private final ProjectProperties projectProperties;

	private final LicenceStatus licenceStatus;

	private final String licenceFileLocation;

	private final List<OpenSourceProject> openSourceProjects;

	public SystemInfo(final LoggingStatus loggingStatus, final ProjectProperties projectProperties,
			final LicenceStatus licenceStatus, final String licenceFileLocation)
	{
		this.openSourceProjects = new ArrayList<>();
		this.loggingStatus = loggingStatus;
		this.projectProperties = projectProperties;
		this.licenceStatus = licenceStatus;
		this.licenceFileLocation = licenceFileLocation;
	}

	/**
	 * Adds information about a dependency Open Source Project used by this application.
	 *
	 * @param project {@link OpenSourceProject}
	 */
	public void addOpenSourceProject(final OpenSourceProject project)
	{
		openSourceProjects.add(project);
	}

	/**
	 * @return List of dependency {@link OpenSourceProject}s.
	 */
	public List<OpenSourceProject> getOpenSourceProjects()
	{
		// Returns the live list, not a copy, so changes made by callers show up here.
		return openSourceProjects;
	}

	/**
	 * Writes the system info to the log.
	 *
	 */
	public void dump()
	{
		// Each line is logged at INFO; LogZipFileWriter calls this before collecting the log
		// files.
		for (final SystemInfoLine si : buildInfoLines())
		{
			LOG.info(si.getTitle() + ": " + si.getValue());
		}
	}

	/**
	 * @return System info in 'standard plain text' format
	 */
	public String asText()
	{
		final StringBuilder sb = new StringBuilder();
		for (final SystemInfoLine si : buildInfoLines())
		{
			sb.append(si.getTitle());
			sb.append(": ");
			sb.append(si.getValue());
			// Uses the platform line separator, so the output differs between operating systems.
			sb.append(System.getProperty("line.separator"));
		}
		return sb.toString();
	}

	/**
	 * @return System info in 'standard HTML' format
	 */
	public String asHtml(final int fontSize)
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("<html>"); //$NON-NLS-1$
		sb.append("<font size='"); //$NON-NLS-1$
		sb.append(fontSize);
		sb.append("' face='Arial'>"); //$NON-NLS-1$
		for (final SystemInfoLine si : buildInfoLines())
		{
			sb.append("<p><b>"); //$NON-NLS-1$
			sb.append(si.getTitle());
			sb.append(":</b> "); //$NON-NLS-1$
			sb.append(si.getValue());
			sb.append("</p>"); //$NON-NLS-1$
		}
		sb.append("</font>"); //$NON-NLS-1$
		sb.append("</html>"); //$NON-NLS-1$
		return sb.toString();
	}

	/**
	 * @return Application memory usage in MB as a preformatted string
	 */
	public String getApplicationMemoryUsage()
	{
		// Computed at call time, so each render shows the current memory figures.
		return MemUsage.getApplicationMemoryUsage();
	}

	/**
	 * @return Operating system info as a preformatted string
	 */
	@SuppressWarnings("nls")
	public String getPlatformInfo()
	{
		// A missing property comes back as null, and the concatenation writes it as "null".
		return "Name '" + System.getProperty("os.name") + "' Version '" + System.getProperty("os.version") + "' Arch '"
				+ System.getProperty("os.arch") + "'";
	}

	/**
	 * @return Java runtime info as a preformatted string
	 */
	@SuppressWarnings("nls")
	public String getJavaInfo()
	{
		return "Vendor '" + System.getProperty("java.vendor") + "' URL '" + System.getProperty("java.vendor.url")
				+ "' Version '" + System.getProperty("java.version") + "' Home '" + System.getProperty("java.home")
				+ "'";
	}

	/**
	 * @return Application name
	 */
	public String getApplicationName()
	{
		return projectProperties.getProductName();
	}

	/**
	 * @return Support email address
	 */
	public String getSupportEmail()
	{
		return projectProperties.getSupportEmail();
	}

	/**
	 * @return full application version
	 */
	public String getApplicationVersion()
	{
		return projectProperties.getFormattedVersion();
	}

	/**
	 * @return just the application major and minor version digits.
	 */
	public String getApplicationMajorMinorVersion()
	{
		return projectProperties.getVersion();
	}

	/**
	 * @return Application Name and version message in the format it is used in the desktop app.
	 */
	public String getApplicationNameAndVersion()
	{
		return projectProperties.getNameAndVersion();
	}

	/**
	 * Returns the string suitable for sending in the HTTP user-agent.
	 *
	 * @return Application name and version, / separated.
	 */
	public String getHttpUserAgentString()
	{
		// Uses the full formatted version, not just the major and minor digits.
		return getApplicationName() + "/" + getApplicationVersion(); //$NON-NLS-1$
	}

	/**
	 * @return Application Build.
	 */
	public String getApplicationBuild()
	{
		return projectProperties.getBuild();
	}

	/**
	 * @return The path to the application config file
	 */
	public String getApplicationConfigFilePath()
	{
		// Joined with the platform separator, e.g. data dir "/data" and file "app.conf" give
		// "/data/app.conf" on Unix.
		return projectProperties.getDataDir() + File.separator + projectProperties.getProductConfigFile();
	}

	/**
	 * @return The path to the application log file
	 */
	public String getLogFile()
	{
		return loggingStatus.getLogFile();
	}

	/**
	 * @return The path to the application fatal crash log, if there is one.
	 */
	public String getCrashLogFile()
	{
		return loggingStatus.getCrashLogFile();
	}

	/**
	 * @return The status of the logging system
	 */
	public String getLoggingStatus()
	{
		return loggingStatus.getStatus();
	}

	/**
	 * @return The location of the licence file
	 */
	public String getLicenceFileLocation()
	{
		return licenceFileLocation;
	}

	/**
	 * @return Status of the application's licence.
	 */
	public LicenceStatus getLicenceStatus()
	{
		return licenceStatus;
	}

	/**
	 * @return the Data Directory
	 */
	public String getDataDir()
	{
		return projectProperties.getDataDir();
	}

	/**
	 * @return the Product Configuration File
	 */
	public String getProductConfigFile()
	{
		return projectProperties.getProductConfigFile();
	}

	/**
	 * Builds a list of the System Format lines.
	 *
	 * @return List of system info lines.
	 */
	private List<SystemInfoLine> buildInfoLines()
	{
		// The capacity is only a hint; eleven lines are added and the list grows to fit.
		final List<SystemInfoLine> result = new ArrayList<>(10);
		// The order here is the display order in the log, the plain text and the HTML.
		result.add(new SystemInfoLine("Running", getApplicationNameAndVersion()));
		result.add(new SystemInfoLine("Build", getApplicationBuild()));
		result.add(new SystemInfoLine("Platform Info", getPlatformInfo()));
		result.add(new SystemInfoLine("Java Info", getJavaInfo()));
		result.add(new SystemInfoLine("Log File", getLogFile()));
		result.add(new SystemInfoLine("Fatal Log File", getCrashLogFile()));
		result.add(new SystemInfoLine("Logging Status", getLoggingStatus()));
		result.add(new SystemInfoLine("Memory", getApplicationMemoryUsage()));
		result.add(new SystemInfoLine("Licence File", getLicenceFileLocation()));
		// A null licence status throws here, which breaks dump, asText and asHtml alike.
		result.add(new SystemInfoLine("Licence Status", getLicenceStatus().toString()));
		// The default locale is read on every build, so changes made after startup are shown.
		result.add(new SystemInfoLine("Locale", Locale.getDefault().toString())); //$NON-NLS-1$
		return result;

	}

}
