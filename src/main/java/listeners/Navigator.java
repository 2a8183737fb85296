package listeners;

/**
 * The screen a history list navigates from; HistoryAdapter takes its activity to open a
 * transfer's files.
 */
public interface Navigator {
}
