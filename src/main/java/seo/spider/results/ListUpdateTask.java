/*
 * Runnable that, when run, appends every URL of otherList onto list through appendAllUrls.
 */
package seo.spider.results;

class ListUpdateTask implements Runnable {

	final SpiderURLList	list;
	final SpiderURLList	otherList;

	ListUpdateTask(SpiderURLList list, SpiderURLList otherList) {
		this.list = list;
		this.otherList = otherList;
	}

	@Override
	public void run() {
		list.appendAllUrls(otherList);
	}

}
