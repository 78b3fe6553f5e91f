/*
 * Wires YoutubeLiveStreamActivity's view fields and click handlers to the views of its layout
 * using ButterKnife's Utils helpers, and undoes that wiring in unbind. The constructor looks up
 * each required view by id, casts it to the field's type and assigns it to the target. Five of
 * those views also get debounced click listeners that forward to the activity's onViewClicked. The
 * clickable views are kept in this object's own fields so unbind can detach their listeners after
 * nulling the activity's fields. Bind after the layout is set, and unbind at most once.
 */
package com.belredex.allysian.live_stream;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class YoutubeLiveStreamActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private YoutubeLiveStreamActivity target;

  /**
   * Clickable views kept apart from the activity's fields so unbind can still reach them to remove
   * listeners after the activity's references are nulled.
   */
  private View imgChatOnOffClick;
  private View imgCloseClick;
  private View imgSendClick;
  private View imgShareClick;
  private View imgSwitchCameraClick;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public YoutubeLiveStreamActivity_ViewBinding(YoutubeLiveStreamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YoutubeLiveStreamActivity_ViewBinding(final YoutubeLiveStreamActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout missing any of these ids fails at bind time
    // rather than later.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.cameraPreview_surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.imgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate, "field 'imgRotate'", AppCompatImageView.class);
    target.relRotationLock = Utils.findRequiredViewAsType(source, R.id.rel_rotation_lock, "field 'relRotationLock'", RelativeLayout.class);
    target.cirImage = Utils.findRequiredViewAsType(source, R.id.cir_image, "field 'cirImage'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", AppCompatTextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txt_start, "field 'txtStart'", AppCompatTextView.class);
    target.linStartLive = Utils.findRequiredViewAsType(source, R.id.lin_start_live, "field 'linStartLive'", LinearLayout.class);
    target.txtLiveCount = Utils.findRequiredViewAsType(source, R.id.txt_live_count, "field 'txtLiveCount'", AppCompatTextView.class);
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // instance gets both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.img_chat_on_off, "field 'imgChatOnOff' and method 'onViewClicked'");
    target.imgChatOnOff = Utils.castView(view, R.id.img_chat_on_off, "field 'imgChatOnOff'", AppCompatImageView.class);
    imgChatOnOffClick = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
    imgCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'img_send' and method 'onViewClicked'");
    // The send control is bound as a text view, so the field img_send must be declared as
    // AppCompatTextView or a supertype.
    target.img_send = Utils.castView(view, R.id.img_send, "field 'img_send'", AppCompatTextView.class);
    imgSendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", AppCompatImageView.class);
    imgShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aetMessage = Utils.findRequiredViewAsType(source, R.id.aet_message, "field 'aetMessage'", AppCompatEditText.class);
    target.relBottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom, "field 'relBottom'", RelativeLayout.class);
    target.recyclerViewChat = Utils.findRequiredViewAsType(source, R.id.recyclerView_chat, "field 'recyclerViewChat'", RecyclerView.class);
    target.recyclerEmoji = Utils.findRequiredViewAsType(source, R.id.recycler_emoji, "field 'recyclerEmoji'", RecyclerView.class);
    target.recyclerPaidUsers = Utils.findRequiredViewAsType(source, R.id.recycler_paid_users, "field 'recyclerPaidUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_switch_camera, "field 'imgSwitchCamera' and method 'onViewClicked'");
    target.imgSwitchCamera = Utils.castView(view, R.id.img_switch_camera, "field 'imgSwitchCamera'", AppCompatImageView.class);
    imgSwitchCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other four listeners, this one calls the no-argument onViewClicked, so the
        // activity needs both overloads and the switch-camera handler receives no view.
        target.onViewClicked();
      }
    });
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'imgHeart'", AppCompatImageView.class);
    // Bound without a type check, so the field receives whatever view type the layout declares.
    target.transparentCover = Utils.findRequiredView(source, R.id.transparent_cover, "field 'transparentCover'");
    target.relEdittext = Utils.findRequiredViewAsType(source, R.id.rel_edittext, "field 'relEdittext'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The null check turns a second unbind into IllegalStateException; the field is cleared before
    // anything else so that check holds on any later call.
    YoutubeLiveStreamActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these drops the activity's references into the view tree, so the activity must not
    // use them after unbind.
    target.surfaceView = null;
    target.imgRotate = null;
    target.relRotationLock = null;
    target.cirImage = null;
    target.txtName = null;
    target.imgIcon = null;
    target.txtStart = null;
    target.linStartLive = null;
    target.txtLiveCount = null;
    target.imgChatOnOff = null;
    target.imgClose = null;
    target.img_send = null;
    target.imgShare = null;
    target.aetMessage = null;
    target.relBottom = null;
    target.recyclerViewChat = null;
    target.recyclerEmoji = null;
    target.recyclerPaidUsers = null;
    target.imgSwitchCamera = null;
    target.imgHeart = null;
    target.transparentCover = null;
    target.relEdittext = null;

    // Listeners are removed through the stored views because the activity fields were just nulled;
    // each anonymous listener holds the activity, so leaving them would keep it reachable from the
    // views.
    imgChatOnOffClick.setOnClickListener(null);
    imgChatOnOffClick = null;
    imgCloseClick.setOnClickListener(null);
    imgCloseClick = null;
    imgSendClick.setOnClickListener(null);
    imgSendClick = null;
    imgShareClick.setOnClickListener(null);
    imgShareClick = null;
    imgSwitchCameraClick.setOnClickListener(null);
    imgSwitchCameraClick = null;
  }
}
