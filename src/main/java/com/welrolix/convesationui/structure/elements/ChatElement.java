/*
 * Implemented together with StorableChatElement by ContentChatElement and FeedbackElement, which
 * return the same values through both.
 */
package com.welrolix.convesationui.structure.elements;

/**
 * An element of the chat's list: its id, its type code (see typeToChatElementClass) and its time.
 */
public interface ChatElement {

    String getEId();

    int elementType();

    long timestamp();
}
