/*
 * Redraws the adapter of the owning WallPaperItemClickListener, which posts this one second after
 * a tap.
 */
package unnamed;

class ClickRefreshRunnable implements Runnable {
    final WallPaperItemClickListener owner;

    ClickRefreshRunnable(final WallPaperItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
