package seo.spider.spider;

import java.io.File;

/**
 * SpiderCommands represents the commands that control the spider.
 */
public interface SpiderCommands {
	/**
	 * Command entry points. AsyncSpiderCommands queues each one onto the spider's single thread
	 * before SpiderController handles it.
	 */
	void start2(SpiderStartData startData);

	void stop2();

	void resume2();

	void clear2();

	void slowDown2();

	void speedUp2();

	void respider2(ReSpiderData respiderData);

	void remove2(ReSpiderData removeData);

	void debug2();

	void writeStateToDisk2(File fileToCreate);

	void readStateFromDisk2(ReadFromDiskData readFromDiskData);

	void continueReadingFromDisk2();

	void readSERPData2(SpiderSerpData startData);
}
