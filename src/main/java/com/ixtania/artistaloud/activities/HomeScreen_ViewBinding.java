/*
 * Connects a HomeScreen activity to the views of its layout. The constructor looks up each
 * required view by id, stores it in the matching field on the target and, for interactive
 * controls, attaches a listener that calls a no-argument handler on the target. Each view that
 * receives a listener is also kept in one of the view7f… fields, because unbind needs those exact
 * views again to detach the listeners. The mini player and the popup player have parallel
 * previous, next, play/pause and favourite controls that call the same handlers, so both surfaces
 * act alike. unbind undoes the binding once, nulling every target field and listener; a second
 * call throws.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.util.TintableImageView;

public class HomeScreen_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private HomeScreen target;

  /**
   * Each view7f… field holds a view that got a listener in the constructor, so unbind can remove
   * that listener again. Views bound without a listener are not kept in these fields.
   */
  private View view7f0a036b;

  private View view7f0a037c;

  private View view7f0a0374;

  private View view7f0a0379;

  private View view7f0a0265;

  private View view7f0a00fc;

  /**
   * Holds the auto play switch. Unlike the other kept views it carries a checked-change listener
   * rather than a click listener, which unbind has to handle separately.
   */
  private View view7f0a0095;

  private View view7f0a037f;

  private View view7f0a0383;

  private View view7f0a037e;

  private View view7f0a037a;

  private View view7f0a0376;

  private View view7f0a0380;

  private View view7f0a036c;

  private View view7f0a008b;

  private View view7f0a0250;

  private View view7f0a0251;

  private View view7f0a0252;

  private View view7f0a0253;

  private View view7f0a0254;

  private View view7f0a0334;

  private View view7f0a00f3;

  /**
   * Binds against the window's decor view, so every lookup searches the whole window tree. The
   * content layout must already be set, otherwise the first required-view lookup fails with an
   * IllegalStateException.
   */
  public HomeScreen_ViewBinding(HomeScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Wires every view under source into target in one fixed sequence. The quoted description
   * strings are used only in the exception message when a view is missing or has the wrong type. A
   * failure part-way through leaves the earlier fields and listeners already in place.
   */
  public HomeScreen_ViewBinding(final HomeScreen target, View source) {
    this.target = target;

    View view;
    // Interactive controls all follow the same pattern: find the view, cast it into the typed
    // field, keep the raw view for unbind, then attach a listener that forwards to the activity.
    view = Utils.findRequiredView(source, R.id.song_favourite_mini, "field 'songFavouriteMini' and method 'setSongFavouriteClicked'");
    target.songFavouriteMini = Utils.castView(view, R.id.song_favourite_mini, "field 'songFavouriteMini'", ImageView.class);
    view7f0a036b = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap runs the handler only once. The clicked view passed to doClick is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // setSongFavouriteClicked is shared with songFavouritePopup further down, so the mini and
        // popup favourite buttons go through one method.
        target.setSongFavouriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.song_previous_mini, "field 'songPreviousMini' and method 'setSongPreviousClicked'");
    target.songPreviousMini = Utils.castView(view, R.id.song_previous_mini, "field 'songPreviousMini'", ImageView.class);
    view7f0a037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as songPreviousPopup, so the mini and popup previous buttons cannot diverge
        // in behaviour.
        target.setSongPreviousClicked();
      }
    });
    // The song name is only displayed, so it gets a field but no listener and no view7f… entry.
    // findRequiredViewAsType does the lookup and the cast in one call.
    target.songNameMini = Utils.findRequiredViewAsType(source, R.id.song_name_mini, "field 'songNameMini'", TextView.class);
    view = Utils.findRequiredView(source, R.id.song_next_mini, "field 'songNextMini' and method 'setSongNextClicked'");
    target.songNextMini = Utils.castView(view, R.id.song_next_mini, "field 'songNextMini'", ImageView.class);
    view7f0a0374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Shared with songNextPopup, as with previous.
        target.setSongNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.song_play_pause_mini, "field 'songPlayPauseMini' and method 'onSongPlayPauseClicked'");
    target.songPlayPauseMini = Utils.castView(view, R.id.song_play_pause_mini, "field 'songPlayPauseMini'", ImageView.class);
    view7f0a0379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both play/pause buttons, mini and popup, call onSongPlayPauseClicked. The activity
        // cannot tell from the call which surface was tapped.
        target.onSongPlayPauseClicked();
      }
    });
    // The whole mini player row is clickable as well as its individual buttons. Each button has
    // its own listener, so the row's handler is separate from theirs.
    view = Utils.findRequiredView(source, R.id.mini_player_container, "field 'miniPlayerContainer' and method 'setMiniPlayerContainerClicked'");
    target.miniPlayerContainer = Utils.castView(view, R.id.mini_player_container, "field 'miniPlayerContainer'", LinearLayout.class);
    view7f0a0265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMiniPlayerContainerClicked();
      }
    });
    // Close control for the popup player. It is bound like any other click target and has no
    // counterpart on the mini player.
    view = Utils.findRequiredView(source, R.id.close_popup, "field 'closePopup' and method 'setClosePopupClicked'");
    target.closePopup = Utils.castView(view, R.id.close_popup, "field 'closePopup'", ImageView.class);
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClosePopupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_play, "field 'autoPlay' and method 'setAutoPlayChecked'");
    target.autoPlay = Utils.castView(view, R.id.auto_play, "field 'autoPlay'", SwitchMaterial.class);
    view7f0a0095 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both the button and the new checked state are ignored, so setAutoPlayChecked must read
        // autoPlay itself. The listener also fires when code changes the checked state, not only
        // when the user toggles it.
        target.setAutoPlayChecked();
      }
    });
    // The volume icon and the progress text are display-only in this binding; no handler is
    // attached to either.
    target.songVolume = Utils.findRequiredViewAsType(source, R.id.song_volume, "field 'songVolume'", ImageView.class);
    target.assetProgress = Utils.findRequiredViewAsType(source, R.id.asset_progress, "field 'assetProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.song_queue, "field 'songQueue' and method 'setSongQueueClicked'");
    target.songQueue = Utils.castView(view, R.id.song_queue, "field 'songQueue'", ImageView.class);
    view7f0a037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSongQueueClicked();
      }
    });
    // Shuffle, queue and repeat are wired only for the popup player. The mini player has no
    // matching controls here.
    view = Utils.findRequiredView(source, R.id.song_shuffle, "field 'songShuffle' and method 'setSongShuffleClicked'");
    target.songShuffle = Utils.castView(view, R.id.song_shuffle, "field 'songShuffle'", ImageView.class);
    view7f0a0383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSongShuffleClicked();
      }
    });
    // The popup's previous, play/pause and next buttons repeat the mini player's wiring and call
    // the same three handlers bound above.
    view = Utils.findRequiredView(source, R.id.song_previous_popup, "field 'songPreviousPopup' and method 'setSongPreviousClicked'");
    target.songPreviousPopup = Utils.castView(view, R.id.song_previous_popup, "field 'songPreviousPopup'", ImageView.class);
    view7f0a037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSongPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.song_play_pause_popup, "field 'songPlayPausePopup' and method 'onSongPlayPauseClicked'");
    target.songPlayPausePopup = Utils.castView(view, R.id.song_play_pause_popup, "field 'songPlayPausePopup'", ImageView.class);
    view7f0a037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSongPlayPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.song_next_popup, "field 'songNextPopup' and method 'setSongNextClicked'");
    target.songNextPopup = Utils.castView(view, R.id.song_next_popup, "field 'songNextPopup'", ImageView.class);
    view7f0a0376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSongNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.song_repeat, "field 'songRepeat' and method 'setSongRepeatClicked'");
    target.songRepeat = Utils.castView(view, R.id.song_repeat, "field 'songRepeat'", ImageView.class);
    view7f0a0380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSongRepeatClicked();
      }
    });
    // Popup layout pieces and labels that the activity updates but that take no input here.
    target.popupPlayerController = Utils.findRequiredViewAsType(source, R.id.popup_player_controller, "field 'popupPlayerController'", LinearLayout.class);
    target.assetThumbnail = Utils.findRequiredViewAsType(source, R.id.asset_thumbnail, "field 'assetThumbnail'", ImageView.class);
    target.songNamePopup = Utils.findRequiredViewAsType(source, R.id.song_name_popup, "field 'songNamePopup'", TextView.class);
    target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
    // Second binding of setSongFavouriteClicked. A change to that handler affects both the mini
    // and the popup favourite buttons.
    view = Utils.findRequiredView(source, R.id.song_favourite_popup, "field 'songFavouritePopup' and method 'setSongFavouriteClicked'");
    target.songFavouritePopup = Utils.castView(view, R.id.song_favourite_popup, "field 'songFavouritePopup'", ImageView.class);
    view7f0a036c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSongFavouriteClicked();
      }
    });
    // Neither the favourite text nor assetFavContainer gets a listener. In the popup, favourite
    // taps reach the activity only through songFavouritePopup.
    target.favText = Utils.findRequiredViewAsType(source, R.id.fav_text, "field 'favText'", TextView.class);
    target.assetFavContainer = Utils.findRequiredViewAsType(source, R.id.asset_fav_container, "field 'assetFavContainer'", LinearLayout.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    // Unlike the favourite container, the share container itself is the click target. Its icon and
    // text, bound just above, have no listeners of their own.
    view = Utils.findRequiredView(source, R.id.asset_share_container, "field 'assetShareContainer' and method 'setAssetShareContainerClicked'");
    target.assetShareContainer = Utils.castView(view, R.id.asset_share_container, "field 'assetShareContainer'", LinearLayout.class);
    view7f0a008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAssetShareContainerClicked();
      }
    });
    target.likeShareContainer = Utils.findRequiredViewAsType(source, R.id.like_share_container, "field 'likeShareContainer'", LinearLayout.class);
    target.popupPlayerContainer = Utils.findRequiredViewAsType(source, R.id.popup_player_container, "field 'popupPlayerContainer'", RelativeLayout.class);
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'frameContainer'", FrameLayout.class);
    // Menu entries come as image, text and container groups numbered 1 to 5. Only the container
    // has a click listener, and it maps to onMenuNClicked with the same number.
    target.menuImage1 = Utils.findRequiredViewAsType(source, R.id.menu_image_1, "field 'menuImage1'", TintableImageView.class);
    target.menuText1 = Utils.findRequiredViewAsType(source, R.id.menu_text_1, "field 'menuText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_1, "field 'menu1' and method 'onMenu1Clicked'");
    target.menu1 = Utils.castView(view, R.id.menu_1, "field 'menu1'", LinearLayout.class);
    view7f0a0250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu1Clicked();
      }
    });
    target.menuImage2 = Utils.findRequiredViewAsType(source, R.id.menu_image_2, "field 'menuImage2'", TintableImageView.class);
    target.menuText2 = Utils.findRequiredViewAsType(source, R.id.menu_text_2, "field 'menuText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_2, "field 'menu2' and method 'onMenu2Clicked'");
    target.menu2 = Utils.castView(view, R.id.menu_2, "field 'menu2'", LinearLayout.class);
    view7f0a0251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu2Clicked();
      }
    });
    target.menuImage3 = Utils.findRequiredViewAsType(source, R.id.menu_image_3, "field 'menuImage3'", TintableImageView.class);
    target.menuText3 = Utils.findRequiredViewAsType(source, R.id.menu_text_3, "field 'menuText3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_3, "field 'menu3' and method 'onMenu3Clicked'");
    target.menu3 = Utils.castView(view, R.id.menu_3, "field 'menu3'", LinearLayout.class);
    view7f0a0252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu3Clicked();
      }
    });
    // Images and texts 4 and 5 are bound before their containers. The order has no effect because
    // each lookup is independent of the others.
    target.menuImage4 = Utils.findRequiredViewAsType(source, R.id.menu_image_4, "field 'menuImage4'", TintableImageView.class);
    target.menuImage5 = Utils.findRequiredViewAsType(source, R.id.menu_image_5, "field 'menuImage5'", TintableImageView.class);
    target.menuText4 = Utils.findRequiredViewAsType(source, R.id.menu_text_4, "field 'menuText4'", TextView.class);
    target.menuText5 = Utils.findRequiredViewAsType(source, R.id.menu_text_5, "field 'menuText5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_4, "field 'menu4' and method 'onMenu4Clicked'");
    target.menu4 = Utils.castView(view, R.id.menu_4, "field 'menu4'", LinearLayout.class);
    view7f0a0253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu4Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_5, "field 'menu5' and method 'onMenu5Clicked'");
    target.menu5 = Utils.castView(view, R.id.menu_5, "field 'menu5'", LinearLayout.class);
    view7f0a0254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu5Clicked();
      }
    });
    // Structural containers, the drawer and the side menu list are bound without listeners. Any
    // interaction on them is set up outside this binding.
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", LinearLayout.class);
    target.mainScreen = Utils.findRequiredViewAsType(source, R.id.main_screen, "field 'mainScreen'", LinearLayout.class);
    // A ContentLoadingProgressBar rather than a plain ProgressBar. The activity can use its
    // delayed show and hide methods through this field.
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.sideMenu = Utils.findRequiredViewAsType(source, R.id.side_menu, "field 'sideMenu'", RecyclerView.class);
    target.drawerContainer = Utils.findRequiredViewAsType(source, R.id.drawerContainer, "field 'drawerContainer'", DrawerLayout.class);
    // Each player surface has its own loader, so the mini and popup loading states are set
    // separately.
    target.songLoaderMini = Utils.findRequiredViewAsType(source, R.id.song_loader_mini, "field 'songLoaderMini'", ProgressBar.class);
    target.songLoaderPopup = Utils.findRequiredViewAsType(source, R.id.song_loader_popup, "field 'songLoaderPopup'", ProgressBar.class);
    target.assetProgressContainer = Utils.findRequiredViewAsType(source, R.id.asset_progress_container, "field 'assetProgressContainer'", LinearLayout.class);
    // Both queue action cards are CardView targets with debounced click listeners, the same as the
    // image buttons.
    view = Utils.findRequiredView(source, R.id.save_queue_as_playlist, "field 'saveQueueAsPlaylist' and method 'setSaveQueueClicked'");
    target.saveQueueAsPlaylist = Utils.castView(view, R.id.save_queue_as_playlist, "field 'saveQueueAsPlaylist'", CardView.class);
    view7f0a0334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSaveQueueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_queue, "field 'clearQueue' and method 'setClearQueueClicked'");
    target.clearQueue = Utils.castView(view, R.id.clear_queue, "field 'clearQueue'", CardView.class);
    view7f0a00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearQueueClicked();
      }
    });
    target.queueActionsContainer = Utils.findRequiredViewAsType(source, R.id.queue_actions_container, "field 'queueActionsContainer'", LinearLayout.class);
    // The field name differs from the layout id: queueListing is looked up under R.id.listing, so
    // a search by id will not find the field name.
    target.queueListing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'queueListing'", RecyclerView.class);
    target.popupPlayerQueueContainer = Utils.findRequiredViewAsType(source, R.id.popup_player_queue_container, "field 'popupPlayerQueueContainer'", LinearLayout.class);
    target.popupPlayerControlsContainer = Utils.findRequiredViewAsType(source, R.id.popup_player_controls_container, "field 'popupPlayerControlsContainer'", LinearLayout.class);
    target.queueSongsCount = Utils.findRequiredViewAsType(source, R.id.queue_songs_count, "field 'queueSongsCount'", TextView.class);
    target.queueDetailsContainer = Utils.findRequiredViewAsType(source, R.id.queue_details_container, "field 'queueDetailsContainer'", LinearLayout.class);
    // The seek bars get no listener in this binding, so unbind has nothing to detach for them,
    // only the fields to null.
    target.songSeekBarPopup = Utils.findRequiredViewAsType(source, R.id.song_seekBar_popup, "field 'songSeekBarPopup'", SeekBar.class);
    target.songSeekBarMini = Utils.findRequiredViewAsType(source, R.id.song_seekBar_mini, "field 'songSeekBarMini'", SeekBar.class);
  }

  /**
   * Releases the activity's views and detaches the listeners, so the views and the activity stop
   * referencing each other through this binding. It can run only once per binding.
   */
  @Override
  public void unbind() {
    HomeScreen target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field work, so the run-once rule holds from this point on.
    this.target = null;

    // Every field assigned in the constructor is nulled here. After unbinding, the activity keeps
    // no reference to the old view tree through these fields.
    target.songFavouriteMini = null;
    target.songPreviousMini = null;
    target.songNameMini = null;
    target.songNextMini = null;
    target.songPlayPauseMini = null;
    target.miniPlayerContainer = null;
    target.closePopup = null;
    target.autoPlay = null;
    target.songVolume = null;
    target.assetProgress = null;
    target.songQueue = null;
    target.songShuffle = null;
    target.songPreviousPopup = null;
    target.songPlayPausePopup = null;
    target.songNextPopup = null;
    target.songRepeat = null;
    target.popupPlayerController = null;
    target.assetThumbnail = null;
    target.songNamePopup = null;
    target.albumName = null;
    target.songFavouritePopup = null;
    target.favText = null;
    target.assetFavContainer = null;
    target.shareIcon = null;
    target.shareText = null;
    target.assetShareContainer = null;
    target.likeShareContainer = null;
    target.popupPlayerContainer = null;
    target.frameContainer = null;
    target.menuImage1 = null;
    target.menuText1 = null;
    target.menu1 = null;
    target.menuImage2 = null;
    target.menuText2 = null;
    target.menu2 = null;
    target.menuImage3 = null;
    target.menuText3 = null;
    target.menu3 = null;
    target.menuImage4 = null;
    target.menuImage5 = null;
    target.menuText4 = null;
    target.menuText5 = null;
    target.menu4 = null;
    target.menu5 = null;
    target.menu = null;
    target.mainScreen = null;
    target.loader = null;
    target.mainContainer = null;
    target.sideMenu = null;
    target.drawerContainer = null;
    target.songLoaderMini = null;
    target.songLoaderPopup = null;
    target.assetProgressContainer = null;
    target.saveQueueAsPlaylist = null;
    target.clearQueue = null;
    target.queueActionsContainer = null;
    target.queueListing = null;
    target.popupPlayerQueueContainer = null;
    target.popupPlayerControlsContainer = null;
    target.queueSongsCount = null;
    target.queueDetailsContainer = null;
    target.songSeekBarPopup = null;
    target.songSeekBarMini = null;

    // Each listener captures the target from the constructor. Removing it from its view breaks
    // that view-to-activity link, and the kept view field is then nulled.
    view7f0a036b.setOnClickListener(null);
    view7f0a036b = null;
    view7f0a037c.setOnClickListener(null);
    view7f0a037c = null;
    view7f0a0374.setOnClickListener(null);
    view7f0a0374 = null;
    view7f0a0379.setOnClickListener(null);
    view7f0a0379 = null;
    view7f0a0265.setOnClickListener(null);
    view7f0a0265 = null;
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
    ((CompoundButton) view7f0a0095).setOnCheckedChangeListener(null);
    view7f0a0095 = null;
    view7f0a037f.setOnClickListener(null);
    view7f0a037f = null;
    view7f0a0383.setOnClickListener(null);
    view7f0a0383 = null;
    view7f0a037e.setOnClickListener(null);
    view7f0a037e = null;
    view7f0a037a.setOnClickListener(null);
    view7f0a037a = null;
    view7f0a0376.setOnClickListener(null);
    view7f0a0376 = null;
    view7f0a0380.setOnClickListener(null);
    view7f0a0380 = null;
    view7f0a036c.setOnClickListener(null);
    view7f0a036c = null;
    view7f0a008b.setOnClickListener(null);
    view7f0a008b = null;
    // The menu containers get the same two-step cleanup as the player controls: remove the
    // listener, then drop the kept view.
    view7f0a0250.setOnClickListener(null);
    view7f0a0250 = null;
    view7f0a0251.setOnClickListener(null);
    view7f0a0251 = null;
    view7f0a0252.setOnClickListener(null);
    view7f0a0252 = null;
    view7f0a0253.setOnClickListener(null);
    view7f0a0253 = null;
    view7f0a0254.setOnClickListener(null);
    view7f0a0254 = null;
    // The queue action cards are cleared last, in the same order they were bound in the
    // constructor.
    view7f0a0334.setOnClickListener(null);
    view7f0a0334 = null;
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
  }
}
