/*
 * Holds typed references to the views of the activity_main layout under a RelativeLayout root.
 * Either inflate overload builds the layout and hands the new root to bind. bind looks up fourteen
 * required child views by id and passes them, with the root, to the private constructor. A layout
 * missing any of them fails with a NullPointerException naming the first absent id. Every field is
 * final, so a binding stays tied to the view tree it was built from.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrafen.coldchainpad.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout root, kept private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout Group, found by id like the drawn views, so the layout must give some Group
   * the gp_notask_main id or bind fails.
   */
  @NonNull
  public final Group gpNotaskMain;

  @NonNull
  public final ImageView ivIconMain;

  @NonNull
  public final ImageView ivMoreMain;

  @NonNull
  public final ImageView ivNotaskMain;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final RecyclerView rcvMain;

  @NonNull
  public final RelativeLayout rlTitleMain;

  /**
   * Typed as the imported SmartRefreshLayout, so the view under srl_main must be that class or
   * bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final SmartRefreshLayout srlMain;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNotaskMain;

  @NonNull
  public final TextView tvRefreshhintMain;

  @NonNull
  public final TextView tvTitleMain;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field here is
   * ever null even though nothing is checked.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Group gpNotaskMain,
      @NonNull ImageView ivIconMain, @NonNull ImageView ivMoreMain,
      @NonNull ImageView ivNotaskMain, @NonNull LinearLayout llHead, @NonNull RecyclerView rcvMain,
      @NonNull RelativeLayout rlTitleMain, @NonNull SmartRefreshLayout srlMain,
      @NonNull TextView tvContentTitle, @NonNull TextView tvNameTitle, @NonNull TextView tvNotaskMain,
      @NonNull TextView tvRefreshhintMain, @NonNull TextView tvTitleMain,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.gpNotaskMain = gpNotaskMain;
    this.ivIconMain = ivIconMain;
    this.ivMoreMain = ivMoreMain;
    this.ivNotaskMain = ivNotaskMain;
    this.llHead = llHead;
    this.rcvMain = rcvMain;
    this.rlTitleMain = rlTitleMain;
    this.srlMain = srlMain;
    this.tvContentTitle = tvContentTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvNotaskMain = tvNotaskMain;
    this.tvRefreshhintMain = tvRefreshhintMain;
    this.tvTitleMain = tvTitleMain;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have no container to turn them into
   * LayoutParams until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply LayoutParams, and it
    // returns the layout's own root; passing true would return the parent, which bind would then
    // search and cast.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one made by inflate. A view found under
   * an id but of another type throws ClassCastException where it is assigned. A root that is not a
   * RelativeLayout fails only at the final cast.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gp_notask_main;
      Group gpNotaskMain = ViewBindings.findChildViewById(rootView, id);
      if (gpNotaskMain == null) {
        break missingId;
      }

      id = R.id.iv_icon_main;
      ImageView ivIconMain = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMain == null) {
        break missingId;
      }

      id = R.id.iv_more_main;
      ImageView ivMoreMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreMain == null) {
        break missingId;
      }

      id = R.id.iv_notask_main;
      ImageView ivNotaskMain = ViewBindings.findChildViewById(rootView, id);
      if (ivNotaskMain == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.rcv_main;
      RecyclerView rcvMain = ViewBindings.findChildViewById(rootView, id);
      if (rcvMain == null) {
        break missingId;
      }

      id = R.id.rl_title_main;
      RelativeLayout rlTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleMain == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SmartRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_notask_main;
      TextView tvNotaskMain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotaskMain == null) {
        break missingId;
      }

      id = R.id.tv_refreshhint_main;
      TextView tvRefreshhintMain = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshhintMain == null) {
        break missingId;
      }

      id = R.id.tv_title_main;
      TextView tvTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMain == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root cast runs after all fourteen lookups, so a missing view is reported before a
      // wrong root type.
      return new ActivityMainBinding((RelativeLayout) rootView, gpNotaskMain, ivIconMain, ivMoreMain,
          ivNotaskMain, llHead, rcvMain, rlTitleMain, srlMain, tvContentTitle, tvNameTitle,
          tvNotaskMain, tvRefreshhintMain, tvTitleMain, tvVersion);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // gives a package:id/entry name, so a missing tv_version alone yields a message ending in
    // id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
