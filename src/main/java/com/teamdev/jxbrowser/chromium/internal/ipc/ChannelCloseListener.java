package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelStreamAdapter;

final class ChannelCloseListener extends ChannelStreamAdapter {
  private Server.ChannelInfo channelInfo;

  ChannelCloseListener(Server.ChannelInfo channelInfo, Channel channel) {
    this.channelInfo = channelInfo;
    this.channel = channel;
  }

  private Channel channel;

  /**
   * Notifies the server that the channel stream was closed and closes
   * the channel.
   */
  @Override
  public final void onChannelStreamClosed() {
    try {
      // The finally block closes the channel held by channelInfo even if the server's close
      // handler throws.
      this.channelInfo.server.onChannelClosed(this.channel);
    } finally {
      this.channelInfo.channel.close();
    }
  }

}
