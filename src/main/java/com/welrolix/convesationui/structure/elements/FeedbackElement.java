/*
 * Feedback prompt attached to a bot response. Unlike ContentChatElement, its id is a fresh random
 * UUID and its time is the moment of creation, so two prompts for the same response are separate
 * list entries. The type code is fixed at 5 and the status at 0. The prompt is stored as its own
 * Gson JSON, with the response and the chosen feedback in it.
 */
package com.welrolix.convesationui.structure.elements;

import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.sdkcore.model.StatementScope;
import com.welrolix.sdkcore.utils.SystemUtil;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Asks for feedback on a response (type 5). selectedType is the feedback the user chose, null
 * until then.
 */
public class FeedbackElement implements ChatElement, StorableChatElement {

    /**
     * A new id is made for every instance, so restoring this element keeps an id only if the
     * stored JSON is read back.
     */
    private String id = UUID.randomUUID().toString();
    private long timestamp = SystemUtil.generateTimestamp();
    private StatementResponse statementResponse;
    private String selectedType;

    public FeedbackElement(StatementResponse statementResponse) {
        this.statementResponse = statementResponse;
    }

    public StatementResponse getStatementResponse() {
        return statementResponse;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public StatementScope getScope() {
        return statementResponse.getScope();
    }

    @Override
    public String getEId() {
        return id;
    }

    @Override
    public int elementType() {
        return 5;
    }

    @Override
    public long timestamp() {
        return timestamp;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public byte[] getStorageKey() {
        // The key includes selectedType, so a feedback the user has already chosen is part of what
        // gets stored.
        return ContentChatElement.gson.toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}
