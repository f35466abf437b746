/*
 * Binds unified_bubble_bottom_statusbar, whose root is a BottomStatusbarView. The binding exposes
 * that root both through getRoot and as ceBubbleBottomStatusbar. inflate passes the root to bind,
 * which checks it for null and casts it, without looking up any child by id.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.views.BottomStatusbarView;

public final class UnifiedBubbleBottomStatusbarBinding implements ViewBinding {
  @NonNull
  private final BottomStatusbarView rootView;

  /**
   * Holds the same view as rootView, not a separate child.
   */
  @NonNull
  public final BottomStatusbarView ceBubbleBottomStatusbar;

  private UnifiedBubbleBottomStatusbarBinding(@NonNull BottomStatusbarView rootView,
      @NonNull BottomStatusbarView ceBubbleBottomStatusbar) {
    this.rootView = rootView;
    this.ceBubbleBottomStatusbar = ceBubbleBottomStatusbar;
  }

  @Override
  @NonNull
  public BottomStatusbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedBubbleBottomStatusbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedBubbleBottomStatusbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. attachToParent true then adds the view with addView
    // and so requires a non-null parent.
    View root = inflater.inflate(R.layout.unified_bubble_bottom_statusbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedBubbleBottomStatusbarBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException, and the binding is not created.
    BottomStatusbarView ceBubbleBottomStatusbar = (BottomStatusbarView) rootView;
    return new UnifiedBubbleBottomStatusbarBinding((BottomStatusbarView) rootView,
         ceBubbleBottomStatusbar);
  }
}
