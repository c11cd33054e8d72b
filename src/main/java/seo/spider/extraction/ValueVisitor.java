/*
 * Callbacks that DataType.accept invokes to select which form of a value is produced.
 */
package seo.spider.extraction;

public interface ValueVisitor {

	void visitHtml();

	void visitOuterHtml();

	void visitText();

}
