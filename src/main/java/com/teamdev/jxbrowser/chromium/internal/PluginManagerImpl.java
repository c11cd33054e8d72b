/*
 * Answers plugin queries by posting request messages on the channel and reading the matching
 * response. The plugin list comes back as one string, which PluginInfoParser turns into PluginInfo
 * objects.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.PluginFilter;
import com.teamdev.jxbrowser.chromium.PluginInfo;
import com.teamdev.jxbrowser.chromium.PluginManager;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetPluginsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsNPAPIPluginsSupportedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.util.List;

public class PluginManagerImpl implements PluginManager {

  private final Channel channel;
  /**
   * The filter is only stored and returned here; this class does not consult it when listing
   * plugins.
   */
  private PluginFilter filter;

  public PluginManagerImpl(Channel channel) {
    this.channel = channel;
  }

  @Override
  public void setPluginFilter(PluginFilter filter) {
    this.filter = filter;
  }

  @Override
  public PluginFilter getPluginFilter() {
    return filter;
  }

  /**
   * Synchronized, so concurrent callers post their requests one at a time. Entries that the parser
   * cannot read are left out of the returned list.
   */
  @Override
  public synchronized List<PluginInfo> getPluginsInfo() {
    GetPluginsMessage request = new GetPluginsMessage(MessageUIDGenerator.generate());
    GetPluginsMessage response = channel.post(request);
    String pluginsInfo = response.getPluginsInfo();
    return PluginInfoParser.parsePluginsInfo(pluginsInfo);
  }

  @Override
  public boolean isNPAPIPluginsSupported() {
    IsNPAPIPluginsSupportedMessage request =
      new IsNPAPIPluginsSupportedMessage(MessageUIDGenerator.generate());
    IsNPAPIPluginsSupportedMessage response =
      channel.post(request);
    return response.isSupported();
  }
}
