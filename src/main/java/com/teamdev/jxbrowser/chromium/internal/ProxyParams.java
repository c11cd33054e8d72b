package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.AutoDetectProxyConfig;
import com.teamdev.jxbrowser.chromium.CustomProxyConfig;
import com.teamdev.jxbrowser.chromium.DirectProxyConfig;
import com.teamdev.jxbrowser.chromium.ProxyConfig;
import com.teamdev.jxbrowser.chromium.URLProxyConfig;

/**
 * Wrapper of the {@link ProxyConfig} interface used to transfer the proxy
 * configuration from Java part to native.
 */
public class ProxyParams {

  /**
   * Defines all possible proxy connection types. Used internally to serialize
   * proxy connection type to integer.
   */
  public enum Type {

    /**
     * Defines a proxy run from JxBrowser system settings
     */
    UseSystemProxy(-1),

    /**
     * Defines a direct connection
     */
    UseDirectProxy(0),

    /**
     * Defines that browsers proxies have to be auto-detected.
     */
    AutoDetectProxy(1),

    /**
     * Define .pac file proxy configuration.
     */
    UseProxyFromPAC(2),

    /**
     * For custom proxy usage and exclusions in bypass rules
     */
    UseCustomProxy(3);

    /**
     * getProxyType hands this number over, so changing one changes the proxy type the native side
     * receives.
     */
    private final int value;

    /**
     * Constructs the proxy type
     *
     * @param value the proxy type value
     */
    Type(int value) {
      this.value = value;
    }

    /**
     * Returns the value of the type
     *
     * @return the value of the type
     */
    public final int getValue() {
      return value;
    }
  }

  private Type type;

  private String proxyRules;
  private String proxyBypassRules;
  private String proxyAutoConfigURL;

  /**
   * The first matching instanceof wins. Only the fields for the chosen type are set and the rest
   * stay null; for example, a custom config has no auto-config URL.
   */
  public static ProxyParams from(ProxyConfig config) {
    if (config instanceof DirectProxyConfig) {
      ProxyParams params = new ProxyParams();
      params.type = Type.UseDirectProxy;
      return params;
    } else if (config instanceof AutoDetectProxyConfig) {
      ProxyParams params = new ProxyParams();
      params.type = Type.AutoDetectProxy;
      return params;
    } else if (config instanceof URLProxyConfig) {
      URLProxyConfig urlProxyConfig = (URLProxyConfig) config;
      ProxyParams params = new ProxyParams();
      params.type = Type.UseProxyFromPAC;
      params.proxyAutoConfigURL = urlProxyConfig.getProxyAutoConfigFileURL();
      return params;
    } else if (config instanceof CustomProxyConfig) {
      CustomProxyConfig customProxyConfig = (CustomProxyConfig) config;
      ProxyParams params = new ProxyParams();
      params.type = Type.UseCustomProxy;
      params.proxyRules = customProxyConfig.getProxyRules();
      params.proxyBypassRules = customProxyConfig.getExceptions();
      return params;
    } else {
      // Any other configuration uses the system proxy settings.
      ProxyParams params = new ProxyParams();
      // A null config also reaches this branch, because instanceof is false for null.
      params.type = Type.UseSystemProxy;
      return params;
    }
  }

  /**
   * type is set only in from, so this needs an instance built there. Values range from -1 to 3.
   */
  public int getProxyType() {
    return type.getValue();
  }

  public String getProxyRules() {
    return proxyRules;
  }

  public String getProxyBypassRules() {
    return proxyBypassRules;
  }

  public String getProxyAutoConfigURL() {
    return proxyAutoConfigURL;
  }
}
