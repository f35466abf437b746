/*
 * Hosts the React Native component registered as "Bulb" inside a gesture-handler-enabled root
 * view. Back presses are intercepted when the fragment back stack holds exactly one entry, and a
 * confirmation dialog runs before that entry is popped; otherwise default back handling applies.
 * Permission results for request code 200 are only logged.
 */
package uk.co.jaldenix.my

import android.content.pm.PackageManager
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView

class MainActivity : ReactActivity() {
  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String {
    return "Bulb"
  }

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      object : ReactActivityDelegate(this, mainComponentName) {
        override fun createRootView(): ReactRootView =
            // Needed for react-native-gesture-handler
            RNGestureHandlerEnabledRootView(this@MainActivity)
      }



  /**
   * Popping is asynchronous; with one entry left, this empties the fragment back stack.
   */
  private fun closeWindow(activity: MainActivity) {
    activity.supportFragmentManager.popBackStack()
  }

  private fun showExitConfirmation(activity: MainActivity) {
    AlertDialog.Builder(activity)
      .setTitle("Close chat")
      .setMessage("Are you sure you want to leave this chat?")
      .setPositiveButton(R.string.ok) { _, _ ->
        Log.d("Bold360", "Closing window")
        closeWindow(activity)
      }
      .setNegativeButton(R.string.cancel, null)
      .show()
  }


  override fun onBackPressed() {
    // Example: with one entry, back shows the dialog instead of popping or finishing; with zero or
    // two entries, super handles it.
    if (supportFragmentManager.backStackEntryCount == 1) {
      showExitConfirmation(this)
    } else {
      super.onBackPressed()
    }
  }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            Log.d("MAIN ACTIVITY", "Request for permission returned")
            // Only the first result is checked, and an empty array, as when the request is
            // interrupted, counts as declined.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("MAIN ACTIVITY", "Permission GRANTED")
            } else {
                Log.d("MAIN ACTIVITY", "Permission DECLINED")
            }
        }
    }
}
