/*
 * Connects the five views of a carousel row layout to the matching fields of
 * CarousalAdapter.ViewHolder by resource id when the holder is created. It clears those fields
 * again on unbind. ButterKnife.bind in the holder constructor creates this binding; a missing or
 * mistyped view makes the lookup throw at once.
 */
package com.ixtania.artistaloud.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class CarousalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarousalAdapter.ViewHolder target;

  public CarousalAdapter$ViewHolder_ViewBinding(CarousalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.assetImage = Utils.findRequiredViewAsType(source, R.id.asset_image, "field 'assetImage'", ImageView.class);
    target.assetOverflow = Utils.findRequiredViewAsType(source, R.id.asset_overflow, "field 'assetOverflow'", ImageView.class);
    target.assetTitle = Utils.findRequiredViewAsType(source, R.id.asset_title, "field 'assetTitle'", TextView.class);
    target.watchAsset = Utils.findRequiredViewAsType(source, R.id.watch_asset, "field 'watchAsset'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarousalAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assetImage = null;
    target.assetOverflow = null;
    target.assetTitle = null;
    target.watchAsset = null;
    target.container = null;
  }
}
