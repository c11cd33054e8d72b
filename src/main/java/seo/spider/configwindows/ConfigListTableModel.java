package seo.spider.configwindows;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.config.SpiderURLRegexRule;

/**
 * The URL rewriting regex rules as a table: the regex, then its replacement. Edits go straight into
 * the config's live rule list. Only licensed users can edit cells.
 */
public class ConfigListTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = { "Regex", "Replace" };

    private final transient List rules;
    private final boolean licensed;

    public ConfigListTableModel(SpiderURLReWritingConfig config, boolean licensed) {
        this.rules = config.getRegexRules();
        this.licensed = licensed;
    }

    @Override
    public int getRowCount() {
        return rules.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        SpiderURLRegexRule rule = (SpiderURLRegexRule) rules.get(row);
        return column == 0 ? rule.getRegex() : rule.getReplacement();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return licensed;
    }

    /**
     * Rules cannot be changed, so an edit replaces the rule at that row.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        SpiderURLRegexRule rule = (SpiderURLRegexRule) rules.get(row);
        String text = value == null ? "" : value.toString();
        rules.set(row, column == 0
                ? new SpiderURLRegexRule(text, rule.getReplacement())
                : new SpiderURLRegexRule(rule.getRegex(), text));
        fireTableCellUpdated(row, column);
    }

    /**
     * Appends an empty rule, which changes no URL until its regex is filled in.
     */
    public void addRow() {
        rules.add(new SpiderURLRegexRule("", ""));
        fireTableRowsInserted(rules.size() - 1, rules.size() - 1);
    }

    public void removeRow(int row) {
        rules.remove(row);
        fireTableRowsDeleted(row, row);
    }
}
