/*
 * Tries to make JavaFX classes loadable at run time and reports whether they are.
 * makeJavaFXAvailable first probes for a JavaFX class. If that class is missing, it builds the
 * path java.home/lib/jfxrt.jar and, when that file exists, adds it to the system class loader
 * through the reflectively opened addURL method. It then probes again, so the return value
 * reflects the final state.
 */
package uk.co.mivotor.utils.javafx;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JavaFX {

	private static final Logger logger = LogManager.getLogger(JavaFX.class);
	
	private JavaFX() {
		// util class
	}
	
	public static boolean makeJavaFXAvailable() {
		
		if (isJavaFxPresent()) {
			logger.info("Java FX available by default");
		} else {
			File jfxrtJar = null;
			
			String javaHome;
			// java.home may be absent; then no jar is tried and the closing probe decides the
			// result.
			if ((javaHome = System.getProperty("java.home")) != null) {
				String jfxrtJarFilename = javaHome.concat(File.separator).concat("lib")
						.concat(File.separator).concat("jfxrt.jar");
				
				File jfxrtJarFile;
				boolean fileExists = (jfxrtJarFile = new File(jfxrtJarFilename)).exists();
				logger.info("Derived jfxrt.jar location " + jfxrtJarFile.toString() + " "
						+ ( fileExists ? "will be loaded":"does not exists"));
				if (fileExists) {
					jfxrtJar = jfxrtJarFile;
				}
				
			} else {
				logger.info("java.home not set");
			}
			
			if (jfxrtJar != null) {
				URL jfxrtJarUrl;
				try {
					jfxrtJarUrl = jfxrtJar.toURI().toURL();
					URLClassLoader urlClassLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();
					// Assertions are turned off for the javafx package before any of its classes
					// come from the added jar.
					urlClassLoader.setPackageAssertionStatus("javafx",false);
					Method addURL;
					try {
						addURL = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
						addURL.setAccessible(true);
						addURL.invoke(urlClassLoader, jfxrtJarUrl);
					} catch (Exception e) {
						logger.warn("Failed to add "+jfxrtJarUrl.toString()+" to class path: "+e.toString(), e);
					}
					
				} catch (MalformedURLException e) {
					logger.warn(e.toString());
				}
			} else {
				
				String additionalInfo = SystemUtils.IS_OS_LINUX?" JavaFX is not available in OpenJDK. Trying running with Java from Oracle.":"";
				
				logger.info("Failed to find jfxrt.jar." + additionalInfo);
				
			}
		}
		
		// Probing again, rather than returning true, keeps the result accurate when adding the jar
		// did not work.
		return isJavaFxPresent();
	}
	
	/**
	 * Loading PieChart serves as the presence test, and any caught exception counts as absent.
	 */
	private static boolean isJavaFxPresent() {
		boolean javaFXAvailable = true;
		try {
			Class.forName("javafx.scene.chart.PieChart");
		} catch(Exception ex) {
			logger.debug("Java FX not found: "+ex, ex);
			javaFXAvailable = false;
		}
		return javaFXAvailable;
	}
	
}
