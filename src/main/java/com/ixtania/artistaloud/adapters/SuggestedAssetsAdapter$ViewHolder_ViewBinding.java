/*
 * Finds each of the row's eleven child views by resource id inside the given root view and stores
 * it, cast to the expected class, in the matching field of the holder. unbind later sets those
 * same fields to null. The holder reference is the binding's only state. Clearing it turns unbind
 * into a one-time call.
 */
package com.ixtania.artistaloud.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class SuggestedAssetsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SuggestedAssetsAdapter.ViewHolder target;

  public SuggestedAssetsAdapter$ViewHolder_ViewBinding(SuggestedAssetsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class.
    // The quoted string names the field in that error message, so a layout change fails at bind
    // time, not later.
    target.songPlayPauseRow = Utils.findRequiredViewAsType(source, R.id.song_play_pause_row, "field 'songPlayPauseRow'", ImageView.class);
    target.assetImage = Utils.findRequiredViewAsType(source, R.id.asset_image, "field 'assetImage'", ImageView.class);
    target.assetContainer = Utils.findRequiredViewAsType(source, R.id.asset_container, "field 'assetContainer'", ConstraintLayout.class);
    target.assetImageCard = Utils.findRequiredViewAsType(source, R.id.asset_image_card, "field 'assetImageCard'", CardView.class);
    target.songNameRow = Utils.findRequiredViewAsType(source, R.id.song_name_row, "field 'songNameRow'", TextView.class);
    target.albumNameRow = Utils.findRequiredViewAsType(source, R.id.album_name_row, "field 'albumNameRow'", TextView.class);
    target.songsDetailsContainer = Utils.findRequiredViewAsType(source, R.id.songs_details_container, "field 'songsDetailsContainer'", LinearLayout.class);
    target.songDuration = Utils.findRequiredViewAsType(source, R.id.song_duration, "field 'songDuration'", TextView.class);
    target.songFavouriteRow = Utils.findRequiredViewAsType(source, R.id.song_favourite_row, "field 'songFavouriteRow'", ImageView.class);
    target.optionsRow = Utils.findRequiredViewAsType(source, R.id.options_row, "field 'optionsRow'", ImageView.class);
    target.listingContainer = Utils.findRequiredViewAsType(source, R.id.listing_container, "field 'listingContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before this.target is cleared. That way its fields can still
    // be nulled afterwards, and any later call sees null and throws.
    SuggestedAssetsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songPlayPauseRow = null;
    target.assetImage = null;
    target.assetContainer = null;
    target.assetImageCard = null;
    target.songNameRow = null;
    target.albumNameRow = null;
    target.songsDetailsContainer = null;
    target.songDuration = null;
    target.songFavouriteRow = null;
    target.optionsRow = null;
    target.listingContainer = null;
  }
}
