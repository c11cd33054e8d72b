package com.teamdev.jxbrowser.chromium;

/**
 * A product entry with the URL of the manifest it was read from.
 */
public final class Product {
    private final ProductEntry entry;
    private final String manifestURL;

    public Product(ProductEntry entry, String manifestURL) {
        this.entry = entry;
        this.manifestURL = manifestURL;
    }

    public ProductEntry getEntry() {
        return entry;
    }

    public String getManifestURL() {
        return manifestURL;
    }
}
