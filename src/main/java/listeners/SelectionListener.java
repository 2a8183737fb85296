package listeners;

/**
 * Told whether anything is selected after each change, so the screen can show or hide its send bar.
 */
public interface SelectionListener {
    void onSelectionChanged(boolean selected);
}
