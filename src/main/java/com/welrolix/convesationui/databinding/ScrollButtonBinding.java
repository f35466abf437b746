/*
 * Binds scroll_button, a layout whose root is a single AppCompatButton. That button is exposed
 * both by getRoot and as scrollDownFb. inflate passes the new button to bind, which checks it for
 * null and casts it.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.welrolix.convesationui.R;

public final class ScrollButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  /**
   * The same object as rootView, so a listener set on it applies to the root.
   */
  @NonNull
  public final AppCompatButton scrollDownFb;

  private ScrollButtonBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton scrollDownFb) {
    this.rootView = rootView;
    this.scrollDownFb = scrollDownFb;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the button itself. It is added to parent afterwards only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatButton throws ClassCastException.
    AppCompatButton scrollDownFb = (AppCompatButton) rootView;
    return new ScrollButtonBinding((AppCompatButton) rootView,
         scrollDownFb);
  }
}
