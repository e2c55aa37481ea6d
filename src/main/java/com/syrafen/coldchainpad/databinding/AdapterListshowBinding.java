/*
 * Wraps one inflated adapter_listshow row so callers reach its icon, text and container views
 * through fields instead of repeated id lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind looks up each required child, throws if one is absent, and otherwise
 * stores the results. bind can also be called directly on a view inflated elsewhere, and the
 * fields never change after construction.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class AdapterListshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivListshowAdapter;

  @NonNull
  public final LinearLayout llItemListshowAdapter;

  @NonNull
  public final TextView tvListshowAdapter;

  private AdapterListshowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivListshowAdapter, @NonNull LinearLayout llItemListshowAdapter,
      @NonNull TextView tvListshowAdapter) {
    this.rootView = rootView;
    this.ivListshowAdapter = ivListshowAdapter;
    this.llItemListshowAdapter = llItemListshowAdapter;
    this.tvListshowAdapter = tvListshowAdapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to build the root's layout params, and the
    // attach happens in the next step when requested. A true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_listshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListshowBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in id for the error below.
    int id;
    missingId: {
      id = R.id.iv_listshow_adapter;
      ImageView ivListshowAdapter = ViewBindings.findChildViewById(rootView, id);
      if (ivListshowAdapter == null) {
        break missingId;
      }

      // This is the root itself, not a child, so this field and getRoot return the same
      // LinearLayout. A root of another type throws ClassCastException here.
      LinearLayout llItemListshowAdapter = (LinearLayout) rootView;

      id = R.id.tv_listshow_adapter;
      TextView tvListshowAdapter = ViewBindings.findChildViewById(rootView, id);
      if (tvListshowAdapter == null) {
        break missingId;
      }

      return new AdapterListshowBinding((LinearLayout) rootView, ivListshowAdapter,
          llItemListshowAdapter, tvListshowAdapter);
    }
    // getResourceName turns the int left in id into the resource's full name for the message. The
    // code reaches this point only after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
