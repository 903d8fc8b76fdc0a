/*
 * Wires the six view fields of a LiveArtistAdapter row holder to views found under a source view,
 * and clears them again on unbind. The constructor resolves each id with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has a different type. unbind
 * drops its holder reference before nulling the fields, so each binding can be released only once.
 */
package com.ixtania.artistaloud.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class LiveArtistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveArtistAdapter.ViewHolder target;

  public LiveArtistAdapter$ViewHolder_ViewBinding(LiveArtistAdapter.ViewHolder target, View source
  ) {
    this.target = target;

    // The quoted field name is used only in the error message when the id is absent or the view
    // has another type.
    target.imgArtist = Utils.findRequiredViewAsType(source, R.id.img_artist, "field 'imgArtist'", ImageView.class);
    target.genreContainer = Utils.findRequiredViewAsType(source, R.id.genre_container, "field 'genreContainer'", LinearLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtActive = Utils.findRequiredViewAsType(source, R.id.txt_active, "field 'txtActive'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.premiumAssetLabel = Utils.findRequiredViewAsType(source, R.id.premium_asset_label, "field 'premiumAssetLabel'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    LiveArtistAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgArtist = null;
    target.genreContainer = null;
    target.txtName = null;
    target.txtActive = null;
    target.container = null;
    target.premiumAssetLabel = null;
  }
}
