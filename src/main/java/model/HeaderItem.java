package model;

import entries.HistoryListEntry;

/**
 * The date heading over the transfers of one day.
 */
public class HeaderItem implements HistoryListEntry {
    public String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}
