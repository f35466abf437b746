/*
 * View binding for the article screen's layout. inflate creates the view tree; bind looks up each
 * required child by id and fails on the first one missing; the private constructor stores the
 * views found, so callers reach them as non-null fields. Both inflate overloads end in bind, so a
 * layout that lacks one of the ids fails at inflation rather than later.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.fragments.CloseView;

/**
 * Binds article_fragment: the close button, title, body with its WebView, progress bar, channel
 * list and feedback container. The root must be a LinearLayout.
 */
public final class ArticleFragmentBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout articleBody;

  @NonNull
  public final RecyclerView articleChanneling;

  @NonNull
  public final ProgressBar articleProgressbar;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final WebView articleWebview;

  @NonNull
  public final CloseView closeView;

  @NonNull
  public final FrameLayout fbContainer;

  /**
   * Private: instances come only from bind, which has checked every view.
   */
  private ArticleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout articleBody,
      @NonNull RecyclerView articleChanneling,
      @NonNull ProgressBar articleProgressbar,
      @NonNull TextView articleTitle,
      @NonNull WebView articleWebview,
      @NonNull CloseView closeView,
      @NonNull FrameLayout fbContainer) {
    this.rootView = rootView;
    this.articleBody = articleBody;
    this.articleChanneling = articleChanneling;
    this.articleProgressbar = articleProgressbar;
    this.articleTitle = articleTitle;
    this.articleWebview = articleWebview;
    this.closeView = closeView;
    this.fbContainer = fbContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so an attached root stays in the parent even if bind then throws.
    return bind(root);
  }

  @NonNull
  public static ArticleFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the error below names the view that was missing.
    int id;
    // A labelled block: break missingId skips the return and goes on to the throw, with id still
    // set.
    missingId: {
      // Ids are checked in the order the fields are declared; if both article_body and close_view
      // are missing, the error names article_body.
      id = R.id.article_body;
      // findViewById searches the whole tree under the root, so a view may be nested at any depth.
      FrameLayout articleBody = rootView.findViewById(id);
      if (articleBody == null) {
        break missingId;
      }

      id = R.id.article_channeling;
      RecyclerView articleChanneling = rootView.findViewById(id);
      if (articleChanneling == null) {
        break missingId;
      }

      id = R.id.article_progressbar;
      ProgressBar articleProgressbar = rootView.findViewById(id);
      if (articleProgressbar == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = rootView.findViewById(id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_webview;
      WebView articleWebview = rootView.findViewById(id);
      if (articleWebview == null) {
        break missingId;
      }

      id = R.id.close_view;
      CloseView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.fb_container;
      FrameLayout fbContainer = rootView.findViewById(id);
      if (fbContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ArticleFragmentBinding((LinearLayout) rootView, articleBody, articleChanneling,
          articleProgressbar, articleTitle, articleWebview, closeView, fbContainer);
    }
    // getResourceName gives the id's full name in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException marks a layout that lacks a view this binding needs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
