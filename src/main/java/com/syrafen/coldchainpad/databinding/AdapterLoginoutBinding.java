/*
 * Wraps an adapter_loginout layout whose root is a single TextView, and exposes that view both as
 * the root and as tvItemBottomlistDialog. inflate builds the view and passes it to bind, which
 * only checks for null and casts.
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

public final class AdapterLoginoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemBottomlistDialog;

  private AdapterLoginoutBinding(@NonNull TextView rootView,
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
  public static AdapterLoginoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. addView below does the attaching when asked, and
    // it needs a non-null parent then.
    View root = inflater.inflate(R.layout.adapter_loginout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLoginoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text field and the root are the same object. A root that is not a TextView throws
    // ClassCastException here.
    TextView textView = (TextView) rootView;

    return new AdapterLoginoutBinding((TextView) rootView, textView);
  }
}
