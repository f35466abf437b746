/*
 * The callback through which a plugin hands each finished result of type T to its user.
 */
package io.anyline.plugin;

public interface ScanResultListener<T> {

    void onResult(T result);
}
