package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rendalia.lockbooster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the wallpaper list: three wallpaper slots side by side and a divider under them that
 * closes a section.
 */
public class WallPaperListItemView extends LinearLayout {
  public View divider;
  public WallPaperView rowOne;
  public WallPaperView rowTwo;
  public WallPaperView rowThree;
  /** The three slots in order, so item i of a row goes into slot i. */
  public List<WallPaperView> wallPaperViews = new ArrayList<WallPaperView>();

  public WallPaperListItemView(Context context) {
    super(context);
    initViews();
  }

  public WallPaperListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.list_item_wall_paper_row, this);
    divider = findViewById(R.id.divider);
    rowOne = (WallPaperView) findViewById(R.id.wallPaperOne);
    rowTwo = (WallPaperView) findViewById(R.id.wallPaperTwo);
    rowThree = (WallPaperView) findViewById(R.id.wallPaperThree);
    wallPaperViews.add(rowOne);
    wallPaperViews.add(rowTwo);
    wallPaperViews.add(rowThree);
  }

  /**
   * Clears what a recycled row still shows from its last item: icons, image and click listeners.
   */
  public void reset() {
    for (WallPaperView view : wallPaperViews) {
      view.hideIcons();
      view.wallPaperImage.setImageDrawable(null);
      view.setOnWallPaperClickListener(null);
      view.setOnDeleteClickListener(null);
      view.setOnDownloadClickListener(null);
    }
  }
}
