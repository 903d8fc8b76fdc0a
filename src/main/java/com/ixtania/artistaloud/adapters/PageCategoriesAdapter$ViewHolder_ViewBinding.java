/*
 * Wires the eight view fields of a PageCategoriesAdapter row holder to views found under a source
 * view, and clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when
 * the id is missing or the view has a different type. The holder's own constructor reads
 * listingContainer's layout params right after this wiring, so that field must be set by then.
 * unbind releases the holder reference first, so a second call throws.
 */
package com.ixtania.artistaloud.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class PageCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PageCategoriesAdapter.ViewHolder target;

  public PageCategoriesAdapter$ViewHolder_ViewBinding(PageCategoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when this id is missing or the view
    // has another type.
    target.listingTitle = Utils.findRequiredViewAsType(source, R.id.listing_title, "field 'listingTitle'", TextView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.listingContainer = Utils.findRequiredViewAsType(source, R.id.listing_container, "field 'listingContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PageCategoriesAdapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a repeated call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listingTitle = null;
    target.tab1 = null;
    target.tab2 = null;
    target.noDataFound = null;
    target.tabContainer = null;
    target.listing = null;
    target.loader = null;
    target.listingContainer = null;
  }
}
