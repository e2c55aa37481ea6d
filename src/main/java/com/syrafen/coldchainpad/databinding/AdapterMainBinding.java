/*
 * Wraps an adapter_main row that holds a progress bar and two text views inside a RelativeLayout,
 * so callers reach them through fields. inflate creates the tree and delegates to bind. bind looks
 * up each child in turn and throws, naming the first one it cannot find. Otherwise it returns a
 * binding whose references stay fixed.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class AdapterMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbAdapterMain;

  @NonNull
  public final RelativeLayout rlAdapterMain;

  @NonNull
  public final TextView tvNameAdapterMain;

  @NonNull
  public final TextView tvProgressAdapterMain;

  private AdapterMainBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbAdapterMain,
      @NonNull RelativeLayout rlAdapterMain, @NonNull TextView tvNameAdapterMain,
      @NonNull TextView tvProgressAdapterMain) {
    this.rootView = rootView;
    this.pbAdapterMain = pbAdapterMain;
    this.rlAdapterMain = rlAdapterMain;
    this.tvNameAdapterMain = tvNameAdapterMain;
    this.tvProgressAdapterMain = tvProgressAdapterMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only supplies layout params and the attach happens below. An
    // attachToParent of true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.adapter_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in id for the error below.
    int id;
    // The lookups run in the order progress bar, name text, progress text. If both text views are
    // missing, the exception names the name text's id, because the block exits at the first null.
    missingId: {
      id = R.id.pb_adapter_main;
      ProgressBar pbAdapterMain = ViewBindings.findChildViewById(rootView, id);
      if (pbAdapterMain == null) {
        break missingId;
      }

      // rlAdapterMain is the root view itself, so it equals getRoot(). The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rlAdapterMain = (RelativeLayout) rootView;

      id = R.id.tv_name_adapter_main;
      TextView tvNameAdapterMain = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAdapterMain == null) {
        break missingId;
      }

      id = R.id.tv_progress_adapter_main;
      TextView tvProgressAdapterMain = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressAdapterMain == null) {
        break missingId;
      }

      return new AdapterMainBinding((RelativeLayout) rootView, pbAdapterMain, rlAdapterMain,
          tvNameAdapterMain, tvProgressAdapterMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
