/*
 * Tests TireScanPlugin and its three configs. It covers JSON parsing, the Product each config maps
 * to, and the command file and start variables that start() hands to the ScanEngine. It also
 * checks how a raw engine output reaches the listener. ScanEngine refuses every licence key, so
 * every start throws LicenseException, but only after the plugin has set its command file and
 * variables, which the tests then read from the engine.
 */
package io.anyline.plugin.tire

import android.graphics.Bitmap
import io.anyline.core.ScanEngine
import io.anyline.models.AnylineImage
import io.anyline.models.AnylineRawResult
import io.anyline.products.Product
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TireScanPluginTest {
    /**
     * Reaches protected members: engine exposes anylineController, and scanning sets the id,
     * confidence and images that a finished scan should report.
     */
    private class Plugin(config: TireBaseConfig) :
        TireScanPlugin(RuntimeEnvironment.getApplication(), "any key", config) {
        val engine: ScanEngine get() = anylineController

        fun scanning(image: AnylineImage, fullImage: AnylineImage) {
            id = "tire"
            currentConfidence = 87
            currentImage = image
            lastImageWithFullSize = fullImage
        }
    }

    /** Starts a plugin on [config]; the start must end in the licence refusal. */
    private fun started(config: TireBaseConfig): ScanEngine {
        val plugin = Plugin(config)
        // assertThrows runs start and also requires the licence refusal; the engine settings made
        // before it stay for the caller to check.
        assertThrows(ScanEngine.LicenseException::class.java) { plugin.start() }
        return plugin.engine
    }

    private fun assertStarted(config: TireBaseConfig, cmdFile: String, variables: Map<String, Int>) {
        val engine = started(config)
        // Map equality ignores order but not missing keys, so an unset value must leave its
        // variable out entirely.
        assertEquals(cmdFile, engine.cmdFileName)
        assertEquals(variables, engine.startVariables)
    }

    @Test fun configsFromJson() {
        // Mode names match regardless of case: "dot_strict" and "Disabled" are both accepted.
        val tin = TINConfig(JSONObject("""{"minConfidence": 60, "scanMode": "dot_strict", "upsideDownMode": "Disabled"}"""))
        assertEquals(listOf(60, TINConfig.ScanMode.DOT_STRICT, TINConfig.UpsideDownMode.DISABLED),
            listOf(tin.minConfidence, tin.scanMode, tin.upsideDownMode))
        val size = TireSizeConfig(JSONObject("""{"upsideDownMode": "ENABLED"}"""))
        // A missing minConfidence reads as -1, the unset value; 0 below is kept as a real value.
        assertEquals(listOf(-1, TireSizeConfig.UpsideDownMode.ENABLED), listOf(size.minConfidence, size.upsideDownMode))
        assertEquals(0, CommercialTireIdConfig(JSONObject("""{"minConfidence": 0}""")).minConfidence)
        assertThrows(IllegalArgumentException::class.java) { TINConfig(JSONObject("""{"scanMode": "dots"}""")) }
    }

    @Test fun configDefaultsAndBadValues() {
        val tin = TINConfig(JSONObject("{}"))
        assertEquals(listOf(-1, TINConfig.ScanMode.UNIVERSAL, TINConfig.UpsideDownMode.AUTO),
            listOf(tin.minConfidence, tin.scanMode, tin.upsideDownMode))
        assertEquals(TireSizeConfig.UpsideDownMode.AUTO, TireSizeConfig(JSONObject("{}")).upsideDownMode)
        assertThrows(IllegalArgumentException::class.java) { TINConfig(JSONObject("""{"upsideDownMode": "up"}""")) }
        assertThrows(IllegalArgumentException::class.java) { TireSizeConfig(JSONObject("""{"upsideDownMode": "up"}""")) }
        // A non-numeric minConfidence fails with JSONException instead of falling back to -1.
        assertThrows(JSONException::class.java) { CommercialTireIdConfig(JSONObject("""{"minConfidence": "high"}""")) }
    }

    @Test fun startSetsTheEngineThenTheLicenceIsRefused() {
        val engine = started(TINConfig().apply { scanMode = TINConfig.ScanMode.DOT_STRICT; minConfidence = 70 })
        assertEquals("tin", engine.cmdFileName)
        // The backslash keeps $ literal in a Kotlin string. DOT_STRICT gives strict mode 1, and
        // the default upside-down mode AUTO gives 2.
        assertEquals(mapOf("\$minConfidence" to 70, "\$standardStrictMode" to 1, "\$upsideDown" to 2), engine.startVariables)
        assertEquals(Product.TIN, Plugin(TINConfig()).product)

        val withoutConfig = TireScanPlugin(RuntimeEnvironment.getApplication(), "any key")
        assertThrows(ScanEngine.LicenseException::class.java) { withoutConfig.start() }
        assertEquals(Product.TIN, withoutConfig.product)
    }

    @Test fun startVariablesAndProductPerConfig() {
        // Universal mode picks tin_universal with no strict-mode variable; minConfidence 0 is
        // passed on, and DISABLED maps to 0.
        assertStarted(TINConfig().apply { minConfidence = 0; upsideDownMode = TINConfig.UpsideDownMode.DISABLED },
            "tin_universal", mapOf("\$minConfidence" to 0, "\$upsideDown" to 0))
        // DOT uses tin with strict mode 0; the default minConfidence of -1 leaves its variable
        // out.
        assertStarted(TINConfig().apply { scanMode = TINConfig.ScanMode.DOT },
            "tin", mapOf("\$standardStrictMode" to 0, "\$upsideDown" to 2))
        // ENABLED maps to 1, completing DISABLED 0, ENABLED 1, AUTO 2.
        assertStarted(TireSizeConfig().apply { upsideDownMode = TireSizeConfig.UpsideDownMode.ENABLED },
            "tire_size", mapOf("\$upsideDown" to 1))
        assertStarted(CommercialTireIdConfig().apply { minConfidence = 50 }, "tire_id", mapOf("\$minConfidence" to 50))
        assertEquals(Product.TIRE_SIZE, Plugin(TireSizeConfig()).product)
        assertEquals(Product.COMMERCIAL_TIRE_ID, Plugin(CommercialTireIdConfig()).product)

        // A config subclass the plugin does not know must make both product and start throw.
        val other = Plugin(object : TireBaseConfig() {})
        assertTrue(assertThrows(RuntimeException::class.java) { other.product }.message!!.endsWith("is not recognized."))
        assertTrue(assertThrows(RuntimeException::class.java) { other.start() }.message!!.endsWith("is not recognized."))
    }

    @Test fun rawResultReachesTheListenerAsTireScanResult() {
        // One pixel is set so that sameAs compares real content rather than two blank bitmaps.
        val image = AnylineImage(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply { setPixel(1, 1, -1) })
        val fullImage = AnylineImage(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888))
        val results = mutableListOf<TireScanResult>()
        val plugin = Plugin(TINConfig()).apply { scanning(image, fullImage) }
        plugin.setScanResultListener { results.add(it) }

        plugin.onFinishedWithOutput(AnylineRawResult(mapOf("text" to "DOT U2LL LMLR 5107", "blobKey" to "b-1")))

        val result = results.single()
        // Id, confidence and full image come from the plugin state, and text and blob key come
        // from the raw output; result stays null.
        assertEquals(listOf("tire", null, 87, fullImage, "DOT U2LL LMLR 5107", "b-1"),
            listOf(result.pluginId, result.result, result.confidence, result.fullImage, result.text, result.blobKey))
        // The cutout must be a copy: a different Bitmap object with the same pixels.
        assertNotSame(image.bitmap, result.cutoutImage.bitmap)
        assertTrue(image.bitmap.sameAs(result.cutoutImage.bitmap))
    }
}
