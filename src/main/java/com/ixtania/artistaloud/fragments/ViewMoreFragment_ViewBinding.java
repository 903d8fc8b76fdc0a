/*
 * Connects a ViewMoreFragment to its layout. The constructor finds each required view by id and
 * stores it in the fragment's fields. For back, drawer and clearAllHistory it also attaches a
 * debounced click listener that calls the matching fragment method. Those three views are both
 * fields and click targets, so each is looked up once and then cast, and the raw view is kept here
 * for unbind(). unbind() nulls every bound field and removes the three listeners; calling it twice
 * throws IllegalStateException.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class ViewMoreFragment_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: it is non-null from construction until the first unbind().
   */
  private ViewMoreFragment target;

  private View view7f0a0097;

  private View view7f0a014f;

  private View view7f0a00f2;

  public ViewMoreFragment_ViewBinding(final ViewMoreFragment target, View source) {
    this.target = target;

    View view;
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // ImageView and throws with the field description if it is not.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBackClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drawer, "field 'drawer' and method 'setDrawer'");
    target.drawer = Utils.castView(view, R.id.drawer, "field 'drawer'", ImageView.class);
    view7f0a014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDrawer();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_all_history, "field 'clearAllHistory' and method 'setClearAllHistoryClicked'");
    // Bound as CardView, so the layout element with this id must be a CardView or a subclass, not
    // just any View.
    target.clearAllHistory = Utils.castView(view, R.id.clear_all_history, "field 'clearAllHistory'", CardView.class);
    view7f0a00f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearAllHistoryClicked();
      }
    });
    // Bound without a click handler; unbind() clears it along with the other fields.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ViewMoreFragment target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on the view
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listing = null;
    target.noDataFound = null;
    target.loader = null;
    target.back = null;
    target.title = null;
    target.drawer = null;
    target.header = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tabContainer = null;
    target.clearAllHistory = null;
    target.progressbar = null;

    // Once the listeners are detached, a late click on a still-attached view no longer reaches the
    // unbound fragment.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a014f.setOnClickListener(null);
    view7f0a014f = null;
    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;
  }
}
