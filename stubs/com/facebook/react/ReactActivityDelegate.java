// Stand-in for React Native's activity delegate: makes the root view and starts it for the
// main component; no JavaScript runs.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;
  private ReactRootView reactRootView;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(activity);
  }

  public ReactRootView getReactRootView() {
    // React Native's delegate creates and starts this view in onCreate, not on first access.
    if (reactRootView == null) {
      reactRootView = createRootView();
      reactRootView.startReactApplication(mainComponentName);
    }
    return reactRootView;
  }
}
