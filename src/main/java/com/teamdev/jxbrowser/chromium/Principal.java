package com.teamdev.jxbrowser.chromium;

/**
 * The issuer or subject of a certificate, by its distinguished name.
 */
public final class Principal {
    private final String name;

    public Principal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
