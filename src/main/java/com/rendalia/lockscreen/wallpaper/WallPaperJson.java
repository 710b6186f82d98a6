package com.rendalia.lockscreen.wallpaper;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * The wallpaper list that /wallpaper/getlist returns under "data", parsed by Gson: the list version
 * and its papers.
 */
public class WallPaperJson {
  public int version;
  public List<WallPaperJsonItem> papers;

  /**
   * Drops the papers that Gson left at their defaults, that is without a thumburl. Every later step
   * keys on it (download url, file name, pending url list), so such an entry could only fail there.
   */
  public void clearDefault() {
    if (papers != null) {
      Iterator<WallPaperJsonItem> it = papers.iterator();
      while (it.hasNext()) {
        WallPaperJsonItem paper = it.next();
        if (paper == null || TextUtils.isEmpty(paper.thumburl)) {
          it.remove();
        }
      }
    }
  }
}
