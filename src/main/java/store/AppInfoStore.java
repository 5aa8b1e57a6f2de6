package store;

import java.util.ArrayList;

/**
 * The "more apps" entries read from the feed, one index per app.
 */
public final class AppInfoStore {
    public static ArrayList<String> icons = new ArrayList<>();
    public static ArrayList<String> names = new ArrayList<>();
    public static ArrayList<String> packageNames = new ArrayList<>();
}
