/*
 * Holds what SERP reading needs: the results manager that receives the built URLs, the parsed SERP
 * lines, the listener told of progress and completion, and the config, which is used only in
 * toString. getLines returns the stored list itself, so reading states index straight into the
 * list given at construction.
 */
package seo.spider.spider;

import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.io.SerpFileLine;
import seo.spider.results.ResultsManager;

public class SpiderSerpData
{

    private ResultsManager serpResults;
    private SpiderConfig   config;
    private List<SerpFileLine> serpLines;
    private SpiderListener context;

    public SpiderSerpData( ResultsManager serpResults, SpiderConfig config, List<SerpFileLine> serpLines, SpiderListener context )
    {
        this.serpResults = serpResults;
        this.config = config;
        this.serpLines = serpLines;
        this.context = context;
    }


    public ResultsManager getSerpResults()
    {
        return serpResults;
    }

    public List<SerpFileLine> getLines()
    {
        return serpLines;
    }

    public SpiderListener getContext()
    {
        return context;
    }

    @Override
    public String toString()
    {
        return "SpiderSERPData [SERPFileLines size =" + serpLines.size() +", spiderConfig=" + config + "]";
    }

}
