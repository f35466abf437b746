/*
 * Base element for statements, used both in the chat list and in stored history. Its id, type,
 * status and time come from a statement or from a stored record. The same fields answer both the
 * ChatElement getters and the StorableChatElement getters. getStorageKey serialises the whole
 * object with one shared Gson. Gson reads the runtime class, so the statement and any subclass
 * fields end up in the key as well.
 */
package com.welrolix.convesationui.structure.elements;

import com.google.gson.Gson;
import com.welrolix.sdkcore.model.ChatStatement;
import com.welrolix.sdkcore.model.StatementScope;

import java.nio.charset.StandardCharsets;

/**
 * A chat element showing a statement. Its id and time are the statement's, so an element made
 * again from the same statement names the same element. Its storage key is its own JSON, which
 * ChatElementFactory reads back into the class of its type.
 */
public class ContentChatElement implements ChatElement, StorableChatElement {

    /**
     * FeedbackElement's getStorageKey uses this instance too. A Gson instance can be shared across
     * threads.
     */
    static final Gson gson = new Gson();

    private String id;
    private int type;
    private int status;
    private long timestamp;
    /**
     * Null in subclasses that hold their statement in a field of its own class.
     */
    private ChatStatement chatStatement;

    public ContentChatElement(int type, ChatStatement statement) {
        // Status starts at 0, and the id and time are read from the statement, so statement must
        // not be null here.
        this(type, statement.getId(), statement.getTimestamp(), 0, statement);
    }

    protected ContentChatElement(int type, String id, long timestamp, int status, ChatStatement statement) {
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        this.status = status;
        this.chatStatement = statement;
    }

    /**
     * An element of the stored record's id, type, status and time, with an empty statement of
     * that time.
     */
    public ContentChatElement(StorableChatElement storableElement) {
        // getText and getScope on a restored element read this placeholder, not the content of the
        // statement that was stored.
        this(storableElement.getType(), storableElement.getId(), storableElement.getTimestamp(),
                storableElement.getStatus(), new ChatStatement(null, storableElement.getTimestamp()));
    }

    public ContentChatElement(ContentChatElement element) {
        // This goes through getChatStatement, so a subclass that overrides it, such as
        // OptionsChatElement, hands its own statement to the copy.
        this(element.type, element.id, element.timestamp, element.status, element.getChatStatement());
    }

    public ChatStatement getChatStatement() {
        return chatStatement;
    }

    public String getText() {
        // Both getText and getScope use the overridable getter, so they read a subclass's own
        // statement, and they need a non-null one.
        return getChatStatement().getText();
    }

    public StatementScope getScope() {
        return getChatStatement().getScope();
    }

    @Override
    public String getEId() {
        return id;
    }

    @Override
    public int elementType() {
        return type;
    }

    @Override
    public long timestamp() {
        return timestamp;
    }

    /**
     * getEId and getId return the same id, just as elementType and getType, and timestamp and
     * getTimestamp, each return the same field.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * The statement constructor always sets status to 0, so a different value comes only from here
     * or from a stored record.
     */
    public void setStatus(int status) {
        this.status = status;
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
        // Gson skips the static gson field, but it serialises every instance field of the runtime
        // class, so an OptionsChatElement stores its response this way.
        return gson.toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}
