/*
 * Connects PaymentHistoryFragment to its layout. The back view gets a debounced listener calling
 * setBackClick, and the listing, no_data and loader views fill the fragment's fields. Each lookup
 * throws IllegalStateException if its id is absent or its view has another type. unbind clears all
 * of this, and only once.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class PaymentHistoryFragment_ViewBinding implements Unbinder {
  private PaymentHistoryFragment target;

  /**
   * Kept only so unbind can detach the back listener; the fragment has no back field.
   */
  private View view7f0a0097;

  @UiThread
  public PaymentHistoryFragment_ViewBinding(final PaymentHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'setBackClick'");
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  /**
   * Overrides must call this. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listing = null;
    target.noData = null;
    target.loader = null;

    // Detaching the listener drops the back view's reference to the fragment.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
  }
}
