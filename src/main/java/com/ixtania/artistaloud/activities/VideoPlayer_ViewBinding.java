/*
 * Binds VideoPlayer's countdown text, player, cast control view, media route button, replay icon
 * and cast icon from the decor view, all required. Replay and cast get debounced click listeners
 * that call setReplay and setCast. The cast control view and media route button are only assigned.
 * unbind nulls the six fields, detaches both listeners through the stored views, and throws
 * IllegalStateException if called again.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixtania.artistaloud.R;

public class VideoPlayer_ViewBinding implements Unbinder {
  private VideoPlayer target;

  /**
   * Stored only so unbind can remove the click listener set on each view.
   */
  private View replayBoundView;

  private View castBoundView;

  public VideoPlayer_ViewBinding(VideoPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayer_ViewBinding(final VideoPlayer target, View source) {
    this.target = target;

    target.countDown = Utils.findRequiredViewAsType(source, R.id.countDown, "field 'countDown'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.replay, "field 'replay' and method 'setReplay'");
    target.replay = Utils.castView(view, R.id.replay, "field 'replay'", ImageView.class);
    replayBoundView = view;
    // Debouncing drops rapid repeat taps, so setReplay runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setReplay();
      }
    });
    target.castControlView = Utils.findRequiredViewAsType(source, R.id.cast_control_view, "field 'castControlView'", PlayerControlView.class);
    view = Utils.findRequiredView(source, R.id.cast, "field 'cast' and method 'setCast'");
    target.cast = Utils.castView(view, R.id.cast, "field 'cast'", ImageView.class);
    castBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCast();
      }
    });
    // The MediaRouteButton gets no listener here, so its route handling is left to its own class
    // and to the activity.
    target.castMedia = Utils.findRequiredViewAsType(source, R.id.cast_media, "field 'castMedia'", MediaRouteButton.class);
  }

  @Override
  public void unbind() {
    VideoPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDown = null;
    target.playerView = null;
    target.replay = null;
    target.castControlView = null;
    target.cast = null;
    target.castMedia = null;

    replayBoundView.setOnClickListener(null);
    replayBoundView = null;
    castBoundView.setOnClickListener(null);
    castBoundView = null;
  }
}
