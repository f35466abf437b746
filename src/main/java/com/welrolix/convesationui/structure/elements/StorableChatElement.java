/*
 * The record that HistoryCallback delivers and that ContentChatElement(StorableChatElement)
 * restores from. getStorageKey carries the full element.
 */
package com.welrolix.convesationui.structure.elements;

/**
 * A chat element as the history keeps it: id, type code, status and time, and the element itself
 * as JSON (UTF-8) in storageKey.
 */
public interface StorableChatElement {

    String getId();

    int getType();

    int getStatus();

    long getTimestamp();

    byte[] getStorageKey();
}
