package com.welrolix.convesationui.structure.handlers

import android.util.Log

class StateStorage {

    private val storage: MutableMap<String, Any> = mutableMapOf()

    /**
     * Returns the value stored for [key]; when none is stored, a non-null [default]
     * is stored under that key and returned.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T? = null): T? {

        // Null values cannot be stored, so null here means the key is absent.
        return when(val storedValue = storage[key]){
            // A null default stores nothing and returns null.
            null -> default?.also { storage[key] = it }
            else -> storedValue as? T
        }
    }

    fun remove(key: String) {
        storage.remove(key)
    }

    fun add(key: String, value: Any) {
        Log.v("storage", "storing $key, $value")
        storage[key] = value
    }

    fun clear() {
        storage.clear()
    }

    fun matchesAny(key: String, vararg others: Any): Boolean {
        // Returns false when the key is absent. Otherwise it checks whether any of the others
        // equals the stored value.
        return storage[key]?.let { others.contains(it) } ?: false
    }
}
