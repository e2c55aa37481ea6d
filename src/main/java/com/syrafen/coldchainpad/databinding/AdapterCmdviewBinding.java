/*
 * Holds typed references to the adapter_cmdview layout: a LinearLayout root with an ImageView and
 * a TextView found by id. inflate builds the layout and passes its root to bind. bind looks up
 * both children and fails with a NullPointerException naming the first id it cannot find.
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

public final class AdapterCmdviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdapterCmdview;

  @NonNull
  public final TextView tvAdapterCmdview;

  /**
   * Reached only from bind, after both lookups have returned views.
   */
  private AdapterCmdviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdapterCmdview, @NonNull TextView tvAdapterCmdview) {
    this.rootView = rootView;
    this.ivAdapterCmdview = ivAdapterCmdview;
    this.tvAdapterCmdview = tvAdapterCmdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCmdviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCmdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the LinearLayout root rather than the parent, while
    // a given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.adapter_cmdview, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * iv_adapter_cmdview is checked first, so if both children are missing, the message names it
   * rather than tv_adapter_cmdview. The cast of the root to LinearLayout happens only after both
   * lookups succeed.
   */
  @NonNull
  public static AdapterCmdviewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_adapter_cmdview;
      ImageView ivAdapterCmdview = ViewBindings.findChildViewById(rootView, id);
      if (ivAdapterCmdview == null) {
        break missingId;
      }

      id = R.id.tv_adapter_cmdview;
      TextView tvAdapterCmdview = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapterCmdview == null) {
        break missingId;
      }

      return new AdapterCmdviewBinding((LinearLayout) rootView, ivAdapterCmdview, tvAdapterCmdview);
    }
    // id holds whichever lookup failed, turned into its package:id/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
