/*
 * Binds queue_strip_text, a layout made of a single AppCompatTextView that serves as its own root.
 * The binding exposes no other fields, and getRoot returns that view with its concrete type.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welrolix.convesationui.R;

public final class QueueStripTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private QueueStripTextBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueStripTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueStripTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, container, true) inflates using container's layout parameters,
    // adds the view to container, and then binds the view itself.
    View root = inflater.inflate(R.layout.queue_strip_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueStripTextBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatTextView throws ClassCastException.
    return new QueueStripTextBinding((AppCompatTextView) rootView);
  }
}
