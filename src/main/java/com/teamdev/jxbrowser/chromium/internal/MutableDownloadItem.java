package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.events.DownloadEvent;
import com.teamdev.jxbrowser.chromium.events.DownloadListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ChangeDownloadStateMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDownloadUpdatedMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides an ability to observe the browser download item through the
 * {@link com.teamdev.jxbrowser.chromium.events.DownloadListener}
 */
public class MutableDownloadItem implements DownloadItem {

  private final int downloadId;
  private final String url;
  private final String mimeType;
  private final Channel mainChannel;
  private final ChannelListener channelListener;
  private final Channel browserChannel;
  /**
   * The browser is held weakly, so this item does not keep it alive, and getBrowser returns null
   * once the browser has been collected.
   */
  private final WeakReference<Browser> browserRef;
  private final List<DownloadListener> downloadListeners;

  private boolean isPaused;
  private boolean isCanceled;
  private boolean isCompleted;

  private long currentSpeed;
  private long totalBytes;
  private long receivedBytes;
  private int percentComplete;
  private File destinationFile;

  /**
   * Each item owns its queue. Listener calls go here instead of running on the thread that
   * delivers channel messages. The queue is disposed when the download completes or is canceled.
   */
  private final EventQueue eventQueue;

  /**
   * Constructs a {@code DownloadItem} instance.</p>
   *
   * @param browser the browser instance bound to this {@code DownloadItem}
   * @param mainChannel the {@link com.teamdev.jxbrowser.chromium.internal.ipc.Channel}
   *                    that will be used to receive the downloading update messages
   * @param browserChannel the {@link com.teamdev.jxbrowser.chromium.internal.ipc.Channel}
   *                    that will be used to send control download messages. E.g. pause, resume etc.
   * @param destinationFile the file of the downloaded item
   * @param percentComplete the percent complete value.
   * @param receivedBytes the bytes received
   * @param totalBytes the total bytes value.
   * @param currentSpeed the current saving speed.
   * @param paused the paused state of this {@code DownloadItem}
   * @param canceled the canceled state of this {@code DownloadItem}
   * @param completed the completed state of this {@code DownloadItem}
   * @param mimeType the mime type of the downloading item.
   * @param url the url of the downloaded item
   * @param id  the unique id of this {@code DownloadItem}
   */
  public MutableDownloadItem(Browser browser, Channel mainChannel,
                             Channel browserChannel, File destinationFile,
                             int percentComplete, long receivedBytes,
                             long totalBytes, long currentSpeed,
                             boolean paused, boolean canceled,
                             boolean completed, String mimeType,
                             String url, int id) {
    this.mainChannel = mainChannel;
    this.browserChannel = browserChannel;
    this.browserRef = new WeakReference<Browser>(browser);
    this.eventQueue = EventQueue.createFixedEventQueue("Download Item Events Thread");
    this.destinationFile = destinationFile;
    this.percentComplete = percentComplete;
    this.receivedBytes = receivedBytes;
    this.totalBytes = totalBytes;
    this.currentSpeed = currentSpeed;
    this.isPaused = paused;
    this.isCanceled = canceled;
    this.isCompleted = completed;
    this.mimeType = mimeType;
    this.url = url;
    this.downloadId = id;
    this.downloadListeners = new CopyOnWriteArrayList<DownloadListener>();
    this.channelListener = new UpdateMessageListener();
    // The listener sees update messages for any download id, which is why handle checks the id. It
    // is removed only once this download completes or is canceled.
    this.mainChannel.addChannelListener(channelListener);
  }

