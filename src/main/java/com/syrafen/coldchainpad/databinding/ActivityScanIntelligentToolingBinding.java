/*
 * Holds typed references to the views of the activity_scan_intelligent_tooling layout, whose root
 * is a ConstraintLayout. The inflate overloads build the layout and pass its root to bind. bind
 * looks up twenty required child views by id, takes the root itself as main, and hands all of them
 * to the private constructor. The views form four numbered sets, 0 to 3, each with a dtuIcon, an
 * iv, a CmdView and a tv, plus a back image, a title bar with its text, and one button. A missing
 * id ends binding with a NullPointerException naming the first absent one.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;
import com.syrafen.coldchainpad.widget.CmdView;

public final class ActivityScanIntelligentToolingBinding implements ViewBinding {
  /**
   * The root. The public main field points to this same object, so getRoot() and main return the
   * same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm3;

  @NonNull
  public final ImageView dtuIcon0;

  @NonNull
  public final ImageView dtuIcon1;

  @NonNull
  public final ImageView dtuIcon2;

  @NonNull
  public final ImageView dtuIcon3;

  @NonNull
  public final ImageView iv0Dtu;

  @NonNull
  public final ImageView iv1Dtu;

  @NonNull
  public final ImageView iv2Dtu;

  @NonNull
  public final ImageView iv3Dtu;

  @NonNull
  public final ImageView ivBackDtu;

  /**
   * Not looked up by id: bind fills it by casting the root view to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * CmdView is the app's own widget class. Each rcv_dtu_N id must sit on an instance of it, or
   * bind throws ClassCastException at that assignment.
   */
  @NonNull
  public final CmdView rcvDtu0;

  @NonNull
  public final CmdView rcvDtu1;

  @NonNull
  public final CmdView rcvDtu2;

  @NonNull
  public final CmdView rcvDtu3;

  @NonNull
  public final RelativeLayout rlTitleDtu;

  @NonNull
  public final TextView tv0Dtu;

  @NonNull
  public final TextView tv1Dtu;

  @NonNull
  public final TextView tv2Dtu;

  @NonNull
  public final TextView tv3Dtu;

  @NonNull
  public final TextView tvTitleDtu;

  /**
   * Takes root and main as separate arguments, although bind passes the same object for both.
   */
  private ActivityScanIntelligentToolingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm3, @NonNull ImageView dtuIcon0, @NonNull ImageView dtuIcon1,
      @NonNull ImageView dtuIcon2, @NonNull ImageView dtuIcon3, @NonNull ImageView iv0Dtu,
      @NonNull ImageView iv1Dtu, @NonNull ImageView iv2Dtu, @NonNull ImageView iv3Dtu,
      @NonNull ImageView ivBackDtu, @NonNull ConstraintLayout main, @NonNull CmdView rcvDtu0,
      @NonNull CmdView rcvDtu1, @NonNull CmdView rcvDtu2, @NonNull CmdView rcvDtu3,
      @NonNull RelativeLayout rlTitleDtu, @NonNull TextView tv0Dtu, @NonNull TextView tv1Dtu,
      @NonNull TextView tv2Dtu, @NonNull TextView tv3Dtu, @NonNull TextView tvTitleDtu) {
    // Only bind reaches this constructor, after each of the twenty lookups has found a view, so
    // none of these fields ends up null.
    this.rootView = rootView;
    this.btnConfirm3 = btnConfirm3;
    this.dtuIcon0 = dtuIcon0;
    this.dtuIcon1 = dtuIcon1;
    this.dtuIcon2 = dtuIcon2;
    this.dtuIcon3 = dtuIcon3;
    this.iv0Dtu = iv0Dtu;
    this.iv1Dtu = iv1Dtu;
    this.iv2Dtu = iv2Dtu;
    this.iv3Dtu = iv3Dtu;
    this.ivBackDtu = ivBackDtu;
    this.main = main;
    this.rcvDtu0 = rcvDtu0;
    this.rcvDtu1 = rcvDtu1;
    this.rcvDtu2 = rcvDtu2;
    this.rcvDtu3 = rcvDtu3;
    this.rlTitleDtu = rlTitleDtu;
    this.tv0Dtu = tv0Dtu;
    this.tv1Dtu = tv1Dtu;
    this.tv2Dtu = tv2Dtu;
    this.tv3Dtu = tv3Dtu;
    this.tvTitleDtu = tvTitleDtu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanIntelligentToolingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanIntelligentToolingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the ConstraintLayout root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_scan_intelligent_tooling, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups decides which id is reported. If both btn_confirm3 and tv_title_dtu
   * are absent, the message names btn_confirm3, because it is checked first.
   */
  @NonNull
  public static ActivityScanIntelligentToolingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm3;
      Button btnConfirm3 = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm3 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_0;
      ImageView dtuIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon0 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_1;
      ImageView dtuIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon1 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_2;
      ImageView dtuIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon2 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_3;
      ImageView dtuIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon3 == null) {
        break missingId;
      }

      id = R.id.iv0_dtu;
      ImageView iv0Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv0Dtu == null) {
        break missingId;
      }

      id = R.id.iv1_dtu;
      ImageView iv1Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv1Dtu == null) {
        break missingId;
      }

      id = R.id.iv2_dtu;
      ImageView iv2Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv2Dtu == null) {
        break missingId;
      }

      id = R.id.iv3_dtu;
      ImageView iv3Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv3Dtu == null) {
        break missingId;
      }

      id = R.id.iv_back_dtu;
      ImageView ivBackDtu = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDtu == null) {
        break missingId;
      }

      // The cast sits between the tenth and eleventh lookups. Once the first ten views exist, a
      // root that is not a ConstraintLayout throws ClassCastException here, even if a later
      // rcv_dtu or tv id is missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rcv_dtu_0;
      CmdView rcvDtu0 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu0 == null) {
        break missingId;
      }

      id = R.id.rcv_dtu_1;
      CmdView rcvDtu1 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu1 == null) {
        break missingId;
      }

      id = R.id.rcv_dtu_2;
      CmdView rcvDtu2 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu2 == null) {
        break missingId;
      }

      id = R.id.rcv_dtu_3;
      CmdView rcvDtu3 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu3 == null) {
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

      id = R.id.tv1_dtu;
      TextView tv1Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv1Dtu == null) {
        break missingId;
      }

      id = R.id.tv2_dtu;
      TextView tv2Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv2Dtu == null) {
        break missingId;
      }

      id = R.id.tv3_dtu;
      TextView tv3Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv3Dtu == null) {
        break missingId;
      }

      id = R.id.tv_title_dtu;
      TextView tvTitleDtu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDtu == null) {
        break missingId;
      }

      // rootView is cast a second time to fill the root field, so root and main hold the same
      // object.
      return new ActivityScanIntelligentToolingBinding((ConstraintLayout) rootView, btnConfirm3,
          dtuIcon0, dtuIcon1, dtuIcon2, dtuIcon3, iv0Dtu, iv1Dtu, iv2Dtu, iv3Dtu, ivBackDtu, main,
          rcvDtu0, rcvDtu1, rcvDtu2, rcvDtu3, rlTitleDtu, tv0Dtu, tv1Dtu, tv2Dtu, tv3Dtu,
          tvTitleDtu);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
