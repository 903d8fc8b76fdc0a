/*
 * Butter Knife binding for one row of the plans list. The constructor finds six required child
 * views of the row by id and stores them on the row's holder, and unbind clears them. A lookup
 * fails with an exception naming the field if the id is absent or the view has another type, so
 * these ids must match the item layout. No click handlers are attached here, so unbind only nulls
 * fields.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class AssetDetailFragment$PlansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssetDetailFragment.PlansAdapter.ViewHolder target;

  public AssetDetailFragment$PlansAdapter$ViewHolder_ViewBinding(
      AssetDetailFragment.PlansAdapter.ViewHolder target, View source) {
    this.target = target;

    target.planPrice = Utils.findRequiredViewAsType(source, R.id.plan_price, "field 'planPrice'", TextView.class);
    target.planValidity = Utils.findRequiredViewAsType(source, R.id.plan_validity, "field 'planValidity'", TextView.class);
    target.rentAsset = Utils.findRequiredViewAsType(source, R.id.rent_asset, "field 'rentAsset'", TextView.class);
    target.isSelected = Utils.findRequiredViewAsType(source, R.id.isSelected, "field 'isSelected'", ImageView.class);
    target.planContainer = Utils.findRequiredViewAsType(source, R.id.plan_container, "field 'planContainer'", LinearLayout.class);
    target.planCard = Utils.findRequiredViewAsType(source, R.id.plan_card, "field 'planCard'", CardView.class);
  }

  @Override
  public void unbind() {
    AssetDetailFragment.PlansAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; target is the marker, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call stops at the check above.
    this.target = null;

    target.planPrice = null;
    target.planValidity = null;
    target.rentAsset = null;
    target.isSelected = null;
    target.planContainer = null;
    target.planCard = null;
  }
}
