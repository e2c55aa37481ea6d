/*
 * Wraps the dialog_listshow layout, whose root is itself a RecyclerView, so rcvListshow and
 * getRoot return that same list. inflate builds it, and bind checks for null before casting.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrafen.coldchainpad.R;

public final class DialogListshowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rcvListshow;

  private DialogListshowBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rcvListshow) {
    this.rootView = rootView;
    this.rcvListshow = rcvListshow;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. Attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_listshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListshowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the list is the root. A root of another type throws
    // ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new DialogListshowBinding((RecyclerView) rootView, recyclerView);
  }
}
