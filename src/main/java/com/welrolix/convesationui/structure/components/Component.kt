/*
 * Helpers for component maps and views: forAll runs an action on each component value, and addView
 * attaches a component to a ViewGroup, routing through addCmpView when the group is a
 * ChatLinearLayout.
 */
package com.welrolix.convesationui.structure.components

import android.view.ViewGroup
import com.welrolix.convesationui.views.ChatLinearLayout

fun Map<String, ChatComponent<*>>.forAll(action: (ChatComponent<*>) -> Unit) {
   this.values.forEach {
       action.invoke(it)
   }
}

fun ViewGroup.addView(adapter : ChatComponent<*>?) {
    if (adapter != null){
         when (this) {
            is ChatLinearLayout -> {
                this.addCmpView(adapter)
            }
            else -> {
                // Outside ChatLinearLayout, a component without a view, like a null adapter, adds
                // nothing.
                adapter.view?.let {
                    this.addView(it)
                }
            }
        }
    }
}
