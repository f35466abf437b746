/*
 * Lets content views read an incoming element's options without knowing its class.
 * OptionsChatElement implements it.
 */
package com.welrolix.convesationui.structure.elements;

import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

import java.util.List;

/**
 * An incoming element as its content views see it: the quick options offered with it.
 */
public interface IncomingElementModel {

    List<QuickOption> getQuickOptions();
}
