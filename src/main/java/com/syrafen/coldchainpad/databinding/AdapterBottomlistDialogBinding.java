/*
 * Wraps the adapter_bottomlist_dialog layout, whose root is itself a single TextView. The binding
 * therefore exposes that one view twice, through getRoot() and through tvItemBottomlistDialog.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrafen.coldchainpad.R;

public final class AdapterBottomlistDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemBottomlistDialog;

  private AdapterBottomlistDialogBinding(@NonNull TextView rootView,
      @NonNull TextView tvItemBottomlistDialog) {
    this.rootView = rootView;
    this.tvItemBottomlistDialog = tvItemBottomlistDialog;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBottomlistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBottomlistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the call returns the TextView itself, which bind casts.
    View root = inflater.inflate(R.layout.adapter_bottomlist_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBottomlistDialogBinding bind(@NonNull View rootView) {
    // The root is the only view needed. Instead of id lookups, bind just rejects null with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id check, so any TextView is accepted. A root that is not a TextView throws
    // ClassCastException here.
    TextView tvItemBottomlistDialog = (TextView) rootView;

    return new AdapterBottomlistDialogBinding((TextView) rootView, tvItemBottomlistDialog);
  }
}
