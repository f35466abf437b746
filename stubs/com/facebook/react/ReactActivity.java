// Stand-in for React Native's ReactActivity: an AppCompatActivity that shows the root view its
// delegate makes; the React Native runtime itself cannot run on this JVM.
package com.facebook.react;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {
  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // React Native's ReactActivity makes its delegate in its constructor, not here.
    setContentView(createReactActivityDelegate().getReactRootView());
  }
}
