/*
 * Wraps the dialog_bottomlist layout, a LinearLayout that holds a RecyclerView and a cancel text
 * view. inflate builds the tree and calls bind. bind resolves both children by id and throws a
 * NullPointerException naming the first missing one. Otherwise it returns a binding whose fields
 * point at those views.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class DialogBottomlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvBottomlistDialog;

  @NonNull
  public final TextView tvCancelDialogBottomlistDialog;

  private DialogBottomlistBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvBottomlistDialog, @NonNull TextView tvCancelDialogBottomlistDialog) {
    this.rootView = rootView;
    this.rcvBottomlistDialog = rcvBottomlistDialog;
    this.tvCancelDialogBottomlistDialog = tvCancelDialogBottomlistDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params because attach is false. The optional
    // addView does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottomlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomlistBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in id for the error below.
    int id;
    // The list is looked up first, then the cancel text, so with both absent the error names the
    // list's id. id carries whichever lookup failed out of the block.
    missingId: {
      id = R.id.rcv_bottomlist_dialog;
      RecyclerView rcvBottomlistDialog = ViewBindings.findChildViewById(rootView, id);
      if (rcvBottomlistDialog == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog_bottomlist_dialog;
      TextView tvCancelDialogBottomlistDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialogBottomlistDialog == null) {
        break missingId;
      }

      // The root cast comes last, after both children are found. A root that is not a LinearLayout
      // then throws ClassCastException rather than the missing-view error.
      return new DialogBottomlistBinding((LinearLayout) rootView, rcvBottomlistDialog,
          tvCancelDialogBottomlistDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
