/*
 * Settings for tire identification number scanning, each with a default. A scan mode and an
 * upside-down mode can be overridden by the JSON constructor from string fields, after the base
 * class reads the shared minimum confidence.
 */
package io.anyline.plugin.tire;

import org.json.JSONException;
import org.json.JSONObject;

public class TINConfig extends TireBaseConfig {

    public enum ScanMode {
        DOT,
        DOT_STRICT,
        UNIVERSAL
    }

    /**
     * Constant order matters because the scan plugin sends the ordinal to the engine: DISABLED is
     * 0, ENABLED is 1 and AUTO is 2.
     */
    public enum UpsideDownMode {
        DISABLED,
        ENABLED,
        AUTO
    }

    //--------------------------------
    // parameters
    //--------------------------------

    private ScanMode scanMode = ScanMode.UNIVERSAL;

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    private UpsideDownMode upsideDownMode = UpsideDownMode.AUTO;

    public UpsideDownMode getUpsideDownMode() {
        return upsideDownMode;
    }

    public void setUpsideDownMode(UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }

    public TINConfig() {
        super();
    }

    public TINConfig(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        String scanModeString = jsonObject.optString("scanMode");
        String upsideDownString = jsonObject.optString("upsideDownMode");

        // optString gives an empty string for a missing key, so the defaults stay. Names are
        // upper-cased, so "dot_strict" selects DOT_STRICT, while an unknown name makes valueOf
        // throw IllegalArgumentException.
        if (scanModeString != null && !scanModeString.equals("")) {
            setScanMode(ScanMode.valueOf(scanModeString.toUpperCase()));
        }
        if (upsideDownString != null && !upsideDownString.isEmpty()) {
            setUpsideDownMode(UpsideDownMode.valueOf(upsideDownString.toUpperCase()));
        }
    }
}
