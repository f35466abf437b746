// Stand-in for React Native's root view: the JavaScript engine and bridge cannot run on this JVM,
// so this view only holds the name of the component it was started with.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private String jsModuleName;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(String moduleName) {
    // Only stores the name; React Native's version also runs the JavaScript.
    jsModuleName = moduleName;
  }

  public String getJSModuleName() {
    return jsModuleName;
  }
}
