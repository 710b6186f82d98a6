package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendalia.lockbooster.R;

import unnamed.AutoChangeListener;
import unnamed.AutoChangeSwitchRunnable;
import unnamed.AutoUpdateToggleListener;
import unnamed.DailyChangeListener;
import unnamed.EnableWallPaperListener;
import unnamed.WallPaperAdapter;
import unnamed.WallPaperHelper2;

/**
 * Header of the wallpaper list with the wallpaper switches: daily auto change, Wi-Fi only
 * download, change by shaking, moving wallpaper. Tapping the auto change label opens or closes the
 * auto change details (its icon and the Wi-Fi switch). Turning auto change on or off is applied
 * 250 ms after the last change of the switch (AutoChangeSwitchRunnable).
 */
public class WallPaperHeaderView extends LinearLayout {
  private final Handler handler = new Handler();
  private final AutoChangeSwitchRunnable toggleRunnable;
  /** The wallpaper list, redrawn when the auto change mode changes its selection marks. */
  private final WallPaperAdapter paperView;
  private ImageView iconView;
  private View detailsLayout;
  private boolean expanded;

  public WallPaperHeaderView(Context context, WallPaperAdapter paperView) {
    super(context);
    this.paperView = paperView;
    toggleRunnable = new AutoChangeSwitchRunnable(this);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.layout_wall_paper_header, this);
    iconView = (ImageView) findViewById(R.id.imgAutoChange);
    detailsLayout = findViewById(R.id.layoutAutoChangeDetails);

    Context context = getContext();
    CheckBox autoChangeBox = (CheckBox) findViewById(R.id.cbAutoChange);
    autoChangeBox.setChecked(WallPaperHelper2.isAutoChangeEnabled(context));
    autoChangeBox.setOnCheckedChangeListener(new AutoUpdateToggleListener(this));
    CheckBox wifiBox = (CheckBox) findViewById(R.id.cbWifiOnly);
    wifiBox.setChecked(WallPaperHelper2.isWifiDownloadEnabled(context));
    wifiBox.setOnCheckedChangeListener(new DailyChangeListener(this));
    CheckBox shakeBox = (CheckBox) findViewById(R.id.cbShake);
    shakeBox.setChecked(WallPaperHelper2.isShakeEnabled(context));
    shakeBox.setOnCheckedChangeListener(new AutoChangeListener(this));
    CheckBox moveBox = (CheckBox) findViewById(R.id.cbMove);
    moveBox.setChecked(WallPaperHelper2.isMoveEnabled(context));
    moveBox.setOnCheckedChangeListener(new EnableWallPaperListener(this));

    findViewById(R.id.txtAutoChange).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setExpanded(WallPaperHeaderView.this, !expanded);
      }
    });
    setExpanded(this, WallPaperHelper2.isAutoChangeEnabled(context));
  }

  public static ImageView getIconView(WallPaperHeaderView view) {
    return view.iconView;
  }

  public static WallPaperAdapter getPaperView(WallPaperHeaderView view) {
    return view.paperView;
  }

  public static boolean isExpanded(WallPaperHeaderView view) {
    return view.expanded;
  }

  /**
   * Opening shows the details with the icon as the stored auto change setting says; closing hides
   * them.
   */
  public static void setExpanded(WallPaperHeaderView view, boolean expanded) {
    view.expanded = expanded;
    view.detailsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
    if (expanded) {
      view.iconView.setVisibility(WallPaperHelper2.isAutoChangeEnabled(view.getContext()) ? View.VISIBLE : View.GONE);
    }
  }

  public static Handler getHandler(WallPaperHeaderView view) {
    return view.handler;
  }

  public static AutoChangeSwitchRunnable getToggleRunnable(WallPaperHeaderView view) {
    return view.toggleRunnable;
  }
}
