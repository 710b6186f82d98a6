/*
 * Describes one wallpaper tile. Its type decides which other fields matter: path for local and
 * downloaded items, and id and url for remote ones.
 */
package unnamed;

public class WallPaperItem {
    public static int TYPE_ADD = 0;
    public static int TYPE_LOCAL = 1;
    public static int TYPE_REMOTE = 2;
    public static int TYPE_RESOURCE = 3;
    public String path;
    public int type;
    public boolean downloaded;
    public String id;
    String url;

    public WallPaperItem(final int type) {
        this.type = type;
    }

    /**
     * Two items are equal only if they share a type. All add items are equal to each other, as are
     * all resource items; local items compare by path and remote items by url.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (o instanceof WallPaperItem) {
            final WallPaperItem other = (WallPaperItem) o;
            if (type == other.type) {
                if (type == TYPE_ADD) {
                    result = true;
                } else if (type == TYPE_LOCAL) {
                    if (path.equals(other.path)) {
                        result = true;
                    }
                } else if (type == TYPE_REMOTE) {
                    if (url.equals(other.url)) {
                        result = true;
                    }
                } else if (type == TYPE_RESOURCE) {
                    result = true;
                }
            }
        }
        return result;
    }
}
