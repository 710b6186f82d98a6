/*
 * Compound title view that inflates its layout into itself from every constructor and forwards
 * setText to the inner TextView.
 */
package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

public class WallPaperTitle extends FrameLayout {
  private TextView titleView;

  public WallPaperTitle(Context context) {
    super(context);
    initViews();
  }

  public WallPaperTitle(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public WallPaperTitle(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflating with this as the root attaches the layout's children directly to the frame, so
    // txtView can be found right after.
    inflater.inflate(R.layout.wall_paper_layout_title, this);
    titleView = (TextView) findViewById(R.id.txtView);
  }


  public void setText(String text) {
    titleView.setText(text);
  }
}
