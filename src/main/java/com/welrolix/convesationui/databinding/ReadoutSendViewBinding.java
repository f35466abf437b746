/*
 * Binds readout_send_view, whose root is a ReadoutSendView. It exposes that view both through
 * getRoot and as inputSendView. inflate creates the view and passes it to bind, which checks it
 * for null and casts it, with no child lookup.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.ReadoutSendView;

public final class ReadoutSendViewBinding implements ViewBinding {
  @NonNull
  private final ReadoutSendView rootView;

  /**
   * The same object as rootView, so both names refer to one view.
   */
  @NonNull
  public final ReadoutSendView inputSendView;

  private ReadoutSendViewBinding(@NonNull ReadoutSendView rootView,
      @NonNull ReadoutSendView inputSendView) {
    this.rootView = rootView;
    this.inputSendView = inputSendView;
  }

  @Override
  @NonNull
  public ReadoutSendView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadoutSendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadoutSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate step, so bind always receives the new view and not parent. It needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.readout_send_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadoutSendViewBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById call because the root is the view, passed as both root and view. A
    // root of another type throws ClassCastException.
    ReadoutSendView inputSendView = (ReadoutSendView) rootView;
    // Both constructor arguments are the same reference, so a change made through inputSendView
    // also changes getRoot.
    return new ReadoutSendViewBinding((ReadoutSendView) rootView,
         inputSendView);
  }
}
