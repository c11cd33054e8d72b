/*
 * Unit of work with no arguments or result, run by execute.
 */
package seo.spider.ui;

public interface Task {
    
    public void execute();
    
}
