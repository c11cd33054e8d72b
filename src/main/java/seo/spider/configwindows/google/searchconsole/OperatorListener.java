/*
 * Stores the filter operator picked in the selector into the owner's Search Console config each
 * time the operator combo box fires an action.
 */
package seo.spider.configwindows.google.searchconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import seo.spider.google.searchconsole.FilterOperator;
import seo.spider.ui.components.FilterOperatorSelector;

class OperatorListener
implements ActionListener {
    final FilterOperatorSelector operators;
    final DimensionFilterConfig owner;

    OperatorListener(DimensionFilterConfig owner, FilterOperatorSelector operators) {
        this.owner = owner;
        this.operators = operators;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Reads the value through the selector that wraps the box; the cast expects a
        // FilterOperator.
        this.owner.config.setFilterOperator((FilterOperator)this.operators.getSelectedItem());
    }
}
