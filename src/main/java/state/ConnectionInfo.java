package state;

/**
 * State the screens share while the app runs.
 */
public class ConnectionInfo {
    public static final String TAG = "ConnectionInfo";

    /** "video" or "image" while a media folder is open, so back returns to that category. */
    public static String selectedFolder = "";
    public static String label = "";
    public static String value = "";
    public static int mode = 0;
    /** Set to 1 by the sending screen once a transfer reaches 100. */
    public static int transferStatus = 0;
    public static int openFileCount = 1;
}
