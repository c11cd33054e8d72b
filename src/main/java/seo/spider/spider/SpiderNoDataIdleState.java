/*
 * Idle state that keeps all SpiderIdleState behaviour unchanged and only supplies its own state
 * name.
 */
package seo.spider.spider;

public class SpiderNoDataIdleState extends SpiderIdleState {

    public SpiderNoDataIdleState(SpiderCallbacks owner) {
        super(owner, "SpiderNoDataIdleState");
    }

}
