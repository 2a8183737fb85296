package listeners;

import java.util.ArrayList;

/**
 * Receives the paths of a media folder the user opens.
 */
public interface OpenListener {
    void onOpen(ArrayList<String> paths);
}
