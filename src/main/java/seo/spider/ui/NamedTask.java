/*
 * Runnable with a fixed name that a progress runner shows before running it.
 */
package seo.spider.ui;

public abstract class NamedTask implements Runnable {
	final String name;

	public NamedTask(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
