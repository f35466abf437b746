/*
 * Tests MainActivity under Robolectric. Its content root must be a gesture-handler root view
 * started for "Bulb". Back with one back-stack entry asks for confirmation in an AlertDialog,
 * while deeper stacks simply pop. Permission results for request code 200 are logged.
 */
package uk.co.jaldenix.my

import android.content.pm.PackageManager
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

  /**
   * Adds count empty fragments, each with its own back-stack entry; executePendingTransactions
   * applies each commit at once, so backStackEntryCount is current.
   */
  private fun MainActivity.push(count: Int) = repeat(count) {
    supportFragmentManager.beginTransaction().add(Fragment(), "f$it").addToBackStack(null).commit()
    supportFragmentManager.executePendingTransactions()
  }

  @Test fun startsWithGestureHandlerRootViewForBulb() {
    val activity = start()
    // The first child of android.R.id.content is the view passed to setContentView.
    val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    assertTrue(root is RNGestureHandlerEnabledRootView)
    assertEquals("Bulb", (root as RNGestureHandlerEnabledRootView).jsModuleName)
  }

  @Test fun backWithOneEntryAsksBeforeClosingTheChat() {
    val activity = start().apply { push(1) }
    activity.onBackPressed()
    val cancelDialog = ShadowDialog.getLatestDialog() as AlertDialog
    cancelDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    // Idling runs the work posted by the button click before the count is read.
    ShadowLooper.idleMainLooper()
    assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

    activity.onBackPressed()
    val okDialog = ShadowDialog.getLatestDialog() as AlertDialog
    // A second back press must show a new dialog, not the dismissed one.
    assertTrue(okDialog !== cancelDialog)
    okDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    ShadowLooper.idleMainLooper()
    assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
  }

  @Test fun backWithMoreEntriesPops() {
    val activity = start().apply { push(3) }
    activity.onBackPressed()
    ShadowLooper.idleMainLooper()
    // With three entries no dialog is expected; back pops one, leaving 2.
    assertEquals(null, ShadowDialog.getLatestDialog())
    assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
  }

  @Test fun permissionResultForCode200IsLogged() {
    val activity = start()
    // Clears the log, delivers a result for code 200, and returns the last debug message under
    // MAIN ACTIVITY, or null.
    fun answer(vararg results: Int): String? {
      ShadowLog.clear()
      activity.onRequestPermissionsResult(200, arrayOf("android.permission.RECORD_AUDIO"), results)
      return ShadowLog.getLogsForTag("MAIN ACTIVITY").lastOrNull { it.type == Log.DEBUG }?.msg
    }
    assertEquals("Permission GRANTED", answer(PackageManager.PERMISSION_GRANTED))
    assertEquals("Permission DECLINED", answer(PackageManager.PERMISSION_DENIED))
    // An empty results array counts as declined.
    assertEquals("Permission DECLINED", answer())
    ShadowLog.clear()
    // Any other request code must log nothing under that tag.
    activity.onRequestPermissionsResult(201, arrayOf(), intArrayOf())
    assertTrue(ShadowLog.getLogsForTag("MAIN ACTIVITY").isEmpty())
  }
}
