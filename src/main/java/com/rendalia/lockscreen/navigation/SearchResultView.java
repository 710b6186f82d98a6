/*
 * Shows search results in a full-size overlay by inflating a layout with a result list and an
 * icon. The list is sized to the screen height less a fixed strip, and setData fills it through a
 * sectioned adapter. Every touch that reaches the view is reported to the LockDelegate.
 * setLockDelegate must therefore be called before touches or data arrive.
 */
package com.rendalia.lockscreen.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.rendalia.lockscreen.R;

import java.util.List;

import unnamed.ViewSizeProvider;
import unnamed.DensityUtils;
import unnamed.ThemeManager;
import unnamed.UrlInfo;
import unnamed.LockDelegate;
import unnamed.SearchResultAdapter;
import unnamed.SectionListAdapter;
import unnamed.SectionDataProvider;
import unnamed.SectionViewProvider;

public class SearchResultView extends FrameLayout implements ViewSizeProvider {

    /**
     * Set only through setLockDelegate; it is read on every intercepted touch and handed to each
     * adapter that setData builds.
     */
    private LockDelegate lockDelegate;

    ImageView image;

    public ListView resultList;


    public SearchResultView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_result_view, this);
        resultList = (ListView) this.findViewById(R.id.result_hint);
        // The cast requires the list's parent in the inflated layout to be a FrameLayout, or this
        // line throws ClassCastException.
        FrameLayout.LayoutParams params = (LayoutParams) resultList.getLayoutParams();
        params.width=LayoutParams.MATCH_PARENT;
        // The list height is the screen height less 78dp, so the list stops short of a strip of
        // that height. For example, if the screen is 1920px and dpToPx(78) gives 234, the list is
        // 1686px tall.
        params.height=DensityUtils.getScreenHeight(getContext())-DensityUtils.dpToPx(78.0F);
        resultList.setLayoutParams(params);
        image=(ImageView) findViewById(R.id.uninstall);
    }

    /**
     * Both sizes report MATCH_PARENT, so a host that reads them makes the view fill its container.
     */
    @Override
    public int getViewWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getViewHeight() {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The icon is fetched again on each attach, so a view re-attached after the theme changes
        // shows the current drawable.
        image.setImageDrawable(ThemeManager.getInstance().getIconDrawable());
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The delegate is notified before the normal intercept logic runs. The super result is
        // returned, so child views such as list rows still receive the event.
        lockDelegate.onUserInteraction();
        return super.onInterceptTouchEvent(ev);
    }

    public void setData(String key, List<UrlInfo> urlInfos, List<AppInfo> apps) {
       // A fresh adapter is built on each call, which replaces whatever the list showed before.
       // The delegate is captured at this point, so setLockDelegate must come first.
       SearchResultAdapter adapter=new SearchResultAdapter(getContext(),key,urlInfos,apps,lockDelegate);
        SectionListAdapter adapterWrapw=new SectionListAdapter(getContext());
        // The same SearchResultAdapter object serves as both the data provider and the view
        // provider for the section wrapper.
        adapterWrapw.setDataProvider((SectionDataProvider) adapter);
        adapterWrapw.setViewProvider((SectionViewProvider) adapter);
        resultList.setAdapter(adapterWrapw);
    }

    public void setLockDelegate(LockDelegate lockDelegate) {
        this.lockDelegate = lockDelegate;
    }
}
