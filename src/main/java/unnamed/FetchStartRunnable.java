/*
 * Runs the fetcher's start notice on its handler thread, logging any exception the callback throws
 * instead of letting it propagate.
 */
package unnamed;

class FetchStartRunnable implements Runnable {
    final WallPaperFetcher fetcher;

    FetchStartRunnable(WallPaperFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        try {
            fetcher.notifyStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
