/*
 * Wraps the spinner_selected layout, a RelativeLayout with an image and a content text view.
 * inflate creates the tree and hands it to bind. bind resolves both children by id and throws on
 * the first one missing. The resulting binding holds fixed references to them.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class SpinnerSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSpinnerselected;

  @NonNull
  public final TextView tvContentSpinnerselected;

  private SpinnerSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSpinnerselected, @NonNull TextView tvContentSpinnerselected) {
    this.rootView = rootView;
    this.ivSpinnerselected = ivSpinnerselected;
    this.tvContentSpinnerselected = tvContentSpinnerselected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only supplies layout params. addView below attaches when asked and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.spinner_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSelectedBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in id for the error below.
    int id;
    // The image is looked up first, then the text. With both absent, the error names the image's
    // id, which is the value id holds at the break.
    missingId: {
      id = R.id.iv_spinnerselected;
      ImageView ivSpinnerselected = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerselected == null) {
        break missingId;
      }

      id = R.id.tv_content_spinnerselected;
      TextView tvContentSpinnerselected = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSpinnerselected == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens after both lookups. A root of another type throws
      // ClassCastException here.
      return new SpinnerSelectedBinding((RelativeLayout) rootView, ivSpinnerselected,
          tvContentSpinnerselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
