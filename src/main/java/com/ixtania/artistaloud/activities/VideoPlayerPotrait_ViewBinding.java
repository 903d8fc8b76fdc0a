/*
 * Binds VideoPlayerPotrait's player, chat, live-status, favourite, share and mute views from the
 * decor view. Four views get debounced click listeners: back calls setBack, send calls the
 * no-argument onViewClicked, and share and favourite both call onViewClicked(v). The activity must
 * therefore use the clicked view to tell share from favourite. The remaining views, including the
 * mute icon and its layout, are only assigned. unbind nulls every field, then removes the four
 * listeners, and throws if called twice.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixtania.artistaloud.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class VideoPlayerPotrait_ViewBinding implements Unbinder {
  private VideoPlayerPotrait target;

  /**
   * The view references are held for unbind. Only these four carry listeners that need removing.
   */
  private View backBoundView;

  private View imgSendBoundView;

  private View linlayShareBoundView;

  private View linlayFavBoundView;

  public VideoPlayerPotrait_ViewBinding(VideoPlayerPotrait target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerPotrait_ViewBinding(final VideoPlayerPotrait target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    View view;
    // The field named back is looked up under R.id.backnew, so the layout must define that id.
    view = Utils.findRequiredView(source, R.id.backnew, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.backnew, "field 'back'", ImageView.class);
    backBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
    target.reyclerviewMessageList = Utils.findRequiredViewAsType(source, R.id.reyclerview_message_list, "field 'reyclerviewMessageList'", RecyclerView.class);
    target.userPicture = Utils.findRequiredViewAsType(source, R.id.user_picture, "field 'userPicture'", CircularImageView.class);
    target.edittextChatbox = Utils.findRequiredViewAsType(source, R.id.edittext_chatbox, "field 'edittextChatbox'", EditText.class);
    // Send uses the parameterless onViewClicked, unlike share and favourite below, which receive
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.imgSend, "field 'imgSend' and method 'onViewClicked'");
    target.imgSend = Utils.castView(view, R.id.imgSend, "field 'imgSend'", ImageView.class);
    imgSendBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.layoutChatbox = Utils.findRequiredViewAsType(source, R.id.layout_chatbox, "field 'layoutChatbox'", LinearLayout.class);
    target.layoutChat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'layoutChat'", LinearLayout.class);
    target.layoutChatContainer = Utils.findRequiredViewAsType(source, R.id.layout_chat_container, "field 'layoutChatContainer'", RelativeLayout.class);
    target.txtLive = Utils.findRequiredViewAsType(source, R.id.txtLive, "field 'txtLive'", TextView.class);
    target.userStat = Utils.findRequiredViewAsType(source, R.id.user_stat, "field 'userStat'", TextView.class);
    target.txtFav = Utils.findRequiredViewAsType(source, R.id.txtFav, "field 'txtFav'", TextView.class);
    // Share and favourite go to the same onViewClicked(v). The passed view, whose id is
    // linlayShare or linlayFav, is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.linlayShare, "field 'linlayShare' and method 'onViewClicked'");
    target.linlayShare = Utils.castView(view, R.id.linlayShare, "field 'linlayShare'", LinearLayout.class);
    linlayShareBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linlayFav, "field 'linlayFav' and method 'onViewClicked'");
    target.linlayFav = Utils.castView(view, R.id.linlayFav, "field 'linlayFav'", LinearLayout.class);
    linlayFavBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'imgFav'", ImageView.class);
    // The mute icon and its container are bound without a listener here, so any mute handling must
    // be attached by the activity itself.
    target.imgMute = Utils.findRequiredViewAsType(source, R.id.imgMute, "field 'imgMute'", ImageView.class);
    target.linlaymute = Utils.findRequiredViewAsType(source, R.id.linlaymute, "field 'linlaymute'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayerPotrait target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.back = null;
    target.reyclerviewMessageList = null;
    target.userPicture = null;
    target.edittextChatbox = null;
    target.imgSend = null;
    target.layoutChatbox = null;
    target.layoutChat = null;
    target.layoutChatContainer = null;
    target.txtLive = null;
    target.userStat = null;
    target.txtFav = null;
    target.linlayShare = null;
    target.linlayFav = null;
    target.imgFav = null;
    target.imgMute = null;
    target.linlaymute = null;

    // The listeners are removed after the fields are nulled, using the stored views, because the
    // activity's fields no longer reach them.
    backBoundView.setOnClickListener(null);
    backBoundView = null;
    imgSendBoundView.setOnClickListener(null);
    imgSendBoundView = null;
    linlayShareBoundView.setOnClickListener(null);
    linlayShareBoundView = null;
    linlayFavBoundView.setOnClickListener(null);
    linlayFavBoundView = null;
  }
}
