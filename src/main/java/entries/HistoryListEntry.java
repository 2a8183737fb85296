package entries;

/**
 * One row of the history list: a date header (model.HeaderItem) or a transfer (model.HistoryItem).
 */
public interface HistoryListEntry {
}
