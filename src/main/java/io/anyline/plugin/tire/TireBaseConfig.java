/*
 * Holds the minimum confidence shared by all tire configs. The value -1 means unset, and the scan
 * plugin only passes values of zero or more to the engine.
 */
package io.anyline.plugin.tire;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TireBaseConfig {

    private int minConfidence = -1;

    public int getMinConfidence() {
        return minConfidence;
    }

    public void setMinConfidence(int minConfidence) {
        this.minConfidence = minConfidence;
    }

    public TireBaseConfig() {
    }

    public TireBaseConfig(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("minConfidence")) {
            setMinConfidence(jsonObject.getInt("minConfidence"));
        }
    }

}
