/*
 * Tire size scan settings, holding an upside-down mode that defaults to AUTO. The JSON constructor
 * overrides it from the "upsideDownMode" string after the base class reads the minimum confidence.
 */
package io.anyline.plugin.tire;

import org.json.JSONException;
import org.json.JSONObject;

public class TireSizeConfig extends TireBaseConfig {


    public enum UpsideDownMode {
        DISABLED,
        ENABLED,
        AUTO
    }

    //--------------------------------
    // parameters
    //--------------------------------

    private UpsideDownMode upsideDownMode = UpsideDownMode.AUTO;

    public UpsideDownMode getUpsideDownMode() {
        return upsideDownMode;
    }

    public void setUpsideDownMode(UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }

    public TireSizeConfig() {
        super();
    }

    public TireSizeConfig(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        String upsideDownString = jsonObject.optString("upsideDownMode");

        // A missing key yields an empty string and keeps AUTO. The value is upper-cased, so
        // "enabled" selects ENABLED, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        if (upsideDownString != null && !upsideDownString.isEmpty()) {
            setUpsideDownMode(UpsideDownMode.valueOf(upsideDownString.toUpperCase()));
        }
    }
}
