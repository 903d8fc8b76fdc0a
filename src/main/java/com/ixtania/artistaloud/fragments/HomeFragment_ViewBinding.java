/*
 * Connects HomeFragment to its layout. Four of the views also get debounced listeners that call
 * the matching fragment method: logo, search, live_artist and drawer. Each of those four is looked
 * up once with findRequiredView and then cast with castView, so the same View instance serves as
 * both the field and the click source. unbind clears the fields and listeners and leaves the
 * binding unusable.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Binds HomeFragment's views and its logo, search, live artist and drawer clicks. All fourteen ids
 * must exist in the layout, or binding throws.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind relies on the null to detect a repeat
   * call.
   */
  private HomeFragment target;

  /**
   * Same view as target.logo, kept separately so unbind can still reach it after the fragment's
   * field has been nulled.
   */
  private View view7f0a0221;

  /**
   * The search view, held for listener removal on unbind.
   */
  private View view7f0a033d;

  /**
   * The live_artist view, held for listener removal on unbind.
   */
  private View view7f0a021c;

  /**
   * The drawer view, held for listener removal on unbind.
   */
  private View view7f0a014f;

  /**
   * Plain fields use findRequiredViewAsType. Any missing id, or any view of the wrong type, throws
   * IllegalStateException with the quoted field or method name, and binding stops there.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.carousal = Utils.findRequiredViewAsType(source, R.id.carousal, "field 'carousal'", ViewPager2.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'setLogo'");
    // castView throws if the logo view is not an ImageView; the listener below is attached only
    // after the cast succeeds.
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", ImageView.class);
    view7f0a0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'setSearch'");
    // Same pattern as logo: one lookup feeds both the search field and its click listener.
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    view7f0a033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    // The live artist badge is a LinearLayout whose tap opens the live artist list.
    view = Utils.findRequiredView(source, R.id.live_artist, "field 'liveArtist' and method 'setLiveArtist'");
    target.liveArtist = Utils.castView(view, R.id.live_artist, "field 'liveArtist'", LinearLayout.class);
    view7f0a021c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLiveArtist();
      }
    });
    target.liveArtistCount = Utils.findRequiredViewAsType(source, R.id.live_artist_count, "field 'liveArtistCount'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.drawer, "field 'drawer' and method 'setDrawer'");
    // The drawer ImageView is both stored and made clickable, forwarding to setDrawer.
    target.drawer = Utils.castView(view, R.id.drawer, "field 'drawer'", ImageView.class);
    view7f0a014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDrawer();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the view tree be collected while the fragment
    // instance itself may still be kept, for example on the back stack.
    target.scrollView = null;
    target.progressbar = null;
    target.listing = null;
    target.carousal = null;
    target.indicator = null;
    target.noDataFound = null;
    target.header = null;
    target.logo = null;
    target.search = null;
    target.liveArtist = null;
    target.liveArtistCount = null;
    target.loader = null;
    target.drawer = null;
    target.title = null;

    // Listeners are removed so these views stop referencing the fragment.
    view7f0a0221.setOnClickListener(null);
    view7f0a0221 = null;
    view7f0a033d.setOnClickListener(null);
    view7f0a033d = null;
    view7f0a021c.setOnClickListener(null);
    view7f0a021c = null;
    view7f0a014f.setOnClickListener(null);
    view7f0a014f = null;
  }
}
