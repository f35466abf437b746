/*
 * Runs tire scanning on the base scan plugin, choosing what to scan from the runtime type of the
 * held config. getProduct and start both branch on that type, and each rejects an unknown config
 * class with a RuntimeException. start applies updater overrides, sets the shared minimum
 * confidence, then sets the engine variables and command file for that type, and finally calls the
 * base start. Raw engine output comes back through onFinishedWithOutput, which wraps its text and
 * blob key into a TireScanResult.
 */
package io.anyline.plugin.tire;

import android.content.Context;

import io.anyline.models.AnylineImage;
import io.anyline.models.AnylineRawResult;
import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.products.Product;

public class TireScanPlugin extends AbstractScanPlugin<TireScanResult> {

    /**
     * Both constructors load assets from "anyline/module_tire/anyline_assets.json".
     */
    public final static String ANYLINE_TIRE_BUNDLE_PATH = "anyline/module_tire";

    private TireBaseConfig config;

    /**
     * Initializes the TireScanPlugin with the given parameters.
     */
    public TireScanPlugin(Context context,
                          String licenseKey,
                          TireBaseConfig config) {
        super(context, licenseKey, ANYLINE_TIRE_BUNDLE_PATH+"/"+"anyline_assets.json", "tin");
        this.config = config;
    }

    /**
     * Initializes the TireScanPlugin without a config; it scans with a default TINConfig.
     */
    public TireScanPlugin (Context context, String licenseKey) {
        super(context, licenseKey, ANYLINE_TIRE_BUNDLE_PATH+"/"+"anyline_assets.json", "tin");
        this.config = new TINConfig();
    }

    @Override
    public Product getProduct() {
        if (config instanceof TINConfig) {
            return Product.TIN;
        } else if (config instanceof TireSizeConfig) {
            return Product.TIRE_SIZE;
        } else if (config instanceof CommercialTireIdConfig) {
            return Product.COMMERCIAL_TIRE_ID;
        } else {
            throw new RuntimeException("The class '" + config.getClass() + "' is not recognized.");
        }
    }

    @Override
    public String getModuleIdentifier() {
        return "TIRE";
    }

    @Override
    protected void onFinishedWithOutput(Object result) {
        // Delegates to the two-argument form with the base's last full-size image, so both entry
        // points build the result the same way.
        onFinishedWithOutput(result, getLastImageWithFullSize());
    }

    @Override
    protected void onFinishedWithOutput(Object result, AnylineImage lastImageWithFullSize) {
        // Any output type other than AnylineRawResult fails here with a ClassCastException.
        AnylineRawResult anylineResult = (AnylineRawResult) result;
        invokeOnResult(new TireScanResult(id,
                null, // no single structured result
                currentConfidence,
                currentImage.clone(),
                lastImageWithFullSize,
                anylineResult.getResult("text"),
                anylineResult.getResult("blobKey")));
    }

    @Override
    public void start() {

        // applies config overrides from the updater
        overrideFromUpdater();

        // config that are shared among the 3 modules
        if (config.getMinConfidence() >= 0) {
            // While the config holds the default -1, no $minConfidence variable is set at all.
            anylineController.setStartVariable("$minConfidence", config.getMinConfidence());
        }

        if (config instanceof TINConfig) {
            TINConfig tinConfig = (TINConfig) config;
            // DOT and DOT_STRICT keep the "tin" command file and differ only in
            // $standardStrictMode, which is 1 for strict and 0 otherwise. UNIVERSAL switches to
            // "tin_universal" and sets no strict flag.
            String sDrumName = "tin"; // default drumName

            switch (tinConfig.getScanMode()) {
                case DOT_STRICT:
                    anylineController.setStartVariable("$standardStrictMode", 1);
                    break;
                case DOT:
                    anylineController.setStartVariable("$standardStrictMode", 0);
                    break;
                case UNIVERSAL:
                    sDrumName = "tin_universal";
                    break;
            }
            anylineController.setCmdFile(sDrumName, getAssetPath());

            // The ordinal is the number sent, so AUTO becomes 2, ENABLED becomes 1 and DISABLED
            // becomes 0.
            anylineController.setStartVariable("$upsideDown", tinConfig.getUpsideDownMode().ordinal());

        } else if (config instanceof TireSizeConfig) {
            TireSizeConfig tireSizeConfig = (TireSizeConfig) config;

            anylineController.setCmdFile("tire_size", getAssetPath());

            anylineController.setStartVariable("$upsideDown", tireSizeConfig.getUpsideDownMode().ordinal());
        } else if (config instanceof CommercialTireIdConfig) {
            // Commercial tire ID sets no upside-down variable, so only the shared minimum
            // confidence applies to it.
            anylineController.setCmdFile("tire_id", getAssetPath());
        } else {
            throw new RuntimeException("The class '" + config.getClass() + "' is not recognized.");
        }
        // The command file and all start variables are set before the base start runs.
        super.start();
    }

}
