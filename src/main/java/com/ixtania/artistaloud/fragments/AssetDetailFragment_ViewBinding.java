/*
 * Butter Knife binding for the asset detail fragment. The constructor looks up each required view
 * in the root view by id and assigns it to the matching fragment field. For eight of those views
 * it also installs a debounced click listener that forwards to a fragment method. Those eight
 * views are also kept in this object's fields so unbind can remove their listeners. unbind must
 * follow a completed constructor and may run once: it nulls every fragment view field, then
 * detaches the listeners, so no handler fires afterwards.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class AssetDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, nulled by unbind; a null value means the bindings are already cleared.
   */
  private AssetDetailFragment target;

  /**
   * This and the seven fields below hold exactly the views given click listeners in the
   * constructor; unbind uses them to remove those listeners and then nulls them.
   */
  private View assetFavContainerView;

  private View assetShareContainerView;

  private View backButtonView;

  private View drawerButtonView;

  private View playVideoButtonView;

  private View showHideButtonView;

  private View playPauseButtonView;

  private View subscribeButtonView;

  /**
   * source must contain every id used below; a missing id or a view of the wrong type throws at
   * once with a message naming the field, so layout changes must keep these ids and types in step.
   */
  public AssetDetailFragment_ViewBinding(final AssetDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment field,
    // remembered in a field here, then given its listener.
    View view;
    target.assetThumbnail = Utils.findRequiredViewAsType(source, R.id.asset_thumbnail, "field 'assetThumbnail'", ImageView.class);
    target.assetTitle = Utils.findRequiredViewAsType(source, R.id.asset_title, "field 'assetTitle'", TextView.class);
    target.assetDesc = Utils.findRequiredViewAsType(source, R.id.asset_desc, "field 'assetDesc'", TextView.class);
    target.assetCopyright = Utils.findRequiredViewAsType(source, R.id.asset_copyright, "field 'assetCopyright'", TextView.class);
    target.assetFav = Utils.findRequiredViewAsType(source, R.id.asset_fav, "field 'assetFav'", ImageView.class);
    target.favText = Utils.findRequiredViewAsType(source, R.id.fav_text, "field 'favText'", TextView.class);
    // The description names both the field and the click method, so a failed lookup reports which
    // handler depends on this id.
    view = Utils.findRequiredView(source, R.id.asset_fav_container, "field 'assetFavContainer' and method 'setAssetFavContainer'");
    // castView checks the view found above is a LinearLayout before it is stored in the fragment
    // field.
    target.assetFavContainer = Utils.castView(view, R.id.asset_fav_container, "field 'assetFavContainer'", LinearLayout.class);
    assetFavContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs setAssetFavContainer once; its debounce flag is shared by every such
    // listener, so a tap on another bound view in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not this.target, so this call still
        // reaches the fragment after unbind nulls the field; only removing the listener in unbind
        // stops it.
        target.setAssetFavContainer();
      }
    });
    target.assetShare = Utils.findRequiredViewAsType(source, R.id.asset_share, "field 'assetShare'", ImageView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.asset_share_container, "field 'assetShareContainer' and method 'setAssetShareContainer'");
    target.assetShareContainer = Utils.castView(view, R.id.asset_share_container, "field 'assetShareContainer'", LinearLayout.class);
    assetShareContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAssetShareContainer();
      }
    });
    target.likeShareContainer = Utils.findRequiredViewAsType(source, R.id.like_share_container, "field 'likeShareContainer'", LinearLayout.class);
    // Looked up with findRequiredView and no cast, so divider may be any kind of View in the
    // layout.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.aboutSongTitle = Utils.findRequiredViewAsType(source, R.id.about_song_title, "field 'aboutSongTitle'", TextView.class);
    target.assetSingers = Utils.findRequiredViewAsType(source, R.id.asset_singers, "field 'assetSingers'", TextView.class);
    target.assetBanner = Utils.findRequiredViewAsType(source, R.id.asset_banner, "field 'assetBanner'", TextView.class);
    target.assetLyricist = Utils.findRequiredViewAsType(source, R.id.asset_lyricist, "field 'assetLyricist'", TextView.class);
    target.assetLyrics = Utils.findRequiredViewAsType(source, R.id.asset_lyrics, "field 'assetLyrics'", TextView.class);
    target.assetAboutContainer = Utils.findRequiredViewAsType(source, R.id.asset_about_container, "field 'assetAboutContainer'", LinearLayout.class);
    target.suggestedVideosText = Utils.findRequiredViewAsType(source, R.id.suggested_videos_text, "field 'suggestedVideosText'", TextView.class);
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.suggestedVideosContainer = Utils.findRequiredViewAsType(source, R.id.suggested_videos_container, "field 'suggestedVideosContainer'", LinearLayout.class);
    target.assetContainer = Utils.findRequiredViewAsType(source, R.id.asset_container, "field 'assetContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    // back, drawer, playVideo and showHideAssetAbout follow the same find, cast, remember and
    // listen steps, each as an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBackClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The drawer click goes to setDrawer through the same debounced listener.
    view = Utils.findRequiredView(source, R.id.drawer, "field 'drawer' and method 'setDrawer'");
    target.drawer = Utils.castView(view, R.id.drawer, "field 'drawer'", ImageView.class);
    drawerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDrawer();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.singersContainer = Utils.findRequiredViewAsType(source, R.id.singers_container, "field 'singersContainer'", LinearLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    target.lyricistContainer = Utils.findRequiredViewAsType(source, R.id.lyricist_container, "field 'lyricistContainer'", LinearLayout.class);
    target.assetCastContainer = Utils.findRequiredViewAsType(source, R.id.asset_cast_container, "field 'assetCastContainer'", LinearLayout.class);
    target.lyricsContainer = Utils.findRequiredViewAsType(source, R.id.lyrics_container, "field 'lyricsContainer'", LinearLayout.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    // playVideo is cast to ImageView; changing its layout type would make this cast throw.
    view = Utils.findRequiredView(source, R.id.play_video, "field 'playVideo' and method 'setPlayVideoClicked'");
    target.playVideo = Utils.castView(view, R.id.play_video, "field 'playVideo'", ImageView.class);
    playVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlayVideoClicked();
      }
    });
    target.videoImageContainer = Utils.findRequiredViewAsType(source, R.id.video_image_container, "field 'videoImageContainer'", ConstraintLayout.class);
    target.songImageContainer = Utils.findRequiredViewAsType(source, R.id.song_image_container, "field 'songImageContainer'", RelativeLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
    target.favCount = Utils.findRequiredViewAsType(source, R.id.fav_count, "field 'favCount'", TextView.class);
    target.noAssetFound = Utils.findRequiredViewAsType(source, R.id.no_asset_found, "field 'noAssetFound'", TextView.class);
    // Clicks on this view call setShowHideAssetAboutClicked on the fragment.
    view = Utils.findRequiredView(source, R.id.show_hide_asset_about, "field 'showHideAssetAbout' and method 'setShowHideAssetAboutClicked'");
    target.showHideAssetAbout = Utils.castView(view, R.id.show_hide_asset_about, "field 'showHideAssetAbout'", ImageView.class);
    showHideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShowHideAssetAboutClicked();
      }
    });
    target.aboutSongTitleContainer = Utils.findRequiredViewAsType(source, R.id.about_song_title_container, "field 'aboutSongTitleContainer'", LinearLayout.class);
    target.descriptionContainer = Utils.findRequiredViewAsType(source, R.id.description_container, "field 'descriptionContainer'", LinearLayout.class);
    target.assetAboutMainContainer = Utils.findRequiredViewAsType(source, R.id.asset_about_main_container, "field 'assetAboutMainContainer'", LinearLayout.class);
    target.assetAirDate = Utils.findRequiredViewAsType(source, R.id.asset_airDate, "field 'assetAirDate'", TextView.class);
    target.songDetailsContainer = Utils.findRequiredViewAsType(source, R.id.song_details_container, "field 'songDetailsContainer'", LinearLayout.class);
    // play_pause_asset must be a Button, unlike the other clickable views, which are ImageView,
    // LinearLayout or TextView.
    view = Utils.findRequiredView(source, R.id.play_pause_asset, "field 'playPauseAsset' and method 'onSongPlayPauseClicked'");
    target.playPauseAsset = Utils.castView(view, R.id.play_pause_asset, "field 'playPauseAsset'", Button.class);
    playPauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSongPlayPauseClicked();
      }
    });
    target.assetMusicDirector = Utils.findRequiredViewAsType(source, R.id.asset_music_director, "field 'assetMusicDirector'", TextView.class);
    target.assetDirector = Utils.findRequiredViewAsType(source, R.id.asset_director, "field 'assetDirector'", TextView.class);
    // subscribe is a TextView that also takes clicks, routed to setSubscribeClicked.
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'setSubscribeClicked'");
    target.subscribe = Utils.castView(view, R.id.subscribe, "field 'subscribe'", TextView.class);
    subscribeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubscribeClicked();
      }
    });
    target.musicDirectorContainer = Utils.findRequiredViewAsType(source, R.id.music_director_container, "field 'musicDirectorContainer'", LinearLayout.class);
    target.directorContainer = Utils.findRequiredViewAsType(source, R.id.director_container, "field 'directorContainer'", LinearLayout.class);
  }

  /**
   * Clears all fragment view fields first, then detaches the eight click listeners; after this the
   * fragment's view fields are null and the views keep no listener that refers to it.
   */
  @Override
  public void unbind() {
    AssetDetailFragment target = this.target;
    // A second unbind, or one after this binding is already cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest so the check above catches any later call.
    this.target = null;

    // Every field assigned in the constructor is reset in this list; a new bound view must be
    // added in both places or its reference will outlive the unbind.
    target.assetThumbnail = null;
    target.assetTitle = null;
    target.assetDesc = null;
    target.assetCopyright = null;
    target.assetFav = null;
    target.favText = null;
    target.assetFavContainer = null;
    target.assetShare = null;
    target.shareText = null;
    target.assetShareContainer = null;
    target.likeShareContainer = null;
    target.divider = null;
    target.aboutSongTitle = null;
    target.assetSingers = null;
    target.assetBanner = null;
    target.assetLyricist = null;
    target.assetLyrics = null;
    target.assetAboutContainer = null;
    target.suggestedVideosText = null;
    target.listing = null;
    target.suggestedVideosContainer = null;
    target.assetContainer = null;
    target.scrollView = null;
    target.noDataFound = null;
    target.loader = null;
    target.back = null;
    target.title = null;
    target.drawer = null;
    target.header = null;
    target.singersContainer = null;
    target.bannerContainer = null;
    target.lyricistContainer = null;
    target.assetCastContainer = null;
    target.lyricsContainer = null;
    target.videoThumbnail = null;
    target.playVideo = null;
    target.videoImageContainer = null;
    target.songImageContainer = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tabContainer = null;
    target.favCount = null;
    target.noAssetFound = null;
    target.showHideAssetAbout = null;
    target.aboutSongTitleContainer = null;
    target.descriptionContainer = null;
    target.assetAboutMainContainer = null;
    target.assetAirDate = null;
    target.songDetailsContainer = null;
    target.playPauseAsset = null;
    target.assetMusicDirector = null;
    target.assetDirector = null;
    target.subscribe = null;
    target.musicDirectorContainer = null;
    target.directorContainer = null;

    // Passing null removes the anonymous listener, which captured the fragment, so the view no
    // longer forwards clicks to it or keeps it reachable.
    assetFavContainerView.setOnClickListener(null);
    assetFavContainerView = null;
    assetShareContainerView.setOnClickListener(null);
    assetShareContainerView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    drawerButtonView.setOnClickListener(null);
    drawerButtonView = null;
    playVideoButtonView.setOnClickListener(null);
    playVideoButtonView = null;
    showHideButtonView.setOnClickListener(null);
    showHideButtonView = null;
    playPauseButtonView.setOnClickListener(null);
    playPauseButtonView = null;
    subscribeButtonView.setOnClickListener(null);
    // The last remembered view is released; all eight listener fields are now null.
    subscribeButtonView = null;
  }
}
