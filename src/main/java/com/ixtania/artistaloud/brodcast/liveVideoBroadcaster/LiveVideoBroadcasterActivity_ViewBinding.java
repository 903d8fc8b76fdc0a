/*
 * Looks up the broadcast screen's views inside a given root view, stores them in the activity's
 * fields, and wires three of them to the activity's click handlers; unbind reverses all of this.
 * The constructor must run after the layout is inflated. Each lookup is required and throws an
 * exception naming the field when the id is absent or the view has another type. The binding keeps
 * its own references to the three clickable views so it can still remove their listeners after the
 * activity's fields are nulled.
 */
package com.ixtania.artistaloud.brodcast.liveVideoBroadcaster;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class LiveVideoBroadcasterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private LiveVideoBroadcasterActivity target;

  /**
   * Kept apart from target.linlaySwitch so unbind can detach its listener; the next two fields
   * serve the same purpose.
   */
  private View linlaySwitchView;

  private View linlaymuteView;

  private View imgSendView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the first required lookup throws.
   */
  public LiveVideoBroadcasterActivity_ViewBinding(LiveVideoBroadcasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveVideoBroadcasterActivity_ViewBinding(final LiveVideoBroadcasterActivity target,
      View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.reyclerviewMessageList = Utils.findRequiredViewAsType(source, R.id.reyclerview_message_list, "field 'reyclerviewMessageList'", RecyclerView.class);
    target.imgStartStop = Utils.findRequiredViewAsType(source, R.id.imgStartStop, "field 'imgStartStop'", ImageView.class);
    target.txtLive = Utils.findRequiredViewAsType(source, R.id.txtLive, "field 'txtLive'", TextView.class);
    target.recordText = Utils.findRequiredViewAsType(source, R.id.record_text, "field 'recordText'", TextView.class);
    target.txtFav = Utils.findRequiredViewAsType(source, R.id.txtFav, "field 'txtFav'", TextView.class);
    target.userStat = Utils.findRequiredViewAsType(source, R.id.user_stat, "field 'userStat'", TextView.class);
    // A plain View is fetched first because the same instance is cast into the field, saved for
    // unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.linlaySwitch, "field 'linlaySwitch' and method 'onViewClicked'");
    target.linlaySwitch = Utils.castView(view, R.id.linlaySwitch, "field 'linlaySwitch'", LinearLayout.class);
    linlaySwitchView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. The view is passed so the activity can tell the switch and mute
    // taps apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.commentlay = Utils.findRequiredViewAsType(source, R.id.commentlay, "field 'commentlay'", ConstraintLayout.class);
    target.imgMute = Utils.findRequiredViewAsType(source, R.id.imgMute, "field 'imgMute'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linlaymute, "field 'linlaymute' and method 'onViewClicked'");
    target.linlaymute = Utils.castView(view, R.id.linlaymute, "field 'linlaymute'", LinearLayout.class);
    linlaymuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userPicture = Utils.findRequiredViewAsType(source, R.id.user_picture, "field 'userPicture'", CircularImageView.class);
    target.edittextChatbox = Utils.findRequiredViewAsType(source, R.id.edittext_chatbox, "field 'edittextChatbox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgSend, "field 'imgSend' and method 'onViewClicked'");
    target.imgSend = Utils.castView(view, R.id.imgSend, "field 'imgSend'", ImageView.class);
    imgSendView = view;
    // Unlike the switch and mute buttons, the send button calls the no-argument onViewClicked
    // overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.layoutChatbox = Utils.findRequiredViewAsType(source, R.id.layout_chatbox, "field 'layoutChatbox'", LinearLayout.class);
    target.layoutChat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'layoutChat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveVideoBroadcasterActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves the binding marked as cleared even if a step below fails.
    this.target = null;

    target.rootLayout = null;
    target.reyclerviewMessageList = null;
    target.imgStartStop = null;
    target.txtLive = null;
    target.recordText = null;
    target.txtFav = null;
    target.userStat = null;
    target.linlaySwitch = null;
    target.container = null;
    target.commentlay = null;
    target.imgMute = null;
    target.linlaymute = null;
    target.userPicture = null;
    target.edittextChatbox = null;
    target.imgSend = null;
    target.layoutChatbox = null;
    target.layoutChat = null;

    // Listeners are removed through the saved views because the activity's fields for them are
    // already null; this releases the anonymous listeners that hold the activity.
    linlaySwitchView.setOnClickListener(null);
    linlaySwitchView = null;
    linlaymuteView.setOnClickListener(null);
    linlaymuteView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
