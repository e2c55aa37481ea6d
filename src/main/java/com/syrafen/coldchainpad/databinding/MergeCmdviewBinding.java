/*
 * Binds the merge_cmdview layout, whose children are inflated straight into a caller-supplied
 * parent. That parent becomes the binding's root, and rcvCmd is found inside it.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class MergeCmdviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rcvCmd;

  private MergeCmdviewBinding(@NonNull View rootView, @NonNull RecyclerView rcvCmd) {
    this.rootView = rootView;
    this.rcvCmd = rcvCmd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCmdviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the merged children land directly in it and
    // no separate root view exists. That is why bind receives parent.
    inflater.inflate(R.layout.merge_cmdview, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeCmdviewBinding bind(@NonNull View rootView) {
    // rootView here is the container the merge went into. Any view with rcv_cmd beneath it is
    // accepted, and no cast is applied to it.
    RecyclerView rcvCmd = ViewBindings.findChildViewById(rootView, R.id.rcv_cmd);
    if (rcvCmd == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rcv_cmd);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MergeCmdviewBinding(rootView, rcvCmd);
  }
}
