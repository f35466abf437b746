/*
 * An immutable record of one scan result. It is built once with every value and read only through
 * getters, so what each value holds is decided by the code that builds it.
 */
package io.anyline.plugin.tire;

import io.anyline.models.AnylineImage;

public class TireScanResult {

    private final String pluginId;
    /**
     * Typed as Object, so it can carry whatever output the plugin produced.
     */
    private final Object result;
    private final int confidence;
    /**
     * Two frames are kept: a cutout and the full image. Nothing here checks that either one is
     * non-null.
     */
    private final AnylineImage cutoutImage;
    private final AnylineImage fullImage;
    private final String text;
    /**
     * Stored as given, with no check or parsing.
     */
    private final String blobKey;

    public TireScanResult(String pluginId, Object result, int confidence, AnylineImage cutoutImage,
                          AnylineImage fullImage, String text, String blobKey) {
        this.pluginId = pluginId;
        this.result = result;
        this.confidence = confidence;
        this.cutoutImage = cutoutImage;
        this.fullImage = fullImage;
        this.text = text;
        this.blobKey = blobKey;
    }

    public String getPluginId() {
        return pluginId;
    }

    public Object getResult() {
        return result;
    }

    public int getConfidence() {
        return confidence;
    }

    public AnylineImage getCutoutImage() {
        return cutoutImage;
    }

    public AnylineImage getFullImage() {
        return fullImage;
    }

    public String getText() {
        return text;
    }

    public String getBlobKey() {
        return blobKey;
    }
}
