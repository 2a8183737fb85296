package listeners;

import java.util.ArrayList;

/**
 * Receives the selected paths when the user sends them.
 */
public interface ActionHandler {
    void sendSelectedFiles(ArrayList<String> paths);
}
