/*
 * Each plugin owns its own engine. The constructor points the engine at the default command file
 * in the asset bundle, and start later hands it the licence key. The engine's output comes back
 * through the onFinishedWithOutput overloads; a subclass turns it into T and passes it to
 * invokeOnResult, which calls the one listener set.
 */
package io.anyline.plugin;

import android.content.Context;

import io.anyline.core.ScanEngine;
import io.anyline.models.AnylineImage;
import io.anyline.products.Product;

/**
 * Drives the scan engine for one product: a subclass sets its start variables and command file
 * on anylineController before the base start, and turns the engine's output into results of
 * type T for the listener the caller set.
 */
public abstract class AbstractScanPlugin<T> {

    /**
     * The engine is created together with the plugin, so the constructor can configure it before
     * any start.
     */
    protected final ScanEngine anylineController = new ScanEngine();

    // Passed on with each result: the plugin's id, and the confidence and frames of the scan in
    // progress as the engine reports them.
    protected String id;
    protected int currentConfidence;
    protected AnylineImage currentImage;
    protected AnylineImage lastImageWithFullSize;

    private final String licenseKey;
    private final String assetPath;
    private ScanResultListener<T> scanResultListener;

    /**
     * @param assetPath   the asset bundle's json file, from which the engine loads command files
     * @param cmdFileName the command file used unless start() selects another
     */
    public AbstractScanPlugin(Context context, String licenseKey, String assetPath, String cmdFileName) {
        this.licenseKey = licenseKey;
        this.assetPath = assetPath;
        // Set at construction, so this command file stays in use unless a subclass replaces it
        // before start.
        anylineController.setCmdFile(cmdFileName, assetPath);
    }

    public abstract Product getProduct();

    public abstract String getModuleIdentifier();

    protected abstract void onFinishedWithOutput(Object result);

    /**
     * This overload also receives the full-size frame of the scan.
     */
    protected abstract void onFinishedWithOutput(Object result, AnylineImage lastImageWithFullSize);

    public void setScanResultListener(ScanResultListener<T> scanResultListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.scanResultListener = scanResultListener;
    }

    /**
     * Starts the engine; a licence key it refuses ends the start in its LicenseException.
     */
    public void start() {
        anylineController.start(licenseKey);
    }

    /**
     * Applies config overrides from the updater. No updater is attached in this code base, so
     * there is nothing to apply.
     */
    protected void overrideFromUpdater() {
    }

    protected String getAssetPath() {
        return assetPath;
    }

    protected AnylineImage getLastImageWithFullSize() {
        return lastImageWithFullSize;
    }

    /**
     * A listener must be set beforehand. The result is passed on synchronously, on whatever thread
     * calls this.
     */
    protected void invokeOnResult(T result) {
        scanResultListener.onResult(result);
    }
}
