/*
 * A list row: the title constructor makes a section header and the list constructor a row of
 * tiles, and type tells the adapter which field to read.
 */
package unnamed;

import java.util.List;

public class WallPaperRow {
    public static int VIEW_TYPE_COUNT = 2;
    public static int VIEW_TYPE_TITLE = 0;
    public static int VIEW_TYPE_ITEM = 1;
    int type;
    String title;
    List<WallPaperItem> items;

    public WallPaperRow(final String title) {
        type = VIEW_TYPE_TITLE;
        this.title = title;
    }

    public WallPaperRow(final List<WallPaperItem> items) {
        type = VIEW_TYPE_ITEM;
        this.items = items;
    }
}
