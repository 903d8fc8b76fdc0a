/*
 * Fills a GenreAdapter.ViewHolder's four view fields with views found by id in the row view, and
 * nulls them again on unbind.
 */
package com.ixtania.artistaloud.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

@SuppressLint("NonConstantResourceId")
public class GenreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GenreAdapter.ViewHolder target;

  public GenreAdapter$ViewHolder_ViewBinding(GenreAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.genreImage = Utils.findRequiredViewAsType(source, R.id.genre_image, "field 'genreImage'", ImageView.class);
    target.genreTitle = Utils.findRequiredViewAsType(source, R.id.genre_title, "field 'genreTitle'", TextView.class);
    target.genreContainer = Utils.findRequiredViewAsType(source, R.id.genre_container, "field 'genreContainer'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreAdapter.ViewHolder target = this.target;
    // Unbinding works once only: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genreImage = null;
    target.genreTitle = null;
    target.genreContainer = null;
    target.container = null;
  }
}
