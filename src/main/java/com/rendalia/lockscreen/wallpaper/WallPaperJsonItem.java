package com.rendalia.lockscreen.wallpaper;

/**
 * One paper of the list. thumburl is the image that is downloaded and shown on the lock screen,
 * originalurl the preview in the gallery, show_date ("yyyy-MM-dd") the day it is the paper of the
 * day, size the expected file length in bytes.
 */
public class WallPaperJsonItem {
  public String thumburl;
  public String originalurl;
  public String show_date;
  public String size;
}
