/*
 * Tile view for one wallpaper entry. It inflates its item layout into itself from every
 * constructor, keeps references to the image, the overlay icons, the progress bar and the toast
 * text, and exposes setters that toggle visibility between VISIBLE and GONE or attach click
 * listeners. setShowAddItem switches the tile between an add placeholder and a normal cropped
 * wallpaper.
 */
package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

public class WallPaperView extends FrameLayout {
  /**
   * Public so callers can load images into it directly.
   */
  public ImageView wallPaperImage;
  private ImageView selectedIcon;
  private ImageView deleteIcon;
  private ImageView downloadIcon;
  private ImageView addIcon;
  private TextView toastText;
  private ProgressBar progressBar;

  public WallPaperView(Context context) {
    super(context);
    initViews();
  }

  public WallPaperView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public WallPaperView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.layout_wall_paper_item, this);
    wallPaperImage = (ImageView) findViewById(R.id.imgViewWallPaper);
    selectedIcon = (ImageView) findViewById(R.id.imgViewSelected);
    deleteIcon = (ImageView) findViewById(R.id.imgViewDelete);
    downloadIcon = (ImageView) findViewById(R.id.imgViewDownload);
    addIcon = (ImageView) findViewById(R.id.imgAdd);
    progressBar = (ProgressBar) findViewById(R.id.pb);
    toastText = (TextView) findViewById(R.id.txtToast);
  }

  /**
   * Hides every overlay except the add icon and leaves the image itself visible.
   */
  public void hideIcons() {
    selectedIcon.setVisibility(View.GONE);
    deleteIcon.setVisibility(View.GONE);
    downloadIcon.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    toastText.setVisibility(View.GONE);
  }

  public void setSelectedIcon(boolean isOn) {
    selectedIcon.setVisibility(isOn ? View.VISIBLE : View.GONE);
  }

  public void setDeleteIcon(boolean isOn) {
    deleteIcon.setVisibility(isOn ? View.VISIBLE : View.GONE);
  }

  public void setDownloadIcon(boolean isOn) {
    downloadIcon.setVisibility(isOn ? View.VISIBLE : View.GONE);
  }

  /**
   * The progress value is written only while the bar is shown, so turning it off keeps the last
   * value.
   */
  public void setLoadingProgress(boolean isOn, int progress) {
    progressBar.setVisibility(isOn ? View.VISIBLE : View.GONE);
    if (isOn) {
      progressBar.setProgress(progress);
    }
  }

  public void setOnDeleteClickListener(OnClickListener listener) {
    deleteIcon.setOnClickListener(listener);
  }

  public void setOnDownloadClickListener(OnClickListener listener) {
    downloadIcon.setOnClickListener(listener);
  }

  /**
   * Toggles the toast text, not an icon.
   */
  public void setReadDownloadIcon(boolean isof) {
    toastText.setVisibility(isof ? View.VISIBLE : View.GONE);
  }

  public void setOnWallPaperClickListener(OnClickListener listener) {
    wallPaperImage.setOnClickListener(listener);
  }

  /**
   * True shows the add icon with the image unscaled and centred, and hides the delete, selected
   * and download icons. False crops the image to fill the tile and leaves the download icon as it
   * was.
   */
  public void setShowAddItem(boolean isShow) {
    if (isShow) {
      wallPaperImage.removeCallbacks(null);
      addIcon.setVisibility(View.VISIBLE);
      deleteIcon.setVisibility(View.GONE);
      selectedIcon.setVisibility(View.GONE);
      downloadIcon.setVisibility(View.GONE);
      wallPaperImage.setScaleType(ImageView.ScaleType.CENTER);
    } else {
      // INVISIBLE rather than GONE, so the add icon keeps its space in the layout.
      addIcon.setVisibility(View.INVISIBLE);
      deleteIcon.setVisibility(View.GONE);
      selectedIcon.setVisibility(View.GONE);
      wallPaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
  }
}
