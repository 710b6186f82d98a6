/*
 * Carries a fetched result to the fetcher's handler thread, where notifyResult routes it to the
 * callback; an exception from the callback is logged instead of escaping the handler.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;

class FetchResultRunnable implements Runnable {
    final WallPaperFetcher fetcher;
    private final WallPaperJson json;

    FetchResultRunnable(WallPaperFetcher fetcher, WallPaperJson json) {
        this.fetcher = fetcher;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            fetcher.notifyResult(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
