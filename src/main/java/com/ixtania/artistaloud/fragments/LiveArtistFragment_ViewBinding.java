/*
 * Connects LiveArtistFragment to its layout. The back and drawer views are each looked up once,
 * cast to ImageView and given a debounced listener calling setBackClick or setDrawer. The other
 * seven lookups only fill fragment fields. unbind clears every field and both listeners, and it
 * can run just once.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

/**
 * Binds LiveArtistFragment's views and its back and drawer clicks. All nine ids must exist in the
 * layout, or binding throws.
 */
public class LiveArtistFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private LiveArtistFragment target;

  /**
   * Same view as target.back, held so unbind can detach its listener after the field is nulled.
   */
  private View view7f0a0097;

  /**
   * Same view as target.drawer, held for the same reason.
   */
  private View view7f0a014f;

  /**
   * Binding stops at the first missing or mistyped id with an IllegalStateException naming the
   * field.
   */
  public LiveArtistFragment_ViewBinding(final LiveArtistFragment target, View source) {
    this.target = target;

    View view;
    // The single lookup serves both the back field and its click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBackClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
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
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The artist list is bound as a RecyclerView; the fragment fills it.
    target.rvartist = Utils.findRequiredViewAsType(source, R.id.rvartist, "field 'rvartist'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveArtistFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected even if the fragment instance lives on.
    target.back = null;
    target.drawer = null;
    target.header = null;
    target.loader = null;
    target.scrollView = null;
    target.noDataFound = null;
    target.description = null;
    target.rvartist = null;
    target.title = null;

    // Listeners are removed so the back and drawer views stop referencing the fragment.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a014f.setOnClickListener(null);
    view7f0a014f = null;
  }
}
