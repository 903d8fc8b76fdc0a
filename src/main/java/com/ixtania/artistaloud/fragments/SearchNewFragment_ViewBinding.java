/*
 * Connects a SearchNewFragment to the views of its inflated layout. The constructor looks up eight
 * views by id and assigns them to the fragment's fields, then attaches click handlers to the
 * search and close views that call back into the fragment. ButterKnife's Utils lookups throw when
 * a required id is absent or its view has another type, so the layout and the fields must stay in
 * step. unbind() undoes all of this and can run only once.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

public class SearchNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() throws instead of clearing everything twice.
   */
  private SearchNewFragment target;

  /**
   * Kept only so unbind() can detach the listener; the search view itself is never assigned to a
   * fragment field.
   */
  private View view7f0a033d;

  private View view7f0a00f8;

  public SearchNewFragment_ViewBinding(final SearchNewFragment target, View source) {
    this.target = target;

    View view;
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", TextInputEditText.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
    // If the id is missing from the layout, the description string appears in the exception
    // message.
    view = Utils.findRequiredView(source, R.id.search, "method 'setSearchClicked'");
    view7f0a033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'setCloseClicked'");
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listing = null;
    target.noDataFound = null;
    target.loader = null;
    target.searchInput = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tabContainer = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    view7f0a033d.setOnClickListener(null);
    view7f0a033d = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
  }
}
