package listeners;

/**
 * Receives a tap on a grid button by its adapter position.
 */
public interface ItemListener {
    void onItemClick(int position);
}
