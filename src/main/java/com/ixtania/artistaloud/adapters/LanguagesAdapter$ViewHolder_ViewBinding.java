/*
 * Fills a LanguagesAdapter.ViewHolder's text and card fields with views found by id, and nulls
 * them on unbind.
 */
package com.ixtania.artistaloud.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

@SuppressLint("NonConstantResourceId")
public class LanguagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguagesAdapter.ViewHolder target;

  public LanguagesAdapter$ViewHolder_ViewBinding(LanguagesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    // Throws if the card id is missing or is not a CardView.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language = null;
    target.container = null;
  }
}
