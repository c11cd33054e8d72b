/*
 * Loads product and build details once, at construction, from the project.properties classpath
 * resource and exposes them through getters. It also builds a formatted version string from the
 * version and qualifier. Any exception while reading, including the NullPointerException from load
 * when the resource is absent, is logged as fatal and ends the JVM with exit status 1. A key that
 * is simply absent leaves its field null.
 */
package uk.co.mivotor.utils.systeminfo;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProjectProperties {
  private static final Logger log = LogManager.getLogger(ProjectProperties.class
      .getName());

  private String version;

  private String qualifier;

  private String build;

  // This product
  private String productName;
  private String supportEmail;

  private String productConfigFile;

  private String dataDir;

  public ProjectProperties() {
    try (InputStream is = ProjectProperties.class.getResourceAsStream("/project.properties")) {
      Properties props = new Properties();
      props.load(is);

      version = props.getProperty("project.version");
      qualifier = props.getProperty("project.qualifier");
      build = props.getProperty("project.build");
      productName = props.getProperty("product.name");
      supportEmail = props.getProperty("product.email");
      productConfigFile = props.getProperty("product.configfile");
      // The data directory is a dot-prefixed folder under the user's home: with product.datadir
      // set to app and home /home/user on Linux, it becomes /home/user/.app.
      dataDir = System.getProperty("user.home") + System.getProperty("file.separator") + "."
          + props.getProperty("product.datadir");
    } catch (Exception e) {
      log.fatal("Unable to read properties file, shutting down. (" + e.toString() + ")", e);
      System.exit(1);
    }

  }

  public String getVersion() {
    return version;
  }

  public String getQualifier() {
    return qualifier;
  }

  public String getBuild() {
    return build;
  }

  public String getProductName() {
    return productName;
  }

  public String getSupportEmail() {
    return supportEmail;
  }

  public String getProductConfigFile() {
    return productConfigFile;
  }

  public String getDataDir() {
    return dataDir;
  }

  public String getNameAndVersion() {
    return getProductName() + " " + getFormattedVersion();
  }

  public String getFormattedVersion() {
    StringBuilder sb = new StringBuilder();
    sb.append(getVersion());

    String qualifier = this.qualifier;

    // If project.qualifier is absent, qualifier is null and this call throws; an empty qualifier
    // adds nothing to the version.
    if (!qualifier.isEmpty()) {
      sb.append(" ");
      // Hyphens become spaces and each word is capitalised with the rest lowercased, so version 2
      // with qualifier release-CANDIDATE gives "2 Release Candidate".
      sb.append(WordUtils.capitalizeFully(qualifier.replaceAll("-", " ")));
    }

    return sb.toString();
  }

  @Override
  public String toString() {
    return "ProjectProperties [mVersion=" + version + ", mQualifier=" + qualifier + ", mBuild="
        + build + ", mProductName=" + productName + ", mSupportEmail=" + supportEmail
        + ", mProductConfigFile=" + productConfigFile + ", mDataDir=" + dataDir + "]";
  }
}
