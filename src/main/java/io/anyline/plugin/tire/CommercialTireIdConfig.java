/*
 * Commercial tire ID scan settings, which add nothing beyond the shared minimum-confidence option
 * that the base class reads from JSON.
 */
package io.anyline.plugin.tire;

import org.json.JSONException;
import org.json.JSONObject;

public class CommercialTireIdConfig extends TireBaseConfig {

    public CommercialTireIdConfig() {
    }

    public CommercialTireIdConfig(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }
}
