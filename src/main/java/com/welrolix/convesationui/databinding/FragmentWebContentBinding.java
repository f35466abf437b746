/*
 * Binds the fragment_web_content layout, exposing its WebView and ProgressBar as fields after both
 * are found by id under a FrameLayout root. inflate creates the tree and passes the root to bind,
 * which either builds the binding or throws, naming the first view it could not find.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrolix.convesationui.R;

public final class FragmentWebContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webContentView;

  @NonNull
  public final ProgressBar webLoadingView;

  private FragmentWebContentBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webContentView, @NonNull ProgressBar webLoadingView) {
    this.rootView = rootView;
    this.webContentView = webContentView;
    this.webLoadingView = webLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. It is attached separately so that bind receives
    // the inflated root, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebContentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, webContentView first. id keeps the last id tried, so if
    // webContentView is found but webLoadingView is not, the break leaves id at
    // R.id.webLoadingView.
    missingId: {
      id = R.id.webContentView;
      WebView webContentView = rootView.findViewById(id);
      if (webContentView == null) {
        break missingId;
      }

      id = R.id.webLoadingView;
      ProgressBar webLoadingView = rootView.findViewById(id);
      if (webLoadingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentWebContentBinding((FrameLayout) rootView, webContentView, webLoadingView);
    }
    // Converts the numeric id into its resource name so the exception names the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
