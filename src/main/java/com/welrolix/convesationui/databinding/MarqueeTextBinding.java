/*
 * Binds marquee_text, whose single view is itself the layout root, a TextView. There are no child
 * fields, so getRoot returns the typed TextView directly. inflate passes the inflated root to
 * bind, which checks only that it is non-null and of the right type.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;

public final class MarqueeTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MarqueeTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarqueeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters without attaching; attaching happens only on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.marquee_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarqueeTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds only if the root is a TextView or a subclass of it; otherwise it throws
    // ClassCastException.
    return new MarqueeTextBinding((TextView) rootView);
  }
}
