/*
 * Holds typed references to the views of the activity_serial_camera layout under a
 * ConstraintLayout root. The inflate overloads build that layout and pass its root to bind. bind
 * finds twelve required child views by id, reuses the root as main, and gives them all to the
 * private constructor. It uses several of the same ids as ActivityScanIntelligentToolingBinding:
 * iv0_dtu, rcv_dtu_0, tv0_dtu, iv_back_dtu, rl_title_dtu and tv_title_dtu. To these it adds img,
 * isConnect, link_state, iv_ispass and tv_ispass. Binding stops with a NullPointerException naming
 * the first id not found.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;
import com.syrafen.coldchainpad.widget.CmdView;

public final class ActivitySerialCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm0;

  @NonNull
  public final ImageView img;

  /**
   * Found under the id isConnect, the only camel-case id here. The layout must keep exactly that
   * spelling.
   */
  @NonNull
  public final TextView isConnect;

  @NonNull
  public final ImageView iv0Dtu;

  @NonNull
  public final ImageView ivBackDtu;

  @NonNull
  public final ImageView ivIspass;

  /**
   * Typed as LinearLayout, so the view under link_state must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout linkState;

  /**
   * Set by bind to the root cast to ConstraintLayout, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CmdView rcvDtu0;

  @NonNull
  public final RelativeLayout rlTitleDtu;

  @NonNull
  public final TextView tv0Dtu;

  @NonNull
  public final TextView tvIspass;

  @NonNull
  public final TextView tvTitleDtu;

  private ActivitySerialCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm0, @NonNull ImageView img, @NonNull TextView isConnect,
      @NonNull ImageView iv0Dtu, @NonNull ImageView ivBackDtu, @NonNull ImageView ivIspass,
      @NonNull LinearLayout linkState, @NonNull ConstraintLayout main, @NonNull CmdView rcvDtu0,
      @NonNull RelativeLayout rlTitleDtu, @NonNull TextView tv0Dtu, @NonNull TextView tvIspass,
      @NonNull TextView tvTitleDtu) {
    // Only bind calls this, after all twelve lookups have returned views.
    this.rootView = rootView;
    this.btnConfirm0 = btnConfirm0;
    this.img = img;
    this.isConnect = isConnect;
    this.iv0Dtu = iv0Dtu;
    this.ivBackDtu = ivBackDtu;
    this.ivIspass = ivIspass;
    this.linkState = linkState;
    this.main = main;
    this.rcvDtu0 = rcvDtu0;
    this.rlTitleDtu = rlTitleDtu;
    this.tv0Dtu = tv0Dtu;
    this.tvIspass = tvIspass;
    this.tvTitleDtu = tvTitleDtu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerialCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes take no effect until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerialCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs for its
    // casts.
    View root = inflater.inflate(R.layout.activity_serial_camera, parent, false);
    // A true flag with a null parent fails here, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written. If both img and tv_ispass are missing, the exception names
   * img.
   */
  @NonNull
  public static ActivitySerialCameraBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm0;
      Button btnConfirm0 = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm0 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.isConnect;
      TextView isConnect = ViewBindings.findChildViewById(rootView, id);
      if (isConnect == null) {
        break missingId;
      }

      id = R.id.iv0_dtu;
      ImageView iv0Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv0Dtu == null) {
        break missingId;
      }

      id = R.id.iv_back_dtu;
      ImageView ivBackDtu = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDtu == null) {
        break missingId;
      }

      id = R.id.iv_ispass;
      ImageView ivIspass = ViewBindings.findChildViewById(rootView, id);
      if (ivIspass == null) {
        break missingId;
      }

      id = R.id.link_state;
      LinearLayout linkState = ViewBindings.findChildViewById(rootView, id);
      if (linkState == null) {
        break missingId;
      }

      // Placed after the seventh lookup, so a root of the wrong type throws ClassCastException
      // once those seven views exist, even if rcv_dtu_0 or a later id is missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rcv_dtu_0;
      CmdView rcvDtu0 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu0 == null) {
        break missingId;
      }

      id = R.id.rl_title_dtu;
      RelativeLayout rlTitleDtu = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleDtu == null) {
        break missingId;
      }

      id = R.id.tv0_dtu;
      TextView tv0Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv0Dtu == null) {
        break missingId;
      }

      id = R.id.tv_ispass;
      TextView tvIspass = ViewBindings.findChildViewById(rootView, id);
      if (tvIspass == null) {
        break missingId;
      }

      id = R.id.tv_title_dtu;
      TextView tvTitleDtu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDtu == null) {
        break missingId;
      }

      return new ActivitySerialCameraBinding((ConstraintLayout) rootView, btnConfirm0, img,
          isConnect, iv0Dtu, ivBackDtu, ivIspass, linkState, main, rcvDtu0, rlTitleDtu, tv0Dtu,
          tvIspass, tvTitleDtu);
    }
    // Only a break reaches this point. id holds the failed lookup, and the message carries its
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
