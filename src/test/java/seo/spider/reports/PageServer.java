package seo.spider.reports;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the given HTML pages on 127.0.0.1; any other path is a 404.
 */
public final class PageServer implements AutoCloseable {

  private final HttpServer server;
  private final Map<String, String> pages = new HashMap<>();

  public PageServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::serve);
    server.start();
  }

  public PageServer page(String path, String head, String body) {
    pages.put(path, "<!DOCTYPE html><html><head>" + head + "</head><body>" + body + "</body></html>");
    return this;
  }

  public String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void serve(HttpExchange ex) throws IOException {
    String page = pages.get(ex.getRequestURI().getPath());
    byte[] bytes = (page == null ? "<html><body>Not found</body></html>" : page).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
    ex.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
