/*
 * Functional interface for a no-argument call yielding any Object; SupplierTask runs one as its
 * request step.
 */
package seo.spider.io;

@FunctionalInterface
public interface ObjectSupplier {
    Object get();
}
