/*
 * Binds send_view, a layout whose root is a SendView. The binding exposes that root as
 * inputSendView as well as through getRoot. inflate hands the root to bind, which rejects null and
 * casts it, without searching for children.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.SendView;

public final class SendViewBinding implements ViewBinding {
  @NonNull
  private final SendView rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final SendView inputSendView;

  private SendViewBinding(@NonNull SendView rootView, @NonNull SendView inputSendView) {
    this.rootView = rootView;
    this.inputSendView = inputSendView;
  }

  @Override
  @NonNull
  public SendView getRoot() {
    return rootView;
  }

  @NonNull
  public static SendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only. attachToParent true then calls addView and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.send_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendViewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SendView throws ClassCastException.
    SendView inputSendView = (SendView) rootView;
    return new SendViewBinding((SendView) rootView, inputSendView);
  }
}
