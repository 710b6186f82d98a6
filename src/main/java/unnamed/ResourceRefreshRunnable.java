package unnamed;

/**
 * Posted one second after the resource switch to redraw the selection marks.
 */
class ResourceRefreshRunnable implements Runnable {
    final WallPaperClickListener2 owner;

    ResourceRefreshRunnable(final WallPaperClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
