/*
 * Search screen view. It inflates the search layout, then wires an AppDao, a tips controller
 * anchored to the input field, a text watcher and a touch listener. The watcher and touch listener
 * are each given this view. The public searchHelper field and the static getSearchController
 * accessor give those helpers the shared state.
 */
package com.rendalia.lockscreen.appnav;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rendalia.lockbooster.R;

import unnamed.AppDao;
import unnamed.AppSearchTextWatcher;
import unnamed.AppSearchTipsController;
import unnamed.SearchTouchListener;

public class AppSearchView extends FrameLayout {

  public AppDao searchHelper;
  
  private AppSearchTipsController searchController;
  private EditText searchInput;
  
  public static AppSearchTipsController getSearchController(AppSearchView s) {
    return s.searchController;
  }
  
  public AppSearchView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_appsearch, this);
    
    // The input is looked up first, because the controller anchor, the text watcher and everything
    // below need it.
    searchInput = (EditText) this.findViewById(R.id.editTxt);
    
    searchHelper = new AppDao(getContext());
    searchController = new AppSearchTipsController(getContext());
    // The controller is created before it is anchored, so it never sees a null anchor from this
    // path.
    searchController.setAnchor(searchInput);
    
    AppSearchTextWatcher textWathcer = new AppSearchTextWatcher(this);
    searchInput.addTextChangedListener(textWathcer);
    setOnTouchListener(new SearchTouchListener(this));
  }
}
