/*
 * Connects a WebViewFragment to its layout. The constructor looks up eight required views by id
 * and assigns them to the fragment's fields. It also attaches debounced click listeners to back
 * and drawer that call setBackClick() and setDrawer(). ButterKnife.bind(this, view) in the
 * fragment's onViewCreated creates this binding, and unbind(), called from onDestroyView, nulls
 * those fields and detaches the listeners. A second unbind() throws IllegalStateException.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * The raw back view is kept so unbind() can still remove its listener after the fragment's field
   * is nulled.
   */
  private View view7f0a0097;

  private View view7f0a014f;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    // A single lookup feeds both the field, through the ImageView cast, and the click listener.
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
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // The cleared target marks the binding as spent, so repeated unbind() calls fail loudly
    // instead of dereferencing the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.scrollView = null;
    target.noDataFound = null;
    target.loader = null;
    target.back = null;
    target.title = null;
    target.drawer = null;
    target.header = null;

    // After this the views hold no listener that refers to the fragment.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a014f.setOnClickListener(null);
    view7f0a014f = null;
  }
}
