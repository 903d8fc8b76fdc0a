/*
 * Binds a chat row's name, body and avatar views to the matching fields of a
 * LiveVideoBroadcasterActivity.ViewHolder, and clears them again. The constructor requires each id
 * to exist in the row as the stated view type. unbind can run only once: a second call throws,
 * because the target has already been cleared.
 */
package com.ixtania.artistaloud.brodcast.liveVideoBroadcaster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class LiveVideoBroadcasterActivity$ViewHolder_ViewBinding implements Unbinder {
  private LiveVideoBroadcasterActivity.ViewHolder target;

  public LiveVideoBroadcasterActivity$ViewHolder_ViewBinding(LiveVideoBroadcasterActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.textMessageName = Utils.findRequiredViewAsType(source, R.id.text_message_name, "field 'textMessageName'", TextView.class);
    target.textMessageBody = Utils.findRequiredViewAsType(source, R.id.text_message_body, "field 'textMessageBody'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'userImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveVideoBroadcasterActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMessageName = null;
    target.textMessageBody = null;
    target.userImage = null;
  }
}
