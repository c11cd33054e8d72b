package seo.spider.ui;

/**
 * Gives the component keyboard focus once it is shown.
 */
class AncestorAddedTask implements Runnable {

	final ComponentAncestorListener owner;

	AncestorAddedTask(ComponentAncestorListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.component.requestFocusInWindow();
	}
}
