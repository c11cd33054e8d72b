package com.teamdev.jxbrowser.chromium;

/**
 * The codes are distinct powers of two, from 2 to 64.
 */
public enum ProxyType {

    /**
     * Direct connection, no proxy.
     */
    DIRECT(2),

    /**
     * HTTP proxy type.
     */
    HTTP(4),

    /**
     * SOCKS V4 proxy type.
     */
    SOCKS4(8),

    /**
     * SOCKS V5 proxy type.
     */
    SOCKS5(16),

    /**
     * HTTPS proxy type
     */
    HTTPS(32),

    /**
     * QUIC proxy type
     */
    QUIC(64);

    private final int value;

    ProxyType(int value) {
        this.value = value;
    }

    /**
     * Gets the value of the proxy type.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Returns null for any code that matches no single type, including a combination such as 6
     * (DIRECT | HTTP).
     */
    public static ProxyType from(final int value) {
        ProxyType[] types = values();
        for (ProxyType type : types) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
