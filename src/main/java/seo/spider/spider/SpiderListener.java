/*
 * Callback interface through which the spider reports crawl progress, lifecycle changes and loaded
 * data. SwingSpiderListener implements it by replaying each call on the Swing event thread.
 */
package seo.spider.spider;

import uk.co.mivotor.utils.utils.Progress;

public interface SpiderListener {

	void onSpiderProgress(SpiderProgress progress);

	void onPerformance(SpiderPerformance spiderPerformance);

	void onStart();

	void onStop();

	void onFinish();

	void onRobotsBlocked(RobotsBlockedInfo info);

	void onProjectLoadError(ProjectLoadError result);

	void onLoadedResource(LoadedResource linkGoal);

	void onStartUriIndication(StartUriIndication linkGoal);

	void onEncodedString(EncodedString string);

	void onStateStoreUpdate(StateStoreUpdateData data);

	void onFlag(boolean flag);

	void onProgress(Progress progress);

	void onMessage(String message, String image);
}
