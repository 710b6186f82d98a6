package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;

/**
 * 异步请求结果回调
 */
public interface WallPaperFetchCallback {
    /**
     * 请求开始时回调
     */
    void onStart();

    /**
     * 请求并解析成功
     */
    void onLoaded(WallPaperJson paperJson);

    /**
     * 请求失败
     */
    void onError();
}
