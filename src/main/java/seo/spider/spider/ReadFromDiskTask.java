/*
 * Runnable that, when executed, hands the read-from-disk request given at construction to the
 * spider's readStateFromDisk command; it only stores both references until run is called.
 */
package seo.spider.spider;

public class ReadFromDiskTask implements Runnable
{
    private SpiderCommands spider;
    private ReadFromDiskData spiderReadFromDiskData;

    public ReadFromDiskTask( SpiderCommands spider, ReadFromDiskData spiderReadFromDiskData )
    {
        this.spider = spider;
        this.spiderReadFromDiskData = spiderReadFromDiskData;
    }


    @Override
    public void run()
    {
        spider.readStateFromDisk( spiderReadFromDiskData );
    }

}
