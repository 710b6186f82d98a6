package unnamed;

/**
 * Posted one second after a background switch to redraw the selection marks.
 */
class ClickRefreshRunnable implements Runnable {
    final WallPaperClickListener2 owner;

    ClickRefreshRunnable(final WallPaperClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
