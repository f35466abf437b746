/*
 * Binds remote_options_recycler, whose root is a RecyclerView. The binding exposes that root
 * twice, through getRoot and through viewholderRemoteBubbleOptionsRecycler. inflate hands the new
 * root to bind, which checks it for null and casts it without any lookup by id.
 */
package com.welrolix.convesationui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolix.convesationui.R;

public final class RemoteOptionsRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same instance as rootView, not a child of it.
   */
  @NonNull
  public final RecyclerView viewholderRemoteBubbleOptionsRecycler;

  private RemoteOptionsRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView viewholderRemoteBubbleOptionsRecycler) {
    this.rootView = rootView;
    this.viewholderRemoteBubbleOptionsRecycler = viewholderRemoteBubbleOptionsRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteOptionsRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteOptionsRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.remote_options_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteOptionsRecyclerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here, before the binding is
    // built.
    RecyclerView viewholderRemoteBubbleOptionsRecycler = (RecyclerView) rootView;
    return new RemoteOptionsRecyclerBinding((RecyclerView) rootView,
         viewholderRemoteBubbleOptionsRecycler);
  }
}
