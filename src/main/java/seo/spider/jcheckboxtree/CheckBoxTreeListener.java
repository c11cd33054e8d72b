/*
 * Callbacks from JCheckBoxTree: confirmChange can veto checking a node, and onSelectionChanged
 * reports the result.
 */
package seo.spider.jcheckboxtree;

import java.util.EventListener;
import java.util.List;

public interface CheckBoxTreeListener extends EventListener
{
    boolean confirmChange(List selectedNodes);
    void onSelectionChanged(List selectedNodes);
}
