/*
 * Binds and releases the three views of one chat row for the video player's list holder. The
 * constructor looks up each view by id under the row's root view and stores it on the holder, and
 * it fails if a view is missing or has the wrong type. unbind clears the same fields.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class VideoPlayerPotrait$ViewHolder_ViewBinding implements Unbinder {
  private VideoPlayerPotrait.ViewHolder target;

  @UiThread
  public VideoPlayerPotrait$ViewHolder_ViewBinding(VideoPlayerPotrait.ViewHolder target,
      View source) {
    this.target = target;

    target.textMessageName = Utils.findRequiredViewAsType(source, R.id.text_message_name, "field 'textMessageName'", TextView.class);
    target.textMessageBody = Utils.findRequiredViewAsType(source, R.id.text_message_body, "field 'textMessageBody'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'userImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerPotrait.ViewHolder target = this.target;
    // A second unbind call throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMessageName = null;
    target.textMessageBody = null;
    target.userImage = null;
  }
}
