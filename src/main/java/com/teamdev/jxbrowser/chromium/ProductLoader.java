package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * Finds the product entries of the library's manifests.
 */
public interface ProductLoader {

    List loadProducts();
}
