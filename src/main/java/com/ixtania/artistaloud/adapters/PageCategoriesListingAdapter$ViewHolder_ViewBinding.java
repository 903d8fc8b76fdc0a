/*
 * Fills the eight view fields of a PageCategoriesListingAdapter.ViewHolder from a row view, and
 * sets them back to null on unbind. The constructor looks up each id in source and fails if a view
 * is missing or has the wrong type. unbind works once: it clears target first, so a second call
 * throws.
 */
package com.ixtania.artistaloud.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class PageCategoriesListingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding writes. unbind sets it to null, and that null is how a
   * cleared binding is recognised.
   */
  private PageCategoriesListingAdapter.ViewHolder target;

  public PageCategoriesListingAdapter$ViewHolder_ViewBinding(PageCategoriesListingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field name into its error text, so a missing or mistyped view in a
    // row layout is reported by field name. Every row layout given to the holder must contain all
    // eight ids.
    target.assetImage = Utils.findRequiredViewAsType(source, R.id.asset_image, "field 'assetImage'", ImageView.class);
    target.assetTitle = Utils.findRequiredViewAsType(source, R.id.asset_title, "field 'assetTitle'", TextView.class);
    target.assetArtist = Utils.findRequiredViewAsType(source, R.id.asset_artist, "field 'assetArtist'", TextView.class);
    target.assetContainer = Utils.findRequiredViewAsType(source, R.id.asset_container, "field 'assetContainer'", ConstraintLayout.class);
    target.moreContainer = Utils.findRequiredViewAsType(source, R.id.more_container, "field 'moreContainer'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.removeAsset = Utils.findRequiredViewAsType(source, R.id.remove_asset, "field 'removeAsset'", ImageView.class);
    target.assetOverflow = Utils.findRequiredViewAsType(source, R.id.asset_overflow, "field 'assetOverflow'", ImageView.class);
  }

  @Override
  public void unbind() {
    PageCategoriesListingAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a holder that has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assetImage = null;
    target.assetTitle = null;
    target.assetArtist = null;
    target.assetContainer = null;
    target.moreContainer = null;
    target.container = null;
    target.removeAsset = null;
    target.assetOverflow = null;
  }
}
