/*
 * Binds progress_item_viewholder, a FrameLayout root that holds one ProgressBar found by id.
 * inflate produces the root and hands it to bind. bind either returns a binding holding both views
 * or throws, naming the missing id.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;

public final class ProgressItemViewholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  private ProgressItemViewholderBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressItemViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressItemViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root, not parent, which is what bind
    // needs. addView then attaches it only on request.
    View root = inflater.inflate(R.layout.progress_item_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressItemViewholderBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so any break means R.id.progress was not found, and id still holds
    // that value for the message.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, otherwise it throws ClassCastException. It runs only
      // after progress has been found.
      return new ProgressItemViewholderBinding((FrameLayout) rootView, progress);
    }
    // getResourceName gives the full name of the id, so the message identifies progress instead of
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
