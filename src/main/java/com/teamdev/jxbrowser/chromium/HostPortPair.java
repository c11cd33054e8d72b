/*
 * Holds a host name and an optional port, built directly or parsed from "host:port" text, and
 * formats them back; a port of 0 marks the pair as having no port, so getHostPort then returns
 * only the host.
 */
package com.teamdev.jxbrowser.chromium;

public class HostPortPair {

    /**
     * Splits at the first colon: "proxy:8080" gives host "proxy" and port 8080, while "proxy"
     * alone gives port 0; a non-numeric port makes Integer.valueOf throw NumberFormatException.
     */
    public static HostPortPair fromString(String hostPort) {
        int p;
        if ((p = hostPort.indexOf(':')) != -1) {
            String host = hostPort.substring(0, p);
            String portS = hostPort.substring(p + 1);
            return new HostPortPair(host, Integer.valueOf(portS));
        } else {
            return new HostPortPair(hostPort, 0);
        }
    }

    private final String host;
    private final int port;

    public HostPortPair(String host, int port) {
        if (host == null) {
            throw new IllegalArgumentException("The host parameter cannot be null.");
        }
        if (host.isEmpty()) {
            throw new IllegalArgumentException("The host parameter string be empty.");
        }
        // Zero passes this check and stands for no port, which hasPort and getHostPort rely on.
        if (port < 0) {
            throw new IllegalArgumentException("The port parameter must be > 0");
        }
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public String getHostPort() {
        if (hasPort()) {
            return getHost() + ':' + getPort();
        } else {
            return getHost();
        }
    }

    public boolean hasPort() {
        if (port > 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getPort() {
        return port;
    }
}
