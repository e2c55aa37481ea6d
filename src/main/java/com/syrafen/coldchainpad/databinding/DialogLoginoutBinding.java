/*
 * Wraps the dialog_loginout layout, a LinearLayout with a RecyclerView and a cancel text view,
 * bound under the same ids and field names as DialogBottomlistBinding. inflate builds the tree and
 * passes it to bind. bind resolves both children and throws, naming the first missing id.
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

public final class DialogLoginoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvBottomlistDialog;

  @NonNull
  public final TextView tvCancelDialogBottomlistDialog;

  private DialogLoginoutBinding(@NonNull LinearLayout rootView,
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
  public static DialogLoginoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params because attach is false. addView performs the attach
    // and fails with NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_loginout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginoutBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in id for the error below.
    int id;
    // The list is looked up first, then the cancel text. The value left in id after a failed
    // lookup is what the message reports.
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

      // The root cast happens last, so a non-LinearLayout root throws ClassCastException only once
      // both children exist.
      return new DialogLoginoutBinding((LinearLayout) rootView, rcvBottomlistDialog,
          tvCancelDialogBottomlistDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
