/*
 * Binds a SearchFragment's view fields to views found in a source layout, wires click handlers on
 * the search and close views, and undoes both on unbind. The constructor looks up each required
 * view by id and stores it on the target. It also keeps the two clickable views so unbind can
 * detach their listeners. unbind works only once: the first call clears the target reference, and
 * a second call sees null and throws.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the search view.
   */
  private View view7f0a033d;

  /**
   * Kept only so unbind can remove the click listener set on the close view.
   */
  private View view7f0a00f8;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.recentSearchListing = Utils.findRequiredViewAsType(source, R.id.recent_search_listing, "field 'recentSearchListing'", RecyclerView.class);
    target.recentSearchNotFound = Utils.findRequiredViewAsType(source, R.id.recent_search_not_found, "field 'recentSearchNotFound'", TextView.class);
    target.recentSearchContainer = Utils.findRequiredViewAsType(source, R.id.recent_search_container, "field 'recentSearchContainer'", RelativeLayout.class);
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    // Found as a plain View first so the same reference can be cast for the field and also receive
    // a listener; if the id is absent, the error names both the field and the method.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'setSearchClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    view7f0a033d = view;
    // The debouncing listener drops rapid repeat clicks before it calls the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchClicked();
      }
    });
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'setCloseClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseClicked();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentSearchListing = null;
    target.recentSearchNotFound = null;
    target.recentSearchContainer = null;
    target.listing = null;
    target.noDataFound = null;
    target.loader = null;
    target.search = null;
    target.searchInput = null;
    target.close = null;
    target.header = null;
    target.scrollView = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tabContainer = null;

    // The anonymous listeners capture the target, so removing them leaves the views holding no
    // reference to the fragment.
    view7f0a033d.setOnClickListener(null);
    view7f0a033d = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
  }
}
