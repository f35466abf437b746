/*
 * A read-only lookup of one scan's results by key. The map passed in is held, not copied, so later
 * changes to it show through.
 */
package io.anyline.models;

import java.util.Map;

/**
 * The values the scan engine returns for one scan, by key.
 */
public class AnylineRawResult {

    private final Map<String, String> results;

    public AnylineRawResult(Map<String, String> results) {
        this.results = results;
    }

    /**
     * @return null if the engine returned no value for the key
     */
    public String getResult(String key) {
        return results.get(key);
    }
}
