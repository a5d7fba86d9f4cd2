package com.eldevio.pos.report.fragment.interfaces;

/**
 * A click on the card of one entry (a table, a stock) of a report list, given by its key. Table
 * lists report it as a table click.
 */
public interface ReportCardListener extends OnTableClickListener {

    void onCardClicked(String key);

    @Override
    default void onTableClicked(String tableName) {
        onCardClicked(tableName);
    }
}
