/*
 * Lists the operations a caller can request of the spider; AsyncSpiderCommands queues them onto an
 * executor and SpiderController carries them out against its current state.
 */
package seo.spider.spider;

import java.io.File;

/**
 * SpiderCommands represents the commands that control the spider.
 */
public interface SpiderCommands {
	void start(SpiderStartData startData);

	void stop2();

	void resume();

	void clear();

	void slowDown();

	void speedUp();

	void respider(ReSpiderData respiderData);

	void remove(ReSpiderData removeData);

	void debug();

	void writeStateToDisk(File fileToCreate);

	void readStateFromDisk(ReadFromDiskData readFromDiskData);

	void continueReadingFromDisk();

	void readSERPData(SpiderSerpData startData);
}
