/*
 * Carries out cookie operations by posting request messages on a channel and reading each result
 * from the reply. Reads send a GetCookiesMessage and parse the returned cookie string with
 * CookieParser. Writes and deletes send a ModifyCookiesMessage whose flag picks the action, and
 * fields the action does not use are filled with empty strings, zeros or false. save posts a flush
 * message. Every public method is synchronized on the instance, so each storage has one request in
 * flight at a time.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Cookie;
import com.teamdev.jxbrowser.chromium.CookieStorage;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.FlushCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetCookiesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ModifyCookiesMessage;

import java.util.List;

public class ChannelCookieStorage implements CookieStorage {

  private final Channel channel;

  public ChannelCookieStorage(Channel channel) {
    this.channel = channel;
  }

  @Override
  public synchronized List<Cookie> getAllCookies() {
    // Passes an empty string where the other overload passes the URL.
    return CookieParser.parseCookiesString(channel.post(new GetCookiesMessage("", "")).getCookies());
  }

  @Override
  public synchronized List<Cookie> getAllCookies(String url) {
    return CookieParser.parseCookiesString(channel.post(new GetCookiesMessage(url, "")).getCookies());
  }

  @Override
  public synchronized boolean delete(Cookie cookie) {
    // The cookie is described by all of its own fields. Success is whatever the reply reports.
    return channel.post(new ModifyCookiesMessage(MessageUIDGenerator.generate(),
                                                 ModifyCookiesMessage.FlagType.DeleteCookie.getValue(), "",
                                                 0, 0, cookie.getName(), cookie.getValue(), cookie.getDomain(),
                                                 cookie.getPath(), cookie.getCreationTime(),
                                                 cookie.getExpirationTime(), cookie.isSecure(),
                                                 cookie.isHTTPOnly(), false, 0)).isSuccess();
  }

  @Override
  public synchronized int deleteAll() {
    // Returns the number of deleted cookies from the reply, not a count made here.
    return channel.post(new ModifyCookiesMessage(MessageUIDGenerator.generate(),
                                                 ModifyCookiesMessage.FlagType.DeleteAll.getValue(), "",
                                                 0, 0, "", "", "", "", 0, 0, false,
                                                 false, false, 0)).getNumDeleted();
  }

  @Override
  public synchronized boolean setCookie(String url, String name, String value, String domain,
                                        String path, long expirationTimeInMicroseconds,
                                        boolean secure, boolean httpOnly) {
    // Creation time is sent as 0, and the expiration time is the caller's value in microseconds.
    return channel.post(new ModifyCookiesMessage(MessageUIDGenerator.generate(),
                                                 ModifyCookiesMessage.FlagType.SetCookie.getValue(),
                                                 url,
                                                 0, 0, name, value, domain, path, 0,
                                                 expirationTimeInMicroseconds, secure, httpOnly, false, 0)).isSuccess();
  }

  @Override
  public synchronized boolean setSessionCookie(String url, String name, String value, String domain,
                                               String path, boolean secure, boolean httpOnly) {
    // A session cookie is a plain setCookie with expiration 0. The nested synchronized call works
    // because Java monitors are reentrant.
    return setCookie(url, name, value, domain, path, 0, secure, httpOnly);
  }

  @Override
  public synchronized void save() {
    // The reply is not read, so save gives no sign of success or failure.
    channel.post(new FlushCookiesMessage(MessageUIDGenerator.generate()));
  }

}
