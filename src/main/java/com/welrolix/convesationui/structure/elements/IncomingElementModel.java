package com.welrolix.convesationui.structure.elements;

import com.welrolix.nanoengine.model.conversation.statement.QuickOption;
import com.welrolix.sdkcore.model.ChatStatement;

import java.util.List;

/**
 * An incoming element as its content views see it: its statement and the quick options offered
 * with it.
 */
public interface IncomingElementModel {

    ChatStatement getChatStatement();

    List<QuickOption> getQuickOptions();
}
