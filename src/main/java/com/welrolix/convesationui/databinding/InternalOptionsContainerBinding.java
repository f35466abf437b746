/*
 * Wraps the root of internal_options_container without exposing any child views, so the binding
 * only gives access to that root. Both inflate overloads go through bind, which checks only that a
 * root was supplied.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;

public final class InternalOptionsContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private InternalOptionsContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InternalOptionsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternalOptionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.internal_options_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternalOptionsContainerBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only check is for a null root, which throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is kept as a plain View, so any root type is accepted without a cast.
    return new InternalOptionsContainerBinding(rootView);
  }
}
