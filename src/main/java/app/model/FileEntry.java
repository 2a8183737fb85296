package app.model;

/**
 * A file found by a scan, by its path.
 */
public class FileEntry {
    public String path;

    public FileEntry(String path) {
        this.path = path;
    }
}
