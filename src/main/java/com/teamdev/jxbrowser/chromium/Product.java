package com.teamdev.jxbrowser.chromium;

/**
 * A product entry read from a manifest.
 */
public final class Product {
    private final ProductEntry entry;

    public Product(ProductEntry entry, String manifestURL) {
        this.entry = entry;
    }

    public ProductEntry getEntry() {
        return entry;
    }
}