  /**
   * Every state field is overwritten from the message on the event queue, after earlier listeners
   * have run and before this update's listeners run. Listeners therefore never see a mix of old
   * and new fields from one update.
   */
  public void handle(final OnDownloadUpdatedMessage message) {
    //Make sure the message is meant for this DownloadItem.
    if (this.downloadId != message.getID()) {
      return;
    }

    // A null destination path makes the File constructor throw NullPointerException, before any
    // listener is queued.
    final File file = new File(message.getDestinationFile());
    eventQueue.invokeLater(new Runnable() {
      @Override
      public void run() {
        isCompleted = message.isCompleted();
        isPaused = message.isPaused();
        isCanceled = message.isCanceled();
        currentSpeed = message.getCurrentSpeed();
        percentComplete = message.getPercentComplete();
        receivedBytes = message.getReceivedBytes();
        totalBytes = message.getTotalBytes();
        setDestinationFile(file);
      }
    });

    final DownloadEvent event = new DownloadEvent(this);
    // Iterating a copy lets a listener add or remove listeners without changing this round of
    // notifications.
    for (final DownloadListener listener : getDownloadListeners()) {
      eventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
          listener.onDownloadUpdated(event);
        }
      });
    }

    // Only completion or cancellation removes the channel listener and disposes the event queue. A
    // paused item stays registered and keeps receiving updates. Listeners are cleared, so none is
    // notified again.
    if (message.isCompleted() || message.isCanceled()) {
      downloadListeners.clear();
      mainChannel.removeChannelListener(channelListener);
      eventQueue.dispose();
    }
  }

  /**
   * Adds a download listener.
   *
   * @param listener the download listener
   * @see com.teamdev.jxbrowser.chromium.events.DownloadListener
   */
  @Override
  public void addDownloadListener(DownloadListener listener) {
    // Duplicates are ignored, so a listener is notified once per update no matter how many times
    // it is added.
    if (!downloadListeners.contains(listener)) {
      downloadListeners.add(listener);
    }
  }

  /**
   * Removes a download listener.
   *
   * @param listener the download listener
   * @see com.teamdev.jxbrowser.chromium.events.DownloadListener
   */
  @Override
  public void removeDownloadListener(DownloadListener listener) {
    downloadListeners.remove(listener);
  }

  /**
   * Return the list of all registered download listeners.
   *
   * @return the list of all registered download listeners.
   */
  @Override
  public List<DownloadListener> getDownloadListeners() {
    // A copy is returned; changing it does not change the registered listeners.
    return new ArrayList<DownloadListener>(downloadListeners);
  }


  /**
   * Returns the url of this {@code DownloadItem}.
   *
   * @return the url of this {@code DownloadItem}.
   */
  @Override
  public String getURL() {
    return url;
  }

  /**
   * Returns the {@link com.teamdev.jxbrowser.chromium.Browser} instance, to
   * which this {@code DownloadItem} has been related
   *
   * @return the {@link com.teamdev.jxbrowser.chromium.Browser} instance, to
   * which this {@code DownloadItem} has been related
   * @see com.teamdev.jxbrowser.chromium.Browser
   */
  @Override
  public Browser getBrowser() {
    return browserRef.get();
  }

  /**
   * Returns whether this {@code DownloadItem} has completed the downloading.
   *
   * @return whether this {@code DownloadItem} has completed the downloading.
   * @see #isCanceled()
   */
  @Override
  public boolean isCompleted() {
    return isCompleted;
  }

  /**
   * Returns whether this {@code DownloadItem} has been paused.
   *
   * @return whether this {@code DownloadItem} has been paused.
   */
  @Override
  public boolean isPaused() {
    return isPaused;
  }

  /**
   * Returns whether this {@code DownloadItem} has been canceled
   *
   * @return whether this {@code DownloadItem} has been canceled
   * @see #isCompleted()
   */
  @Override
  public boolean isCanceled() {
    return isCanceled;
  }

  /**
   * Returns the MIME type of this {@code DownloadItem}
   *
   * @return the MIME type of this {@code DownloadItem}
   */
  @Override
  public String getMimeType() {
    return mimeType;
  }

  /**
   * Returns the unique id of this {@code DownloadItem}
   *
   * @return the unique id of this {@code DownloadItem}
   */
  @Override
  public int getID() {
    return downloadId;
  }

  /**
   * Returns the speed in bytes per second of the active transfer.
   *
   * @return the speed in bytes per second of the active transfer.
   */
  @Override
  public long getCurrentSpeed() {
    return currentSpeed;
  }

  /**
   * Returns the percent complete.
   *
   * @return how much % this {@code DownloadItem} has completed
   */
  @Override
  public int getPercentComplete() {
    return percentComplete;
  }

  /**
   * Returns the total number of bytes in this download item.
   *
   * @return the total number of bytes in this download item.
   * @see #getPercentComplete()
   */
  @Override
  public long getTotalBytes() {
    return totalBytes;
  }

  /**
   * Returns current number of downloaded bytes.
   *
   * @return current number of downloaded bytes.
   */
  @Override
  public long getReceivedBytes() {
    return receivedBytes;
  }

  /**
   * Returns the {@link File} to which this {@code DownloadItem} is saved to.
   *
   * @return the {@link File} to which this {@code DownloadItem} is saved to.
   * @see File
   * @see #setDestinationFile(File)
   */
  @Override
  public File getDestinationFile() {
    return destinationFile;
  }

  /**
   * Sets the {@link File} to which this {@code DownloadItem} is saved to.
   *
   * @param destinationFile the destination {@link File} to which the {@code DownloadItem}
   *                        has to be saved
   * @see #getDestinationFile()
   */
  @Override
  public void setDestinationFile(File destinationFile) {
    // handle also passes through this check, so an update never stores a null file.
    if (destinationFile == null) {
      throw new IllegalArgumentException(
        "The destinationFile cannot be null.");
    }
    this.destinationFile = destinationFile;
  }

  /**
   * Pauses the current download.
   */
  @Override
  public synchronized void pause() {
    // The state codes sent are 0 to pause, 1 to resume and 2 to cancel. The local flags are not
    // changed here; they follow the next update message.
    sendMessage(new ChangeDownloadStateMessage(MessageUIDGenerator.generate(),
      downloadId, 0));
  }

  /**
   * Continues this {@code DownloadItem}'s job which was paused before.
   *
   * @see #pause()
   */
  @Override
  public synchronized void resume() {
    sendMessage(new ChangeDownloadStateMessage(MessageUIDGenerator.generate(),
      downloadId, 1));
  }

  private void sendMessage(Message message) {
    browserChannel.send(message);
  }

  /**
   * Cancels the downloading.
   *
   * @see #isCanceled()
   */
  @Override
  public synchronized void cancel() {
    sendMessage(new ChangeDownloadStateMessage(MessageUIDGenerator.generate(),
      downloadId, 2));
  }

  @Override
  public String toString() {
    return "DownloadItem{" +
      "id=" + downloadId +
      ", url='" + url + '\'' +
      ", isPaused=" + isPaused +
      ", isCanceled=" + isCanceled +
      ", isCompleted=" + isCompleted +
      ", currentSpeed=" + currentSpeed +
      ", totalBytes=" + totalBytes +
      ", receivedBytes=" + receivedBytes +
      ", percentComplete=" + percentComplete +
      ", destinationFile=" + destinationFile +
      ", mimeType='" + mimeType + '\'' +
      '}';
  }

  final class UpdateMessageListener extends ChannelAdapter {
    private MutableDownloadItem owner = MutableDownloadItem.this;

    @Override
    public final void onMessageReceived(final Message message) {
      MessageType type;
      // Messages of any other type are ignored.
      if ((type = message.getType()) == MessageType.OnDownloadUpdated)
        owner.handle((OnDownloadUpdatedMessage) message);
    }
  }
}
