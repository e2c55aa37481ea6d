/*
 * Wraps the spinner_dropdown layout, a LinearLayout holding one TextView. inflate builds the tree
 * and passes it to bind. bind finds the text view by id and throws a NullPointerException naming
 * that id if it is absent; otherwise it returns the binding.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class SpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpinnerdropdown;

  private SpinnerDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpinnerdropdown) {
    this.rootView = rootView;
    this.tvSpinnerdropdown = tvSpinnerdropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params while attach is false. The addView that follows
    // does the attaching when asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in id for the error below.
    int id;
    missingId: {
      id = R.id.tv_spinnerdropdown;
      TextView tvSpinnerdropdown = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerdropdown == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the lookup, so a wrong root type throws
      // ClassCastException only when the text view exists.
      return new SpinnerDropdownBinding((LinearLayout) rootView, tvSpinnerdropdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
