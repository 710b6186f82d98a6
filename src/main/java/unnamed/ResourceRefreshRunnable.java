/*
 * Redraws the owning click listener's adapter; it is posted one second after a tap on the resource
 * wallpaper.
 */
package unnamed;

class ResourceRefreshRunnable implements Runnable {
    final WallPaperItemClickListener owner;

    ResourceRefreshRunnable(final WallPaperItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
