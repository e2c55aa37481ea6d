/*
 * Wraps the dialog_confirm layout, a ConstraintLayout with a title, left and right text views and
 * two plain View separators. inflate produces the tree and passes it to bind. bind checks five
 * children in a fixed order and throws on the first absent one. The finished binding gives callers
 * direct references to every one of those views.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods apply to it without a cast. The same holds for
   * lineConfimdialog below.
   */
  @NonNull
  public final View line2Confirmdialog;

  @NonNull
  public final View lineConfimdialog;

  @NonNull
  public final TextView tvLeftConfirmdialog;

  @NonNull
  public final TextView tvRightConfirmdialog;

  @NonNull
  public final TextView tvTitleConfirmdialog;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line2Confirmdialog, @NonNull View lineConfimdialog,
      @NonNull TextView tvLeftConfirmdialog, @NonNull TextView tvRightConfirmdialog,
      @NonNull TextView tvTitleConfirmdialog) {
    this.rootView = rootView;
    this.line2Confirmdialog = line2Confirmdialog;
    this.lineConfimdialog = lineConfimdialog;
    this.tvLeftConfirmdialog = tvLeftConfirmdialog;
    this.tvRightConfirmdialog = tvRightConfirmdialog;
    this.tvTitleConfirmdialog = tvTitleConfirmdialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so parent only shapes the root's layout params. addView attaches afterwards
    // when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in id for the error below.
    int id;
    // The checks run line2, line, left, right, title. The exception reports only the first failing
    // id, so with several children missing, later ones surface only after the earlier ones are
    // restored.
    missingId: {
      id = R.id.line2_confirmdialog;
      View line2Confirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (line2Confirmdialog == null) {
        break missingId;
      }

      id = R.id.line_confimdialog;
      View lineConfimdialog = ViewBindings.findChildViewById(rootView, id);
      if (lineConfimdialog == null) {
        break missingId;
      }

      id = R.id.tv_left_confirmdialog;
      TextView tvLeftConfirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftConfirmdialog == null) {
        break missingId;
      }

      id = R.id.tv_right_confirmdialog;
      TextView tvRightConfirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (tvRightConfirmdialog == null) {
        break missingId;
      }

      id = R.id.tv_title_confirmdialog;
      TextView tvTitleConfirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleConfirmdialog == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed. A wrong root type
      // therefore shows up as ClassCastException, not as a missing-view message.
      return new DialogConfirmBinding((ConstraintLayout) rootView, line2Confirmdialog,
          lineConfimdialog, tvLeftConfirmdialog, tvRightConfirmdialog, tvTitleConfirmdialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
